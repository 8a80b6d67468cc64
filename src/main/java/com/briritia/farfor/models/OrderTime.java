/*
 * Holds the Date that Gson reads from the JSON key "new".
 */
package com.briritia.farfor.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class OrderTime {

    @SerializedName("new")
    public Date newTime;

    public Date getNewTime() {
        return newTime;
    }
}
