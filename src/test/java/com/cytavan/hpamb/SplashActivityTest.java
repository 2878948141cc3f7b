/*
 * Checks that SplashActivity shows its version and, with the main looper paused, starts no screen
 * at 2900 ms but one at 3000 ms: LoginActivity by default, DashboardActivity once IS_LOGGED_IN is
 * stored as true.
 */
package com.cytavan.hpamb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import com.cytavan.hpamb.activities.DashboardActivity;
import com.cytavan.hpamb.activities.LoginActivity;
import com.cytavan.hpamb.activities.SplashActivity;
import com.cytavan.hpamb.util.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent afterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("v 1.0.0.1", ((TextView) splash.findViewById(R.id.versionText)).getText().toString());
        // idleFor moves the looper clock forward, so 2900 ms and then 100 ms more bracket a delay
        // of exactly three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void opensLoginAfterThreeSeconds() {
        assertEquals(LoginActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void opensDashboardWhenLoggedIn() {
        // Written before afterSplash builds the activity, so the splash sees it when it picks the
        // next screen.
        PrefsManager.getInstance().putBoolean(RuntimeEnvironment.getApplication(), "IS_LOGGED_IN", true);
        assertEquals(DashboardActivity.class.getName(), afterSplash().getComponent().getClassName());
    }
}
