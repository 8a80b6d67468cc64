/*
 * Wraps the popup list that Gson reads from the "popups" key. The list stays null when that key is
 * absent.
 */
package com.briritia.farfor.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PopupResponse {

    @SerializedName("popups")
    private List<Popup> data =null;


    public List<Popup> getData() {
        return data;
    }

    public void setData(List<Popup> data) {
        this.data = data;
    }


}
