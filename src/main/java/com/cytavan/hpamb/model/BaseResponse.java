/*
 * Gson model for a reply whose data key holds Transaction records, alongside the auth, status and
 * paging keys it shares with ApiResponse; ApiResponse parses its nested dispatch_list object with
 * this mapping.
 */
package com.cytavan.hpamb.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class Helps to Parse Response
 */
public class BaseResponse {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("auth_token_status")
    private Boolean authTokenStatus;
    @SerializedName("message")
    private String message;

    @SerializedName("result")
    private String result;
    @SerializedName("status")
    private Boolean status;
    @SerializedName("data")
    private ArrayList<Transaction> data;
    @SerializedName("destinations_list")
    private ArrayList<CenterItem> destinationsList;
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
    /**
     * The nested user object parses with this same mapping, and an absent key leaves it null.
     */
    @SerializedName("user")
    private BaseResponse user;
    @SerializedName("complaint_detail")
    private Category complaintDetail;

}
