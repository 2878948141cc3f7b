/*
 * Shows a branded splash screen with a version label, then after three seconds opens either the
 * dashboard or the login screen, depending on the IS_LOGGED_IN flag LoginActivity saves. The
 * delayed jump runs on a Handler kept in a field, so onDestroy can cancel it if the activity is
 * closed before the delay ends.
 */
package com.cytavan.hpamb.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.cytavan.hpamb.R;
import com.cytavan.hpamb.util.AppUtils;
import com.cytavan.hpamb.util.PrefsManager;

public class SplashActivity extends AppCompatActivity {

    private ImageView splashImage;
    private String versionName;
    private TextView versionText;
    /**
     * Kept as a field so onDestroy can remove the pending navigation callback.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.hideStatusBar(this);
        setContentView(R.layout.activity_splash_screen);

        versionText = findViewById(R.id.versionText);
        splashImage = findViewById(R.id.splash_image);

        // Any exception from setting the label or starting the image load is ignored, so the timed
        // navigation below still gets scheduled.
        try {

            versionName = "1.0.0.1";
            versionText.setText("v " + versionName);
            Glide.with(this)
                    .load(R.drawable.splash_background)
                    .into(splashImage);


        } catch (Exception ignored) {


        }


        // Created on the main thread, so the runnable runs on the UI thread, where starting an
        // activity is allowed.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // IS_LOGGED_IN is set to true only after a successful login stores its session
                // data.
                if (PrefsManager.getInstance().getBoolean(SplashActivity.this, "IS_LOGGED_IN")) {
                    startActivity(new Intent(SplashActivity.this, DashboardActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));

                }
                // Finishing removes the splash from the task, so back from the next screen does
                // not show it again.
                finish();
            }
        }, 3000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending callback stops the delayed runnable from starting a new screen
        // after the splash has already been closed.
        handler.removeCallbacksAndMessages(null);
    }







}
