/*
 * Checks that ServerSyncService uploads the rows kept in the local Room database to the test
 * server, then stops itself, and that SyncWorker completes under WorkManager. The main test writes
 * two farmer rows and two dispatch rows with raw SQL and starts the service. It reports a network
 * through the service's callbacks while another thread holds Room's write lock. It then waits
 * until both tables are empty and the service has stopped, and reads the server's recorded
 * requests through the helpers to check order, duplicates, fields and files.
 */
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

import com.cytavan.hpamb.server.StandInServer;
import com.cytavan.hpamb.serversync.ServerSyncService;
import com.cytavan.hpamb.serversync.SyncWorker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetwork;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class ServerSyncServiceTest extends AppTestBase {

    private int pending() throws Exception {
        // Sums the rows still waiting in both tables: the seeded data gives 2 + 2 = 4, and 0 means
        // every row is gone.
        return offMain(() -> database().detailsDao().getVehicleCount() + database().detailsDao().countDispatches());
    }

    private List<String> uploads() {
        List<String> uploads = new ArrayList<>();
        for (StandInServer.Request request : server.requests) {
            // Only the two upload endpoints count, so other requests never enter the list; vehicle
            // numbers keep the order of server.requests, which the farmers-first check relies on.
            if (request.path.endsWith("/add_new_vehicle_details") || request.path.endsWith("/dispatch_details")) {
                uploads.add(request.fields.get("vehicle_number"));
            }
        }
        return uploads;
    }

    private StandInServer.Request upload(String vehicle) {
        // get() throws when no request carries that vehicle number, so a missing upload fails the
        // test here.
        return server.requests.stream().filter(request -> vehicle.equals(request.fields.get("vehicle_number"))).findFirst().get();
    }

    private static Map<String, Object> withVehicle(List<Map<String, Object>> rows, String vehicle) {
        return rows.stream().filter(row -> vehicle.equals(row.get("vehicle_number"))).findFirst().get();
    }

    @Test
    public void uploadsFarmersThenEachDispatchOnceAndStopsWhenNoneIsLeft() throws Exception {
        signIn("collector", "collect@123");
        // Only farmer 1 gets photos; farmer 2's image columns are empty strings, which is why its
        // upload must carry no files.
        File farmerPhoto = new File(app.getCacheDir(), "farmer1.jpg");
        File applePhoto = new File(app.getCacheDir(), "apples1.jpg");
        Files.write(farmerPhoto.toPath(), new byte[]{1, 2, 3});
        Files.write(applePhoto.toPath(), new byte[]{4, 5, 6});
        offMain(() -> {
            SupportSQLiteDatabase db = database().getOpenHelper().getWritableDatabase();
            for (int id = 1; id <= 2; id++) {
                // Explicit ids 1 and 2 give farmers HP-S1 and HP-S2 and dispatches HP-D1 and
                // HP-D2; the last digit of dispatch_time is the id, which the HP-D2 check reads
                // back.
                db.execSQL("INSERT INTO VehicleDetailsModel (id, id_proof, id_number, farmer_name, father_name, address, owner_contact,"
                                + " vehicle_number, total_bags, net_weight, farmer_img, apple_img, collection_incharge_id)"
                                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        new Object[]{id, "voter_id", "V-" + id, "Farmer " + id, "Father " + id, "Theog", "981600000" + id,
                                "HP-S" + id, "10", "200", id == 1 ? farmerPhoto.getPath() : "", id == 1 ? applePhoto.getPath() : "", "11"});
                db.execSQL("INSERT INTO TransactionDetailsModel (id, driver_name, vehicle_number, dispatch_time, total_bags, gross_weight,"
                                + " net_weight, stock_center_id, collection_incharge_id, gr_num, driver_img) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        new Object[]{id, "Driver " + id, "HP-D" + id, "2026-12-10 08:00:0" + id, "20", "410", "400", "1", "11", "GR-" + id, ""});
            }
            return null;
        });
        assertEquals(4, pending());

        // Another thread holds Room's write lock while both farmer replies reach the main looper,
        // so the two farmers' delete threads run together, as when the replies arrive at once.
        CountDownLatch held = new CountDownLatch(1);
        // held makes sure the transaction is open before the service starts; release lets it end
        // only after both replies are in.
        CountDownLatch release = new CountDownLatch(1);
        Thread holder = new Thread(() -> {
            SupportSQLiteDatabase db = database().getOpenHelper().getWritableDatabase();
            db.beginTransaction();
            held.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            } finally {
                // The transaction is never marked successful, so ending it writes nothing; it only
                // frees the lock for the waiting deletes.
                db.endTransaction();
            }
        });
        holder.start();
        held.await();
        Robolectric.buildService(ServerSyncService.class).create().startCommand(0, 1);
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // Each callback the service registered is handed a network with id 1, standing for
        // connectivity coming up.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        await(() -> uploads().size() == 2);
        // After both farmer uploads are seen, 500 ms more lets both replies arrive while the lock
        // is still held, so both delete threads wait on it together.
        long replies = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > replies);
        release.countDown();

        // A one-element array lets the lambda keep the intent, since getNextStoppedService hands
        // each stop out once and a later poll would see null.
        Intent[] stopped = new Intent[1];
        await(() -> {
            try {
                return pending() == 0 && (stopped[0] != null || (stopped[0] = shadowOf(app).getNextStoppedService()) != null);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(ServerSyncService.class.getName(), stopped[0].getComponent().getClassName());
        // 500 ms after the stop gives any late duplicate upload time to reach the server before
        // the list is read.
        long settle = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > settle);
        List<String> uploads = uploads();
        // The first two uploads are the farmers in either order; sorting the rest and comparing
        // with exactly two dispatches fails if one was sent twice or never.
        assertEquals(Set.of("HP-S1", "HP-S2"), Set.copyOf(uploads.subList(0, 2)));
        assertEquals(List.of("HP-D1", "HP-D2"), uploads.subList(2, uploads.size()).stream().sorted().collect(Collectors.toList()));
        assertEquals("Farmer 2", withVehicle(server.entries, "HP-S2").get("farmer_name"));
        // Files are keyed by multipart part name: the farmer photo goes as proof_img and the apple
        // photo as Vehicle_img.
        assertEquals(Map.of("proof_img", List.of("farmer1.jpg"), "Vehicle_img", List.of("apples1.jpg")), upload("HP-S1").files);
        assertTrue(upload("HP-S2").files.isEmpty());
        Map<String, Object> dispatch = withVehicle(server.dispatches, "HP-D2");
        assertEquals("Driver 2", dispatch.get("driver_name"));
        assertEquals("2026-12-10 08:00:02", dispatch.get("dispatch_time"));
        // An empty list shows the service unregistered its network callback on stopping.
        assertTrue(shadowOf(manager).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void syncWorkerSucceeds() throws Exception {
        // A single-thread executor runs the worker off the test thread; the loop polls its
        // WorkInfo until the state is SUCCEEDED.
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
