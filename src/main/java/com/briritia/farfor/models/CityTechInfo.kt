/*
 * Holds per-city settings that Gson fills from JSON keys named by @SerializedName. deliverPolicy
 * turns the raw policy code into a DeliveryPolicy. isChatEnabled combines the nested zaldara
 * flags.
 */
package com.briritia.farfor.models

import com.google.gson.annotations.SerializedName

class CityTechInfo(
    @SerializedName("currency")
    var currency: String? = null,

    @SerializedName("phone")
    var phone: String? = null,

    @SerializedName("code_delivery_policy")
    var codeDeliveryPolicy: String? = null,

    @SerializedName("currency_details")
    var currencyDetails: CurrencyDetails? = null,

    @SerializedName("country_code")
    var countryCode: String? = null,

    @SerializedName("bonus_rate")
    var bonusRate: Int = 0,

    @SerializedName("addresses_api")
    var addressedApiMethod: Int = 1,

    @SerializedName("mindbox_enabled")
    val minBoxEnabled: Boolean? = false,

    @SerializedName("halves_enabled")
    val helvesEnabled: Boolean? = false,

    @SerializedName("wok_constructor_enabled")
    val wokConstructorEnabled: Boolean? = false,

    @SerializedName("zaldara")
    val zaldara: ZaldaRa?
) {
    data class ZaldaRa(
        @SerializedName("enabled")
        val enabled: Boolean = false,

        @SerializedName("mobile_chat_enabled")
        val mobile_chat_enabled: Boolean = false,

        val id: String?
    )

    /**
     * The policy is rebuilt from codeDeliveryPolicy on every access, so changing the code is
     * reflected at once.
     */
    val deliverPolicy: DeliveryPolicy?
        get() = buildDeliveryPolicy(this.codeDeliveryPolicy)

    private fun buildDeliveryPolicy(code: String?): DeliveryPolicy? {
        code ?: return null
        /**
         * Any non-null code goes unchanged to DeliveryPolicy.valueOf, so the server string must
         * match that lookup exactly.
         */
        return DeliveryPolicy.valueOf(code)
    }

    /**
     * True only when zaldara is present and both its flags are true. A missing zaldara
     * object yields false.
     */
    val isChatEnabled: Boolean
        get() = zaldara?.enabled == true && zaldara.mobile_chat_enabled
}
