package com.cytavan.hpamb.serversync;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashMap;

public class SyncWorker extends Worker {

    /**
     * The map built here is not kept.
     */
    public SyncWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        new HashMap<>();
    }

    @Override
    public Result doWork() {

        Log.e("SyncWorker", "doWork: Done");

        return Result.success();

    }

}
