/*
 * Notification channel, which Gson serializes as "sms" or "call".
 */
package com.briritia.farfor.models.checkout

import com.google.gson.annotations.SerializedName

enum class NotificationType {
    @SerializedName("sms")
    SMS,
    @SerializedName("call")
    CALL
}
