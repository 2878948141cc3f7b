/*
 * Gson model for a named, numbered item that can appear in search dialogs through the Searchable
 * interface, and it nests its own sub_types as further Category items.
 */
package com.cytavan.hpamb.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import ir.mirrajabi.searchdialog.core.Searchable;

public class Category implements Searchable, Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("number")
    private String number;

    @SerializedName("type")
    private int type;

    @SerializedName("sub_types")
    private ArrayList<Category> subTypes;

    @SerializedName("tim_code")
    private String timCode;

    @SerializedName("Tag")
    private String tag;

    @SerializedName("Value")
    private String value;

    @SerializedName("dash_image")
    private Bitmap dashImage;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * The search dialog library reads items through getTitle. Returning name makes name the text
     * it shows and matches, and a Category with a null name gives a null title.
     */
    @Override
    public String getTitle() {
        return name;
    }
}
