/*
 * Signs the user in against the server and keeps the session data it returns in shared
 * preferences. onCreate wires the views, refills the fields when "remember me" was saved, and
 * loads the background and logo images. The login button checks the network and both fields, shows
 * a progress dialog and calls performLogin, whose Retrofit callback must dismiss that dialog on
 * every path. A successful login stores the user, role, token and location names, sets
 * IS_LOGGED_IN, which the splash screen reads, and moves on to the dashboard.
 */
package com.cytavan.hpamb.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cytavan.hpamb.R;
import com.cytavan.hpamb.Rest.ApiInterface;
import com.cytavan.hpamb.Rest.RetrofitClient;
import com.cytavan.hpamb.model.ApiResponse;
import com.cytavan.hpamb.util.AppUtils;
import com.cytavan.hpamb.util.ErrorMessageParser;
import com.cytavan.hpamb.util.PrefsManager;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    EditText usernameField;
    EditText passwordField;
    Button loginButton;
    /**
     * Starts false to match the password transformation set on the field in onCreate.
     */
    boolean passwordVisible = false;
    private CheckBox rememberMeCheckBox;
    private ImageView logoView;
    private LinearLayout backgroundLayout;
    private ImageButton togglePasswordButton;


    /**
     * Expects the progress dialog to be showing already; each response, failure and exception path
     * below dismisses it.
     */
    public void performLogin() {

        Callback<ApiResponse> mCallBackLogin = new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                try {

                    // Any response outside the 2xx range is handled here; the 401 branch and the
                    // other branch do the same thing, showing the message ErrorMessageParser reads
                    // from the error response.
                    if (!response.isSuccessful() && response.code() != HttpURLConnection.HTTP_OK) {

                        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {

                            AppUtils.dismissProgress(LoginActivity.this);

                            AppUtils.showToast(LoginActivity.this, ErrorMessageParser.getErrorMessage(response), Boolean.TRUE);

                        } else {

                            AppUtils.dismissProgress(LoginActivity.this);
                            AppUtils.showToast(LoginActivity.this, ErrorMessageParser.getErrorMessage(response), Boolean.TRUE);

                        }


                        return;
                    }

                    // Dismissed before the body is read, so a server status of false still leaves
                    // the screen usable for another try.
                    AppUtils.dismissProgress(LoginActivity.this);
                    ApiResponse apiResponse = response.body();

                    // A false status means the request reached the server but was refused, and the
                    // server's own message is shown instead of moving on.
                    if (apiResponse.getStatus()) {

                        AppUtils.showToast(LoginActivity.this, apiResponse.getMessage(), Boolean.FALSE);
                        // STORE USER ID
                        PrefsManager.getInstance().putInt(LoginActivity.this, "USER_ID", apiResponse.getUser().getId());

                        // USER ROLE ID STORE
                        PrefsManager.getInstance().putInt(LoginActivity.this, "USER_ROLE_ID", apiResponse.getUser().getRoleId());

                        // USERNAME

                        PrefsManager.getInstance().putString(LoginActivity.this, "USERNAME", apiResponse.getUser().getName());


                        // AUCTION
                        PrefsManager.getInstance().putInt(LoginActivity.this, "AUCTION_ENABLED", apiResponse.getAuctionEnabled());

                        // The checkbox is read when the response arrives, not when the button was
                        // pressed, and an unchecked box blanks any password saved earlier.
                        if (rememberMeCheckBox.isChecked()) {
                            PrefsManager.getInstance().putBoolean(LoginActivity.this, "REMEMBER_ME", true);
                            PrefsManager.getInstance().putString(LoginActivity.this, "PASSWORD", passwordField.getText().toString());


                        } else {
                            PrefsManager.getInstance().putBoolean(LoginActivity.this, "REMEMBER_ME", false);
                            PrefsManager.getInstance().putString(LoginActivity.this, "PASSWORD", "");
                        }

                        // USER ROLE
                        if (apiResponse.getUser().getRoleId() == 2) {
                            PrefsManager.getInstance().putString(LoginActivity.this, "USER_ROLE", "Collection Incharge");
                        } else {
                            PrefsManager.getInstance().putString(LoginActivity.this, "USER_ROLE", "Stock Reciever");


                        }

                        // TOKEN

                        PrefsManager.getInstance().putString(LoginActivity.this, "TOKEN", apiResponse.getAccessToken());


                        // CENTER

                        PrefsManager.getInstance().putString(LoginActivity.this, "CENTER", apiResponse.getCenterName());


                        // BRANCH

                        PrefsManager.getInstance().putString(LoginActivity.this, "BRANCH", apiResponse.getBranchName());


                        // DISTRICT

                        PrefsManager.getInstance().putString(LoginActivity.this, "DISTRICT", apiResponse.getDistrictName());

                        // Written after all session values, so SplashActivity only skips login
                        // once the token and profile fields are already stored.
                        PrefsManager.getInstance().putBoolean(LoginActivity.this, "IS_LOGGED_IN", true);

                        startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                        // Finishing removes the login screen from the task, so back from the
                        // dashboard does not return here.
                        finish();


                    } else {
                        AppUtils.showToast(LoginActivity.this, apiResponse.getMessage(), Boolean.TRUE);

                    }


                } catch (Exception e) {

                    Log.d("exception_login", "" + e);

                    AppUtils.dismissProgress(LoginActivity.this);
                    Toast.makeText(LoginActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                    AppUtils.showToast(LoginActivity.this, "Please Try Again", Boolean.TRUE);
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

                // Called for network errors or a response that cannot be converted; there is no
                // status code here, only the Throwable.
                Log.d("exception_login", "" + t);

                AppUtils.dismissProgress(LoginActivity.this);
                Toast.makeText(LoginActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                AppUtils.showToast(LoginActivity.this, "Please Try Again", Boolean.TRUE);
            }
        };

        // If building the client or the call throws, enqueue never runs and no callback will
        // dismiss the dialog, so it is dismissed here.
        try {
            ApiInterface apiService =
                    RetrofitClient.getClient().create(ApiInterface.class);

            Call<ApiResponse> loginApi = apiService.login(usernameField.getText().toString(), passwordField.getText().toString());
            loginApi.enqueue(mCallBackLogin);
        } catch (Exception e) {

            AppUtils.dismissProgress(LoginActivity.this);
            Log.d("exception_login", "" + e);

        }

    }

    public void togglePasswordVisibility() {
        // The text is read before the transformation changes so its length can be used to put the
        // cursor back afterwards.
        String password = passwordField.getText().toString();

        if (passwordVisible) {
            // Hide the password
            passwordVisible = false;
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            togglePasswordButton.setImageResource(R.drawable.eyeclosed);
        } else if (!passwordVisible) {
            // Show the password
            passwordVisible = true;
            // HideReturnsTransformationMethod shows the real characters, so this branch makes the
            // password readable.
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            togglePasswordButton.setImageResource(R.drawable.eyeopen);
        }

        // Changing the transformation method can move the cursor, so it is placed back at the end
        // of the text.
        passwordField.setSelection(password.length());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // TO remove title bar and notification bar
        AppUtils.hideStatusBar(this);


        setContentView(R.layout.activity_login);


        logoView = findViewById(R.id.logoView);

        backgroundLayout = findViewById(R.id.background_layout);


        usernameField = findViewById(R.id.username_field);
        passwordField = findViewById(R.id.password_field);
        togglePasswordButton = findViewById(R.id.toggle_password_button);

        // The field starts masked, which matches passwordVisible starting as false.
        passwordField.setTransformationMethod(new PasswordTransformationMethod());

        loginButton = findViewById(R.id.loginButton);

        rememberMeCheckBox = findViewById(R.id.remember_me_checkbox);

        // Both fields are refilled only when the last successful login had the checkbox ticked.
        boolean rememberMe = PrefsManager.getInstance().getBooleanWithDefault(LoginActivity.this, "REMEMBER_ME", false);
        if (rememberMe) {
            rememberMeCheckBox.setChecked(true);
            usernameField.setText(PrefsManager.getInstance().getString(LoginActivity.this, "USERNAME"));
            passwordField.setText(PrefsManager.getInstance().getString(LoginActivity.this, "PASSWORD"));
        }

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE);
        Glide.with(this)
                .load(R.drawable.login_background)
                .apply(requestOptions)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        backgroundLayout.setBackground(drawable);
                    }


                });


        Glide.with(this)
                .load(R.drawable.hpamb_branding)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        logoView.setImageDrawable(drawable);
                    }
                });


        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The checks run in a fixed order: network, then username, then password, and the
                // first failure shows its message and stops the login.
                if (!AppUtils.isNetworkAvailable(LoginActivity.this)) {

                    AppUtils.showToast(LoginActivity.this, "No Internet Connection.", Boolean.TRUE);
                    return;

                }

                if (TextUtils.isEmpty(usernameField.getText().toString())) {

                    AppUtils.showToast(LoginActivity.this, "Please Enter Username!", Boolean.TRUE);
                    return;

                }

                if (TextUtils.isEmpty(passwordField.getText().toString())) {

                    AppUtils.showToast(LoginActivity.this, "Please Enter Password!", Boolean.TRUE);
                    return;

                }

                // The dialog is shown before the request starts; performLogin's callbacks are what
                // close it.
                AppUtils.showProgress(LoginActivity.this);
                performLogin();


            }

        });

        togglePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility();
            }
        });

    }


}
