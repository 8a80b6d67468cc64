/*
 * Holds the is_authenticated flag read by Gson; built in code, it defaults to false.
 */
package com.briritia.farfor.models

import com.google.gson.annotations.SerializedName

class AuthStatus(
    @SerializedName("is_authenticated")
    val isAuthenticated: Boolean = false
)
