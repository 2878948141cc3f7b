/*
 * Checks LoginActivity against StandInServer's users: the field checks, a wrong password, the
 * stored session, remember-me refilling, the password toggle and the shared progress dialog across
 * screens. submit fills both fields and clicks login without waiting, so each test chooses what to
 * wait for. Toasts from local checks are there at once, while replies from the server are awaited.
 */
package com.cytavan.hpamb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cytavan.hpamb.activities.LoginActivity;
import com.cytavan.hpamb.util.AppUtils;
import com.cytavan.hpamb.util.PrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * setText is called straight on the views, so no key events run.
     */
    private void submit(LoginActivity login, String name, String password) {
        type(login.getWindow().getDecorView(), R.id.username_field, name);
        type(login.getWindow().getDecorView(), R.id.password_field, password);
        login.findViewById(R.id.loginButton).performClick();
    }

    @Test
    public void rightPasswordStoresTheSessionAndOpensTheDashboard() {
        signIn("collector", "collect@123");
        PrefsManager prefs = PrefsManager.getInstance();
        assertTrue(prefs.getBoolean(app, "IS_LOGGED_IN"));
        // The collector's session holds user id 11 and role id 2; the dashboard tests send the
        // same 11 as collection_incharge_id.
        assertEquals(11, prefs.getInt(app, "USER_ID"));
        assertEquals(2, prefs.getInt(app, "USER_ROLE_ID"));
        assertEquals("Collection Incharge", prefs.getString(app, "USER_ROLE"));
        assertEquals("Shimla", prefs.getString(app, "DISTRICT"));
        assertEquals("Theog", prefs.getString(app, "BRANCH"));
        // Only that the token is non-empty is checked; its value comes from the server.
        assertFalse(prefs.getString(app, "TOKEN").isEmpty());
        assertEquals("Login successful", latestToast());
    }

    @Test
    public void missingFieldsAndAWrongPasswordShowTheirMessages() {
        LoginActivity login = open();
        // Empty fields are caught locally: their toasts are there without waiting, and the request
        // log stays empty.
        submit(login, "", "collect@123");
        assertEquals("Please Enter Username!", latestToast());
        submit(login, "collector", "");
        assertEquals("Please Enter Password!", latestToast());
        assertTrue(server.requests.isEmpty());

        submit(login, "collector", "wrong");
        // The server refuses the wrong password, so its toast is awaited; the screen stays open
        // and no session is stored.
        awaitToast("Invalid username or password");
        assertFalse(login.isFinishing());
        assertFalse(PrefsManager.getInstance().getBoolean(app, "IS_LOGGED_IN"));
    }

    @Test
    public void rememberMeRefillsTheFields() {
        LoginActivity login = open();
        ((CheckBox) login.findViewById(R.id.remember_me_checkbox)).setChecked(true);
        submit(login, "receiver", "receive@123");
        // Finishing shows that the login went through with remember-me ticked.
        await(login::isFinishing);

        LoginActivity again = open();
        assertTrue(((CheckBox) again.findViewById(R.id.remember_me_checkbox)).isChecked());
        assertEquals("receiver", text(again, R.id.username_field));
        assertEquals("receive@123", text(again, R.id.password_field));

        ((CheckBox) again.findViewById(R.id.remember_me_checkbox)).setChecked(false);
        // Unticking and logging in again drops the saved values, so the next screen starts
        // unticked with an empty password.
        submit(again, "receiver", "receive@123");
        await(again::isFinishing);
        LoginActivity forgotten = open();
        assertFalse(((CheckBox) forgotten.findViewById(R.id.remember_me_checkbox)).isChecked());
        assertEquals("", text(forgotten, R.id.password_field));
    }

    @Test
    public void progressBelongsToTheScreenThatShowsIt() {
        // The first screen is destroyed with its progress up, as when turned mid-request.
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        AppUtils.showProgress(first.get());
        Dialog dead = ShadowDialog.getLatestDialog();
        first.destroy();
        LoginActivity second = open();
        AppUtils.showProgress(second);
        Dialog progress = ShadowDialog.getLatestDialog();
        // A new dialog is the one that shows, not the dialog built for the destroyed screen.
        assertNotSame(dead, progress);
        assertTrue(progress.isShowing());

        // Dismissing still works while the screen is finishing.
        second.finish();
        AppUtils.dismissProgress(second);
        assertFalse(progress.isShowing());
    }

    @Test
    public void passwordToggleShowsAndHidesTheText() {
        LoginActivity login = open();
        EditText password = login.findViewById(R.id.password_field);
        // Hidden by default; each click on the toggle switches between hidden and plain text.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.toggle_password_button).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.toggle_password_button).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
