/*
 * Base for the Robolectric tests: startServer and stopServer bracket every test, opening a
 * StandInServer, clearing static caches, and at the end closing the server, the worker thread and
 * any database that was opened. Tests act on the main thread and then call await, which spins the
 * main looper until background replies and Room work have posted their results. offMain runs
 * database work on a single worker thread. signIn, laidOut, find, type and text let tests move
 * through screens the way a user would.
 */
package com.cytavan.hpamb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavan.hpamb.AppDatabase.AppDatabase;
import com.cytavan.hpamb.Rest.PaymentRetrofitClient;
import com.cytavan.hpamb.Rest.RetrofitClient;
import com.cytavan.hpamb.activities.DashboardActivity;
import com.cytavan.hpamb.activities.LoginActivity;
import com.cytavan.hpamb.server.StandInServer;
import com.cytavan.hpamb.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Each test gets the stand-in server on a free port, with both Retrofit clients pointed at it, and
 * a fresh app: the app's static singletons (database, progress dialog) start empty as in a new
 * process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;
    protected Application app;
    /**
     * A single thread, so offMain calls run one after another in the order they were submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so tests never clash over a fixed one.
        server = new StandInServer(0);
        System.setProperty("hpamb.api.url", server.apiUrl());
        System.setProperty("hpamb.payment.url", server.paymentUrl());
        // Cleared after the URLs are set, so the next client that is built targets this test's
        // server and not one left from an earlier test.
        RetrofitClient.retrofit = null;
        PaymentRetrofitClient.retrofit = null;
        clearStatic(AppDatabase.class, "instance");
        clearStatic(AppUtils.class, "progressDialog");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        // Shutting the worker down interrupts any offMain task still running; the database is
        // closed last, and only if this test opened one.
        server.stop();
        worker.shutdownNow();
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((AppDatabase) instance.get(null)).close();
        }
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds: replies and Room threads post to it. */
    protected static void await(BooleanSupplier condition) {
        // Each round idles the main looper, then sleeps 10 ms so network and Room threads can
        // post; after 15000 ms, fail throws an AssertionError.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle after the condition holds runs anything the final reply posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Room refuses queries on the main thread, as on a phone. */
    protected <T> T offMain(Callable<T> work) throws Exception {
        return worker.submit(work).get();
    }

    protected AppDatabase database() {
        return AppDatabase.getInstance(app);
    }

    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown, so checks compare against null instead of
        // throwing.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(latestToast()));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    /** Logs in through LoginActivity, as the user does, and returns the intent it starts. */
    protected Intent signIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.username_field, name);
        type(login.getWindow().getDecorView(), R.id.password_field, password);
        login.findViewById(R.id.loginButton).performClick();
        // Finishing is the sign that the login reply arrived and was accepted; a refused login
        // keeps waiting until the 15 second limit fails the test.
        await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("com.cytavan.hpamb.activities.DashboardActivity", next.getComponent().getClassName());
        return next;
    }

    /** Lays the dashboard's list out on a 480 x 800 screen, as a frame would. */
    protected static RecyclerView laidOut(DashboardActivity dashboard) {
        return laidOut((RecyclerView) dashboard.findViewById(R.id.recyclerView));
    }

    /** Lays a list out on a 480 x 800 screen, as a frame would. */
    protected static RecyclerView laidOut(RecyclerView recycler) {
        // Without a measure and layout pass the list creates no view holders, and
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        return recycler;
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first in child order and counts the root itself; the first match wins,
        // and null means there is none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
