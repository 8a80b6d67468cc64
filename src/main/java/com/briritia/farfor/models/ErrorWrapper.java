/*
 * Gson model for an error payload read from "__all__" or "source". getError returns the first
 * message, or an empty string when the list is empty.
 */
package com.briritia.farfor.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorWrapper {

    @SerializedName(alternate = "source", value = "__all__")
    private List<String> data;

     String getError(){
        if (data.size() > 0) return data.get(0);

        return "";
    }
}
