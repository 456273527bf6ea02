/*
 * Home screen that loads a service catalogue from the server, shows it in a four-column grid with
 * an autocomplete filter, and runs an auto-advancing image slider above it. Loading is chained:
 * onActivityCreated queues the services GET, and only after that response is handled does
 * onResponse queue the slider GET, with requestType telling the shared callback which body it
 * holds. Tapping a service builds an intent for TaskListActivity, then walks the user through a
 * location list dialog, a pincode dialog and a POSTed availability check before the activity
 * starts. The chosen location, pincode and service details are written into static ApiConstants
 * fields along the way, where other screens can read them.
 */
package com.app.android.AtoZService.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.android.AtoZService.App;
import com.app.android.AtoZService.R;
import com.app.android.AtoZService.activitys.TaskListActivity;
import com.app.android.AtoZService.adapter.ImagePagerAdapter;
import com.app.android.AtoZService.adapter.ItemListAdapter;
import com.app.android.AtoZService.callback.ItemSelectListener;
import com.app.android.AtoZService.ui.LocationPicker;
import com.app.android.AtoZService.ui.PopupMenuItem;
import com.app.android.AtoZService.utils.ApiConstants;
import com.app.android.AtoZService.utils.DebugLog;
import com.app.android.AtoZService.utils.LoadingDialog;
import com.app.android.AtoZService.utils.NetworkUtils;
import com.app.android.AtoZService.utils.ParamsRequest;
import com.app.android.AtoZService.utils.ServiceItem;
import com.app.android.AtoZService.views.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own Volley success and error listener for both GET requests, as the grid's item
 * listener and as the location picker's listener, so these callbacks all share the fields below.
 */
public class HomeFragment extends PlaceholderFragment implements View.OnClickListener, Response.ErrorListener, Response.Listener, ItemSelectListener, LocationPicker.OnLocationSelectedListener {
    View rootView;
    /**
     * Holds the single instance that getInstance hands out; once set, it is returned on every
     * later call.
     */
    static HomeFragment instance;
    LayoutInflater inflater;
    RecyclerView recyclerView;
    /**
     * allServices keeps every service parsed from the last services response, and shownServices is
     * the filtered subset. The adapter holds the shownServices list object itself, so filtering
     * clears and refills that same list and then calls notifyDataSetChanged instead of assigning a
     * new list.
     */
    ArrayList<ServiceItem> allServices, shownServices;
    ItemListAdapter serviceAdapter;
    ViewPager sliderPager;
    /**
     * Index of the next slider page to show; the slider runnable resets it to 0 once it reaches
     * the page count.
     */
    int sliderIndex = 0;
    ImagePagerAdapter sliderAdapter;
    Handler handler;
    Runnable sliderRunnable;
    java.util.Timer sliderTimer;
    TextView locationView;
    Dialog locationDialog;
    LocationPicker locationPicker;
    /**
     * Filled by showLocations and then read by LocationAdapter's getCount, getView and
     * radio-button listener, so it must be set before that adapter is attached to a dialog.
     */
    String[] locations;
    AlertDialog.Builder locationBuilder;
    Dialog  locationListDialog;
    /**
     * Title of the last tapped service, set in onItemSelected and sent as the "service" parameter
     * by requestServices.
     */
    String selectedService = "";

    /**
     * locationNames is a comma-separated list such as "A,B", which gives two location rows plus one
     * trailing notice row (index 2).
     */
    private void showLocations(final Intent intent, final String locationNames) {

        locations = locationNames.split(",");
        locationBuilder = new AlertDialog.Builder(getActivity());
        // The dialog displays LocationAdapter, not this adapter; this one supplies the item count
        // and item text that the dialog's click listener reads.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.select_dialog_singlechoice) {

            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                View v = null;

                // One position past the last location is the notice row, so it gets a plain
                // TextView instead of a single-choice row.
                if (position == locations.length) {
                    TextView tv = new TextView(getActivity());
                    tv.setText("More locations will be added shortly");
                    v = tv;
                } else {
                    v = super.getView(position, convertView, parent);
                }
                return v;
            }
        };

        if (locationNames != null) {
            for (int i = 0; i < locations.length; i++) {
                adapter.add(locations[i]);
            }
            // Adding the notice last makes the count locations.length + 1, the same as
            // LocationAdapter.getCount, so positions in the two adapters line up.
            adapter.add("More locations will be added shortly");
        }
        LocationAdapter locationAdapter = new LocationAdapter(intent);
        locationBuilder.setAdapter(locationAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // The last index is the notice row, so tapping it does nothing. For "A,B" the
                // count is 3: indices 0 and 1 set the location label and open the pincode dialog,
                // and index 2 is ignored.
                if (which != adapter.getCount() - 1) {
                    locationView.setText(adapter.getItem(which));
                    ApiConstants.USER_LOCATION = locationView.getText().toString().trim();
                    showPincodeDialog(intent);
                }

            }
        });
        // Kept in a field so the radio-button listener inside LocationAdapter can dismiss this
        // dialog.
        locationListDialog = locationBuilder.create();
        locationListDialog.show();
    }

    /**
     * POSTs the pincode and selectedService to the check-service URL before opening the task list.
     * A "success" value of 2 shows the server's "msg" with Cancel and Continue, and only Continue
     * starts the intent. Any other value starts it at once, and so does a body that fails to parse
     * or lacks "success". On a network error only the loading dialog is dismissed and the intent
     * is never started.
     */
    private void requestServices(final String pincode, final Intent intent) {
        LoadingDialog.showLoading(getActivity(), false);
        ParamsRequest paramsRequest = new ParamsRequest(Request.Method.POST,
                ApiConstants.CHECK_SERVICE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("resposne", "resposne " + response);
                LoadingDialog.dismissLoading();
                try {
                    JSONObject obj = new JSONObject(response);
                    // For example {"success":2,"msg":"..."} asks the user to confirm, while
                    // {"success":1} goes straight to the task list.
                    if (obj.getInt("success") == 2) {
                        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
                        b.setMessage(obj.getString("msg"));
                        b.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        b.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                HomeFragment.this.startActivity(intent);
                            }
                        });
                        b.show();
                    } else {
                        // Any value other than 2 counts as available.
                        HomeFragment.this.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response is treated as available, so the user still reaches the
                    // task list.
                    HomeFragment.this.startActivity(intent);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingDialog.dismissLoading();
            }
        });
        // Both values are passed to the request through setParams; an empty selectedService is
        // sent if no service has been tapped.
        HashMap<String, String> params = new HashMap<>();
        params.put("pincode", pincode);
        params.put("service", selectedService);
        paramsRequest.setParams(params);
        App.instance.addToRequestQueue(paramsRequest);
    }

    /**
     * Creates the fragment on the first call and returns that same object on each later call.
     */
    public static HomeFragment getInstance() {
        if (instance == null) {
            instance = new HomeFragment();
        }
        return instance;
    }

    /**
     * Marks which GET is in flight, because both requests report to the same onResponse. It is set
     * just before each request is queued, and the slider request is only queued from the services
     * branch, so the two do not overlap.
     */
    private int requestType = -1;
    private int TYPE_SERVICES = 0;
    private int TYPE_SLIDER = 1;
    /**
     * Suggestion list is replaced after each services response with one built from searchNames.
     */
    AutoCompleteTextView searchView; // Autocompletetv
    /**
     * Each service adds its title and then each comma-separated work type. A service titled
     * "Plumbing" with work type "Tap,Pipe" adds three entries, and repeated names across services
     * are kept.
     */
    ArrayList<String> searchNames = new ArrayList<>();

    /**
     * Queues the catalogue GET with this fragment as both listener and error listener.
     */
    private void requestServiceList() {
        requestType = TYPE_SERVICES;
        DebugLog.logDebug(getActivity(), "Service Selected Postion ");
        LoadingDialog.showLoading(getActivity(), false);
        ParamsRequest paramsRequest = new ParamsRequest(Request.Method.GET,
                ApiConstants.SERVICE_IMAGES_URL, this, this);
        App.instance.addToRequestQueue(paramsRequest);
    }

    /**
     * Local slider images passed to ImagePagerAdapter together with the server list; the slider
     * runnable cycles over these three when the server list is empty.
     */
    private int[] sliderImageRes = {
            R.drawable.imag_one,
            R.drawable.imag_two,
            R.drawable.imag_three
    };

    private int[] serviceIconRes = {
            R.drawable.home_appliance,
            R.drawable.plumbing,
            R.drawable.electrical,
            R.drawable.carpanter,
            R.drawable.pestcontrol,
            R.drawable.painting,
            R.drawable.house_keeping,
            R.drawable.service,
    };

    /**
     * Filled from each "sliderimage" field of the slider response, replacing the previous
     * contents.
     */
    ArrayList<String> sliderImages = new ArrayList<>();

    /**
     * Queues the slider GET; it is called only after the services response has been handled.
     */
    private void requestSliders() {
        requestType = TYPE_SLIDER;
        DebugLog.logDebug(getActivity(), "Service Selected Postion ");
        LoadingDialog.showLoading(getActivity(), false);
        ParamsRequest paramsRequest = new ParamsRequest(Request.Method.GET,
                ApiConstants.APP_SLIDER_URL, this, this);
        App.instance.addToRequestQueue(paramsRequest);
    }

    /**
     * USER_PINCODE is cleared first, so a cancelled dialog leaves it empty. It is set only when
     * Continue passes the length check. A 5-character entry is rejected, while "123456" or
     * anything longer is accepted, because only length is checked.
     */
    private void showPincodeDialog(final Intent intent) {

        ApiConstants.USER_PINCODE = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        // The custom layout supplies the location label, the pincode field and the two buttons
        // wired below.
        View v = getLayoutInflater().inflate(R.layout.selected_loaction, null);
        TextView txt_loaciton = (TextView) v.findViewById(R.id.txt_location);
        final EditText edt_message = (EditText) v.findViewById(R.id.edit_pincode);
        Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        Button btn_continue = (Button) v.findViewById(R.id.btn_continue);
        txt_loaciton.setText(
                "Your selected locaton is " + locationView.getText().toString().trim()
        );
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pincode = edt_message.getText().toString().trim();
                if (pincode.length() < 6) {
                    Toast.makeText(getActivity(), "Please enter pincode", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is closed before the availability request, so the request's own
                    // loading dialog and its possible confirm dialog appear on their own.
                    locationDialog.dismiss();
                    ApiConstants.USER_PINCODE = pincode;
                    requestServices(pincode, intent);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                locationDialog.dismiss();
            }
        });
        builder.setView(v);
        locationDialog = builder.create();
        // Back and outside taps can't close it, so only Cancel or a Continue that passes the
        // length check dismisses it.
        locationDialog.setCancelable(false);
        locationDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.homefragment, null);
        // Kept so onActivityCreated can inflate with it later; the framework runs onCreateView
        // before onActivityCreated, so rootView and inflater are set by then.
        this.inflater = inflater;
        return rootView;
    }

    /**
     * Shared by both GETs. If the services request fails, the slider request is never queued. The
     * activity check skips the toast when the fragment is no longer attached.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        LoadingDialog.dismissLoading();
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops the timer so its ticks no longer post slider moves for a view that has been destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sliderTimer != null) {
            sliderTimer.cancel();
        }
    }

    /**
     * Picking from the dropdown only changes the label and USER_LOCATION; it does not open the
     * pincode dialog.
     */
    @Override
    public void onLocationSelected(LocationPicker picker, int groupPosition, int childPosition) {
        locationView.setText(picker.getLocation(groupPosition).getTitle());
        ApiConstants.USER_LOCATION = locationView.getText().toString().trim();
    }

    /**
     * Handles both GET responses, branching on requestType. Each branch parses the body, refreshes
     * its views and dismisses the loading dialog.
     */
    @Override
    public void onResponse(Object response) {
        DebugLog.logDebug(getActivity(), "Service Selected Postion response " + response.toString());
        if (requestType == TYPE_SERVICES) {
            try {
                JSONObject mainObject = new JSONObject(response
                        .toString());
                DebugLog.logDebug(getActivity(), "Reading Response ");
                // Data is read only when ResponseStatus.message equals the expected word.
                // Otherwise allServices keeps its earlier contents, and the code below still
                // rebuilds the grid and search from it.
                if (mainObject.has("ResponseStatus")) {

                    if (mainObject.getJSONObject("ResponseStatus")
                            .get("message").equals("sucess")) {

                        DebugLog.logDebug(getActivity(), "Reading Response : " + mainObject.has("Data"));
                        if (mainObject.has("Data")) {
                            JSONArray jsonArray = mainObject
                                    .getJSONArray("Data");
                            // Both lists are cleared only once a Data array is present, so a
                            // response without one leaves the earlier catalogue in place.
                            allServices.clear();
                            searchNames.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String id = jsonArray.getJSONObject(i).getString("id");
                                String title = jsonArray.getJSONObject(i).getString("title");
                                String incharge = null;
                                searchNames.add(title);
                                String serviceIcon = jsonArray.getJSONObject(i).getString("service_icon");
                                String workType = jsonArray.getJSONObject(i).getString("worktype");
                                String[] splited = workType.split(",");
                                for (int p = 0; p < splited.length; p++) {
                                    searchNames.add(splited[p]);
                                }
                                // The text "null" counts as no incharge, so incharge stays null
                                // for that item.
                                if (jsonArray.getJSONObject(i).getString("incharge") != null && !jsonArray.getJSONObject(i).getString("incharge").equals("null")) {
                                    incharge = jsonArray.getJSONObject(i).getString("incharge");


                                }
                                String location = jsonArray.getJSONObject(i).getString("location");


                                // A non-numeric id throws here. The catch below then keeps the
                                // items added so far and drops the rest. The icon URL is
                                // CATEGORY_ICON_URL followed by the icon value.
                                ServiceItem item = new ServiceItem(Integer.parseInt(id),
                                        title, workType, 0, ApiConstants.CATEGORY_ICON_URL + serviceIcon, location, incharge, "");
                                allServices.add(item);
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                // Any parse failure is logged and processing goes on, so the grid, search adapter
                // and slider request below still run.
                DebugLog.logDebug(getActivity(), "Exception " + ex.getMessage());
            }

            // Each new catalogue resets any active filter so the grid shows every service.
            shownServices.clear();
            shownServices.addAll(allServices);
            serviceAdapter.notifyDataSetChanged();
            ArrayAdapter<String> autoAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, searchNames);
            searchView.setAdapter(autoAdapter);
            // Picking a suggestion filters the grid by the text now in the field.
            searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String text = searchView.getText().toString();
                    shownServices.clear();
                    for (int z = 0; z < allServices.size(); z++) {
                        ServiceItem serviceItem = allServices.get(z);
                        Log.v("Search", "Search " + z);

                        // Matching is case-sensitive substring search over title, then work type,
                        // then location. The else-if chain adds each service at most once. For
                        // example, "Tap" matches a service whose work type is "Tap,Pipe".
                        if (serviceItem.getTitle().contains(text)) {

                            shownServices.add(serviceItem);
                            Log.v("Search", "Search 0 " + z);

                        } else if (serviceItem.getWorkType().contains(text)) {
                            shownServices.add(serviceItem);
                            Log.v("Search", "Search 1 " + z);
                        } else if (serviceItem.getLocation().contains(text)) {
                            shownServices.add(serviceItem);
                        }
                    }

                    serviceAdapter.notifyDataSetChanged();

                    // Hides the keyboard after a pick so the filtered grid is visible.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            });
            LoadingDialog.dismissLoading();
            // The slider load starts only now, so requestType switches to TYPE_SLIDER only after
            // the services response is finished.
            requestSliders();
        } else if (requestType == TYPE_SLIDER) {

            try {
                JSONObject mainObject = new JSONObject(response
                        .toString());
                DebugLog.logDebug(getActivity(), "Reading Response ");
                if (mainObject.has("ResponseStatus")) {

                    if (mainObject.getJSONObject("ResponseStatus")
                            .get("message").equals("sucess")) {

                        DebugLog.logDebug(getActivity(), "Reading Response : " + mainObject.has("Data"));
                        if (mainObject.has("Data")) {
                            JSONArray jsonArray = mainObject
                                    .getJSONArray("Data");
                            // Cleared only when a Data array arrives; a failed or unexpected
                            // response keeps the previous URLs.
                            sliderImages.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String sliderimage = jsonArray.getJSONObject(i).getString("sliderimage");
                                sliderImages.add(sliderimage);
                            }

                        }
                    }
                }

            } catch (Exception ex) {
                DebugLog.logDebug(getActivity(), "Exception " + ex.getMessage());
            }

            // A new adapter is built each time this response arrives, holding both the local
            // images and the server URLs.
            sliderAdapter = new ImagePagerAdapter(getActivity(), sliderImageRes,sliderImages);
            final CircleIndicator indicator = (CircleIndicator) rootView.findViewById(R.id.indicator);
            // Volley delivers responses on the main thread, so this Handler is bound to it.
            handler = new Handler();

            sliderRunnable = new Runnable() {

                @Override
                public void run() {
                    // The page count comes from the server list when it has entries and from the
                    // three local images otherwise. With three server images, pages 0, 1 and 2 are
                    // shown, then the index resets to 0.
                    if (sliderImages != null && sliderImages.size() > 0) {
                        if (sliderIndex >= sliderImages.size()) {
                            sliderIndex = 0;
                        }
                        sliderPager.setCurrentItem(sliderIndex);
                        sliderIndex++;
                    } else {
                        if (sliderIndex >= sliderImageRes.length) {
                            sliderIndex = 0;
                        }
                        sliderPager.setCurrentItem(sliderIndex);
                        sliderIndex++;
                    }
                }
            };

            // The Timer runs on its own thread, so each tick is posted to the Handler created in
            // this callback to move the pager there. The first tick comes at 500 ms and then every
            // 3000 ms. The Timer is cancelled when the view goes, and the next view's slider
            // response starts a new one.
            sliderTimer = new java.util.Timer();
            sliderTimer.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    handler.post(sliderRunnable);
                }
            }, 500, 3000);

            // The adapter is attached right after scheduling; the first tick comes 500 ms later.
            sliderPager.setAdapter(sliderAdapter);
            indicator.setViewPager(sliderPager);
            sliderAdapter.notifyDataSetChanged();

            LoadingDialog.dismissLoading();
        }
    }


    /**
     * Builds the task-list intent for the tapped service and opens the location dialog. The
     * activity itself starts only after a location, a valid pincode and the availability check.
     * The ApiConstants fields below are set as soon as the dialog is shown, before the user picks
     * anything.
     */
    @Override
    public void onItemSelected(int position) {
        if (shownServices == null || shownServices.size() < position) {
            return;

        }

        // The id goes in as "Category_id", next to the work type and incharge extras that
        // TaskListActivity receives.
        int category_id = shownServices.get(position).getId();
        selectedService = shownServices.get(position).getTitle();
        Intent intent = new Intent(getActivity(), TaskListActivity.class);
        Bundle extras = new Bundle();
        extras.putString("workTitle", shownServices.get(position).getWorkType());
        extras.putString("incharge", shownServices.get(position).getIncharge());
        extras.putInt("Category_id", category_id);
        System.out.println("Desc Incharges " + shownServices.get(position).getIncharge());
        Log.v("Desc Incharges", String.valueOf(shownServices.get(position).getIncharge()));
        intent.putExtras(extras);
        // The service's comma-separated location string supplies the rows of the location dialog.
        showLocations(intent, shownServices.get(position).getLocations());

        ApiConstants.SERVICE_TYPE = shownServices.get(position).getTitle();
        ApiConstants.CATEGORY_ID = shownServices.get(position).getServiceIcon();
        // Reset to -1 each time a service is tapped.
        ApiConstants.SUB_CATEGORY_ID = -1;

    }

    /**
     * Binds the views, creates both service lists before the adapter that holds shownServices,
     * sets up the location picker, and starts the services request. If no network is available,
     * nothing is requested and the grid stays empty.
     */
    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);

        // searchview init
        searchView = (AutoCompleteTextView) rootView.findViewById(R.id.searchview);
        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.recyclerview_fav);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4);
        allServices = new ArrayList<>();
        shownServices = new ArrayList<>();
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the search field restores the full catalogue; non-empty text filters
                // only when a suggestion is picked.
                if (s.length() <= 0) {
                    shownServices.clear();
                    shownServices.addAll(allServices);
                    serviceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        String[] favList = getActivity().getResources().getStringArray(
                R.array.list_of_service);
        // The adapter reports taps to onItemSelected through this fragment.
        serviceAdapter = new ItemListAdapter(shownServices, getActivity());
        serviceAdapter.setListener(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(serviceAdapter);
        locationView = (TextView) rootView.findViewById(R.id.txt_location);
        locationView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        // Sets a default location for the label and USER_LOCATION before the user chooses one.
        locationView.setText("Warangal");
        ApiConstants.USER_LOCATION = locationView.getText().toString();
        // The dropdown picker holds three fixed locations and reports picks to onLocationSelected.
        locationPicker = new LocationPicker(getActivity(), ListView.CHOICE_MODE_SINGLE);
        PopupMenuItem item1 = new PopupMenuItem(0, "Kazipet", null);
        PopupMenuItem item2 = new PopupMenuItem(0, "Hanamkonda", null);
        PopupMenuItem item3 = new PopupMenuItem(0, "Warangal", null);

        View parent = inflater.inflate(R.layout.tabview, null);
        locationPicker.addLocation(item1);
        locationPicker.addLocation(item2);
        locationPicker.addLocation(item3);
        locationPicker.setListener(this);

        sliderPager = (ViewPager) rootView.findViewById(R.id.viewpager_header);
        // The slider request is chained from the services response, so this one call starts both
        // loads.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            requestServiceList();
        }

    }

    /**
     * Only the location label opens the picker dropdown below it; a tap on the search field goes
     * to the default case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_location:
                locationPicker.popupWindow.showAsDropDown(locationView);
                break;
            default:
                break;
        }

    }

    /**
     * Rows of the location list dialog: one radio-button row per entry in locations, plus a final
     * notice row, so getCount is locations.length + 1.
     */
    class LocationAdapter extends BaseAdapter {
        Intent intent;

        public LocationAdapter(Intent intent) {
            this.intent = intent;
        }

        @Override
        public int getCount() {
            return locations.length + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View v = null;
            // A new row is inflated for every position; convertView is not reused.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list_item, null);
            RadioButton button = (RadioButton) v.findViewById(R.id.radio_btn);

            TextView tv = new TextView(getActivity());
            // The extra last position shows red notice text in place of a radio row, so it offers
            // no location to pick.
            if (position == locations.length) {

                tv.setText("More locations will be added shortly");
                tv.setPadding(5, 5, 5, 5);
                tv.setTextColor(Color.parseColor("#FF0000"));
                v = tv;

            } else {
                button.setText(locations[position]);
                // A radio-button tap runs the same steps as the dialog's item listener and also
                // dismisses the list dialog itself.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        locationListDialog.dismiss();
                        locationView.setText(locations[position]);
                        ApiConstants.USER_LOCATION = locationView.getText().toString().trim();
                        showPincodeDialog(intent);
                    }
                });
            }
            return v;
        }
    }
}
