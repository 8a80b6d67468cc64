/*
 * Wraps the last_modified string from JSON and can be Java-serialized.
 */
package com.briritia.farfor.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LastModifiedModel (
    @SerializedName("last_modified")
    val lastModified: String?
): Serializable
