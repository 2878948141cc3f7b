/*
 * Lazily builds and caches the Retrofit instance for the main API. It is set up like the payment
 * client but held in its own static field, so the two never share an instance or a base URL. The
 * base URL comes from the hpamb.api.url system property and falls back to a built-in default.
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

public class RetrofitClient {

    /**
     * Set once by getClient and reused after that. Assigning null makes the next call rebuild the
     * client and read the property again.
     */
    public static Retrofit retrofit;


    public static Retrofit getClient() {
        if (retrofit == null) {

            // The logging interceptor is configured but never added to the client.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLenient();
            // Lenient parsing lets Gson accept some non-strict JSON replies instead of failing the
            // call.
            Gson gson = gsonBuilder.create();


            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(300, TimeUnit.SECONDS);
            builder.readTimeout(300, TimeUnit.SECONDS);
            builder.writeTimeout(300, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            // Every request asks for uncompressed JSON and closes its connection afterwards.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request.Builder ongoing = chain.request().newBuilder();
                    ongoing.addHeader("Accept-Encoding", "identity");
                    ongoing.addHeader("Content-Type", "application/json");
                    ongoing.addHeader("Accept", "application/json");
                    ongoing.addHeader("Connection", "close");

                    // proceed sends the rebuilt request on and returns the server's response
                    // untouched.
                    return chain.proceed(ongoing.build());
                }
            });


            // The value must end in a slash, or Retrofit throws IllegalArgumentException while
            // building.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("hpamb.api.url", "https://server.example/api/"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(builder.build())
                    .build();
        }
        return retrofit;
    }

}
