/*
 * Hosts a navigation drawer whose menu choices swap a fragment into the container, show a
 * rate-this-app dialog, or hand off to other apps through view and send intents. onCreate wires
 * the toolbar, the drawer toggle and fragmentManager before it selects the first menu item. That
 * order matters because the selection goes through onNavigationItemSelected into showFragment,
 * which uses both the toolbar and fragmentManager. It then fills the drawer header with the name
 * and email from the last row of the local user table and opens the drawer. Each fragment swap is
 * added to the back stack.
 */
package com.app.android.AtoZService.activitys;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.android.AtoZService.R;
import com.app.android.AtoZService.db.UserDbHelper;
import com.app.android.AtoZService.fragments.ProfileFragment;
import com.app.android.AtoZService.fragments.SubcategoryListFragment;
import com.app.android.AtoZService.fragments.TermsFragment;

public class DetailsActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Reassigned on every showFragment call, since a committed transaction cannot be reused.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Set in onCreate, and showFragment needs it non-null, so it must be assigned before the first
     * menu selection.
     */
    FragmentManager fragmentManager;
    Toolbar toolbar;

    ImageView avatarImage;
    TextView nameText, emailText;


    /**
     * Maps a position to a toolbar title and a fragment, replaces whatever is in R.id.container,
     * and pushes the change onto the back stack so Back returns to the prior fragment. For
     * example, position 3 sets the terms string as the title and shows TermsFragment. Position 2
     * and any unlisted position leave the title unchanged and produce no fragment.
     */
    private void showFragment(int position) {
        fragmentTransaction = this.fragmentManager.beginTransaction();

        Fragment fragmentType;

        switch (position) {
            case 0:
                toolbar.setTitle("History");
                fragmentType = SubcategoryListFragment.newInstance("", "");
                break;

            case 1:
                toolbar.setTitle("Update Profile");
                fragmentType = ProfileFragment.newInstance("", "");
                break;

            case 2:
                fragmentType = null;
                break;

            case 3:
                toolbar.setTitle(getResources().getString(R.string.terms));
                fragmentType = TermsFragment.newInstance("", "");
                break;

            default:
                fragmentType = null;
                break;
        }

        // replace removes any fragment currently in the container before adding the new one.
        this.fragmentTransaction.replace(R.id.container, fragmentType);

        // A null name means this entry can only be popped in order, not looked up by name.
        this.fragmentTransaction.addToBackStack(null);

        this.fragmentTransaction.commit();
    }

    /**
     * Builds a two-button dialog: the positive button opens the store listing for this app's
     * package, and the negative button only dismisses.
     */
    private void showRateDialog()
    {
        new AlertDialog.Builder(this)
                .setPositiveButton(getString(R.string.dialog_app_rate),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt)
                    {
                        paramDialogInterface.dismiss();
                        // The listing link is built from the running package name, so it follows
                        // whatever application id the build uses.
                        Uri localUri = Uri.parse("market://details?id=" + DetailsActivity.this.getPackageName());
                        Intent localIntent1 = new Intent("android.intent.action.VIEW", localUri);
                        localIntent1.addFlags(1208483840);
                        // When no app handles the market scheme, startActivity throws
                        // ActivityNotFoundException, and the catch retries with a web URL for the
                        // same package.
                        try
                        {
                            DetailsActivity.this.startActivity(localIntent1);
                            return;
                        }
                        catch (ActivityNotFoundException localActivityNotFoundException)
                        {
                            Intent localIntent2 = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + DetailsActivity.this.getPackageName()));
                            DetailsActivity.this.startActivity(localIntent2);
                        }
                    }
                })
                .setNegativeButton(getString(R.string.dialog_ask_later),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt)
                    {
                        paramDialogInterface.dismiss();

                    }
                })
                .setMessage("If you like our app, please take a moment to rate it in playstore!")
                .setTitle("Rate this App")
                .create().show();
    }



    /**
     * Dispatches drawer selections by item id. Two ids show fragments, one opens the rate dialog,
     * one shares text, and the rest open web pages with ACTION_VIEW. nav_camera shows position 1
     * (profile) and nav_gallery shows position 0 (history). Every path closes the drawer and
     * returns true, so the item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_camera) {
            showFragment(1);
        } else if (id == R.id.nav_gallery) {
            showFragment(0);
        } else if (id == R.id.nav_rate) {
            showRateDialog();
        } else if (id == R.id.nav_paynow) {
            // The system resolves this implicit view intent to whatever app handles the URL
            // scheme.
            Intent browserIntent = new Intent();
            browserIntent.setAction(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://www.instamojo.com/@homehelp"));
            startActivity(browserIntent);

        } else if (id == R.id.nav_pricelist) {
            Intent browserIntent = new Intent();
            browserIntent.setAction(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://www.homehelp.example/rate-card.html"));
            startActivity(browserIntent);
        } else if (id == R.id.nav_terms) {

            showFragment(3);

        } else if (id == R.id.nav_share) {

            // An implicit ACTION_SEND with type text/plain lets the user pick any app that accepts
            // shared plain text. The shared link is fixed text, not built from getPackageName.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "HomeHelp https://play.google.com/store/apps/details?id=com.example.homehelp&hl=en");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);

        } else if (id == R.id.nav_join) {
            Intent browserIntent = new Intent();
            browserIntent.setAction(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("http://www.homehelp.example/joinourteam.php"));
            startActivity(browserIntent);
        } else if (id == R.id.nav_feed) {
            Intent browserIntent = new Intent();
            browserIntent.setAction(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("http://www.homehelp.example/feedback-reviews.php"));
            startActivity(browserIntent);
        }

        // The drawer is looked up again here and closed for every id, including ids that match no
        // branch.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Back first closes an open drawer; only when the drawer is already closed does it go to the
     * default handling.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // super pops a fragment back-stack entry if there is one. finish() then runs
            // regardless, so Back from here ends the activity even when an entry was popped.
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        toolbar = (Toolbar) findViewById(R.id.toolbar);


        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer, and syncState aligns that
        // icon with the drawer's current open state.
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // Must be set before the next call, which reaches showFragment through the menu listener.
        fragmentManager = getSupportFragmentManager();

        // Selects the first menu item in code to load the initial content; which fragment appears
        // depends on that item's id.
        onNavigationItemSelected(navigationView.getMenu().getItem(0));


        View header = navigationView.getHeaderView(0);

        avatarImage = (ImageView) header.findViewById(R.id.imageView);
        nameText = (TextView) header.findViewById(R.id.txt_name);
        emailText = (TextView) header.findViewById(R.id.txt_email);

        // Overrides whatever title the initial selection set, so the first screen is titled
        // History.
        toolbar.setTitle("History");

        UserDbHelper dbHelper = new UserDbHelper(this);
        dbHelper.open();

        // The user table may hold several rows and the header uses the last one; with no rows, the
        // header texts keep their layout defaults.
        Cursor userCursor = dbHelper.queryAll();

        if (userCursor.getCount() > 0) {
            userCursor.moveToLast();

            String fname = userCursor.getString(userCursor.getColumnIndex(dbHelper.columnFirstname));
            String lname = userCursor.getString(userCursor.getColumnIndex(dbHelper.columnLastname));

            String name = fname + " " + lname;
            String email = userCursor.getString(userCursor.getColumnIndex(dbHelper.columnEmail));

            // findViewById returns null when the header layout lacks these ids, so each text is
            // set only if its view was found.
            if (nameText != null) {
                nameText.setText(name);
            }

            if (emailText != null) {
                emailText.setText(email);
            }

            userCursor.getString(userCursor.getColumnIndex(dbHelper.columnImage));
        }
        // The cursor and database are closed on both the empty and the non-empty path.
        userCursor.close();
        dbHelper.closeDb();

        // Opens the drawer on every creation, including recreation after a configuration change.
        drawer.openDrawer(Gravity.START);
    }

}
