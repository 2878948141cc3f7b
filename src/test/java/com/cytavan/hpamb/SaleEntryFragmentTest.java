/*
 * Fills the dispatch remarks form shown by FragmentActivity and checks its field checks, the
 * endpoint chosen and what the server stores. Each test adds dispatches to the server, signs in as
 * a user, opens the form for a dispatch id and fills it one field at a time, checking the toast
 * each missing field gives. dispatch returns the very map the server holds, so after submit the
 * test reads the values the server wrote into it. The first test moves the default time zone, and
 * restoreZone puts it back after every test.
 */
package com.cytavan.hpamb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavan.hpamb.activities.DashboardActivity;
import com.cytavan.hpamb.activities.FragmentActivity;
import com.cytavan.hpamb.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

public class SaleEntryFragmentTest extends AppTestBase {

    /**
     * Captured when the test instance is made, before any test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private FragmentActivity open(int dispatchId) {
        Intent intent = new Intent(app, FragmentActivity.class)
                .putExtra("fragment_type", "dispatch_remarks").putExtra("dispatchId", dispatchId);
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }

    private static void submitExpecting(View form, String message) {
        form.findViewById(R.id.tv_submit).performClick();
        // Checked at once, with no await, because the form's own field checks show their toast
        // synchronously.
        assertEquals(message, latestToast());
    }

    private Map<String, Object> dispatch(int id) {
        Map<String, Object> dispatch = new LinkedHashMap<>();
        dispatch.put("id", id);
        dispatch.put("vehicle_number", "HP-63-1234");
        dispatch.put("driver_name", "Ramesh");
        server.dispatches.add(dispatch);
        return dispatch;
    }

    private StandInServer.Request last() {
        return server.requests.get(server.requests.size() - 1);
    }

    @Test
    public void remarksWithoutAuctionGoToRemarksDetail() {
        // The device's clock reads mid-afternoon, so the sale is entered after noon.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((51 - LocalTime.now(ZoneOffset.UTC).getHour()) % 24 - 12)));
        Map<String, Object> dispatch = dispatch(7);
        dispatch(8);
        Intent signedIn = signIn("receiver", "receive@123");
        // The server has no dispatch 99, so all local checks pass but the reply is Dispatch not
        // found and the form stays open.
        FragmentActivity unknown = open(99);
        View form = unknown.currentFragment.getView();
        // A receiver's form hides the auction fields.
        assertEquals(View.GONE, form.findViewById(R.id.layout_auction_fields).getVisibility());
        // Empty fields are reported in order: bags, then shortage, then remarks.
        submitExpecting(form, "Please Enter No. of Bags");
        type(form, R.id.et_total_bags, "98");
        submitExpecting(form, "Please Enter Shortage.");
        type(form, R.id.et_shortage, "2");
        submitExpecting(form, "Please Enter Remarks.");
        type(form, R.id.et_remarks, "Two boxes damaged");
        form.findViewById(R.id.tv_submit).performClick();
        awaitToast("Dispatch not found");
        assertFalse(unknown.isFinishing());

        // The dashboard lists the dispatches newest first; the second row is dispatch 7.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, signedIn).setup().get();
        await(() -> dashboard.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        dashboard.findViewById(R.id.seach_label).performClick();
        // Apply with empty search fields lists every dispatch.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnApply).performClick();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        laidOut(dashboard).findViewHolderForAdapterPosition(1).itemView.performClick();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        form = activity.currentFragment.getView();
        type(form, R.id.et_total_bags, "98");
        type(form, R.id.et_shortage, "2");
        type(form, R.id.et_remarks, "Two boxes damaged");
        // A rate typed into the hidden auction field is not sent, as the last check shows.
        type(form, R.id.et_rate, "1500");
        form.findViewById(R.id.tv_submit).performClick();
        await(activity::isFinishing);
        assertEquals("Remarks saved", latestToast());
        StandInServer.Request sent = last();
        assertEquals("/api/remarks_detail", sent.path);
        assertEquals("7", sent.headers.get("dispatchId"));
        // received_time is the time shown on the form, and read as 24-hour time it lies within 5
        // minutes of the local clock.
        assertEquals(text(form, R.id.tv_date), sent.fields.get("received_time"));
        LocalDateTime received = LocalDateTime.parse(sent.fields.get("received_time"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        assertTrue(Duration.between(received, LocalDateTime.now()).abs().toMinutes() < 5);
        // The server wrote the submitted values into dispatch 7's map.
        assertEquals("98", dispatch.get("received_bags"));
        assertEquals("2", dispatch.get("shortage"));
        assertEquals("Two boxes damaged", dispatch.get("remarks"));
        assertFalse(sent.fields.containsKey("rate"));
    }

    @Test
    public void auctionFieldsAreShownRequiredAndSent() {
        Map<String, Object> dispatch = dispatch(1);
        signIn("auctioneer", "auction@123");
        FragmentActivity activity = open(1);
        View form = activity.currentFragment.getView();
        // For an auctioneer the auction fields show and are checked before shortage and remarks:
        // with only bags filled, rate is the first complaint.
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_auction_fields).getVisibility());
        type(form, R.id.et_total_bags, "98");
        submitExpecting(form, "Please Enter Rate.");
        type(form, R.id.et_rate, "1500");
        submitExpecting(form, "Please Enter Truck Sold Rate.");
        type(form, R.id.et_truck_rate, "147000");
        submitExpecting(form, "Please Enter Gross Weight.");
        type(form, R.id.et_gross_weight, "2100.5");
        submitExpecting(form, "Please Enter Net Weight.");
        type(form, R.id.et_net_weight, "1960");
        type(form, R.id.et_shortage, "0");
        type(form, R.id.et_remarks, "Sold at auction");
        form.findViewById(R.id.tv_submit).performClick();
        await(activity::isFinishing);

        // Auction submissions go to auction_detail_remarks, and the server stores each auction
        // field on dispatch 1.
        assertEquals("/api/auction_detail_remarks", last().path);
        assertEquals("1500", dispatch.get("rate"));
        assertEquals("147000", dispatch.get("truck_sold_rate"));
        assertEquals("2100.5", dispatch.get("auction_gross_weight"));
        assertEquals("1960", dispatch.get("auction_net_weight"));
        assertEquals("Sold at auction", dispatch.get("remarks"));
    }
}
