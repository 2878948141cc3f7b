/*
 * Gson model for a settlement reply: paged Transaction records in data, plus cash_amount and
 * online_amount totals kept as text, alongside the auth, status and paging keys shared with
 * ApiResponse. Nested objects of the same shape parse into further SettlementResponse instances,
 * so a list wrapped under transaction_list is reached through getTransactionList().getData().
 */
package com.cytavan.hpamb.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SettlementResponse {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("auth_token_status")
    private Boolean authTokenStatus;

    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Boolean status;

    /**
     * Both totals are Strings, so a JSON number is kept as its text, and no sum of the data
     * amounts is computed here.
     */
    @SerializedName("cash_amount")
    private String cashAmount;
    @SerializedName("online_amount")
    private String onlineAmount;


    @SerializedName("data")
    private ArrayList<Transaction> data;

    @SerializedName("destinations_list")
    private ArrayList<CenterItem> destinationsList;

    /**
     * Stays null when the key is absent or JSON null.
     */
    @SerializedName("next_page_url")
    private String nextPageUrl;

    @SerializedName("id")
    private int id;

    @SerializedName("role_id")
    private int roleId;

    @SerializedName("controller")
    private String controller;

    @SerializedName("action")
    private String action;

    @SerializedName("user")
    private SettlementResponse user;

    @SerializedName("complaint_detail")
    private Category complaintDetail;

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
    private SettlementResponse farmerDetailsList;

    @SerializedName("dispatch_list")
    private BaseResponse dispatchList;

    @SerializedName("vehicle_list")
    private SettlementResponse vehicleList;

    /**
     * Example: {"transaction_list":{"data":[...],"next_page_url":null}} fills a nested object
     * whose getData and getNextPageUrl read that inner list and URL, while the outer getData stays
     * null.
     */
    @SerializedName("transaction_list")
    private SettlementResponse transactionList;

    public Boolean getAuthTokenStatus() {
        return authTokenStatus;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public ArrayList<Transaction> getData() {
        return data;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getMessage() {
        return message;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public String getOnlineAmount() {
        return onlineAmount;
    }

    public Boolean getStatus() {
        return status;
    }

    public SettlementResponse getTransactionList() {
        return transactionList;
    }
}
