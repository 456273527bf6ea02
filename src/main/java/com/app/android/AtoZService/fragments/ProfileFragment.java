/*
 * Loads the newest stored user row into editable profile fields, lets a picked image replace the
 * shown photo, and submits edited details as a POST request to the update-profile endpoint.
 * bindViews runs once the activity exists, fills the fields and keeps the user id and email that
 * the update depends on. A click on the update button checks the fields in a fixed order and stops
 * at the first failure with a toast. When the server answers, onResponse writes the edited values
 * back to the local database through the same helper that bindViews opened and closed.
 */
package com.app.android.AtoZService.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.android.AtoZService.App;
import com.app.android.AtoZService.R;
import com.app.android.AtoZService.db.UserDbHelper;
import com.app.android.AtoZService.utils.ApiConstants;
import com.app.android.AtoZService.utils.LoadingDialog;
import com.app.android.AtoZService.utils.ParamsRequest;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shows the last stored user's profile, checks the edits and sends them to the update-profile
 * endpoint. It is passed as both listeners to the request, so both onErrorResponse and
 * onResponse below receive its outcome.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener, Response.ErrorListener, Response.Listener {
    /**
     * Filled in onCreate from the arguments that newInstance stores under "param1" and "param2".
     */
    private String mParam1, mParam2;
    ImageView profileImage;
    EditText firstNameEdit, lastNameEdit, mobileEdit, passwordEdit, retypeEdit,addressEdit,streetEdit;
    Button updateButton;
    /**
     * userId and email come only from the stored row, not from any field, so a profile with no
     * stored row cannot be submitted.
     */
    String photoPath, userId, firstName, lastName, email, mobile, password, retypePassword,address,street;
    File imageFile;
    Uri imageUri;
    Bitmap photoBitmap;
    /**
     * Kept as a field so onResponse can reopen the same helper after bindViews has closed it.
     */
    UserDbHelper dbHelper;

    public ProfileFragment() {
    }

    /**
     * Stores both strings in the argument bundle so they survive recreation of the fragment and
     * are read back in onCreate.
     */
    public static ProfileFragment newInstance(String param1, String param2) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound here rather than in onCreateView because bindViews needs both getView()
        // and getActivity() to be available.
        bindViews();
    }

    private void bindViews() {
        profileImage = (ImageView) getView().findViewById(R.id.image_profile);
        firstNameEdit = (EditText) getView().findViewById(R.id.edit_firstname);
        lastNameEdit = (EditText) getView().findViewById(R.id.edit_lastname);
        mobileEdit = (EditText) getView().findViewById(R.id.edit_mbl);
        passwordEdit = (EditText) getView().findViewById(R.id.edit_pass);
        retypeEdit = (EditText) getView().findViewById(R.id.edit_retype);
        updateButton = (Button) getView().findViewById(R.id.updateProfile);
        addressEdit = (EditText) getView().findViewById(R.id.edit_address);
        streetEdit = (EditText) getView().findViewById(R.id.edit_street);


        updateButton.setOnClickListener(this);
        profileImage.setOnClickListener(this);

        dbHelper = new UserDbHelper(getActivity());
        dbHelper.open();
        Cursor cursor = dbHelper.queryAll();
        if (cursor.getCount() > 0) {
            // With several rows present, the last one in query order is treated as the current
            // user.
            cursor.moveToLast();
            userId = cursor.getString(cursor.getColumnIndex(dbHelper.columnUid));
            firstNameEdit.setText(cursor.getString(cursor.getColumnIndex(dbHelper.columnFirstname)));
            lastNameEdit.setText(cursor.getString(cursor.getColumnIndex(dbHelper.columnLastname)));
            mobileEdit.setText(cursor.getString(cursor.getColumnIndex(dbHelper.columnMobile)));
            passwordEdit.setText(cursor.getString(cursor.getColumnIndex(dbHelper.columnPass)));
            // The retype field is filled with the stored password too, so an unedited form passes
            // the match check on submit.
            retypeEdit.setText(cursor.getString(cursor.getColumnIndex(dbHelper.columnPass)));
            photoPath = cursor.getString(cursor.getColumnIndex(dbHelper.columnImage));
            addressEdit.setText(cursor.getString(cursor.getColumnIndex(dbHelper.columnAddress)));
            streetEdit.setText(cursor.getString(cursor.getColumnIndex(dbHelper.columnStreet)));
            email = cursor.getString(cursor.getColumnIndex(dbHelper.columnEmail));
            // Seeds retypePassword with the stored value; onClick overwrites it with the field
            // text before comparing.
            retypePassword = cursor.getString(cursor.getColumnIndex(dbHelper.columnPass));
        }
        // The cursor and database are closed right away; onResponse opens them again when a reply
        // arrives.
        cursor.close();
        dbHelper.closeDb();

        // Read access to external storage is requested before the stored photo path is loaded as a
        // local file.
        checkStoragePermission();
        System.out.println("Photo for the :" + photoPath);
        // A null or empty path leaves the layout's default image in place.
        if (photoPath != null && photoPath.length() > 0) {
            imageUri = Uri.parse(photoPath);
            Picasso.with(getActivity()).load(new File(photoPath)).into(profileImage);
        }
    }

    private boolean checkStoragePermission() {
        boolean granted = false;
        if (getActivity().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 identifies this request when the result comes back in
            // onRequestPermissionsResult.
            getActivity().requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        } else {
            granted = true;
        }
        return granted;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 marks a returning image pick; a null intent, as when the pick is
        // cancelled, changes nothing.
        if (requestCode == 1 && data != null) {
            imageUri = data.getData();
            imageFile = new File(imageUri.getPath());
            try {
                // On an IOException the trace is printed and the previous image stays shown,
                // though imageUri and imageFile already point to the new pick.
                photoBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
                profileImage.setImageBitmap(photoBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (android.support.v4.app.ActivityCompat.checkSelfPermission(getActivity(), permissions[0])
                == PackageManager.PERMISSION_GRANTED) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updateProfile:
                // Without a stored user id the click does nothing at all, not even a toast.
                if (userId != null && userId.trim().length() > 0) {
                    firstName = firstNameEdit.getText().toString().trim();
                    lastName = lastNameEdit.getText().toString().trim();
                    mobile = mobileEdit.getText().toString().trim();
                    password = passwordEdit.getText().toString().trim();
                    retypePassword = retypeEdit.getText().toString().trim();
                    address = addressEdit.getText().toString().trim();
                    street = streetEdit.getText().toString().trim();

                    // Only the first failing check shows a message, so the user fixes one field at
                    // a time.
                    if (firstName.isEmpty()) {
                        Toast.makeText(getActivity(), "Please enter first name", Toast.LENGTH_SHORT).show();
                    } else if (lastName.isEmpty()) {
                        Toast.makeText(getActivity(), "Please enter last name", Toast.LENGTH_SHORT).show();
                    } else if (email.isEmpty()) {
                        Toast.makeText(getActivity(), "Please enter email address", Toast.LENGTH_SHORT).show();
                    } else if (password.isEmpty()) {
                        Toast.makeText(getActivity(), "Please enter password", Toast.LENGTH_SHORT).show();
                    } else if (!password.equals(retypePassword)) {
                        Toast.makeText(getActivity(), "Confirm Password sholud be match with Password", Toast.LENGTH_SHORT).show();
                    } else if (mobile.isEmpty() || mobile.length() <= 9) {
                        Toast.makeText(getActivity(), "Please enter valid phone number", Toast.LENGTH_SHORT).show();
                    } else if (address.isEmpty()) {
                        Toast.makeText(getActivity(), "Please enter address", Toast.LENGTH_SHORT).show();
                    } else if (street.isEmpty()) {
                        Toast.makeText(getActivity(), "Please enter streat", Toast.LENGTH_SHORT).show();
                    } else {
                        // onErrorResponse dismisses this dialog, and onResponse dismisses it after
                        // the local row has been saved.
                        LoadingDialog.showLoading(getActivity(), false);
                        // address and street are sent as one value joined by "#$"
                        String allAddress = address+"#$"+street;
                        HashMap<String, String> params = new HashMap<>();
                        params.put("firstname", firstName);
                        params.put("lastname", lastName);
                        params.put("email", email);
                        params.put("mobile", mobile);
                        params.put("password", password);
                        params.put("id", userId);
                        params.put("address", allAddress);
                        // This string is built only for the log line below, with the password
                        // replaced by a fixed mask rather than its real value.
                        String url = String.format("?firstname=%s&lastname=%s&email=%s&mobile=%s&password=%s&id=%s&address=%s", firstName, lastName, email, mobile, "****", userId , allAddress);
                        System.out.println("Update profile url : " + ApiConstants.UPDATE_PROFILE_URL + url);
                        // The fragment is passed as both the success and the error listener, so
                        // exactly one of its two handlers receives the outcome.
                        ParamsRequest request = new ParamsRequest(Request.Method.POST, ApiConstants.UPDATE_PROFILE_URL, this, this);
                        request.setParams(params);
                        App.instance.addToRequestQueue(request);
                        // The button stays disabled until onErrorResponse or onResponse enables it
                        // again, which blocks a second submit while one is pending.
                        v.setEnabled(false);
                    }
                }
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoadingDialog.dismissLoading();
        // Re-enabling here lets the user retry after a failed request.
        updateButton.setEnabled(true);
        System.out.println("Update profile error : " + error.getMessage());
    }

    @Override
    public void onResponse(Object response) {
        // The button is re-enabled before any parsing, so a malformed reply cannot leave it
        // disabled.
        updateButton.setEnabled(true);
        System.out.println("Update profile response : " + response.toString());
        try {
            // The reply is parsed only so it can be logged; a parse failure is printed and the
            // local save still goes ahead.
            JSONObject jsonObject = new JSONObject(response.toString());
            System.out.println("Update profile response : " + jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The helper was closed in bindViews and must be reopened before querying.
        dbHelper.open();
        Cursor cursor = dbHelper.queryAll();
        if (cursor.getCount() > 0) {
            cursor.moveToLast();
            // The email is read from the stored row by column name, not from the email field kept
            // at click time.
            String email = cursor.getString(cursor.getColumnIndex("email"));
            System.out.println("Updated user uri: " + imageUri + "  :: ");
            // Names, password and mobile are read from the fields now, while address and street
            // are the values captured at click time, stored separately rather than joined. The
            // stored photo path is kept.
            long userArrayList = dbHelper.insertUser(userId, firstNameEdit.getText().toString(), lastNameEdit.getText().toString(), email, passwordEdit.getText().toString(), mobileEdit.getText().toString(),
                    address,street,photoPath);
            // The value returned by insertUser is only logged; nothing here acts on it.
            System.out.println("Updated user data: " + userArrayList);
            cursor.close();
            dbHelper.closeDb();
            LoadingDialog.dismissLoading();
            // The screen may have been left while the update was on its way.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Profile Updated Successfuly", Toast.LENGTH_SHORT).show();
            }
        }


    }
}
