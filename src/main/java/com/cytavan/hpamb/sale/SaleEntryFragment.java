/*
 * Screen for recording the outcome of a dispatch: one form either records an auction sale or, when
 * auctions are off, records only bags, shortage and remarks. The stored AUCTION_ENABLED preference
 * decides three things that stay in step: whether the auction fields show, which fields are
 * required, and whether submitAuction calls saveAuction or saveRemarks. The lifecycle sets the
 * order: onCreate sets the calendar, onCreateView builds the date format and input views, and only
 * then can a Submit click validate, show progress and send. The Retrofit callback clears the
 * progress, then finishes the host activity on success, shows the server message on failure, or
 * logs out when the token is reported.
 */
package com.cytavan.hpamb.sale;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cytavan.hpamb.R;
import com.cytavan.hpamb.Rest.ApiInterface;
import com.cytavan.hpamb.Rest.RetrofitClient;
import com.cytavan.hpamb.activities.FragmentActivity;
import com.cytavan.hpamb.model.ApiResponse;
import com.cytavan.hpamb.util.AppUtils;
import com.cytavan.hpamb.util.ErrorMessageParser;
import com.cytavan.hpamb.util.PrefsManager;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaleEntryFragment extends Fragment {

    /**
     * Bound in onCreateView and null before it. submitAuction reads their text directly, so it can
     * run only once the view exists.
     */
    private EditText bagsInput;
    private EditText remarksInput;
    private EditText netWeightInput;
    private EditText grossWeightInput;
    private EditText rateInput;
    private EditText truckSoldRateInput;
    private EditText shortageInput;

    /**
     * Set to GONE in non-auction mode, so it takes no space.
     */
    private LinearLayout auctionLayout;

    private TextView dateText;
    private TextView submitButton;

    /**
     * Built in onCreateView. One format produces both the displayed date and the submitted
     * timestamp, so the two match.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Set once in onCreate and never advanced, so the submitted timestamp is when the fragment was
     * created, not when Submit was pressed.
     */
    private Calendar calendar;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("fragment_life_cycle", "on viewcreated");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds the request from the current input text and sends it asynchronously. The caller shows
     * progress first, because every outcome below dismisses it.
     */
    public void submitAuction() {

        try {
            ApiInterface mApiInterface = RetrofitClient.getClient().create(ApiInterface.class);
            Call<ApiResponse> mService;

            // Read again here rather than cached, matching the click validation. A value of 1
            // selects the auction call with rates and weights; any other value selects the shorter
            // remarks call without them.
            if (PrefsManager.getInstance().getInt(getActivity(), "AUCTION_ENABLED") == 1) {
                // dispatchId comes from the host, so this cast needs the app's FragmentActivity as
                // host. Any other host throws into the outer catch, which dismisses progress
                // without a toast.
                mService = mApiInterface.saveAuction(String.valueOf(((FragmentActivity) getActivity()).dispatchId), PrefsManager.getInstance().getString(getActivity(), "TOKEN"), PrefsManager.getInstance().getInt(getActivity(), "USER_ID"), bagsInput.getText().toString(), dateFormat.format(calendar.getTime()), remarksInput.getText().toString(), truckSoldRateInput.getText().toString(), rateInput.getText().toString(), shortageInput.getText().toString(), grossWeightInput.getText().toString(), netWeightInput.getText().toString());
            } else {
                mService = mApiInterface.saveRemarks(String.valueOf(((FragmentActivity) getActivity()).dispatchId), PrefsManager.getInstance().getString(getActivity(), "TOKEN"), PrefsManager.getInstance().getInt(getActivity(), "USER_ID"), bagsInput.getText().toString(), dateFormat.format(calendar.getTime()), remarksInput.getText().toString(), shortageInput.getText().toString());
            }

            // Retrofit on Android runs these callbacks on the main thread, so the toasts and the
            // finish call below can touch the UI directly.
            mService.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                    try {
                        // Any non-2xx code lands here: 401 and, say, 500 both toast the message
                        // that ErrorMessageParser extracts, while a 2xx code such as 201 goes to
                        // the body branch.
                        if (!response.isSuccessful() && response.code() != HttpURLConnection.HTTP_OK) {

                            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                AppUtils.dismissProgress(getActivity());
                                AppUtils.showToast(getActivity(), ErrorMessageParser.getErrorMessage(response), true);
                            } else {
                                AppUtils.dismissProgress(getActivity());
                                AppUtils.showToast(getActivity(), ErrorMessageParser.getErrorMessage(response), true);
                            }

                        } else {

                            AppUtils.dismissProgress(getActivity());
                            ApiResponse resp = response.body();

                            // auth_token_status is absent in an ordinary reply, so it reads null.
                            // If status is also absent, unboxing it throws, and the catch below
                            // shows the retry toast.
                            if (resp.getAuthTokenStatus() == null) {

                                // Example: {"status":true,"message":...} toasts the message and
                                // closes the host activity, while status false keeps the form open
                                // for correction and resubmission.
                                if (resp.getStatus()) {
                                    AppUtils.showToast(getActivity(), resp.getMessage(), false);
                                    getActivity().finish();
                                } else {
                                    AppUtils.showToast(getActivity(), resp.getMessage(), true);
                                }

                            } else {

                                // Token rejected by the server: sign the user out
                                AppUtils.dismissProgress(getActivity());
                                AppUtils.showToast(getActivity(), resp.getMessage(), true);
                                AppUtils.logout(getActivity());

                            }

                        }
                    } catch (Exception e) {

                        // Catches failures while reading the reply, so the progress display still
                        // gets cleared.
                        Log.d("exception_login", "" + e);
                        AppUtils.dismissProgress(getActivity());
                        AppUtils.showToast(getActivity(), "Please Try Again", true);
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    Log.d("exception_login", "" + t);
                    AppUtils.dismissProgress(getActivity());
                    AppUtils.showToast(getActivity(), "Please Try Again", true);
                }
            });
        } catch (Exception ex) {
            AppUtils.dismissProgress(getActivity());
            Log.d("exception_login", "" + ex);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("fragment_life_cycle", "on create");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        calendar = Calendar.getInstance();
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sale_entry, container, false);

        // Locale.ENGLISH keeps ASCII digits whatever the device language, and HH gives a 24-hour
        // clock.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);


        bagsInput = view.findViewById(R.id.et_total_bags);
        remarksInput = view.findViewById(R.id.et_remarks);
        netWeightInput = view.findViewById(R.id.et_net_weight);
        grossWeightInput = view.findViewById(R.id.et_gross_weight);
        rateInput = view.findViewById(R.id.et_rate);
        truckSoldRateInput = view.findViewById(R.id.et_truck_rate);
        shortageInput = view.findViewById(R.id.et_shortage);
        auctionLayout = view.findViewById(R.id.layout_auction_fields);

        dateText = view.findViewById(R.id.tv_date);
        submitButton = view.findViewById(R.id.tv_submit);

        // Shows the same instant that submitAuction will send.
        dateText.setText(dateFormat.format(calendar.getTime()));

        if (PrefsManager.getInstance().getInt(getActivity(), "AUCTION_ENABLED") == 1) {
            auctionLayout.setVisibility(View.VISIBLE);
        } else {
            auctionLayout.setVisibility(View.GONE);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, and only the first empty field is reported. The four
                // auction checks apply only when AUCTION_ENABLED is 1. For example, with auctions
                // off, bags filled and shortage empty, the user sees "Please Enter Shortage." even
                // if rate is empty.
                if (TextUtils.isEmpty(bagsInput.getText().toString())) {
                    AppUtils.showToast(getActivity(), "Please Enter No. of Bags", true);
                } else if (PrefsManager.getInstance().getInt(getActivity(), "AUCTION_ENABLED") == 1 && TextUtils.isEmpty(rateInput.getText().toString())) {
                    AppUtils.showToast(getActivity(), "Please Enter Rate.", true);
                } else if (PrefsManager.getInstance().getInt(getActivity(), "AUCTION_ENABLED") == 1 && TextUtils.isEmpty(truckSoldRateInput.getText().toString())) {
                    AppUtils.showToast(getActivity(), "Please Enter Truck Sold Rate.", true);
                } else if (PrefsManager.getInstance().getInt(getActivity(), "AUCTION_ENABLED") == 1 && TextUtils.isEmpty(grossWeightInput.getText().toString())) {
                    AppUtils.showToast(getActivity(), "Please Enter Gross Weight.", true);
                } else if (PrefsManager.getInstance().getInt(getActivity(), "AUCTION_ENABLED") == 1 && TextUtils.isEmpty(netWeightInput.getText().toString())) {
                    AppUtils.showToast(getActivity(), "Please Enter Net Weight.", true);
                } else if (TextUtils.isEmpty(shortageInput.getText().toString())) {
                    AppUtils.showToast(getActivity(), "Please Enter Shortage.", true);
                } else if (TextUtils.isEmpty(remarksInput.getText().toString())) {
                    AppUtils.showToast(getActivity(), "Please Enter Remarks.", true);
                } else if (AppUtils.isNetworkAvailable(getActivity())) {
                    // Shown before the call, because submitAuction's callbacks are what dismiss
                    // it.
                    AppUtils.showProgress(getActivity());
                    submitAuction();
                } else {
                    AppUtils.showToast(getActivity(), "No Internet Connection.", true);
                }
            }
        });

        return view;
    }
}
