/*
 * Gson matches OK and FAIL by their exact names, and NOT_FOUND by not_found.
 */
package com.briritia.farfor.models

import com.google.gson.annotations.SerializedName

enum class Status {
    OK,
    FAIL,
    @SerializedName("not_found")
    NOT_FOUND
}
