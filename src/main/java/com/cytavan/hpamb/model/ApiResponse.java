/*
 * Gson model for JSON reply bodies: one flat class that covers keys from several endpoints, and
 * SaleEntryFragment receives it through a Retrofit Call<ApiResponse>. A key missing from a reply
 * leaves its field at the Java default, so object and Boolean fields read null and int fields read
 * 0. Nested objects of the same shape, such as user or vehicle_list, parse recursively into
 * further ApiResponse instances, while dispatch_list uses BaseResponse's mapping.
 */
package com.cytavan.hpamb.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApiResponse {

    @SerializedName("access_token")
    private String accessToken;
    /**
     * Boolean wrapper, so an absent key stays null. SaleEntryFragment treats null as no token
     * problem and treats any present value as grounds to log out.
     */
    @SerializedName("auth_token_status")
    private Boolean authTokenStatus;
    @SerializedName("message")
    private String message;

    /**
     * Also a wrapper: unboxing it into a primitive boolean throws NullPointerException when the
     * reply omits status.
     */
    @SerializedName("status")
    private Boolean status;
    /**
     * The shared key data binds to a Farmer list here, while BaseResponse and SettlementResponse
     * bind it to Transaction lists.
     */
    @SerializedName("data")
    private ArrayList<Farmer> farmers;
    @SerializedName("destinations_list")
    private ArrayList<CenterItem> destinationsList;
    @SerializedName("next_page_url")
    private String nextPageUrl;

    /**
     * Primitive, so a missing id and an id of 0 both read 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("role_id")
    private int roleId;
    @SerializedName("controller")
    private String controller;
    @SerializedName("action")
    private String action;
    @SerializedName("user")
    private ApiResponse user;
    @SerializedName("complaint_detail")
    private Category complaintDetail;
    @SerializedName("transaction_list")
    private ApiResponse transactionList;
    @SerializedName("farmer_detail")
    private Farmer farmerDetail;
    @SerializedName("branch_name")
    private String branchName;
    @SerializedName("center_name")
    private String centerName;
    @SerializedName("district_name")
    private String districtName;
    @SerializedName("auction_enabled")
    private int auctionEnabled;
    @SerializedName("img_path")
    private String imgPath;
    @SerializedName("name")
    private String name;
    @SerializedName("farmer_details_list")
    private ApiResponse farmerDetailsList;
    @SerializedName("dispatch_list")
    private BaseResponse dispatchList;
    @SerializedName("vehicle_list")
    private ApiResponse vehicleList;
    /**
     * Declared as Object, so Gson builds generic values: each JSON object element becomes a map
     * and each number a Double, e.g. 5 arrives as 5.0.
     */
    @SerializedName("TransactionData")
    private ArrayList<Object> transactionData;

    /**
     * These PascalCase keys come from a differently shaped reply than the snake_case keys above,
     * and whichever group a reply lacks stays null or 0.
     */
    @SerializedName("ResponseMessage")
    private String responseMessage;
    @SerializedName("ResponseCode")
    private int responseCode;
    @SerializedName("PlutusTransactionReferenceID")
    private int plutusTransactionReferenceId;

    public String getAccessToken() {
        return accessToken;
    }

    public int getAuctionEnabled() {
        return auctionEnabled;
    }

    public Boolean getAuthTokenStatus() {
        return authTokenStatus;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getCenterName() {
        return centerName;
    }

    public ArrayList<Farmer> getFarmers() {
        return farmers;
    }

    public ArrayList<CenterItem> getDestinationsList() {
        return destinationsList;
    }

    public String getDistrictName() {
        return districtName;
    }

    public Farmer getFarmerDetail() {
        return farmerDetail;
    }

    public int getId() {
        return id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public int getPlutusTransactionReferenceId() {
        return plutusTransactionReferenceId;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public int getRoleId() {
        return roleId;
    }

    public Boolean getStatus() {
        return status;
    }

    public ArrayList<Object> getTransactionData() {
        return transactionData;
    }

    public ApiResponse getUser() {
        return user;
    }

    public ApiResponse getVehicleList() {
        return vehicleList;
    }
}
