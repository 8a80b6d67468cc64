/*
 * Sign-in credentials. Gson writes the phone under the username key.
 */
package com.briritia.farfor.models.authorisation

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SigninModel (@SerializedName("username") val phone: String,
                   @SerializedName("password") val password: String) : Serializable
