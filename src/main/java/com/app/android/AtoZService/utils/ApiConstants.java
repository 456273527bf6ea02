/*
 * Holds the app's server endpoints, request parameter names and a set of mutable static values
 * shared between screens. Every URL is built once, when the class is first loaded, by appending a
 * path to BASE_URL, so the "atoz.server" property must be set before that first access to take
 * effect. Templates containing %d or %s are filled in with String.format before use. No field is
 * final, so any code can reassign any of them at runtime.
 */
package com.app.android.AtoZService.utils;

public class ApiConstants {


    // The "atoz.server" system property points the app at another server, such as a local stand-in.
    public static String BASE_URL=System.getProperty("atoz.server", "https://www.service-hub.example/");

    /**
     * With no "atoz.server" property, the terms page comes from its own fixed host rather than
     * BASE_URL; only when the property is set does it follow the chosen server.
     */
    public static String TERMS_URL=System.getProperty("atoz.server") == null
            ? "https://services.example/webServices/tandc.php" : BASE_URL+"/webServices/tandc.php";

    public static String SERVICE_IMAGES_URL=BASE_URL+"/webServices/service-images.php";

    /**
     * Filled with an integer id via String.format; for example, String.format(SUB_CATEGORY_URL, 7)
     * ends in "sub-cat.php?id=7".
     */
    public static String SUB_CATEGORY_URL=BASE_URL+"/webServices/sub-cat.php?id=%d";

    public static String REGISTRATION_URL=BASE_URL+"/webServices/registration.php";

    public static String LOGIN_URL=BASE_URL+"/webServices/login.php?email=%s&password=%s";

    public static String SERVICE_IMAGES_ALT_URL=BASE_URL+"/webServices/service-images.php";

    public static String JOIN_TEAM_URL=BASE_URL+"/webServices/joinourteam.php";

    public static String BOOKING_URL=BASE_URL+"/webServices/booking.php";

    public static String CHECK_SERVICE_URL=BASE_URL+"/webServices/checkservice.php";

    public static String BOOKING_HISTORY_URL=BASE_URL+"/webServices/booking-history.php?id=%d";

    public static String UPDATE_PROFILE_URL=BASE_URL+"/webServices/update-profile.php";

    public static String CATEGORY_ICON_URL=BASE_URL+"/admin/category/icon/";

    public static String OTP_URL=BASE_URL+"/webServices/otp.php?phone=%s&otp=%s";

    public static String APP_SLIDER_URL=BASE_URL+"/webServices/appslider.php";

    public static String APP_SLIDER_IMAGE_URL=BASE_URL+"/admin/appslider/";

    public static String FCM_SERVICE_URL=BASE_URL+"/webServices/fcmservice.php";

    public static String FCM_UPLOADS_URL=BASE_URL+"/fcm/uploads/";

    public static String KEY_FIRST_NAME="firstname";

    public static String KEY_LAST_NAME="lastname";

    public static String KEY_EMAIL="email";

    public static String KEY_PHONE="phone";

    public static String KEY_CONFIRM_PASSWORD="cpassword";

    public static String KEY_UID="uid";

    public static String KEY_LOCATION="location";

    public static String KEY_WORK_TYPE="worktype";

    public static String KEY_NAME="name";

    /**
     * Holds the same string as KEY_EMAIL, and KEY_USER_PHONE matches KEY_PHONE, so either name
     * gives the same parameter key.
     */
    public static String KEY_USER_EMAIL="email";

    public static String KEY_USER_PHONE="phone";

    public static String KEY_ADDRESS="address";

    public static String KEY_PINCODE="pincode";

    public static String KEY_DATE="date";

    public static String KEY_ID="id";

    public static String KEY_TITLE = "title";

    public static String KEY_SERVICE_ICON = "service_icon";

    public static String SHARED_TEXT = "";

    public static String SERVICE_TYPE = "";

    public static String USER_LOCATION = "";

    public static String USER_PINCODE = "";

    /**
     * -1 marks that no category or sub-category has been chosen yet; these and the string fields
     * around them are process-wide state shared across screens.
     */
    public static int CATEGORY_ID =-1;

    public static int SUB_CATEGORY_ID =-1;

    public static String SHARED_LABEL = "";

    public static String SHARED_VALUE = "";

    public static String SHARED_DETAIL = "";

    public static String SHARED_EXTRA = "";
}
