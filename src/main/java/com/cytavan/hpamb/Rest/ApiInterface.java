/*
 * Declares the app's HTTP endpoints as a Retrofit service, and each method returns a Call that
 * sends one request when it is executed or enqueued. Relative paths resolve against the base URL
 * of whichever Retrofit instance creates the interface, while methods that take @Url choose their
 * target on each call. Most calls carry a token in an AuthorizationToken header plus a numeric
 * userID header. The feasibility calls use an Authorization header instead, and two calls send no
 * credentials. Bodies are form fields or multipart parts, and replies decode into ApiResponse
 * except for the two methods that return SettlementResponse.
 */
package com.cytavan.hpamb.Rest;

import com.cytavan.hpamb.model.ApiResponse;
import com.cytavan.hpamb.model.SettlementResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * Sends no token, user id or parameters.
     */
    @GET("destinations_list")
    Call<ApiResponse> getDestinations();

    @FormUrlEncoded
    @POST("get_exist_farmer")
    Call<ApiResponse> getFarmerDetails(@Header("AuthorizationToken") String token,
                                       @Header("userID") int userId,
                                       @Field("owner_contact") String ownerContact);

    /**
     * The phone argument is sent under the form key name, not phone.
     */
    @FormUrlEncoded
    @POST("auth/login")
    Call<ApiResponse> login(
            @Field("name") String phone,
            @Field("password") String password);

    /**
     * Unlike the other authenticated calls, userID travels here as a form field rather than a
     * header.
     */
    @FormUrlEncoded
    @POST("auth/logout")
    Call<ApiResponse> logout(
            @Header("AuthorizationToken") String authorizationToken,
            @Field("userID") int id);


    /**
     * The filter goes out as a header, not a query parameter. Retrofit leaves out a null page, so
     * passing null sends no page parameter at all.
     */
    @GET("get_transaction_list")
    Call<SettlementResponse> getTransactionList(@Header("AuthorizationToken") String AuthorizationToken,
                                                @Header("userID") int userId,
                                                @Header("filter") String filter,
                                                @Query("page") Integer page);

    /**
     * Each map entry becomes a multipart part named by its key, sent after the single license file
     * part.
     */
    @Multipart
    @POST("dispatch_details")
    Call<ApiResponse> saveDispatchDetails(@Header("AuthorizationToken") String AuthorizationToken,
                                          @Header("userID") int userId,
                                          @Part MultipartBody.Part driverLicense,
                                          @PartMap HashMap<String, RequestBody> fields);

    @GET("get_vehicle_details")
    Call<ApiResponse> getVehicleList(@Header("AuthorizationToken") String AuthorizationToken,
                                     @Header("userID") int userId,
                                     @Query("page") Integer page);

    /**
     * Mixes a page query with form fields: page 2 sends POST dispatch_details_list?page=2, and its
     * body holds vehicle_number and name. Retrofit skips null form fields, so a null filter is
     * left out of the body.
     */
    @FormUrlEncoded
    @POST("dispatch_details_list")
    Call<ApiResponse> getDispatchList(@Header("AuthorizationToken") String AuthorizationToken,
                                      @Header("userID") int userId,
                                      @Query("page") Integer page,
                                      @Field("vehicle_number") String vehicleNumber,
                                      @Field("name") String driverName);

    /**
     * Calls the same endpoint with no page parameter and decodes the reply as SettlementResponse
     * instead of ApiResponse.
     */
    @FormUrlEncoded
    @POST("dispatch_details_list")
    Call<SettlementResponse> getUnPaginatedDispatchList(@Header("AuthorizationToken") String AuthorizationToken,
                                                        @Header("userID") int userId,
                                                        @Field("vehicle_number") String vehicleNumber,
                                                        @Field("name") String driverName);

    /**
     * The dispatch id is a header, while every measured value is a string form field. A null
     * argument is dropped from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("auction_detail_remarks")
    Call<ApiResponse> saveAuction(@Header("dispatchId") String dispatch_id,
                                  @Header("AuthorizationToken") String AuthorizationToken,
                                  @Header("userID") int userId,
                                  @Field("received_bags") String received_bags,
                                  @Field("received_time") String received_time,
                                  @Field("remarks") String remarks,
                                  @Field("truck_sold_rate") String truck_sold_rate,
                                  @Field("rate") String rate,
                                  @Field("shortage") String shortage,
                                  @Field("auction_gross_weight") String auctionGrossWeight,
                                  @Field("auction_net_weight") String auctionNetWeight
    );

    @FormUrlEncoded
    @POST("remarks_detail")
    Call<ApiResponse> saveRemarks(@Header("dispatchId") String dispatch_id,
                                  @Header("AuthorizationToken") String AuthorizationToken,
                                  @Header("userID") int userId,
                                  @Field("received_bags") String received_bags,
                                  @Field("received_time") String received_time,
                                  @Field("remarks") String remarks,
                                  @Field("shortage") String shortage
    );

    /**
     * Shares the remarks_detail endpoint with saveRemarks but sends only the rotten_apples field.
     */
    @FormUrlEncoded
    @POST("remarks_detail")
    Call<ApiResponse> saveRottenApples(@Header("dispatchId") String dispatch_id,
                                       @Header("AuthorizationToken") String AuthorizationToken,
                                       @Header("userID") int userId,
                                       @Field("rotten_apples") String rotten_apples
    );

    @Multipart
    @POST("add_new_vehicle_details")
    Call<ApiResponse> saveVehicleDetails(@Header("AuthorizationToken") String AuthorizationToken,
                                         @Header("userID") int userId,
                                         @Part() List<MultipartBody.Part> images,
                                         @PartMap HashMap<String, RequestBody> fields);

    /**
     * Same endpoint as saveVehicleDetails, with one extra license part placed before the image
     * list. Each list element becomes its own part.
     */
    @Multipart
    @POST("add_new_vehicle_details")
    Call<ApiResponse> saveVehicleDetailsImage(@Header("AuthorizationToken") String AuthorizationToken,
                                              @Header("userID") int userId,
                                              @Part MultipartBody.Part driverLicense,
                                              @Part() List<MultipartBody.Part> images,
                                              @PartMap HashMap<String, RequestBody> fields);


    @Multipart
    @POST("feasibilities")
    Call<ApiResponse> createFeasibilityWithPic(@Header("Authorization") String authtoken,
                                               @PartMap HashMap<String, RequestBody> fields,
                                               @Part MultipartBody.Part arpImage);

    @Multipart
    @POST()
    Call<ApiResponse> updateFeasibility(@Header("Authorization") String authtoken,
                                        @PartMap HashMap<String, RequestBody> fields,
                                        @Url String url);

    @Multipart
    @POST()
    Call<ApiResponse> updateFeasibilityWithPic(@Header("Authorization") String authtoken,
                                               @PartMap HashMap<String, RequestBody> fields,
                                               @Part MultipartBody.Part arpImage,
                                               @Url String url);

    /**
     * Carries no auth header. Each map value is sent through toString, and Retrofit rejects a map
     * holding a null key or value with IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST()
    Call<ApiResponse> uploadBillTransaction(@Url String url, @FieldMap HashMap<String, Object> fields);

}
