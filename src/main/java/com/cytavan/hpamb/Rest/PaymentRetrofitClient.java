/*
 * Lazily builds one Retrofit instance for the payment service and caches it in a static field, so
 * every caller after the first shares it. The build sets up lenient Gson, an OkHttp client with
 * long timeouts and a header-adding interceptor, and a base URL read from a system property with a
 * built-in fallback.
 */
package com.cytavan.hpamb.Rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PaymentRetrofitClient {

    /**
     * Null until the first getClient call. The base URL property is read only then, so changing it
     * later has no effect on the cached instance.
     */
    public static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {

            // The logging interceptor is configured but never added to the client.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLenient();
            Gson gson = gsonBuilder.create();


            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Each limit is 300 seconds, about five minutes, and applies to connecting, reading
            // and writing separately.
            builder.connectTimeout(300, TimeUnit.SECONDS);
            builder.readTimeout(300, TimeUnit.SECONDS);
            builder.writeTimeout(300, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            // Every request asks for uncompressed JSON and closes its connection afterwards.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    // addHeader appends to a copy of the request rather than replacing headers
                    // Retrofit already set.
                    Request.Builder ongoing = chain.request().newBuilder();
                    ongoing.addHeader("Accept-Encoding", "identity");
                    ongoing.addHeader("Content-Type", "application/json");
                    ongoing.addHeader("Accept", "application/json");
                    ongoing.addHeader("Connection", "close");

                    return chain.proceed(ongoing.build());
                }
            });


            // Retrofit throws IllegalArgumentException unless the base URL ends in a slash, so an
            // override property must keep the trailing slash.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("hpamb.payment.url", "https://www.plutuscloudserviceuat.in:8201/API/CloudBasedIntegration/V1/"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(builder.build())
                    .build();
        }
        return retrofit;
    }

}
