/*
 * JSON body for a profile update. smsNewsletters has no default, so every caller must pass it. The
 * other flags default to false and the nullable strings to null.
 */
package com.briritia.farfor.models.user

import com.google.gson.annotations.SerializedName

class UserInfoUpdateModel(
    @SerializedName("date_of_birth") val dateOfBirth: String? = null,
    @SerializedName("sms_newsletters") val smsNewsletters: Boolean,
    @SerializedName("name") val name: String? = null,
    @SerializedName("receive_email") val receiveEmail: Boolean = false,
    @SerializedName("receive_web_push") val receiveWebPush: Boolean = false,
    @SerializedName("receive_mobile_push") val receiveMobilePush: Boolean = false
)
