/*
 * Carries sixteen strings of one booking, set once in the constructor and read through getters.
 * Several fields, such as phone, amount and email, have no getter. getTitle and getServiceType
 * both return main.
 */
package com.app.android.AtoZService.utils;

/**
 * One booking of the history list, as booking-history returns it.
 */
public class BookingData {

    private String bookdate, phone, location, status, userid, id, street, amount, created, email,
            address, name, dstatus, worktype, main, bookingId;

    public BookingData(String bookdate, String phone, String location, String status, String userid,
                       String id, String street, String amount, String created, String email,
                       String address, String name, String dstatus, String worktype, String main,
                       String bookingId) {
        this.bookdate = bookdate;
        this.phone = phone;
        this.location = location;
        this.status = status;
        this.userid = userid;
        this.id = id;
        this.street = street;
        this.amount = amount;
        this.created = created;
        this.email = email;
        this.address = address;
        this.name = name;
        this.dstatus = dstatus;
        this.worktype = worktype;
        this.main = main;
        this.bookingId = bookingId;
    }

    public String getUserId() {
        return userid;
    }

    public String getUserName() {
        return name;
    }

    public String getBookType() {
        return worktype;
    }

    public String getServiceType() {
        return main;
    }

    public String getLocation() {
        return location;
    }

    public String getBookDate() {
        return bookdate;
    }

    /**
     * The reference is bookingId, not the separate id field.
     */
    public String getReference() {
        return bookingId;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return main;
    }

    public String getDescription() {
        // The description is the work type and the booking date on two lines. A null part becomes
        // the text "null", for example "null\n" followed by the date.
        return worktype + "\n" + bookdate;
    }
}
