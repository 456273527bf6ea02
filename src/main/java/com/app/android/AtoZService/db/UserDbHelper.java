/*
 * Keeps a local SQLite database holding a user table of text columns and a two-column worktype
 * table, both created on first open. Callers construct the helper and call open() to store the
 * writable handle in db. They then insert, query or delete rows and finally call closeDb(). Every
 * data method uses db, so open() must come first.
 */
package com.app.android.AtoZService.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDbHelper extends SQLiteOpenHelper {

    private int version = 1;
    private String databaseName = "a2z.db";

    /**
     * Null until open() runs; insertUser, deleteAll, queryAll and closeDb all dereference it.
     */
    SQLiteDatabase db;

    public String userTable = "user";
    public String columnUid = "uid";
    public String columnFirstname = "firstname";
    public String columnLastname = "lastname";
    public String columnEmail = "email";
    public String columnPass = "pass";
    public String columnMobile = "mobile";
    public String columnImage = "image";
    public String columnAddress = "address";
    public String columnStreet = "street";


    public UserDbHelper(Context context) {
        // The framework uses this name and version to find the database file and to decide whether
        // onCreate runs.
        super(context, "a2z.db", null, 1);
    }


    /**
     * Every column is text, so uid is stored as a string and readers that need a number must parse
     * it. There is no key or uniqueness constraint, so inserting the same uid twice yields two
     * rows.
     */
    String createUserTableSql = "create table " + userTable+ " ("+
            columnUid+" text,"+
            columnFirstname+" text,"+
            columnLastname+" text,"+
            columnEmail+" text,"+
            columnPass+" text,"+
            columnMobile+" text,"+
            columnAddress+" text,"+
            columnStreet+" text,"+
            columnImage+" text);";

    String createWorktypeTableSql = "create table "+ "worktype" +" ("+
            "id"+" text,"+
            "worktype"+" text)";


    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails.
     */
    public long insertUser(String uid, String firstname, String lastname, String email, String pass, String mobile, String address, String street, String image){
        ContentValues values = new ContentValues();
        values.put(columnUid,uid);
        values.put(columnFirstname,firstname);
        values.put(columnLastname,lastname);
        values.put(columnEmail,email);
        values.put(columnPass,pass);
        values.put(columnMobile,mobile);
        values.put(columnAddress, address);
        values.put(columnStreet, street);
        values.put(columnImage, image);
       return db.insert(userTable,null,values);
    }

    public void open(){
        db = getWritableDatabase();
    }

    public void deleteAll(){
        db.delete(userTable,null,null);
    }

    /**
     * Rows come back in storage order because there is no ORDER BY; the caller owns the cursor and
     * must close it.
     */
    public Cursor queryAll(){
        return db.rawQuery("select * from "+userTable,null);
    }

    public void closeDb(){
        db.close();
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file does not exist yet, so both tables are created together
        // on first open.
        sqLiteDatabase.execSQL(createUserTableSql);
        sqLiteDatabase.execSQL(createWorktypeTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
