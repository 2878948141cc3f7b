/*
 * Gson model for a center entry, found in destinations_list, that search dialogs show by its
 * center name via getTitle; id stays 0 and the strings stay null when their keys are absent.
 */
package com.cytavan.hpamb.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import ir.mirrajabi.searchdialog.core.Searchable;

public class CenterItem implements Searchable, Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("center_name")
    private String centerName;

    @SerializedName("number")
    private String number;

    public String getCenterName() {
        return centerName;
    }

    public int getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public String getTitle() {
        return centerName;
    }

}
