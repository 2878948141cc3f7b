/*
 * Runs the dashboard screen. It shows the signed-in user's profile fields, read from PrefsManager,
 * above one list that the two tabs switch between: procurement vehicles (Farmer rows in a
 * VehicleAdapter) or transactions (a TransactionAdapter). When AppUtils reports a network, each
 * list is fetched from the server through Retrofit one page at a time, and a scroll listener asks
 * for the next page near the end. Without a network, rows cached in Room are read on a worker
 * thread and handed to uiHandler, which builds the adapter on the main thread. The tab clicks, the
 * scroll listener, the network callback and the response callbacks all share selectedTab,
 * pageNumber, hasMorePages and canRequestPage.
 */
package com.cytavan.hpamb.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavan.hpamb.AppDatabase.AppDatabase;
import com.cytavan.hpamb.R;
import com.cytavan.hpamb.Rest.ApiInterface;
import com.cytavan.hpamb.Rest.RetrofitClient;
import com.cytavan.hpamb.adapter.TransactionAdapter;
import com.cytavan.hpamb.adapter.VehicleAdapter;
import com.cytavan.hpamb.model.ApiResponse;
import com.cytavan.hpamb.model.Category;
import com.cytavan.hpamb.model.Farmer;
import com.cytavan.hpamb.model.SettlementResponse;
import com.cytavan.hpamb.model.Transaction;
import com.cytavan.hpamb.serversync.ServerSyncService;
import com.cytavan.hpamb.util.AppUtils;
import com.cytavan.hpamb.util.ErrorMessageParser;
import com.cytavan.hpamb.util.PrefsManager;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The lifecycle drives the loading. onCreate wires the views, listeners, uiHandler and network
 * callback, then starts or stops ServerSyncService and fetches destinations. onResume calls
 * refreshData, which loads the first page for the current tab.
 */
public class DashboardActivity extends AppCompatActivity {

    /**
     * cashTotalView and onlineTotalView are written only from transaction responses, and only when
     * the amount string is non-empty. Otherwise they keep whatever text they last showed.
     */
    private TextView usernameView, roleView, districtView, blockView, divisionView, cashTotalView, onlineTotalView;
    private RecyclerView recyclerView;
    private TextView connectionStatus,periodSelector,emptyView,procurementLink,searchLabel;
    private ConstraintLayout filterLayout;
    private LinearLayout procurementTab, transactionTab,vehicleLayout;
    /**
     * Holds either "procurement" or "Transaction". These strings are compared with equals, so the
     * case must match exactly. A stored USER_ROLE_ID of 3 forces "Transaction" in onCreate, in
     * refreshData and when the network returns.
     */
    private String selectedTab ="procurement";
    /**
     * The scroll listener reads its child, item and first-visible counts to decide when the end of
     * the list has been reached.
     */
    private LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    private VehicleAdapter vehicleAdapter;
    private TransactionAdapter transactionAdapter;
    /**
     * Offline, Room rows are added to this list on a worker thread. A first server page replaces
     * the reference with the response's list, and later pages are appended to it. The adapter is
     * built on this same list object, so appending and then calling notifyDataSetChanged is enough
     * to show the new rows.
     */
    private ArrayList<Farmer> procurementList = new ArrayList<>();
    private ArrayList<Transaction> transactionList = new ArrayList<>();
    /**
     * Set to false when a response carries no next page URL, which stops the scroll listener from
     * asking for more. Every reset of pageNumber to 1 sets it back to true.
     */
    private boolean hasMorePages = true;
    /**
     * Starts true, so the first scroll to the end of a fresh list can ask for page 2.
     */
    public boolean canRequestPage = true;
    /**
     * These are refreshed on each downward scroll and are only read inside the scroll listener.
     */
    int firstVisibleItem = 0, visibleItemCount, totalItemCount;

    /**
     * The server page number, counted from 1. Tab switches, refreshData, a period pick, a filter
     * apply or clear, and a regained network all reset it to 1. The scroll listener raises it
     * before a load-more request and lowers it again when that page cannot be fetched.
     */
    private int pageNumber = 1;
    /**
     * isOnline and isOffline make onAvailable and onLost act once per change of state, since the
     * system may report several networks one after another. Both start false, so the first
     * callback of either kind is acted on.
     */
    private boolean isOnline = false;
    private boolean isOffline = false;
    /**
     * The dates typed into the search dialog. An empty string means that bound is left blank. Only
     * the unpaginated search request sends them.
     */
    private String filterFrom = "", filterTo = "";
    private Handler uiHandler;
    private ConnectivityManager connectivityManager;
    private NetworkRequest networkRequest;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Filled once, by the first refreshData, with three entries: Daily, Weekly and Monthly.
     */
    private ArrayList<Category> periodOptions = new ArrayList<>();
    private SimpleSearchDialogCompat searchDialog;
    /**
     * selectedPeriod goes back to the first option, Daily, on every refreshData. periodItem is
     * only a scratch reference used while the options are built.
     */
    private Category selectedPeriod,periodItem;
    /**
     * Holds the current search dialog so that its button listeners can dismiss it.
     */
    private AlertDialog activeDialog;
    private Menu optionsMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Sets the action bar title from an HTML string so that it renders large and in white.
        getSupportActionBar().setTitle(Html.fromHtml("<big><font color=\"white\">Dashboard</big>"));

        ImageView profileImageView = findViewById(R.id.profileImageView);
        usernameView = findViewById(R.id.usernameTextView);
        roleView = findViewById(R.id.roleTextView);
        districtView = findViewById(R.id.districtTextView);
        blockView = findViewById(R.id.blockTextView);
        divisionView = findViewById(R.id.divisionTextView);
        cashTotalView = findViewById(R.id.cashTextView);
        onlineTotalView = findViewById(R.id.onlineTextView);
        // This label opens the date filter dialog, and it is shown only for role ID 3.
        searchLabel = findViewById(R.id.seach_label);
        procurementLink = findViewById(R.id.procurement_link);
        connectionStatus = findViewById(R.id.connection_status);
        periodSelector = findViewById(R.id.period_selector);
        emptyView = findViewById(R.id.emptyView);
        filterLayout = findViewById(R.id.filter_layout);
        procurementTab = findViewById(R.id.procurement_tab);
        transactionTab = findViewById(R.id.transaction_tab);
        vehicleLayout = findViewById(R.id.vehicle_layout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));

        // The procurement tab starts marked as selected, matching the default value of
        // selectedTab.
        procurementTab.setSelected(true);

        // For a stored USER_ROLE_ID of 3, the block line is hidden but keeps its space, the
        // vehicle tab area and the procurement link are removed, and the search label is shown.
        // The screen also starts on the transaction tab.
        if (PrefsManager.getInstance().getInt(this, "USER_ROLE_ID") == 3) {
            blockView.setVisibility(View.INVISIBLE);
            vehicleLayout.setVisibility(View.GONE);
            procurementLink.setVisibility(View.GONE);
            searchLabel.setVisibility(View.VISIBLE);
            selectedTab = "Transaction";
        }

        // Each profile line is read straight from PrefsManager. A key that was never stored shows
        // whatever PrefsManager returns for it.
        usernameView.setText(PrefsManager.getInstance().getString(DashboardActivity.this, "USERNAME"));
        roleView.setText(PrefsManager.getInstance().getString(DashboardActivity.this, "USER_ROLE"));
        districtView.setText("District : " + PrefsManager.getInstance().getString(DashboardActivity.this, "DISTRICT"));
        divisionView.setText("Division : " + PrefsManager.getInstance().getString(DashboardActivity.this, "CENTER"));

        // The block name is filled in only for role ID 2. For any other role the view keeps its
        // layout text; for role 3 it is hidden anyway.
        if(PrefsManager.getInstance().getInt(DashboardActivity.this, "USER_ROLE_ID") == 2){
            blockView.setText("Block : " + PrefsManager.getInstance().getString(DashboardActivity.this, "BRANCH"));
        }

        periodSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an empty query, so the picker opens with no search text filled in.
                showPeriodPicker("");
            }
        });

        procurementLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens FragmentActivity with the fragment_type extra set to "procurement", so
                // that activity knows which fragment to show.
                Intent intent = new Intent(DashboardActivity.this, FragmentActivity.class);
                intent.putExtra("fragment_type", "procurement");
                startActivity(intent);
            }
        });

        searchLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Filtering is done by the server, so the dialog is not opened at all without a
                // network.
                if(!AppUtils.isNetworkAvailable(DashboardActivity.this)) {
                    AppUtils.showToast(DashboardActivity.this, "Search only available with Internet!", true);
                } else{
                    showSearchDialog();
                }
            }
        });

        // The Room reads run on worker threads, which must not touch views. They fill the list
        // first and then send message 1 for procurement or 2 for transactions. This Handler,
        // created on the main thread in onCreate, rebuilds the adapter there with an empty image
        // path.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // If the list is empty, the adapter is removed and the empty view is shown
                        // in place of the list.
                        if(procurementList.size() > 0) {
                            vehicleAdapter = new VehicleAdapter(DashboardActivity.this, procurementList, "");
                            recyclerView.setAdapter(vehicleAdapter);
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else{
                            recyclerView.setAdapter(null);
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        if(transactionList.size() > 0) {
                            transactionAdapter = new TransactionAdapter(DashboardActivity.this, transactionList, "");
                            recyclerView.setAdapter(transactionAdapter);
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else{
                            recyclerView.setAdapter(null);
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        };

        procurementTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clicking the tab that is already selected does nothing, so the current list is
                // not reloaded.
                if(selectedTab.equals("procurement")) return;
                // Switching tabs restarts paging at page 1, so stale paging state from the other
                // tab cannot carry over.
                pageNumber = 1;
                selectedTab = "procurement";
                hasMorePages = true;
                transactionTab.setSelected(false);
                procurementTab.setSelected(true);
                // The period and filter row belongs only to the transaction tab.
                filterLayout.setVisibility(View.GONE);
                // Removes the other tab's rows at once, so they do not show while the new data
                // loads.
                recyclerView.setAdapter(null);
                // Offline, the cached vehicles are read on a worker thread. If the cache is empty,
                // no message is posted, so the cleared adapter stays in place.
                if(!AppUtils.isNetworkAvailable(DashboardActivity.this)){
                    if(procurementList != null){
                        procurementList.clear();
                    }
                    new Thread(new Runnable() {
                        public void run() {
                            Log.e("Room log1", String.valueOf(AppDatabase.getInstance(DashboardActivity.this).detailsDao().getVehicleCount()));
                            if (AppDatabase.getInstance(getApplicationContext()).detailsDao().getVehicleCount() > 0) {
                                procurementList.addAll(AppDatabase.getInstance(DashboardActivity.this).detailsDao().getAllVehicles());
                                uiHandler.sendEmptyMessage(1);
                            }
                        }
                    }).start();
                } else {
                    // loadVehicles dismisses this progress indicator in each of its outcomes.
                    AppUtils.showProgress(DashboardActivity.this);
                    loadVehicles(false);
                }
            }
        });

        transactionTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(selectedTab.equals("Transaction")) return;
                pageNumber = 1;
                selectedTab = "Transaction";
                hasMorePages = true;
                procurementTab.setSelected(false);
                transactionTab.setSelected(true);
                filterLayout.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(null);
                // Offline, the cached transactions are loaded. Their presence is checked with
                // countDispatches, while the log line above the check records the vehicle count.
                if(!AppUtils.isNetworkAvailable(DashboardActivity.this)){
                    if(transactionList != null){
                        transactionList.clear();
                    }
                    new Thread(new Runnable() {
                        public void run() {
                            Log.e("Room log1", String.valueOf(AppDatabase.getInstance(DashboardActivity.this).detailsDao().getVehicleCount()));
                            if (AppDatabase.getInstance(getApplicationContext()).detailsDao().countDispatches() > 0) {
                                transactionList.addAll(AppDatabase.getInstance(DashboardActivity.this).detailsDao().getAllTransactions());
                                uiHandler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                } else {
                    // Asks for the first page of the period-based list, not the date search.
                    AppUtils.showProgress(DashboardActivity.this);
                    loadTransactions(false, false);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy above 0) can trigger a load, so scrolling back up
                // never requests a page.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (hasMorePages) {
                        // Example: 10 rows on screen, the first visible at position 40, and 50
                        // rows in all. Since 10 + 40 = 50, which is at least 50, the next page is
                        // requested. canRequestPage stops a second request from starting while the
                        // first is still open.
                        if (canRequestPage && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            Log.v("...", "Last Item Wow !");
                            // Cleared before the request goes out, so the scroll events that keep
                            // arriving while it is in flight cannot ask for the same page again.
                            // It stays false until a later response carries a next page URL, or
                            // the page is given back when it cannot be fetched.
                            canRequestPage = false;
                            // The page number is raised before the network check, so the loaders
                            // read the new value. When there is no network, it is lowered again
                            // just below.
                            pageNumber++;
                            if (!AppUtils.isNetworkAvailable(DashboardActivity.this)) {
                                AppUtils.showToast(DashboardActivity.this, "No Internet Connection Found!", true);
                                pageNumber--;
                                canRequestPage = true;
                            } else {
                                AppUtils.showProgress(DashboardActivity.this);
                                // The load-more request follows selectedTab. A transaction page is
                                // always fetched from the period-based endpoint, even after a date
                                // search.
                                if(selectedTab.equals("Transaction")) {
                                    loadTransactions(true, false);
                                } else {
                                    loadVehicles(true);
                                }

                            }
                        }
                    }
                }
            }
        });

        // A NetworkRequest built with no options matches any network, so onAvailable and onLost
        // fire for Wi-Fi and mobile alike. These callbacks arrive on a ConnectivityManager thread,
        // and each one posts its view work through runOnUiThread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            networkRequest = new NetworkRequest.Builder().build();
            networkCallback = new ConnectivityManager.NetworkCallback() {
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    Log.i("Tag", "active connection");
                    // isOnline is checked before posting, so a second onAvailable that arrives
                    // while already online does not reload the list.
                    if (!isOnline) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                isOnline = true;
                                isOffline = false;
                                connectionStatus.setText("Online");
                                connectionStatus.setTextColor(getResources().getColor(R.color.green));
                                connectionStatus.setBackground(getResources().getDrawable(R.drawable.rounded3));
                                // A regained connection reloads the first page for the current
                                // tab. Any rows taken from the Room cache while offline are
                                // replaced by the server list.
                                pageNumber = 1;
                                hasMorePages = true;
                                if (PrefsManager.getInstance().getInt(DashboardActivity.this, "USER_ROLE_ID") == 3) {
                                    selectedTab = "Transaction";
                                }
                                // Checks again with the same AppUtils test the rest of the screen
                                // uses. If it still reports no network, only a toast is shown.
                                if (!AppUtils.isNetworkAvailable(DashboardActivity.this)) {
                                    AppUtils.showToast(DashboardActivity.this, "No Internet Connection.", true);
                                } else {
                                    AppUtils.showProgress(DashboardActivity.this);
                                    if(selectedTab.equals("Transaction")) {
                                        loadTransactions(false, false);
                                    } else {
                                        loadVehicles(false);
                                    }
                                }
                            }
                        });
                    }
                }

                // Losing the last Wi-Fi or mobile link discards the server lists and shows the
                // rows cached in Room for whichever tab is selected.
                public void onLost(Network network) {
                    super.onLost(network);
                    Log.i("Tag", "losing active connection");
                    // Acts only when AppUtils reports no network left and the screen is not
                    // already offline. Losing one of two networks therefore keeps the server lists
                    // in place.
                    if(!isOffline && !AppUtils.isNetworkAvailable(DashboardActivity.this)){
                        runOnUiThread(new Runnable() {
                            public void run() {
                                isOffline = true;
                                isOnline = false;
                                // Both lists are emptied, not only the current one, so the tab
                                // that is opened next loads fresh cached rows.
                                recyclerView.setAdapter(null);
                                if(procurementList != null){
                                    procurementList.clear();
                                }
                                if(transactionList != null){
                                    transactionList.clear();
                                }
                                connectionStatus.setText("Offline");
                                connectionStatus.setTextColor(getResources().getColor(R.color.dark_red));
                                connectionStatus.setBackground(getResources().getDrawable(R.drawable.rounded2));
                                new Thread(new Runnable() {
                                    public void run() {
                                        Log.e("Room log1", String.valueOf(AppDatabase.getInstance(DashboardActivity.this).detailsDao().getVehicleCount()));
                                        // selectedTab is read when the worker thread runs, so the
                                        // cache that is loaded matches the tab shown at that
                                        // moment.
                                        if(selectedTab.equals("Transaction")) {
                                            if (AppDatabase.getInstance(getApplicationContext()).detailsDao().countDispatches() > 0) {
                                                transactionList.addAll(AppDatabase.getInstance(DashboardActivity.this).detailsDao().getAllTransactions());
                                                uiHandler.sendEmptyMessage(2);
                                            }
                                        } else {
                                            if (AppDatabase.getInstance(getApplicationContext()).detailsDao().getVehicleCount() > 0) {
                                                procurementList.addAll(AppDatabase.getInstance(DashboardActivity.this).detailsDao().getAllVehicles());
                                                uiHandler.sendEmptyMessage(1);
                                            }
                                        }
                                    }
                                }).start();
                            }
                        });
                    }
                }
            };
        }

        // On API 23 and higher, each onCreate shows this prompt while the app is not exempt from
        // battery optimization. Pressing OK opens the system list of optimization settings, where
        // the user has to find the app and change it by hand.
        try {
            // Created outside the dialog so the OK listener can capture it; the action is set only
            // when OK is pressed.
            Intent intent = new Intent();
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(!pm.isIgnoringBatteryOptimizations(packageName)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
                    builder.setTitle("Disable Battery Optimizaion!");
                    builder.setMessage("For app to work properly please find AgriDesk app in list and disable battery optimization for it.");
                    builder.setCancelable(true);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                } else{
                    Log.e("Battery Optimize", "Ignoring Battery Optimization");
                }
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        //Start server sync
        new Thread(new Runnable() {
            public void run() {
                Log.e("Room log1", String.valueOf(AppDatabase.getInstance(DashboardActivity.this).detailsDao().getVehicleCount()));
                // ServerSyncService is started when either the vehicle cache or the dispatch cache
                // holds rows and the service is not already running. It is stopped when both
                // caches are empty. The Room counts are read on this worker thread, not the main
                // thread.
                if (AppDatabase.getInstance(getApplicationContext()).detailsDao().getVehicleCount() > 0 || AppDatabase.getInstance(getApplicationContext()).detailsDao().countDispatches() > 0) {
                    if (!ServerSyncService.isServiceRunning(getApplicationContext())) {
                        startService(new Intent(getApplicationContext(), ServerSyncService.class));
                    }
                } else{
                    stopService(new Intent(getApplicationContext(), ServerSyncService.class));
                }
            }
        }).start();

        // Destinations are fetched only if the network is up when the screen is created.
        // onAvailable does not fetch them later.
        if(AppUtils.isNetworkAvailable(DashboardActivity.this)){
            fetchDestinations();
        }
    }

    /**
     * Inflates dashboard_menu and keeps a reference to the Menu in optionsMenu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        optionsMenu = menu;
        return true;
    }

    /**
     * The home button goes back. Logout needs a network, and requestLogout dismisses the progress
     * indicator it shows. The result comes from the superclass either way.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.logout:
                if(!AppUtils.isNetworkAvailable(DashboardActivity.this)){
                    AppUtils.showToast(this, "No Internet Connection.", true);
                } else{
                    AppUtils.showProgress(this);
                    requestLogout();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads on every return to the screen. The network callback is active only between here and
     * onPause.
     */
    protected void onResume() {
        super.onResume();
        refreshData();
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
    }

    protected void onPause() {
        super.onPause();
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    /**
     * Builds the period options once and resets the period to Daily. It then either asks the
     * server for page 1 of the current tab or, when offline, shows the cached rows and the Offline
     * badge. Because onResume calls it, every return to the screen discards a period chosen
     * earlier.
     */
    public void refreshData() {
        // periodOptions is created with the field, so in practice the size test is what makes the
        // list be built only once.
        if(periodOptions == null || periodOptions.size() <= 0){
            periodItem = new Category();
            periodItem.setId(1);
            periodItem.setName("Daily");
            // These strings are stored on each Category, but the transaction request sends the
            // numeric id of 1, 2 or 3, not the string.
            periodItem.setNumber("today");
            periodOptions.add(periodItem);
            periodItem = new Category();
            periodItem.setId(2);
            periodItem.setName("Weekly");
            periodItem.setNumber("week");
            periodOptions.add(periodItem);
            periodItem = new Category();
            periodItem.setId(3);
            periodItem.setName("Monthly");
            periodItem.setNumber("month");
            periodOptions.add(periodItem);
        }
        selectedPeriod = periodOptions.get(0);
        periodSelector.setText(selectedPeriod.getName());
        pageNumber = 1;
        hasMorePages = true;
        if (PrefsManager.getInstance().getInt(DashboardActivity.this, "USER_ROLE_ID") == 3) {
            selectedTab = "Transaction";
        }
        // Sets the badge directly instead of waiting for onLost, which is not registered until
        // onResume continues after this call.
        if (!AppUtils.isNetworkAvailable(DashboardActivity.this)) {
            AppUtils.showToast(DashboardActivity.this, "No Internet Connection.", true);
            connectionStatus.setText("Offline");
            connectionStatus.setTextColor(getResources().getColor(R.color.dark_red));
            connectionStatus.setBackground(getResources().getDrawable(R.drawable.rounded2));
            recyclerView.setAdapter(null);
            if(procurementList != null){
                procurementList.clear();
            }
            if(transactionList != null){
                transactionList.clear();
            }
            new Thread(new Runnable() {
                public void run() {
                    Log.e("Room log1", String.valueOf(AppDatabase.getInstance(DashboardActivity.this).detailsDao().getVehicleCount()));
                    if(selectedTab.equals("Transaction")) {
                        if (AppDatabase.getInstance(getApplicationContext()).detailsDao().countDispatches() > 0) {
                            transactionList.addAll(AppDatabase.getInstance(DashboardActivity.this).detailsDao().getAllTransactions());
                            uiHandler.sendEmptyMessage(2);
                        }
                    } else {
                        if (AppDatabase.getInstance(getApplicationContext()).detailsDao().getVehicleCount() > 0) {
                            procurementList.addAll(AppDatabase.getInstance(DashboardActivity.this).detailsDao().getAllVehicles());
                            uiHandler.sendEmptyMessage(1);
                        }
                    }
                }
            }).start();
        } else{
            connectionStatus.setText("Online");
            connectionStatus.setTextColor(getResources().getColor(R.color.green));
            connectionStatus.setBackground(getResources().getDrawable(R.drawable.rounded3));
            // The online branch marks the badge Online and loads page 1 from the server; the
            // loaders dismiss this progress indicator.
            AppUtils.showProgress(DashboardActivity.this);
            if(selectedTab.equals("Transaction")) {
                loadTransactions(false, false);
            } else {
                loadVehicles(false);
            }
        }
    }

    /**
     * Downloads the destination list. When it is non-empty, the cached Room destinations are
     * replaced on a worker thread. A null or empty list leaves the existing cache as it was, and a
     * status of false only shows the server's message.
     */
    public void fetchDestinations() {
        try{
            ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);
            apiService.getDestinations().enqueue(new Callback<ApiResponse>() {
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    try {
                        // Retrofit counts 200 as successful, so this test amounts to an
                        // unsuccessful response. A 401 and any other error code are handled the
                        // same way: the progress indicator is dismissed and the parsed error
                        // message is shown.
                        if (!response.isSuccessful() && response.code() != HttpURLConnection.HTTP_OK) {
                            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                AppUtils.dismissProgress(DashboardActivity.this);
                                AppUtils.showToast(DashboardActivity.this, ErrorMessageParser.getErrorMessage(response), true);
                            } else {
                                AppUtils.dismissProgress(DashboardActivity.this);
                                AppUtils.showToast(DashboardActivity.this, ErrorMessageParser.getErrorMessage(response), true);
                            }
                        } else {
                            ApiResponse destinationsResponse =  response.body();
                            // A non-null auth token status is treated as the end of the session:
                            // the message is shown and AppUtils.logout runs.
                            if (destinationsResponse.getAuthTokenStatus() == null) {
                                if (destinationsResponse.getStatus()) {
                                    if (destinationsResponse.getDestinationsList() != null && destinationsResponse.getDestinationsList().size() > 0) {
                                        //background insert
                                        new Thread(new Runnable() {
                                            public void run() {
                                                // All old rows are deleted before the insert loop,
                                                // so the cache holds only the latest list. The count
                                                // check skips the delete when the table is already
                                                // empty.
                                                if (AppDatabase.getInstance(getApplicationContext()).detailsDao().getDestinationCount() > 0) {
                                                    AppDatabase.getInstance(getApplicationContext()).detailsDao().deleteAllDestinations();
                                                }
                                                // Rows are inserted one at a time, with one Room
                                                // call per destination.
                                                for(int i = 0; i < destinationsResponse.getDestinationsList().size(); i++) {
                                                    AppDatabase.getInstance(getApplicationContext()).detailsDao().insertDestination(destinationsResponse.getDestinationsList().get(i));
                                                    Log.e("destination inserted", "done");
                                                }
                                            }
                                        }).start();
                                    }
                                } else {
                                    AppUtils.showToast(DashboardActivity.this, destinationsResponse.getMessage(), true);
                                }
                            } else {
                                AppUtils.dismissProgress(DashboardActivity.this);
                                AppUtils.showToast(DashboardActivity.this, destinationsResponse.getMessage(), true);
                                AppUtils.logout(DashboardActivity.this);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the response body, for example a null body,
                        // is caught here and shown as a generic retry message.
                        Log.d("exception_login", "" + e);
                        AppUtils.dismissProgress(DashboardActivity.this);
                        AppUtils.showToast(DashboardActivity.this, "Please Try Again", true);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    // Network failures and parse failures end the same way: the progress indicator
                    // is dismissed and a retry toast is shown.
                    Log.d("exception_login", "" + t);
                    AppUtils.dismissProgress(DashboardActivity.this);
                    AppUtils.showToast(DashboardActivity.this, "Please Try Again", true);
                }
            });

        } catch (Exception e) {
            // Covers only building the client and queuing the call. Errors from the response are
            // handled in the callbacks.
            AppUtils.dismissProgress(DashboardActivity.this);
            Log.d("exception_login", "" + e);
        }

    }

    /**
     * Fetches vehicle page pageNumber for the stored TOKEN and USER_ID. When loadMore is false,
     * the list and adapter are replaced. When it is true, the rows are appended to the existing
     * adapter, so vehicleAdapter must already exist. The caller sets pageNumber and shows the
     * progress indicator first.
     */
    public void loadVehicles(boolean loadMore) {
        try {
            ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);
            apiService.getVehicleList(PrefsManager.getInstance().getString(DashboardActivity.this, "TOKEN"),
                    PrefsManager.getInstance().getInt(DashboardActivity.this, "USER_ID"), pageNumber).enqueue(new Callback<ApiResponse>() {
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    try {
                        // An HTTP error only dismisses the progress indicator, for a 401 as for
                        // any other code. No message is shown.
                        if (!response.isSuccessful() && response.code() != HttpURLConnection.HTTP_OK) {
                            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                AppUtils.dismissProgress(DashboardActivity.this);
                            } else {
                                AppUtils.dismissProgress(DashboardActivity.this);
                            }
                        } else {
                            AppUtils.dismissProgress(DashboardActivity.this);
                            ApiResponse vehiclesResponse =  response.body();
                            if (vehiclesResponse.getAuthTokenStatus() == null) {
                                if (vehiclesResponse.getStatus()) {
                                    // A list that is missing or empty shows the empty view,
                                    // whether the call was for a first page or for more rows.
                                    if (vehiclesResponse.getVehicleList() != null && vehiclesResponse.getVehicleList().getFarmers().size() > 0) {
                                        // Example: the third of three pages has no next page URL,
                                        // so hasMorePages becomes false and canRequestPage stays
                                        // false. An earlier page with a URL reopens canRequestPage
                                        // for the next scroll.
                                        if (vehiclesResponse.getVehicleList().getNextPageUrl() != null) {
                                            canRequestPage = true;
                                        } else {
                                            hasMorePages = false;
                                        }
                                        if (loadMore) {
                                            // vehicleAdapter was built on this same list object,
                                            // so after the append notifyDataSetChanged is enough
                                            // to show the new rows.
                                            procurementList.addAll(vehiclesResponse.getVehicleList().getFarmers());
                                            vehicleAdapter.notifyDataSetChanged();
                                        } else {
                                            // The old list object is cleared before the reference
                                            // is swapped for the response's list, and the new
                                            // adapter is built on that list.
                                            if(procurementList != null){
                                                procurementList.clear();
                                            }
                                            procurementList = vehiclesResponse.getVehicleList().getFarmers();
                                            if (procurementList.size() > 0) {
                                                // Takes the image path from the response. The
                                                // offline path in uiHandler passes an empty string
                                                // instead.
                                                vehicleAdapter = new VehicleAdapter(DashboardActivity.this, procurementList, vehiclesResponse.getImgPath());
                                                recyclerView.setAdapter(vehicleAdapter);
                                                recyclerView.setVisibility(View.VISIBLE);
                                                emptyView.setVisibility(View.GONE);
                                            } else {
                                                recyclerView.setAdapter(null);
                                                recyclerView.setVisibility(View.GONE);
                                                emptyView.setVisibility(View.VISIBLE);
                                                recyclerView.setAdapter(null);
                                            }
                                        }
                                    } else {
                                        recyclerView.setAdapter(null);
                                        recyclerView.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                        recyclerView.setAdapter(null);
                                    }
                                } else {
                                    recyclerView.setAdapter(null);
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    recyclerView.setAdapter(null);
                                }
                            } else {
                                // A non-null auth token status ends the session through
                                // AppUtils.logout.
                                AppUtils.dismissProgress(DashboardActivity.this);
                                AppUtils.logout(DashboardActivity.this);
                            }
                        }
                    } catch (Exception e) {
                        Log.d("exception_login", "" + e);
                        AppUtils.dismissProgress(DashboardActivity.this);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    Log.d("exception_login", "" + t);
                    AppUtils.dismissProgress(DashboardActivity.this);
                    // Only a load-more failure is undone. The page number goes back down and
                    // paging is allowed again, so the next scroll retries the same page.
                    if (loadMore) {
                        pageNumber--;
                        canRequestPage = true;
                    }
                }
            });

        } catch (Exception e) {
            AppUtils.dismissProgress(DashboardActivity.this);
            Log.d("exception_login", "" + e);
        }
    }

    /**
     * Chooses between two requests. With isSearching set, the unpaginated dispatch list for
     * filterFrom and filterTo is fetched, and the period and page are ignored. Otherwise a page of
     * the period-based transaction list is fetched. Both responses go through the same handling
     * below, which also updates the cash and online totals.
     */
    public void loadTransactions(boolean loadMore, boolean isSearching) {
        try {
            ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);
            Call<SettlementResponse> transactions;
            if(isSearching) {
                transactions = apiService.getUnPaginatedDispatchList(PrefsManager.getInstance().getString(DashboardActivity.this, "TOKEN"),
                        PrefsManager.getInstance().getInt(DashboardActivity.this, "USER_ID"), filterFrom, filterTo);
            } else{
                transactions = apiService.getTransactionList(PrefsManager.getInstance().getString(DashboardActivity.this, "TOKEN"),
                        PrefsManager.getInstance().getInt(DashboardActivity.this, "USER_ID"), String.valueOf(selectedPeriod.getId()), pageNumber);
            }
            transactions.enqueue(new Callback<SettlementResponse>() {
                public void onResponse(Call<SettlementResponse> call, Response<SettlementResponse> response) {
                    try {
                        if (!response.isSuccessful() && response.code() != HttpURLConnection.HTTP_OK) {
                            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                AppUtils.dismissProgress(DashboardActivity.this);
                                AppUtils.showToast(DashboardActivity.this, ErrorMessageParser.getErrorMessage(response), true);
                            } else {
                                AppUtils.dismissProgress(DashboardActivity.this);
                                AppUtils.showToast(DashboardActivity.this, ErrorMessageParser.getErrorMessage(response), true);
                            }
                        } else {
                            AppUtils.dismissProgress(DashboardActivity.this);
                            SettlementResponse transactionsResponse =  response.body();
                            if (transactionsResponse.getAuthTokenStatus() == null) {
                                if (transactionsResponse.getStatus()) {
                                    // Each total is overwritten only when the response holds a
                                    // non-empty string, so a blank amount keeps the previous
                                    // figure on screen.
                                    if (transactionsResponse.getCashAmount() != null && !transactionsResponse.getCashAmount().equals("")){
                                        cashTotalView.setText("Cash Total : " + transactionsResponse.getCashAmount());
                                    }
                                    if (transactionsResponse.getOnlineAmount() != null && !transactionsResponse.getOnlineAmount().equals("")){
                                        onlineTotalView.setText("Online Total : " + transactionsResponse.getOnlineAmount());
                                    }
                                    // Paging works as in loadVehicles: with no next page URL,
                                    // further scroll requests stop.
                                    if (transactionsResponse.getTransactionList() != null && transactionsResponse.getTransactionList().getData().size() > 0) {
                                        if (transactionsResponse.getTransactionList().getNextPageUrl() != null) {
                                            canRequestPage = true;
                                        } else {
                                            hasMorePages = false;
                                        }
                                        if (loadMore) {
                                            transactionList.addAll(transactionsResponse.getTransactionList().getData());
                                            // transactionAdapter must already be set here, because
                                            // it holds the same list object that was just
                                            // extended.
                                            transactionAdapter.notifyDataSetChanged();
                                        } else {
                                            if(transactionList != null){
                                                transactionList.clear();
                                            }
                                            transactionList = transactionsResponse.getTransactionList().getData();
                                            if (transactionList.size() > 0) {
                                                transactionAdapter = new TransactionAdapter(DashboardActivity.this, transactionList, transactionsResponse.getImgPath());
                                                recyclerView.setAdapter(transactionAdapter);
                                                recyclerView.setVisibility(View.VISIBLE);
                                                emptyView.setVisibility(View.GONE);
                                            } else {
                                                recyclerView.setAdapter(null);
                                                recyclerView.setVisibility(View.GONE);
                                                emptyView.setVisibility(View.VISIBLE);
                                                recyclerView.setAdapter(null);
                                            }
                                        }
                                    } else {
                                        recyclerView.setAdapter(null);
                                        recyclerView.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                        recyclerView.setAdapter(null);
                                    }
                                } else {
                                    // When the server reports a status of false, its message is
                                    // shown along with the empty view.
                                    AppUtils.showToast(DashboardActivity.this, transactionsResponse.getMessage(), true);
                                    recyclerView.setAdapter(null);
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    recyclerView.setAdapter(null);
                                }
                            } else {
                                AppUtils.dismissProgress(DashboardActivity.this);
                                AppUtils.showToast(DashboardActivity.this, transactionsResponse.getMessage(), true);
                                AppUtils.logout(DashboardActivity.this);
                            }
                        }
                    } catch (Exception e) {
                        Log.d("exception_login", "" + e);
                        AppUtils.dismissProgress(DashboardActivity.this);
                        AppUtils.showToast(DashboardActivity.this, "Please Try Again", true);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SettlementResponse> call, Throwable t) {
                    Log.d("exception_login", "" + t);
                    AppUtils.dismissProgress(DashboardActivity.this);
                    AppUtils.showToast(DashboardActivity.this, "Please Try Again", true);
                    // A failed page is given back so that the next scroll asks for it again. A
                    // failed first page leaves the list as it was.
                    if (loadMore) {
                        pageNumber--;
                        canRequestPage = true;
                    }
                }
            });

        } catch (Exception e) {
            AppUtils.dismissProgress(DashboardActivity.this);
            Log.d("exception_login", "" + e);
        }
    }

    /**
     * Sends the logout request for the stored TOKEN and USER_ID. The local session ends on a 401,
     * on any auth token status, and on any successful response whatever its status value. Other
     * HTTP errors and network failures only show a message and keep the user signed in.
     */
    public void requestLogout() {
        try {
            ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);
            apiService.logout(PrefsManager.getInstance().getString(DashboardActivity.this, "TOKEN"),
                    PrefsManager.getInstance().getInt(DashboardActivity.this, "USER_ID")).enqueue(new Callback<ApiResponse>() {
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    try {
                        if (!response.isSuccessful() && response.code() != HttpURLConnection.HTTP_OK) {
                            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                AppUtils.dismissProgress(DashboardActivity.this);
                                AppUtils.showToast(DashboardActivity.this, ErrorMessageParser.getErrorMessage(response), true);
                                AppUtils.logout(DashboardActivity.this);
                            } else {
                                AppUtils.dismissProgress(DashboardActivity.this);
                                AppUtils.showToast(DashboardActivity.this, ErrorMessageParser.getErrorMessage(response), true);
                            }
                        } else {
                            AppUtils.dismissProgress(DashboardActivity.this);
                            ApiResponse logoutResponse =  response.body();
                            if (logoutResponse.getAuthTokenStatus() == null) {
                                if (logoutResponse.getStatus()) {
                                    AppUtils.logout(DashboardActivity.this);
                                } else {
                                    AppUtils.showToast(DashboardActivity.this, logoutResponse.getMessage(), true);
                                    AppUtils.logout(DashboardActivity.this);
                                }
                            } else {
                                AppUtils.dismissProgress(DashboardActivity.this);
                                AppUtils.showToast(DashboardActivity.this, logoutResponse.getMessage(), true);
                                AppUtils.logout(DashboardActivity.this);
                            }
                        }
                    } catch (Exception e) {
                        Log.d("exception_login", "" + e);
                        AppUtils.dismissProgress(DashboardActivity.this);
                        AppUtils.showToast(DashboardActivity.this, "Please Try Again", true);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    Log.d("exception_login", "" + t);
                    AppUtils.dismissProgress(DashboardActivity.this);
                    AppUtils.showToast(DashboardActivity.this, "Please Try Again", true);
                }
            });

        } catch (Exception e) {
            AppUtils.dismissProgress(DashboardActivity.this);
            Log.d("exception_login", "" + e);
        }
    }

    /**
     * Shows the date filter dialog, filled in with the last filter. Dismiss leaves the filter
     * unchanged. Clear empties the filter and reloads page 1 of the period-based list. Apply saves
     * the typed dates and runs the unpaginated search.
     */
    public void showSearchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.custom_show_dialog, null);
        builder.setView(dialogView);
        activeDialog = builder.create();
        // A transparent window background lets only the layout's own background show behind the
        // dialog.
        activeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activeDialog.setCancelable(true);
        activeDialog.show();

        final EditText toInput = dialogView.findViewById(R.id.to_input);
        final EditText fromInput = dialogView.findViewById(R.id.from_input);
        TextView applyButton = dialogView.findViewById(R.id.btnApply);
        TextView clearButton = dialogView.findViewById(R.id.btnClear);
        ImageView btnDismiss = dialogView.findViewById(R.id.btnDismiss);

        // Filled in only when a value was saved, so the input hints still show when no filter is
        // set.
        if (filterTo != null && !filterTo.equals("")) {
            toInput.setText(filterTo);
        }

        if (filterFrom != null && !filterFrom.equals("")) {
            fromInput.setText(filterFrom);
        }

        btnDismiss.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                activeDialog.dismiss();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                toInput.setText("");
                fromInput.setText("");
                // The filter is cleared before the network check, so it stays cleared even when
                // the reload cannot run.
                filterFrom = "";
                filterTo = "";
                activeDialog.dismiss();

                if (!AppUtils.isNetworkAvailable(DashboardActivity.this)) {
                    AppUtils.showToast(DashboardActivity.this, "No Internet Connection Found!", true);
                } else {
                    pageNumber = 1;
                    hasMorePages = true;
                    AppUtils.showProgress(DashboardActivity.this);
                    loadTransactions(false, false);
                }
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // TextUtils.isEmpty treats null or zero length as empty. A value made only of
                // spaces is kept as typed.
                if (!TextUtils.isEmpty(fromInput.getText().toString())) {
                    filterFrom = fromInput.getText().toString();
                } else {
                    filterFrom = "";
                }
                if (!TextUtils.isEmpty(toInput.getText().toString())) {
                    filterTo = toInput.getText().toString();
                } else {
                    filterTo = "";
                }
                // The filter values are saved before the network check, so when offline the next
                // dialog still shows them.
                activeDialog.dismiss();

                if (!AppUtils.isNetworkAvailable(DashboardActivity.this)) {
                    AppUtils.showToast(DashboardActivity.this, "No Internet Connection Found!", true);
                } else {
                    pageNumber = 1;
                    hasMorePages = true;
                    AppUtils.showProgress(DashboardActivity.this);
                    loadTransactions(false, true);
                }
            }
        });
    }

    /**
     * Opens a searchable list of periodOptions with query as the starting search text. Picking a
     * period sets selectedPeriod and the label and reloads page 1 of the period-based transaction
     * list, whatever tab is selected.
     */
    public void showPeriodPicker(String query) {
        if(periodOptions.size() > 0){
            searchDialog = new SimpleSearchDialogCompat<Category>(DashboardActivity.this, "Select One Option", query, null, periodOptions,
                    new SearchResultListener<Category>() {
                        @Override
                        public void onSelected(BaseSearchDialogCompat view, Category item, int position) {
                            searchDialog.dismiss();
                            periodSelector.setText(item.getName());
                            selectedPeriod = item;
                            pageNumber = 1;
                            hasMorePages = true;
                            if (!AppUtils.isNetworkAvailable(DashboardActivity.this)) {
                                AppUtils.showToast(DashboardActivity.this, "No Internet Connection.", true);
                            } else {
                                AppUtils.showProgress(DashboardActivity.this);
                                loadTransactions(false, false);
                            }
                        }
                    });
            // The dialog cannot be closed by the back button or by touching outside it; only
            // picking an option dismisses it, from onSelected.
            searchDialog.setCanceledOnTouchOutside(false);
            searchDialog.setCancelable(false);
            searchDialog.show();
        } else {
            // Reached only while periodOptions is still empty, that is, before the first
            // refreshData has filled it.
            AppUtils.showToast(DashboardActivity.this, "No value found", true);
        }
    }
}
