/*
 * Gson model for one transaction or dispatch record, the element type of the data lists in
 * BaseResponse and SettlementResponse. Only id is numeric; amounts, weights, bag counts, status,
 * times and ids of related records are Strings holding the server's text. Getters and setters pass
 * values through unchanged, so a record built in code and one parsed from JSON look the same to
 * callers. Serializable lets whole records travel through Java serialization.
 */
package com.cytavan.hpamb.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Transaction implements Serializable {

    /**
     * Primitive int, so a missing id reads 0; transaction_id below is a separate String key.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("transaction_id")
    private String transactionId;
    @SerializedName("amount")
    private String amount;
    @SerializedName("payment_mode")
    private String paymentMode;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("total_bags")
    private String totalBags;
    /**
     * This class enforces no relation between total_bags, received_bags and rotten_apples, or
     * between gross and net weight, and stores each exactly as given.
     */
    @SerializedName("received_bags")
    private String receivedBags;
    @SerializedName("rotten_apples")
    private String rottenApples;
    @SerializedName("gross_weight")
    private String grossWeight;
    @SerializedName("net_weight")
    private String netWeight;
    @SerializedName("remarks")
    private String remarks;
    /**
     * A String here, while the status key at the top of a response is a Boolean; the two live in
     * different classes, so the two shapes never clash during parsing.
     */
    @SerializedName("status")
    private String status;
    /**
     * Kept as a String even though it names an id, so a JSON 3 arrives as "3".
     */
    @SerializedName("stock_center_id")
    private String stockCenterId;
    @SerializedName("vehicle_number")
    private String vehicleNumber;
    @SerializedName("driver_name")
    private String driverName;
    /**
     * Holds whatever string the server sends for the driver image, and nothing here loads or
     * validates it.
     */
    @SerializedName("driver_img")
    private String driverImg;
    @SerializedName("gr_num")
    private String grNum;
    /**
     * Raw time text, with no format parsed or checked.
     */
    @SerializedName("dispatch_time")
    private String dispatchTime;
    @SerializedName("collection_incharge_id")
    private String collectionInchargeId;

    /**
     * Each setter overwrites its field with the argument, null included, and returns nothing, so
     * the calls cannot be chained.
     */
    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNetWeight(String netWeight) {
        this.netWeight = netWeight;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setReceivedBags(String receivedBags) {
        this.receivedBags = receivedBags;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRottenApples(String rottenApples) {
        this.rottenApples = rottenApples;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStockCenterId(String stockCenterId) {
        this.stockCenterId = stockCenterId;
    }

    public void setTotalBags(String totalBags) {
        this.totalBags = totalBags;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getCollectionInchargeId() {
        return collectionInchargeId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDispatchTime() {
        return dispatchTime;
    }

    public String getDriverImg() {
        return driverImg;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getGrNum() {
        return grNum;
    }

    public String getGrossWeight() {
        return grossWeight;
    }

    public int getId() {
        return id;
    }

    public String getNetWeight() {
        return netWeight;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getReceivedBags() {
        return receivedBags;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRottenApples() {
        return rottenApples;
    }

    public String getStatus() {
        return status;
    }

    public String getStockCenterId() {
        return stockCenterId;
    }

    public String getTotalBags() {
        return totalBags;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCollectionInchargeId(String collectionInchargeId) {
        this.collectionInchargeId = collectionInchargeId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDispatchTime(String dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    public void setDriverImg(String driverImg) {
        this.driverImg = driverImg;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setGrNum(String grNum) {
        this.grNum = grNum;
    }
}
