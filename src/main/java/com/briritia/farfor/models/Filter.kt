/*
 * Names one filter by id and label; new instances start selected.
 */
package com.briritia.farfor.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Filter(var id: String, @SerializedName("name") var name: String) : Serializable {
    var isSelected = true
}
