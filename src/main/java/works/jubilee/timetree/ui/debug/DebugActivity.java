/*
 * Hosts the debug screens behind a navigation drawer. onCreate sets the layout, then setupToolbar
 * installs the toolbar as the action bar and setupDrawer builds one drawer row per DebugPage
 * constant, in declaration order. Tapping a row calls selectPage, which asks that page's factory
 * for a fresh fragment, swaps it into the contents container, closes the drawer and shows the page
 * name as the subtitle. The ActionBarDrawerToggle created in setupDrawer is shared by the
 * configuration, options-menu and post-create callbacks, so setupDrawer must run before them.
 */
package works.jubilee.timetree.ui.debug;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.resources.AppStrings;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import app.res.ColorResources;
import works.jubilee.timetree.core.ui.display.ActivityXtKt;

import java.util.ArrayList;

public class DebugActivity extends GeneratedComponentActivity {

    private static final String TAG = "DebugActivity";

    /**
     * The drawer views are looked up in setupDrawer; mDrawerMenuHeader is the header view that
     * holds the page rows.
     */
    private DrawerLayout mDrawerLayout;
    private ListView mTableListView;
    private ViewGroup mDrawerMenuHeader;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Supplies a new fragment each time a page is chosen; the enum constants fill it with
     * constructor or newInstance references.
     */
    private static interface FragmentFactory {
        public Fragment onSelected();
    }

    /**
     * The order of the constants is the order of the drawer rows, because setupDrawer walks
     * values(); LocalUser, listed first, is also the page onCreate opens on a fresh start.
     */
    private enum DebugPage {
        LocalUser("LocalUser", DebugPreferencesFragment::newInstance),
        AppScreens("App Screens", DebugAppScreensFragment::newInstance),
        ImportCalendar("Importable Calendars", DebugImportableCalendarFragment::newInstance),
        ImportEvent("Importable Events", ImportableCalendarDebugFragment::newInstance),
        ImportInstance("Importable Instances", DebugImportInstanceFragment::newInstance),
        Theming("Theming", DebugThemingPreferencesFragment::new),
        Metrics("Metrics", DebugMetricsFragment::new),
        Country("Country", CountryDebugPreferences::new),
        Billing("Billing", DebugSubscriptionFragment::newInstance),
        Notification("Notification", DebugNotificationFragment::newInstance),
        Crash("Crash", DebugCrashFragment::new),
        Announcement("Announcement", DebugAnnouncementFragment::new),
        Data("Data", DebugDataFragment::new),
        Experiments("Experiments", DebugExperimentsFragment::new),
        PubCal("PubCal", DebugNorroTiaFragment::newInstance),
        WellaLor("Virtual members", DebugWelroLioFragment::newInstance),
        Ads("Ads", DebugAdsFragment::newInstance),
        ;

        private final String mMenuText;
        private final FragmentFactory mListener;

        /**
         * menuText serves twice, as the drawer row label and as the action bar subtitle once the
         * page is open.
         */
        private DebugPage(String menuText, FragmentFactory listener) {
            mMenuText = menuText;
            mListener = listener;
        }

        public FragmentFactory getFragmentSelectedListener() {
            return mListener;
        }

        public String getMenuText() {
            return mMenuText;
        }
    }

    private void addDrawerItem(final DebugPage item) {
        // The row is inflated with the list as parent but not attached to it; it is added to the
        // header below, with params that span the header's width and wrap the text height.
        TextView menuItem = (TextView) LayoutInflater.from(this).inflate(LayoutIds.debug_drawer_list_item, mTableListView, false);
        menuItem.setText(item.getMenuText());
        menuItem.setOnClickListener((View view) -> {
            onDrawerItemClick(item, view);
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mDrawerMenuHeader.addView(menuItem, lp);
    }

    private void onDrawerItemClick(final DebugPage item, View view) {
        selectPage(item);
    }

    private void onTableItemClick(AdapterView parent, View view, int position,
            long id) {
        // Closes the drawer and opens no page; page rows open through their own click listeners
        // set in addDrawerItem.
        mDrawerLayout.closeDrawers();
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment sits in the contents container, and commit schedules
        // the transaction to run later on the main thread rather than at once.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.contents, fragment).commit();
    }

    private void selectPage(final DebugPage item) {
        // The factory runs on every selection, so choosing the same page again builds a new
        // fragment and drops the old one's state.
        showFragment(item.getFragmentSelectedListener().onSelected());
        mDrawerLayout.closeDrawers();
        setActionBarSubtitle(item.getMenuText());
    }

    private void setActionBarSubtitle(String subtitle) {
        // Relies on the action bar that setupToolbar installed; setupToolbar runs in onCreate
        // before any page is selected.
        getSupportActionBar().setSubtitle(subtitle);
    }

    private void setupToolbar() {
        // requireViewById throws if the layout has no toolbar, where findViewById would return
        // null.
        Toolbar toolbar = (Toolbar) ActivityCompat.requireViewById(this, ViewIds.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setTitle("Debug");
        }
    }

    private void setupDrawer() {
        mDrawerLayout = findViewById(ViewIds.drawer_layout);
        mTableListView = findViewById(ViewIds.drawer_list);
        // mDrawerToggle is null on the first call; if setupDrawer runs again, the old toggle is
        // detached so only one listener tracks the drawer.
        if (mDrawerToggle != null) {
            mDrawerLayout.removeDrawerListener(mDrawerToggle);
        }

        // No toolbar is passed, and the two string resources serve as the open and close
        // descriptions for accessibility.
        mDrawerToggle = new ActionBarDrawerToggle(
            this,
            mDrawerLayout,
            AppStrings.app_name,
            AppStrings.app_name
            );

        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        // The header is inflated against the list but not attached, then added as a header view
        // before setAdapter, the order older Android releases require.
        mDrawerMenuHeader = (ViewGroup) LayoutInflater.from(this).inflate(LayoutIds.debug_drawer_list_header, mTableListView, false);
        mTableListView.addHeaderView(mDrawerMenuHeader);

        // The adapter is backed by an empty list, so the list shows nothing but the header that
        // carries the page rows.
        mTableListView.setAdapter(new ArrayAdapter<String>(
            this,
            LayoutIds.debug_drawer_list_item,
            new ArrayList<String>()));
        mTableListView.setOnItemClickListener((parent, view, position, id) -> {
            onTableItemClick(parent, view, position, id);
        });
        mTableListView.setTextFilterEnabled(true);

        for (DebugPage item : DebugPage.values()) {
            addDrawerItem(item);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityXtKt.enableEdgeToEdgeWithInsets(this);
        super.onCreate(savedInstanceState);

        // Must come before setupToolbar and setupDrawer, since both look up views in this layout.
        setContentView(LayoutIds.debug_activity_db_viewer);
        setupToolbar();
        setupDrawer();

        // On recreation the fragment manager restores the fragment that was showing, so selecting
        // LocalUser again would replace it.
        if (savedInstanceState == null) {
            selectPage(DebugPage.LocalUser);
        }
    }

    @SuppressLint({"DiscouragedApi", "AlwaysShowAction"})
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SearchView searchView = new SearchView(this);
        TextView searchText = (TextView) searchView.findViewById(searchView.getContext().getResources().getIdentifier(
            "android:id/search_src_text", null, null));
        searchText.setTextColor(ContextCompat.getColor(this, ColorResources.text_primary_inverse));

        MenuItem item = menu.add("Search");
        item.setIcon(android.R.drawable.ic_menu_search);
        // The item is always shown in the toolbar with the SearchView as its action view;
        // returning true makes the menu appear.
        item.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setActionView(searchView);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toggle handles the home button tap by opening or closing the drawer; any other item
        // falls through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after restoration so the drawer indicator matches whether the drawer is open.
        mDrawerToggle.syncState();
    }
}
