/*
 * Holds a user profile and its messaging flags, read by Gson from snake_case keys. It is
 * Serializable so it can be passed whole. Of the string fields, only success is non-null.
 */
package com.briritia.farfor.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The defaults of 0 and false equal the JVM zero values, so an absent key reads the same whether
 * or not the constructor runs.
 */
class UserModel(
    val id: Long?,
    val name: String?,
    val success: String,
    @SerializedName("orders_count")
    val ordersCount: Int = 0,
    @SerializedName("bonus_balance")
    val bonusBalance: Int = 0,
    val phone: String?,
    @SerializedName("date_of_birth")
    val dateOfBirth: String?,
    @SerializedName("sms_newsletters")
    val smsNewsletters: Boolean = false,
    @SerializedName("receive_email")
    val receiveEmail: Boolean = false,
    @SerializedName("receive_web_push")
    val receiveWebPush: Boolean = false,
    @SerializedName("receive_mobile_push")
    val receiveMobilePush: Boolean = false
) : Serializable {
    /**
     * Prints every field except id, and only success is quoted.
     */
    override fun toString(): String {
        return "UserModel(" +
                "name=$name, " +
                "success='$success', " +
                "ordersCount=$ordersCount, " +
                "bonusBalance=$bonusBalance, " +
                "phone=$phone, " +
                "dateOfBirth=$dateOfBirth, " +
                "smsNewsletters=$smsNewsletters, " +
                "receiveEmail=$receiveEmail, " +
                "receiveWebPush=$receiveWebPush, " +
                "receiveMobilePush=$receiveMobilePush)"
    }
}
