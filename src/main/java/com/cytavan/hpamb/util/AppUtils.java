/*
 * Static helpers shared across screens: logging out, building multipart image parts with MIME
 * types taken from file extensions, one reusable progress dialog, a fullscreen flag, a
 * connectivity check and a custom toast. logout ties several of them together: it clears the login
 * flag, wipes the stored vehicle and dispatch rows and stops the sync service on a background
 * thread, then opens the login screen. ServerSyncService checks isNetworkAvailable before it
 * starts any upload pass.
 */
package com.cytavan.hpamb.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.cytavan.hpamb.AppDatabase.AppDatabase;
import com.cytavan.hpamb.R;
import com.cytavan.hpamb.activities.LoginActivity;
import com.cytavan.hpamb.serversync.ServerSyncService;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    /**
     * One dialog is shared app-wide and stays tied to the Activity that created it until
     * dismissProgress clears it or another Activity shows progress.
     */
    private static AlertDialog progressDialog;

    /**
     * The context must be an Activity, because it is cast for finishAffinity after the login
     * screen is started. The flag is committed synchronously before the thread starts, so the
     * login screen already reads a logged-out state, while the table wipes run alongside that
     * navigation. The try covers only creating and starting the thread, not exceptions thrown
     * inside run.
     */
    public static void logout(Context context) {
        PrefsManager.getInstance().putBoolean(context, "IS_LOGGED_IN", false);
        try {
            new Thread(new Runnable() {
                public void run() {
                    if (AppDatabase.getInstance(context).detailsDao().getVehicleCount() > 0){
                        AppDatabase.getInstance(context).detailsDao().deleteFarmers();
                    }
                    if (AppDatabase.getInstance(context).detailsDao().countDispatches() > 0){
                        AppDatabase.getInstance(context).detailsDao().deleteDispatches();
                    }
                    // isServiceRunning is true only for a foreground instance, so an instance
                    // moved out of the foreground by a bound client is not stopped here.
                    if (ServerSyncService.isServiceRunning(context.getApplicationContext())) {
                        context.stopService(new Intent(context.getApplicationContext(), ServerSyncService.class));
                    }
                }
            }).start();
        } catch (Exception e) {
            Log.e("LogoutException", String.valueOf(e));
        }
        context.startActivity(new Intent(context, LoginActivity.class));
        ((Activity) context).finishAffinity();
    }

    /**
     * Returns everything from the last dot, dot included: "photo.jpg" gives ".jpg", "a.tar.gz"
     * gives ".gz", "README" gives "" and null gives null.
     */
    public static String getFileExtension(String fileName) {
        String extension = null;
        if (fileName == null) {
            return null;
        }
        int i = fileName.lastIndexOf(".");
        if (i >= 0) {
            extension = fileName.substring(i);
        } else {
            extension = "";
        }
        return extension;
    }

    // Method to get the file type
    public static String getMimeType(File file) {

        // The leading dot is stripped before the lookup, so ".png" looks up "png". A name with no
        // dot skips the lookup and returns application/octet-stream, and an extension the map does
        // not know returns null as is.
        String extension = getFileExtension(file.getName());

        if (extension.length() > 0)
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1));

        return "application/octet-stream";
    }

    /**
     * Each file goes out under the same form name image_name[], in list order, with its type from
     * getMimeType; an empty list gives an empty result.
     */
    public static ArrayList<MultipartBody.Part> createImageParts(List<File> fileList) {
        ArrayList<MultipartBody.Part> imageParts = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            File file = fileList.get(i);
            RequestBody requestBody = RequestBody.create(MediaType.parse(getMimeType(file)), file);
            imageParts.add(MultipartBody.Part.createFormData("image_name[]", file.getName(), requestBody));
        }
        return imageParts;
    }

    /**
     * The dialog is dismissed and dropped even while the activity is finishing, and any exception
     * from dismissing is swallowed.
     */
    public static void dismissProgress(Activity activity) {
        // The activity argument is not read, so the one shared dialog is closed no matter which
        // screen calls this.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        progressDialog = null;
    }

    /**
     * Below API 21 nothing happens; from API 21 on, the window is switched to fullscreen, which
     * hides the status bar.
     */
    public static void hideStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Only Wi-Fi and mobile networks are checked, and either one being connected is enough. Other
     * transports, such as Ethernet, count as offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mInternetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((netInfo != null && netInfo.isConnected()) || (mInternetInfo != null && mInternetInfo.isConnected())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The dialog is built once per activity and reused. show() is skipped when it is already
     * visible or the activity is finishing.
     */
    public static void showProgress(Activity activity) {
        // A new dialog is built when none exists or when the stored one belongs to a different
        // activity, and the stored reference is then replaced.
        if (progressDialog == null || progressDialog.getOwnerActivity() != activity) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setView(R.layout.progress_bar_layout);
            progressDialog = alertDialogBuilder.create();
            progressDialog.setOwnerActivity(activity);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

        }
        if (!progressDialog.isShowing()) {
            if (!activity.isFinishing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * A null activity does nothing, and a null error flag throws when it is unboxed. The error
     * drawable replaces only the text background, and the toast is centred horizontally 80 pixels
     * above the bottom.
     */
    public static void showToast(Activity activity, String msg, Boolean error) {
        if (activity != null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast_layout, activity.findViewById(R.id.toast_layout_root));
            TextView text = layout.findViewById(R.id.text);
            text.setText(msg);
            if (error) {
                text.setBackground(activity.getResources().getDrawable(R.drawable.error_toast));
            }
            Toast toast = new Toast(activity);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 80);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        }
    }
}
