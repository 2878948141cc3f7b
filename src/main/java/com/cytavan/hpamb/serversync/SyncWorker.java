/*
 * A WorkManager worker whose doWork only logs a line and reports success, so each scheduled run
 * finishes at once without syncing anything.
 */
package com.cytavan.hpamb.serversync;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class SyncWorker extends Worker {

    public SyncWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {

        Log.e("SyncWorker", "doWork: Done");

        return Result.success();

    }

}
