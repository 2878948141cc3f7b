/*
 * Reads a failed Retrofit response's error body as JSON and returns its "message" field. Any
 * failure along the way, such as a missing body, bad JSON or no such key, is logged and yields
 * null.
 */
package com.cytavan.hpamb.util;

import android.util.Log;

import org.json.JSONObject;

import retrofit2.Response;

public class ErrorMessageParser {
    public static String getErrorMessage(Response<?> response) {
        String errorMessage = null;
        try {
            // string() reads and consumes the body, so the error body can be read only once per
            // response.
            String errorBody = response.errorBody().string();

            if (errorBody != null) {
                JSONObject jObjError = new JSONObject(errorBody);

                errorMessage = jObjError.getString("message");
                Log.e("error-message", errorMessage);
            } else {
                Log.e("error1", "fail");
            }
        } catch (Exception e) {
            Log.e("error-exception", String.valueOf(e));
            e.printStackTrace();
        }

        return errorMessage;
    }
}
