/*
 * Gson model for one farmer record, found in ApiResponse's data list and farmer_detail object and
 * in SettlementResponse's farmer_detail. Every field but id is a String, so amounts, weights,
 * counts and timestamps keep the server's text, and the class does no arithmetic or parsing.
 * Serializable lets a whole record pass through Java serialization. The setters let code fill or
 * edit a record outside Gson.
 */
package com.cytavan.hpamb.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Farmer implements Serializable {

    /**
     * The only numeric field, so a missing id reads 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("farmer_name")
    private String farmerName;

    @SerializedName("father_name")
    private String fatherName;

    @SerializedName("id_proof")
    private String idProof;

    @SerializedName("id_number")
    private String idNumber;

    @SerializedName("owner_contact")
    private String ownerContact;

    /**
     * Gson's String adapter also accepts JSON numbers and keeps their literal text, so an amount
     * of 1250.50 arrives as "1250.50" and 10 as "10"; nothing here checks that the value is
     * numeric.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("vehicle_number")
    private String vehicleNumber;
    @SerializedName("address")
    private String address;
    /**
     * Weight, bag and box counts are text too, and an empty string or null is stored just as
     * received.
     */
    @SerializedName("net_weight")
    private String netWeight;
    @SerializedName("total_bags")
    private String totalBags;
    @SerializedName("total_box")
    private String totalBox;
    @SerializedName("total_amount")
    private String totalAmount;
    @SerializedName("payment_mode")
    private String paymentMode;
    /**
     * Timestamp kept as the raw string, with no format assumed or parsed here.
     */
    @SerializedName("created_at")
    private String createdAt;
    /**
     * The image fields hold only the strings the server sends, and this class never loads or
     * checks them.
     */
    @SerializedName("proof_img")
    private String proofImg;
    @SerializedName("farmer_img")
    private String farmerImg;
    @SerializedName("apple_img")
    private String appleImg;
    @SerializedName("receipt_name")
    private String receiptName;
    @SerializedName("receipt_no")
    private String receiptNo;
    /**
     * Typed String, unlike id, so it never equals an int id without a conversion.
     */
    @SerializedName("collection_incharge_id")
    private String collectionInchargeId;

    /**
     * Each setter stores its argument unchanged with no validation, so null and empty values pass
     * straight through to the matching getter.
     */
    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdProof(String idProof) {
        this.idProof = idProof;
    }

    public void setNetWeight(String netWeight) {
        this.netWeight = netWeight;
    }

    public void setOwnerContact(String ownerContact) {
        this.ownerContact = ownerContact;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setProofImg(String proofImg) {
        this.proofImg = proofImg;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalBags(String totalBags) {
        this.totalBags = totalBags;
    }

    public void setTotalBox(String totalBox) {
        this.totalBox = totalBox;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public String getAppleImg() {
        return appleImg;
    }

    public String getCollectionInchargeId() {
        return collectionInchargeId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFarmerImg() {
        return farmerImg;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public int getId() {
        return id;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getIdProof() {
        return idProof;
    }

    public String getNetWeight() {
        return netWeight;
    }

    public String getOwnerContact() {
        return ownerContact;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getProofImg() {
        return proofImg;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTotalBags() {
        return totalBags;
    }

    public String getTotalBox() {
        return totalBox;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppleImg(String appleImg) {
        this.appleImg = appleImg;
    }

    public void setCollectionInchargeId(String collectionInchargeId) {
        this.collectionInchargeId = collectionInchargeId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFarmerImg(String farmerImg) {
        this.farmerImg = farmerImg;
    }
}
