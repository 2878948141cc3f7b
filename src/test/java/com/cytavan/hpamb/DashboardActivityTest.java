/*
 * Drives DashboardActivity against StandInServer. Each test seeds the server's entries,
 * transactions or dispatches lists, signs in as the collector or the receiver, and checks what the
 * screen shows and which requests reached the server. Rows are read by laying the list out and
 * scrolling to the position, because view holders exist only for laid-out rows. requested reads
 * the server's request log to check paging, filters and search fields. storeRooms and setNetwork
 * set up the offline case: they write straight into the Room tables and mark the network as down.
 */
package com.cytavan.hpamb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavan.hpamb.Rest.ApiInterface;
import com.cytavan.hpamb.Rest.RetrofitClient;
import com.cytavan.hpamb.activities.DashboardActivity;
import com.cytavan.hpamb.activities.LoginActivity;
import com.cytavan.hpamb.server.StandInServer;
import com.cytavan.hpamb.util.PrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DashboardActivityTest extends AppTestBase {

    /**
     * Matches the format of the seeded created_at strings, so times made from now fit in with
     * them.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private DashboardActivity open(String name, String password) {
        return Robolectric.buildActivity(DashboardActivity.class, signIn(name, password)).setup().get();
    }

    private static RecyclerView list(DashboardActivity dashboard) {
        return dashboard.findViewById(R.id.recyclerView);
    }

    private static int rows(DashboardActivity dashboard) {
        // A list with no adapter yet counts as zero rows, so await can poll before the first reply
        // arrives.
        RecyclerView.Adapter<?> adapter = list(dashboard).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String rowText(DashboardActivity dashboard, int position, int id) {
        // Lays out, scrolls, then lays out again: the scroll takes effect on the second pass, and
        // only then does a holder exist for a far position such as 24.
        RecyclerView recycler = laidOut(dashboard);
        recycler.scrollToPosition(position);
        laidOut(dashboard);
        return text(recycler.findViewHolderForAdapterPosition(position).itemView, id);
    }

    private static Map<String, Object> row(Object... pairs) {
        // Arguments alternate key and value, and LinkedHashMap keeps them in that order; an odd
        // count fails on the missing last value.
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    private void addEntries(int count) {
        // Entry i gets id 500 + i, receipt HP(500 + i) and a created_at second of 10 + i, so a
        // higher i is newer; the seconds stay valid for up to 49 entries.
        for (int i = 1; i <= count; i++) {
            server.entries.add(row("id", 500 + i, "farmer_name", "Farmer " + i, "vehicle_number", "HP-" + i,
                    "total_box", String.valueOf(i), "created_at", "2026-12-01 10:00:" + (10 + i),
                    "receipt_no", "HP" + (500 + i), "owner_contact", "98160000" + (10 + i), "collection_incharge_id", "11"));
        }
    }

    private List<String> requested(String endpoint, String field) {
        List<String> values = new ArrayList<>();
        for (StandInServer.Request request : server.requests) {
            if (request.path.endsWith("/" + endpoint)) {
                // A value is looked for in the form fields first and then in the headers; a
                // request with neither adds null.
                values.add(request.fields.containsKey(field) ? request.fields.get(field) : request.headers.get(field));
            }
        }
        return values;
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkInfo.DetailedState detail = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        // Sets mobile and Wi-Fi to the same state, so no connection type is left reporting
        // connected. Only what NetworkInfo reports changes here; the test delivers the loss to the
        // callbacks itself.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_MOBILE, 0, true, state));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    private void storeRooms() throws Exception {
        // Raw SQL on the worker thread, bypassing the DAOs: two vehicle rows, the second one
        // newer, and three transactions with ids 1 to 3 and amounts 30, 60 and 90, the third one
        // newest.
        offMain(() -> {
            androidx.sqlite.db.SupportSQLiteDatabase db = database().getOpenHelper().getWritableDatabase();
            for (int id = 1; id <= 2; id++) {
                db.execSQL("INSERT INTO VehicleDetailsModel (id, farmer_name, vehicle_number, total_box, created_at) VALUES (?, ?, ?, ?, ?)",
                        new Object[]{id, "Cached farmer " + id, "HP-C" + id, "4", "2026-12-0" + id + " 09:00:00"});
            }
            for (int id = 1; id <= 3; id++) {
                db.execSQL("INSERT INTO TransactionDetailsModel (id, amount, transaction_id, payment_mode, created_at) VALUES (?, ?, ?, ?, ?)",
                        new Object[]{id, String.valueOf(30 * id), "T" + id, "Cash", "2026-12-0" + id + " 09:00:00"});
            }
            return null;
        });
    }

    @Test
    public void headerShowsTheStoredUserAndRole() {
        DashboardActivity collector = open("collector", "collect@123");
        assertEquals("collector", text(collector, R.id.usernameTextView));
        assertEquals("Collection Incharge", text(collector, R.id.roleTextView));
        assertEquals("District : Shimla", text(collector, R.id.districtTextView));
        assertEquals("Division : Theog Collection Center", text(collector, R.id.divisionTextView));
        assertEquals("Block : Theog", text(collector, R.id.blockTextView));
        assertEquals(View.VISIBLE, collector.findViewById(R.id.vehicle_layout).getVisibility());

        DashboardActivity receiver = open("receiver", "receive@123");
        assertEquals("Stock Reciever", text(receiver, R.id.roleTextView));
        assertEquals(View.INVISIBLE, receiver.findViewById(R.id.blockTextView).getVisibility());
        assertEquals(View.GONE, receiver.findViewById(R.id.vehicle_layout).getVisibility());
        assertEquals(View.VISIBLE, receiver.findViewById(R.id.seach_label).getVisibility());
        // The receiver's user id is 21: its transaction list is requested with that id, while the
        // vehicle list never is.
        await(() -> requested("get_transaction_list", "userID").contains("21"));
        assertFalse(requested("get_vehicle_details", "userID").contains("21"));
    }

    @Test
    public void vehicleListPagesToTheEnd() {
        addEntries(25);
        DashboardActivity dashboard = open("collector", "collect@123");
        // 25 entries arrive in pages of 10, newest first, so row 0 is entry 25, whose seconds are
        // 10 + 25 = 35.
        await(() -> rows(dashboard) == 10);
        assertEquals("Vehicle No Plate: HP-25", rowText(dashboard, 0, R.id.provider));
        assertEquals("No of Boxes: 25", rowText(dashboard, 0, R.id.status));
        assertEquals("Date Time: 2026-12-01 10:00:35", rowText(dashboard, 0, R.id.amount));
        assertEquals("Farmer 25", rowText(dashboard, 0, R.id.date));

        // Each scroll to the bottom loads the next page: 10 rows, then 20, then the last 5 for 25.
        laidOut(dashboard).scrollBy(0, 100000);
        await(() -> rows(dashboard) == 20);
        laidOut(dashboard).scrollBy(0, 100000);
        await(() -> rows(dashboard) == 25);
        assertEquals("Vehicle No Plate: HP-1", rowText(dashboard, 24, R.id.provider));
        // Scrolling away and back after the last page must not fetch a page 4; await(() -> true)
        // runs the looper once, so any load the scroll queued is started before the page log is
        // checked.
        laidOut(dashboard).scrollBy(0, -100000);
        laidOut(dashboard).scrollBy(0, 100000);
        await(() -> true);
        assertEquals(List.of("1", "2", "3"), requested("get_vehicle_details", "page"));
    }

    @Test
    public void transactionsShowTotalsAndReloadForAnotherPeriod() {
        String now = LocalDateTime.now().format(TIME);
        for (int i = 10; i < 20; i++) {
            // Ten zero-amount cash rows fill the first page to 10 without changing the totals.
            server.transactions.add(row("id", i, "transaction_id", "TXN" + i, "amount", "0", "payment_mode", "Cash", "created_at", now, "collection_incharge_id", "11"));
        }
        server.transactions.add(row("id", 1, "transaction_id", "TXN1", "amount", "36", "payment_mode", "Cash", "created_at", now, "collection_incharge_id", "11"));
        server.transactions.add(row("id", 2, "transaction_id", "TXN2", "amount", "90", "payment_mode", "Online", "created_at", now, "collection_incharge_id", "11"));
        // Dated 40 days back, so it falls outside the default period and its 300 never reaches the
        // cash total.
        server.transactions.add(row("id", 3, "transaction_id", "TXN3", "amount", "300", "payment_mode", "Cash",
                "created_at", LocalDateTime.now().minusDays(40).format(TIME), "collection_incharge_id", "11"));
        DashboardActivity dashboard = open("collector", "collect@123");
        dashboard.findViewById(R.id.transaction_tab).performClick();
        await(() -> rows(dashboard) == 10);
        // 36 and 90 come from TXN1 and TXN2 alone.
        assertEquals("Cash Total : 36", text(dashboard, R.id.cashTextView));
        assertEquals("Online Total : 90", text(dashboard, R.id.onlineTextView));
        assertEquals("Transaction Id: TXN2", rowText(dashboard, 0, R.id.provider));
        assertEquals("Payment Method: Online", rowText(dashboard, 0, R.id.status));
        assertEquals("90", rowText(dashboard, 0, R.id.date));
        laidOut(dashboard).scrollBy(0, 100000);
        // The second page brings the count to the 12 current transactions; TXN3 is still left out.
        await(() -> rows(dashboard) == 12);

        dashboard.findViewById(R.id.period_selector).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView options = find(picker.getWindow().getDecorView(), ListView.class);
        assertEquals(3, options.getCount());
        // Position 2 is the third of the three options; it is sent as filter 3 and labels the
        // selector Monthly.
        options.performItemClick(null, 2, 2);
        await(() -> requested("get_transaction_list", "filter").contains("3"));
        assertEquals("Monthly", text(dashboard, R.id.period_selector));
        assertFalse(picker.isShowing());
        await(() -> rows(dashboard) == 10);
        // The new period starts paging over: the latest page requested is 1, and the list holds
        // one page of 10 again.
        List<String> pages = requested("get_transaction_list", "page");
        assertEquals("1", pages.get(pages.size() - 1));
    }

    @Test
    public void dispatchSearchSendsTheTypedValuesAndClearReloads() {
        // Vehicle text 63 and name text esh both match dispatches 1 and 3 only, so the search
        // returns 2 rows with dispatch 3, the later one, first.
        server.dispatches.add(row("id", 1, "vehicle_number", "HP-63-1234", "driver_name", "Ramesh", "created_at", "2026-12-10 08:00:00"));
        server.dispatches.add(row("id", 2, "vehicle_number", "HP-52-7777", "driver_name", "Suresh", "created_at", "2026-12-10 09:00:00"));
        server.dispatches.add(row("id", 3, "vehicle_number", "HP-63-9999", "driver_name", "Mahesh", "created_at", "2026-12-10 10:00:00"));
        DashboardActivity dashboard = open("receiver", "receive@123");
        // Waits for the receiver's first transaction request, so the later count of 2 proves that
        // clearing reloaded exactly once.
        await(() -> requested("get_transaction_list", "filter").size() == 1);

        dashboard.findViewById(R.id.seach_label).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // from_input carries the vehicle number and to_input the name, as the sent fields show.
        type(dialog, R.id.from_input, "63");
        type(dialog, R.id.to_input, "esh");
        dialog.findViewById(R.id.btnApply).performClick();
        await(() -> rows(dashboard) == 2);
        // The search is the latest request the server logged.
        StandInServer.Request search = server.requests.get(server.requests.size() - 1);
        assertEquals("63", search.fields.get("vehicle_number"));
        assertEquals("esh", search.fields.get("name"));
        assertEquals("Date Time: 2026-12-10 10:00:00", rowText(dashboard, 0, R.id.amount));

        dashboard.findViewById(R.id.seach_label).performClick();
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog keeps the last typed values when it is reopened.
        assertEquals("63", text(again, R.id.from_input));
        // Clear reloads the transaction list instead of searching again: only one dispatch search
        // with a name field is ever sent, and the list ends empty.
        again.findViewById(R.id.btnClear).performClick();
        await(() -> requested("get_transaction_list", "filter").size() == 2);
        await(() -> dashboard.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(1, requested("dispatch_details_list", "name").size());
    }

    @Test
    public void offlineTabsShowTheRowsCachedInRoom() throws Exception {
        addEntries(1);
        DashboardActivity dashboard = open("collector", "collect@123");
        await(() -> rows(dashboard) == 1);
        assertEquals("Online", text(dashboard, R.id.connection_status));
        // The cached rows go in while the app is still online; they appear only after the switch
        // to offline.
        storeRooms();

        setNetwork(false);
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // Every registered callback hears the loss, including whichever one the app registered.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        assertEquals("Offline", text(dashboard, R.id.connection_status));
        await(() -> rows(dashboard) == 2);
        // The second cached vehicle row is the newer one, so it comes first.
        assertEquals("Cached farmer 2", rowText(dashboard, 0, R.id.date));

        dashboard.findViewById(R.id.transaction_tab).performClick();
        await(() -> rows(dashboard) == 3);
        assertEquals("Transaction Id: T3", rowText(dashboard, 0, R.id.provider));
        // The count is still the two rows storeRooms wrote.
        assertEquals(Integer.valueOf(2), offMain(() -> database().detailsDao().getVehicleCount()));
    }

    @Test
    public void destinationsReplaceTheCachedOnes() throws Exception {
        offMain(() -> {
            // An old destination with id 9 is written first; after opening, only the three names
            // from the server remain, in id order, so the old row was replaced and not added to.
            database().getOpenHelper().getWritableDatabase().execSQL(
                    "INSERT INTO DestinationData (id, center_name, number) VALUES (?, ?, ?)", new Object[]{9, "Old Mandi", "OLD"});
            return null;
        });
        open("collector", "collect@123");
        await(() -> {
            // BooleanSupplier cannot throw checked exceptions, so offMain failures are rethrown as
            // AssertionError.
            try {
                return offMain(() -> {
                    List<String> names = new ArrayList<>();
                    try (android.database.Cursor cursor = database().getOpenHelper().getReadableDatabase()
                            .query("SELECT center_name FROM DestinationData ORDER BY id")) {
                        while (cursor.moveToNext()) {
                            names.add(cursor.getString(0));
                        }
                    }
                    return names.equals(List.of("Parwanoo Mandi", "Dhalli Mandi", "Azadpur Mandi"));
                });
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void logoutEndsTheSessionAndClearsTheCache() throws Exception {
        DashboardActivity dashboard = open("collector", "collect@123");
        // The token is read before logout so it can be replayed afterwards.
        String token = PrefsManager.getInstance().getString(app, "TOKEN");
        storeRooms();
        shadowOf(dashboard).clickMenuItem(R.id.logout);
        await(dashboard::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PrefsManager.getInstance().getBoolean(app, "IS_LOGGED_IN"));
        await(() -> {
            try {
                // The cache may empty only after the activity finishes, so the counts are polled
                // until their sum is 0.
                return offMain(() -> database().detailsDao().getVehicleCount() + database().detailsDao().countDispatches()) == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Replays the old token to the server; the reply must carry an auth-token status.
        Boolean rejected = offMain(() -> RetrofitClient.getClient().create(ApiInterface.class)
                .getVehicleList(token, 11, 1).execute().body().getAuthTokenStatus());
        assertNotNull(rejected);
    }

    @Test
    public void aRejectedTokenSignsTheUserOut() {
        Intent intent = signIn("collector", "collect@123");
        // Overwrites the stored token after login, so the dashboard's first request carries a
        // token the server does not accept.
        PrefsManager.getInstance().putString(app, "TOKEN", "ended-token");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        await(dashboard::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PrefsManager.getInstance().getBoolean(app, "IS_LOGGED_IN"));
    }

    @Test
    public void printOpensTheReceiptOrSaysThereIsNone() {
        addEntries(2);
        // entries[0] is entry 1, the older one, so it shows as row 1 and has no receipt number.
        server.entries.get(0).remove("receipt_no");
        DashboardActivity dashboard = open("collector", "collect@123");
        await(() -> rows(dashboard) == 2);
        laidOut(dashboard);
        list(dashboard).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.print).performClick();
        Intent browser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Row 0 is entry 2, so the receipt address ends with its receipt HP502.
        assertEquals("https://server.example/print-receipt/HP502", browser.getDataString());

        list(dashboard).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.print).performClick();
        assertEquals("Print URL not available", latestToast());
        // With no receipt there is only a toast, and no activity is started.
        assertTrue(shadowOf(dashboard).getNextStartedActivity() == null);
    }
}
