/*
 * Shows work types, passed in as a comma-separated extra, as expandable groups; each group has a
 * single child row with a price and a button. The price for group i is entry i of a second
 * comma-separated extra, or a category-dependent fallback string when that list has no entry i.
 * Tapping a child's button calls back into the activity through ItemSelectListener with the group
 * index. The activity then opens the date screen if a local user row exists, or sign-up otherwise,
 * passing the chosen work type, and finishes itself. The adapter and the activity share
 * checkedStates, which drives each group's checkbox.
 */
package com.app.android.AtoZService.activitys;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.android.AtoZService.R;
import com.app.android.AtoZService.callback.ItemSelectListener;
import com.app.android.AtoZService.db.UserDbHelper;
import com.app.android.AtoZService.utils.ApiConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExpandableActivity extends AppCompatActivity
        implements View.OnClickListener, ItemSelectListener {

    ImageView backIcon;
    TextView titleText;

    ProgressBar progressBar;

    /**
     * Raw comma-separated extra, split into workTypes in onCreate.
     */
    String workType;

    String incharge;

    /**
     * Group titles; this stays an empty list, and so shows no groups, when the worktype extra is
     * absent.
     */
    List<String> workTypes;

    /**
     * Per-group price strings, paired with workTypes by index.
     */
    List<String> inchargeList;

    String emptyText = "";

    ExpandableListView expandableList;

    GroupAdapter adapter;

    CheckBox checkBox;

    /**
     * One flag per group, filled with false by the GroupAdapter constructor and updated when a
     * title is tapped.
     */
    ArrayList<Boolean> checkedStates = new ArrayList<>();

    /**
     * Starts as the raw resource pattern and is replaced in onCreate by a formatted fallback
     * price.
     */
    String priceFormat = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.expandable_listview);

        backIcon = (ImageView) findViewById(R.id.naviagtion_icon);
        backIcon.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.navigation_title);

        titleText.setText("Select Any One");

        expandableList = (ExpandableListView) findViewById(R.id.expandable);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setMax(5);
        progressBar.setProgress(3);

        priceFormat = this.getResources().getString(R.string.ruppe);

        // Picks the fallback price text, shown only for groups with no matching incharge entry.
        // Branch 4 gives "199" when SUB_CATEGORY_ID is 11 and "99 to 199" otherwise; branch 5 uses
        // a different resource.
        switch (ApiConstants.CATEGORY_ID) {

            case 0:
                priceFormat = String.format(priceFormat, "99");
                break;
            case 1:
                priceFormat = String.format(priceFormat, "99");
                break;
            case 2:
                priceFormat = String.format(priceFormat, "99");
                break;
            case 3:
                priceFormat = String.format(priceFormat, "99");
                break;

            case 4:

                switch (ApiConstants.SUB_CATEGORY_ID) {
                    case 11:

                        priceFormat = String.format(priceFormat, "199");

                        break;
                    default:
                        priceFormat = String.format(priceFormat, "99 to 199");
                        break;
                }
                break;

            case 5:
                // Formats the beaut_ruppe resource instead of the ruppe resource, so the pattern
                // loaded above is discarded for this category.
                priceFormat = String.format(this.getResources().getString(R.string
                        .beaut_ruppe), "99");
                break;

            case 6:
                priceFormat = String.format(priceFormat, "99");
                break;

            case 7:
                priceFormat = String.format(priceFormat, "99");
                break;

            case 8:
                priceFormat = String.format(priceFormat, "99");
                break;

            case 9:
                priceFormat = String.format(priceFormat, "99");
                break;

            case 13:
                priceFormat = String.format(priceFormat, "199");
                break;

            default:
                priceFormat = String.format(priceFormat, "99");
                break;
        }

        // The launching intent must carry extras, because getExtras returns null for an intent
        // without any and the next call would then throw.
        Bundle intentBundle = getIntent().getExtras();

        workType = intentBundle.getString("worktype");

        incharge = intentBundle.getString("incharge");

        System.out.println("Worktype data: " + workType);

        workTypes = new ArrayList<>();

        inchargeList = new ArrayList<>();

        if (workType != null) {
            // Arrays.asList gives a fixed-size list backed by the split array; for example, "A,B"
            // yields titles "A" and "B". Spaces after commas are kept, because split does not
            // trim.
            workTypes = Arrays.asList(workType.split(","));
        }

        System.out.println("Desc Incharges " + incharge);

        if (incharge != null) {
            // For example, "100,200" gives two prices, and index i here pairs with workTypes index
            // i.
            inchargeList = Arrays.asList(incharge.split(","));
        }

        // The activity passes itself as the listener, so child button taps arrive in
        // onItemSelected.
        adapter = new GroupAdapter(
                workTypes, inchargeList, this);

        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, final long id) {

                // Returning false lets ExpandableListView apply its own group click handling after
                // this expand call.
                parent.expandGroup(groupPosition);

                System.out.println("Group licked");

                return false;
            }
        });

        expandableList.setAdapter(adapter);
    }

    /**
     * position is the group index stored on the child button's tag, so it indexes workTypes
     * directly.
     */
    @Override
    public void onItemSelected(int position) {
        callIntent(workTypes.get(position));
    }

    /**
     * With at least one stored user, reads contact fields from the last row and opens
     * DateSelectActivity with them and the work type. With no user, opens SignUpActivity carrying
     * only the work type. In both cases this screen finishes, so Back does not return to it.
     */
    private void callIntent(String getWorkType) {

        UserDbHelper dbHelper = new UserDbHelper(this);
        dbHelper.open();

        Cursor userCursor = dbHelper.queryAll();

        Intent intent = null;

        if (userCursor.getCount() > 0) {

            userCursor.moveToLast();

            intent = new Intent(this, DateSelectActivity.class);

            Bundle bundle = new Bundle();

            // Email and mobile are looked up by literal column name, while address and street use
            // the helper's column fields.
            String email = userCursor.getString(userCursor.getColumnIndex("email"));

            String phone = userCursor.getString(userCursor.getColumnIndex("mobile"));
            String address = userCursor.getString(userCursor.getColumnIndex(dbHelper.columnAddress));
            String streat = userCursor.getString(userCursor.getColumnIndex(dbHelper.columnStreet));

            bundle.putString("worktype", getWorkType);
            bundle.putString("email", email);
            bundle.putString("address", address);
            bundle.putString("phone", phone);
            // The key is spelled "streat", and the receiving screen must read that exact key.
            bundle.putString("streat", streat);

            intent.putExtras(bundle);

        } else {
            intent = new Intent(this, SignUpActivity.class);

            Bundle bundle = new Bundle();

            bundle.putString("worktype", getWorkType);
            intent.putExtras(bundle);
        }
        userCursor.close();
        dbHelper.closeDb();

        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.naviagtion_icon:
                finish();
                break;
        }
    }

    /**
     * Each group is a workTypes entry with exactly one child, and that child's price is taken from
     * childAmounts by group index, not child index.
     */
    class GroupAdapter extends BaseExpandableListAdapter {

        List<String> groupTitles;

        List<String> childAmounts;

        ItemSelectListener listener;

        public GroupAdapter(List<String> titles, List<String> amount,
                            ItemSelectListener listener) {

            this.groupTitles = titles;

            this.listener = listener;

            this.childAmounts = amount;

            // Appends one false per title, because getGroupView reads checkedStates by group index
            // and needs at least getGroupCount entries.
            for (int i = 0; i < titles.size(); i++) {
                checkedStates.add(false);
            }
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // The returned child object is not used to draw anything; getChildView builds its
            // content from childAmounts.
            return emptyText;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                                 View view, final ViewGroup parent) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

            // Inflates a new view on every call and ignores the recycled one, so no state carries
            // over between rows.
            View childview = layoutInflater.inflate(R.layout.expand_child_item, null);

            TextView amountText = (TextView) childview.findViewById(R.id.amnt);

            // Falls back to priceFormat when the price list is null or has no entry for this
            // group; for example, with three titles and two prices, group 2 shows the fallback.
            if (childAmounts != null && childAmounts.size() > groupPosition) {

                amountText.setText(childAmounts.get(groupPosition));

            } else {
                amountText.setText(priceFormat);
            }

            Button button = (Button) childview.findViewById(R.id.btn);
            // The group index travels on the tag, so the click handler reads it from the view
            // instead of capturing the position.
            button.setTag(groupPosition);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onItemSelected((int) v.getTag());
                    }
                }
            });


            return childview;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupTitles.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groupTitles.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                                 final ViewGroup parent) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

            View convertview = layoutInflater.inflate(R.layout.expandable_group_item, null);

            TextView groupTitle = (TextView) convertview.findViewById(R.id.txt);

            // This field is shared across renders and is overwritten each time, so afterwards it
            // holds the checkbox of the last group drawn.
            checkBox = (CheckBox) convertview.findViewById(R.id.checkbox);

            groupTitle.setTag(groupPosition);

            groupTitle.setText(groupTitles.get(groupPosition));

            // The checkbox is set from checkedStates because group views are rebuilt on every
            // render.
            if (checkedStates.get(groupPosition)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            // Tapping a title expands that group and collapses all others
            groupTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    System.out.println("Group licked");

                    // The tapped group toggles: if it is already open it closes and unflags,
                    // leaving no group open. For example, tapping group 1 while group 0 is open
                    // flags and expands 1 and unflags 0.
                    for (int i = 0; i < groupTitles.size(); i++) {

                        if (i == (int) v.getTag()) {

                            if (((ExpandableListView) parent).isGroupExpanded(i)) {

                                ((ExpandableListView) parent).collapseGroup(i);

                                checkedStates.set(i, false);

                            } else {

                                checkedStates.set(i, true);

                                ((ExpandableListView) parent).expandGroup(i);

                            }

                        } else {

                            checkedStates.set(i, false);

                            ((ExpandableListView) parent).collapseGroup(i);

                        }


                        // Called once per loop pass, so the list redraws with the updated checkbox
                        // states.
                        notifyDataSetChanged();
                    }


                }
            });
            return convertview;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, so they are not declared stable.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
