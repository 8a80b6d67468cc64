package com.briritia.farfor.data.minbox.model

import com.google.gson.annotations.SerializedName

class AuthorisationEventParams(phone: String, mindBoxId: String): AbstractPayload() {

    val mobileApplicationInstallation = MobileApplicationInstallation(mindBoxId)
    class MobileApplicationInstallation(
        val id: String
    )

    @SerializedName("customer")
    val customer = Customer(phone)
    class Customer(
                   @SerializedName("mobilePhone")val mobilePhone: String){

        // The list always has one entry built from the defaults.
        val subscriptions = listOf(Subscriptions())
        class Subscriptions(val  valueByDefault: Boolean = true,
                            val isSubscribed: Boolean = true)
    }
}
