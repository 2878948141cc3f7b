/*
 * Runs a foreground Android service that pushes locally stored vehicle (Farmer) rows and then
 * dispatch (Transaction) rows to the server as multipart uploads, deleting each row once the
 * server confirms it. A pass starts when the SyncHelper created in onStartCommand reports a change
 * through onSyncChanged while a network is up. The pass enqueues one upload per vehicle row, and
 * it moves on to dispatch rows only when no vehicle rows are stored. Each success handler deletes
 * its row on a new thread: the one that empties the vehicle table starts the dispatch uploads, and
 * the one that empties the dispatch table calls onSyncComplete and stops the service. A non-null
 * auth token status in any reply clears the logged-in flag and stops the service, and the two
 * upload methods share the reused part maps and image list under the service's monitor.
 */
package com.cytavan.hpamb.serversync;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cytavan.hpamb.AppDatabase.AppDatabase;
import com.cytavan.hpamb.R;
import com.cytavan.hpamb.Rest.ApiInterface;
import com.cytavan.hpamb.Rest.RetrofitClient;
import com.cytavan.hpamb.activities.DashboardActivity;
import com.cytavan.hpamb.model.ApiResponse;
import com.cytavan.hpamb.model.Farmer;
import com.cytavan.hpamb.model.Transaction;
import com.cytavan.hpamb.util.AppUtils;
import com.cytavan.hpamb.util.PrefsManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements SyncHelper.SyncListener so the helper registered in onStartCommand can call
 * onSyncChanged. The service is both started, to hold the foreground notification, and bindable.
 */
public class ServerSyncService extends Service implements SyncHelper.SyncListener {

    private static final String TAG = ServerSyncService.class.getSimpleName();

    private final IBinder binder = new LocalBinder();

    private NotificationManager notificationManager;
    private Handler handler;

    /**
     * Created on the first onStartCommand and kept for the life of this instance, so later start
     * requests, including the retries from the failure handlers, do not register a second
     * listener.
     */
    private SyncHelper syncHelper;

    /**
     * This field is reused by every vehicle upload, so each call overwrites the same keys before
     * enqueueing, under the service's lock.
     */
    HashMap<String, RequestBody> vehiclePartsMap = new HashMap<>();

    /**
     * This field is reused by every dispatch upload, so each call overwrites the same keys before
     * enqueueing, under the service's lock.
     */
    HashMap<String, RequestBody> dispatchPartsMap = new HashMap<>();

    /**
     * Reused by every vehicle upload. After each build it holds zero, one or two parts, with the
     * proof image first; for example, a farmer with only an apple image path gives a single
     * "Vehicle_img" part.
     */
    private ArrayList<MultipartBody.Part> imageParts = new ArrayList<>();

    /**
     * The status argument is not read. Any change reported while Wi-Fi or mobile data is connected
     * starts a full pass, and with no network nothing is queued until the next change.
     */
    @Override
    public void onSyncChanged(boolean status) {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            uploadPendingRecords();
        }
    }

    /**
     * Picks one stage per pass. If any vehicle row exists, only vehicles are enqueued and
     * dispatches wait for the vehicle success handler; otherwise dispatch rows are enqueued, and
     * with neither the thread returns before logging. Example: 3 vehicles and 2 dispatches enqueue
     * 3 vehicle uploads now, and the 2 dispatch uploads only after the third vehicle succeeds.
     */
    private void uploadPendingRecords() {
        // Keeps the count and list queries off the calling thread.
        new Thread(new Runnable() {
            public void run() {
                List dataList;
                if (AppDatabase.getInstance(getApplicationContext()).detailsDao().getVehicleCount() != 0) {
                    dataList = AppDatabase.getInstance(getApplicationContext()).detailsDao().getAllFarmers();
                    // Each call only enqueues a request. Results arrive later in callbacks and
                    // may delete rows while this loop runs, so it walks the list read above.
                    for (int i = 0; i < dataList.size(); i++) {
                        Farmer farmer = (Farmer) dataList.get(i);
                        // uploadVehicle is synchronized, so this loop waits whenever another
                        // thread holds the service lock, such as a vehicle success handler
                        // deleting its row.
                        uploadVehicle(farmer);
                    }
                } else {
                    // Reached only with an empty vehicle table; an empty dispatch table ends the
                    // pass here.
                    if (AppDatabase.getInstance(getApplicationContext()).detailsDao().countDispatches() == 0) {
                        return;
                    }
                    dataList = AppDatabase.getInstance(getApplicationContext()).detailsDao().getAllDispatches();
                    for (int i = 0; i < dataList.size(); i++) {
                        Transaction transaction = (Transaction) dataList.get(i);
                        uploadDispatch(transaction);
                    }
                }
                Log.e("data size", String.valueOf(dataList.size()));
            }
        }).start();
    }

    /**
     * Synchronized on the service so that this pass and the vehicle success handler cannot
     * interleave writes to dispatchPartsMap before a request is enqueued. The lock covers only
     * building and enqueueing, because the reply arrives later in the callback. Any exception on
     * the way, such as a null field or a null image path, is logged by the outer catch, nothing is
     * sent, and the row stays stored for a later pass.
     */
    public synchronized void uploadDispatch(Transaction transaction) {

        try {
            MultipartBody.Part image_data = null;
            // An empty path means no driver photo, so image_data stays null and is passed as null
            // to the call.
            if (!transaction.getDriverImg().equals("")) {
                File imageFile = new File(transaction.getDriverImg());
                // The file is only read when the request body is written, so a missing file
                // surfaces as a failed call rather than an exception here.
                RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), imageFile);
                image_data = MultipartBody.Part.createFormData("driver_img", imageFile.getName(), requestFile);
                Log.d("driver_img_data", String.valueOf(imageFile));
            }


            RequestBody driver_name = RequestBody.create(MediaType.parse("*/*"), transaction.getDriverName());
            RequestBody vehicle_number = RequestBody.create(MediaType.parse("*/*"), transaction.getVehicleNumber());
            RequestBody Transaction_time = RequestBody.create(MediaType.parse("*/*"), transaction.getDispatchTime());
            RequestBody total_bags = RequestBody.create(MediaType.parse("*/*"), transaction.getTotalBags());
            RequestBody gross_weight = RequestBody.create(MediaType.parse("*/*"), transaction.getGrossWeight());
            RequestBody net_weight = RequestBody.create(MediaType.parse("*/*"), transaction.getNetWeight());
            RequestBody stock_center_id = RequestBody.create(MediaType.parse("*/*"), transaction.getStockCenterId());
            RequestBody collection_incharge_id = RequestBody.create(MediaType.parse("*/*"), transaction.getCollectionInchargeId());
            RequestBody gr_num = RequestBody.create(MediaType.parse("*/*"), transaction.getGrNum());


            dispatchPartsMap.put("driver_name", driver_name);
            dispatchPartsMap.put("vehicle_number", vehicle_number);
            dispatchPartsMap.put("Transaction_time", Transaction_time);
            dispatchPartsMap.put("gross_weight", gross_weight);
            dispatchPartsMap.put("net_weight", net_weight);
            dispatchPartsMap.put("total_bags", total_bags);
            dispatchPartsMap.put("stock_center_id", stock_center_id);
            dispatchPartsMap.put("collection_incharge_id", collection_incharge_id);
            dispatchPartsMap.put("gr_num", gr_num);

            ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
            // Token and user id come from preferences. With nothing stored they go out as an empty
            // string and 0, the PrefsManager defaults.
            apiInterface.saveDispatchDetails(PrefsManager.getInstance().getString(this, "TOKEN"), PrefsManager.getInstance().getInt(this, "USER_ID"), image_data, dispatchPartsMap).enqueue(new Callback<ApiResponse>() {
                // Handles any HTTP reply. Non-2xx replies and a false status leave the row stored
                // without a retry.
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    try {
                        // Equivalent to a non-2xx reply, since a 200 always counts as successful;
                        // such a reply is dropped here.
                        if (!response.isSuccessful() && response.code() != HttpURLConnection.HTTP_OK) {
                            response.code();
                        } else {
                            ApiResponse bean = response.body();
                            // A null auth token status means the session was accepted; only then
                            // is the row's status checked.
                            if (bean.getAuthTokenStatus() == null) {
                                if (bean.getStatus()) {
                                    // The delete and the following count run on a new thread, away
                                    // from the callback's thread.
                                    Thread thread = new Thread(new Runnable() {
                                        public void run() {

                                            AppDatabase.getInstance(getApplicationContext()).detailsDao().deleteDispatch(transaction);
                                            // Only the handler that leaves the dispatch table
                                            // empty finishes the sync; while rows remain, the
                                            // service keeps running.
                                            if (AppDatabase.getInstance(getApplicationContext()).detailsDao().countDispatches() == 0) {
                                                syncHelper.onSyncComplete(getApplicationContext());
                                                stopService(new Intent(getApplicationContext(), ServerSyncService.class));
                                            }
                                        }

                                    });
                                    thread.start();
                                }
                            } else {
                                // Any non-null auth token status is taken as a rejected session:
                                // the logged-in flag is cleared and the service stops itself,
                                // leaving all rows stored.
                                PrefsManager.getInstance().putBoolean(getApplicationContext(), "IS_LOGGED_IN", false);
                                stopSelf();
                            }
                        }
                    } catch (Exception e) {
                        Log.d("exception_login", e + "");
                        e.printStackTrace();
                    }
                }

                // Network or conversion failure, so nothing is deleted. With dispatch rows left it
                // calls startService again, which on a running instance only reaches
                // onStartCommand and re-posts the notification; with none left it stops the
                // service.
                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {

                    Log.d("exception_login", t + "");
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            Log.e("Room log1", String.valueOf(AppDatabase.getInstance(getApplicationContext()).detailsDao().countDispatches()));
                            if (AppDatabase.getInstance(getApplicationContext()).detailsDao().countDispatches() > 0) {
                                startService(new Intent(getApplicationContext(), ServerSyncService.class));
                            } else {
                                stopService(new Intent(getApplicationContext(), ServerSyncService.class));
                            }

                        }
                    });
                    thread.start();
                }

            });
        } catch (Exception e) {
            Log.d("exception_login", e + "");
        }

    }

    /**
     * Same flow as uploadDispatch but for one Farmer row, with up to two image parts sent as a
     * list. On success it also chains into the dispatch stage once the vehicle table is empty.
     */
    public synchronized void uploadVehicle(Farmer farmer) {

        try {
            // The image parts built here go into imageParts, which is sent with the request
            imageParts.clear();
            // An empty path skips its part. A null path throws, the outer catch logs it, and
            // nothing is sent for that farmer.
            if (!farmer.getFarmerImg().equals("")) {
                File imageFile = new File(farmer.getFarmerImg());
                RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), imageFile);
                imageParts.add(MultipartBody.Part.createFormData("proof_img", imageFile.getName(), requestFile));
                Log.d("id_proof_data", String.valueOf(imageFile));
            }


            if (!farmer.getAppleImg().equals("")) {
                File imageFile = new File(farmer.getAppleImg());
                RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), imageFile);
                imageParts.add(MultipartBody.Part.createFormData("Vehicle_img", imageFile.getName(), requestFile));
                Log.d("Vehicle_data", String.valueOf(imageFile));
            }

            RequestBody id_proof = RequestBody.create(MediaType.parse("*/*"), farmer.getIdProof());
            RequestBody id_number = RequestBody.create(MediaType.parse("*/*"), farmer.getIdNumber());
            RequestBody Vehicle_name = RequestBody.create(MediaType.parse("*/*"), farmer.getFarmerName());
            RequestBody father_name = RequestBody.create(MediaType.parse("*/*"), farmer.getFatherName());
            RequestBody address_name = RequestBody.create(MediaType.parse("*/*"), farmer.getAddress());
            RequestBody owner_contact = RequestBody.create(MediaType.parse("*/*"), farmer.getOwnerContact());
            RequestBody vehicle_number_name = RequestBody.create(MediaType.parse("*/*"), farmer.getVehicleNumber());
            RequestBody total_bags = RequestBody.create(MediaType.parse("*/*"), farmer.getTotalBags());
            RequestBody net_weight = RequestBody.create(MediaType.parse("*/*"), farmer.getNetWeight());
            RequestBody collection_incharge_id = RequestBody.create(MediaType.parse("*/*"), farmer.getCollectionInchargeId());

            vehiclePartsMap.put("id_proof", id_proof);
            vehiclePartsMap.put("id_number", id_number);
            vehiclePartsMap.put("Vehicle_name", Vehicle_name);
            vehiclePartsMap.put("father_name", father_name);
            vehiclePartsMap.put("address", address_name);
            vehiclePartsMap.put("owner_contact", owner_contact);
            vehiclePartsMap.put("vehicle_number", vehicle_number_name);
            vehiclePartsMap.put("total_bags", total_bags);
            vehiclePartsMap.put("net_weight", net_weight);
            vehiclePartsMap.put("collection_incharge_id", collection_incharge_id);

            ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
            apiInterface.saveVehicleDetails(PrefsManager.getInstance().getString(this, "TOKEN"), PrefsManager.getInstance().getInt(this, "USER_ID"), imageParts, vehiclePartsMap).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    try {
                        if (!response.isSuccessful() && response.code() != HttpURLConnection.HTTP_OK) {
                            response.code();
                        } else {
                            ApiResponse bean = response.body();

                            if (bean.getAuthTokenStatus() == null) {
                                if (bean.getStatus()) {
                                    Thread thread = new Thread(new Runnable() {
                                        public void run() {
                                            // Holds the same monitor as the synchronized upload
                                            // methods, so two handlers cannot interleave between a
                                            // delete and its count. Example: with two vehicles
                                            // left, handler A deletes and sees 1, then handler B
                                            // deletes, sees 0 and starts the dispatch uploads. The
                                            // nested uploadDispatch calls re-enter this lock,
                                            // which Java monitors allow.
                                            synchronized (ServerSyncService.this) {
                                                AppDatabase.getInstance(getApplicationContext()).detailsDao().deleteFarmer(farmer);
                                                if (AppDatabase.getInstance(getApplicationContext()).detailsDao().getVehicleCount() == 0) {
                                                    // With no dispatch rows the sync is already
                                                    // complete, so the same finish step as in
                                                    // uploadDispatch runs here.
                                                    if (AppDatabase.getInstance(getApplicationContext()).detailsDao().countDispatches() != 0) {
                                                        List<Transaction> dataList = AppDatabase.getInstance(getApplicationContext()).detailsDao().getAllDispatches();
                                                        for (int i = 0; i < dataList.size(); i++) {
                                                            Transaction transaction = dataList.get(i);
                                                            uploadDispatch(transaction);
                                                        }
                                                        Log.e("data size", String.valueOf(dataList.size()));
                                                    } else {
                                                        syncHelper.onSyncComplete(getApplicationContext());
                                                        stopService(new Intent(getApplicationContext(), ServerSyncService.class));
                                                    }

                                                }
                                            }

                                        }

                                    });
                                    thread.start();


                                }
                            } else {
                                PrefsManager.getInstance().putBoolean(getApplicationContext(), "IS_LOGGED_IN", false);
                                stopSelf();
                            }
                        }
                    } catch (Exception e) {
                        Log.d("exception_login", e + "");
                        e.printStackTrace();
                    }
                }

                // Mirrors the dispatch failure handler but checks the vehicle count: remaining
                // vehicle rows lead to startService, and none lead to stopService.
                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {

                    Log.d("exception_login", t + "");
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            Log.e("Room log1", String.valueOf(AppDatabase.getInstance(getApplicationContext()).detailsDao().getVehicleCount()));
                            if (AppDatabase.getInstance(getApplicationContext()).detailsDao().getVehicleCount() > 0) {
                                startService(new Intent(getApplicationContext(), ServerSyncService.class));
                            } else {
                                stopService(new Intent(getApplicationContext(), ServerSyncService.class));
                            }

                        }
                    });
                    thread.start();
                }

            });
        } catch (Exception e) {
            Log.d("exception_login", e + "");
        }

    }

    public ServerSyncService() {
    }

    /**
     * Removes the foreground notification while a client is bound; onUnbind restores it.
     * LocalBinder declares no members, so a client learns only that the bind succeeded.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "in onBind()");
        stopForeground(true);
        return binder;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sets up the notification channel that buildForegroundNotification names, which must exist on
     * Android 8.0 and later before that notification is posted. Creating it again with the same id
     * on a later onCreate does not add a duplicate channel.
     */
    @Override
    public void onCreate() {
        // The handler runs on its own looper thread. onDestroy clears its queue and quits it.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            // Create the channel for the notification
            NotificationChannel mChannel =
                    new NotificationChannel("channel_01", name, NotificationManager.IMPORTANCE_DEFAULT);
            // Set the Notification Channel for the Notification Manager.
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public void onDestroy() {
        stopSelf();
        // Drops anything still queued on the handler thread and ends that thread.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quitSafely();
    }

    /**
     * Called instead of onBind for clients that bind after onUnbind returned true; it drops the
     * foreground notification the same way onBind does.
     */
    @Override
    public void onRebind(Intent intent) {
        Log.i(TAG, "in onRebind()");
        stopForeground(true);
        super.onRebind(intent);
    }

    /**
     * Runs on every startService, including the retries from the failure handlers. Each call
     * re-posts the notification under the same id 12345678, which replaces the existing
     * notification rather than adding another. START_STICKY asks the system to recreate the
     * service after it is killed and to call this method with a null intent, which this method
     * does not read.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "Service started");

        if (syncHelper == null) {
            syncHelper = new SyncHelper();
            syncHelper.init(this);
            syncHelper.setSyncListener(this);
        }

        Log.i(TAG, "Starting  service");
        startForeground(12345678, buildForegroundNotification());

        return START_STICKY;
    }

    /**
     * Puts the service back in the foreground once the last client leaves. Returning true makes
     * later binds go through onRebind.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "Last client unbound from service");

        Log.i(TAG, "Starting foreground service");
        startForeground(12345678, buildForegroundNotification());

        return true;
    }

    /**
     * Builds the persistent notification; tapping it opens DashboardActivity with the
     * started_from_notification extra set to true.
     */
    private Notification buildForegroundNotification() {

        Intent notificationIntent = new Intent(this, DashboardActivity.class);

        notificationIntent.putExtra("com.cytavan.hpamb.serversync.ServerSyncService.started_from_notification",
                true);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras. FLAG_IMMUTABLE is required when targeting Android 12 or later.
        PendingIntent contentIntent = PendingIntent
                .getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        PendingIntent.getActivity(this, 0,
                new Intent(this, DashboardActivity.class), PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        // The priority only matters before Android 8.0; from then on the importance of the channel
        // created in onCreate applies.
        builder.setContentTitle("Acme Data Sync")
                .setSmallIcon(R.drawable.ic_dismiss)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round))
                .setColor(Color.GREEN)
                .setContentText("Acme Data Sync")
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setTicker("Acme Data Sync")
                .setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis());

        // The builder was made without a channel, so the id is set here to match the one created
        // in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("channel_01"); // Channel ID
        }

        return builder.build();
    }

    /**
     * Returns true only when this service is running in the foreground, so a running instance that
     * onBind moved out of the foreground gives false. Integer.MAX_VALUE leaves the list uncapped,
     * and from Android 8.0 the list holds only the caller's own services, which is all this check
     * needs.
     */
    public static boolean isServiceRunning(Context context) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {

            if (ServerSyncService.class.getName().equals(service.service.getClassName())) {

                if (service.foreground)
                    return true;

            }

        }
        return false;
    }

    public class LocalBinder extends Binder {
    }
}
