package com.cytavan.hpamb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.cytavan.hpamb.serversync.ServerSyncService;
import com.cytavan.hpamb.serversync.SyncWorker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetwork;

import java.util.Map;
import java.util.concurrent.Executors;

public class ServerSyncServiceTest extends AppTestBase {

    private int pending() throws Exception {
        return offMain(() -> database().detailsDao().getVehicleCount() + database().detailsDao().countDispatches());
    }

    @Test
    public void uploadsFarmersThenDispatchesAndStopsWhenNoneIsLeft() throws Exception {
        signIn("collector", "collect@123");
        offMain(() -> {
            SupportSQLiteDatabase db = database().getOpenHelper().getWritableDatabase();
            db.execSQL("INSERT INTO VehicleDetailsModel (id, id_proof, id_number, farmer_name, father_name, address, owner_contact,"
                            + " vehicle_number, total_bags, net_weight, farmer_img, apple_img, collection_incharge_id)"
                            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{1, "voter_id", "V-1", "Farmer 1", "Father 1", "Theog", "9816000001", "HP-S1", "10", "200", "", "", "11"});
            db.execSQL("INSERT INTO TransactionDetailsModel (id, driver_name, vehicle_number, dispatch_time, total_bags, gross_weight,"
                            + " net_weight, stock_center_id, collection_incharge_id, gr_num, driver_img) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{1, "Ramesh", "HP-D1", "2026-12-10 08:00:00", "20", "410", "400", "1", "11", "GR-1", ""});
            return null;
        });
        assertEquals(2, pending());

        Robolectric.buildService(ServerSyncService.class).create().startCommand(0, 1);
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        Intent[] stopped = new Intent[1];
        await(() -> {
            try {
                return pending() == 0 && (stopped[0] != null || (stopped[0] = shadowOf(app).getNextStoppedService()) != null);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(ServerSyncService.class.getName(), stopped[0].getComponent().getClassName());
        assertEquals(1, server.entries.size());
        assertEquals("Farmer 1", server.entries.get(0).get("farmer_name"));
        assertEquals("HP-S1", server.entries.get(0).get("vehicle_number"));
        assertEquals(1, server.dispatches.size());
        Map<String, Object> dispatch = server.dispatches.get(0);
        assertEquals("Ramesh", dispatch.get("driver_name"));
        assertEquals("2026-12-10 08:00:00", dispatch.get("dispatch_time"));
        assertTrue(server.requests.indexOf(server.requests.stream().filter(r -> r.path.endsWith("dispatch_details")).findFirst().get())
                > server.requests.indexOf(server.requests.stream().filter(r -> r.path.endsWith("add_new_vehicle_details")).reduce((a, b) -> b).get()));
        assertTrue(shadowOf(manager).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void syncWorkerSucceeds() throws Exception {
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SyncWorker.class).build();
        WorkManager.getInstance(app).enqueue(request);
        await(() -> {
            try {
                return WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
