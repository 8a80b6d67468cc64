/*
 * Forwards user identity, city and shopping events to the Carrot SDK, but only while enabled.
 * setEnabled runs Carrot setup when switched on and deInit when switched off. Login and logout
 * restart the SDK so that it authenticates with the current user. Setting userData or city pushes
 * phone, name and city as user properties at once, and the city is sent only when its name
 * changes. Each view method packs its values into a map, and buildJson turns that map into a JSON
 * string of the Int and String entries before Carrot.trackEvent sends it.
 */
package com.briritia.farfor.data.carrot

import android.content.Context
import android.util.Log
import com.briritia.farfor.data.repository.basketRepository.basket.BasketImpl
import com.briritia.farfor.models.City
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.models.UserModel
import com.google.gson.JsonObject
import io.jaldafen.android.Carrot
import io.jaldafen.android.models.UserProperty
import me.pelmetia.extension.aggrigate
import kotlin.math.roundToInt

class CarrotHelperImpl(val context: Context) : CarrotHelper {
    /**
     * True between initialize and deinit; setEnabled checks it so that setup and deInit each run
     * only once per switch.
     */
    private var initialized: Boolean = false
    private var enabled: Boolean = false

    override var city: City? = null
        set(value) {
            field = value
            // Pushes the new city at once; while disabled, updateUserData ignores it, and
            // initialize sends it later.
            updateUserData()
        }

    override var userData: UserModel? = null
        set(value) {
            field = value
            // Setting null sends nothing, so properties sent earlier are not removed by this
            // setter.
            updateUserData()
        }

    private var TAG: String = "CarrotHelperImpl"

    override fun setEnabled(enabled: Boolean) {
        // The flag is stored before initialize runs, because initialize calls updateUserData,
        // which returns early while the flag is false.
        this.enabled = enabled

        if (enabled) {
            if (!initialized) initialize()
        } else {
            if (initialized) deinit()
        }
    }

    private fun trackEvent(event: String, params: HashMap<String, Any?>) {
        Log.d(TAG, "trackEvent: EVENT: $event params: $params")
        Carrot.trackEvent(event, buildJson(params))
    }

    private fun trackEvent(event: String) {
        Carrot.trackEvent(event)
    }

    private fun buildJson(hashMap: HashMap<String, Any?>): String {
        val json = JsonObject()

        // Only Int and String values reach the JSON; null values and any other type are skipped,
        // so a null bigPicture leaves the image key out.
        hashMap.entries.forEach {
            val value = it.value
            if (value is Int) {
                json.addProperty(it.key, value)
            } else if (value is String) {
                json.addProperty(it.key, value)
            }
        }

        return json.toString()
    }

    private fun initialize() {
        Log.d(TAG, "initialize")

        // Setup has to come before auth and the property calls below.
        Carrot.setup(
            context,
            "CARROT_API_KEY_PLACEHOLDER",
            "CARROT_APP_ID_PLACEHOLDER"
        );
        Carrot.setDebug(false);

        // Auth runs only when a user is already held, using its id as text.
        userData?.let {
            Log.d(TAG, " Carrot.auth: $it")
            Carrot.auth(it.id.toString(), "CARROT_USER_AUTH_KEY_PLACEHOLDER")
        }

        updateUserData()

        initialized = true
    }

    override fun onUserLoggerOut() {
        Log.d(TAG, "onUserLoggerOut")
        // The user is cleared first so that the restart below sets up without auth; while
        // disabled, only the stored user is dropped.
        userData = null
        if (!enabled) return
        deinit()
        initialize()
    }

    private fun deinit() {
        Log.d(TAG, "deinit")
        Carrot.deInit()

        // Forgetting the sent city makes the next initialize send it again to the new session.
        savedCity = null
        initialized = false
    }

    override fun authorised(userModel: UserModel) {
        // Stored even while disabled, so a later setEnabled(true) authenticates with this user.
        this.userData = userModel

        if (!enabled) return

        // The restart lets initialize call Carrot.auth with the new user's id.
        deinit()
        initialize()

        trackEvent(
            EVENT_AUTHORISED,
            hashMapOf(
                PARAMS_NAME to userModel.name,
                PARAMS_PHONE to userModel.phone
            )
        )

        // Sends phone and name again; initialize has already sent the same values.
        updateUserData()
    }

    /**
     * Last city name given to Carrot; updateUserData compares against it, so setting the same city
     * twice sends one property.
     */
    private var savedCity: String? = null

    private fun updateUserData() {
        val localUserData = userData
        val localCity = city

        if (!enabled) return

        if (localUserData != null) {
            Carrot.setUserProperty(UserProperty(PARAMS_USER_PHONE, localUserData.phone))
            Carrot.setUserProperty(UserProperty(PARAMS_USER_NAME, localUserData.name))
        }

        if (localCity != null && savedCity != localCity.name) {
            Carrot.setUserProperty(UserProperty(PARAMS_USER_CITY, localCity.name))
            savedCity = localCity.name
        }
    }

    override fun cartViewed(basket: BasketImpl.BasketInfo) {
        if (!enabled) return

        // The four lists stay index-aligned, one entry per basket item; a null title or image
        // becomes an empty string, and a price of 249.5 rounds to "250".
        val names = ArrayList<String>(basket.basket.size)
        val urls = ArrayList<String>(basket.basket.size)
        val imgs = ArrayList<String>(basket.basket.size)
        val amounts = ArrayList<String>(basket.basket.size)

        for (item in basket.basket) {
            names.add(item.title ?: "")
            urls.add(item.dishId.toString())
            imgs.add(item.absoluteImageUrl ?: "")
            amounts.add((item.price.roundToInt()).toString())
        }

        trackEvent(
            EVENT_CART_VIEWED,
            hashMapOf(
                PARAMS_NAME to buildString(names),
                PARAMS_URL to buildString(urls),
                PARAMS_IMG to buildString(imgs),
                PARAMS_AMOUNT to buildString(amounts)
            )
        )
    }

    /**
     * The lambda joins the accumulated text and the next item with ", "; a null result from
     * aggrigate becomes an empty string.
     */
    private fun buildString(arr: List<String>): String {
        return arr.aggrigate { prewSum, current ->
            "$prewSum, $current"
        } ?: ""
    }

    override fun productViewed(dishModel: DishModel) {
        if (!enabled) return

        trackEvent(
            EVENT_PRODUCT_VIEVED,
            hashMapOf(
                PARAMS_FARFOR_PRODUCT_ID to dishModel.id,
                PARAMS_NAME to dishModel.name,
                PARAMS_IMG to dishModel.bigPicture
            )
        )

        // Adds the dish name to the viewed-products user property with the UNION operation.
        Carrot.setUserProperty(
            UserProperty(
                UserProperty.Operation.UNION,
                USER_VIEWED_PRODUCTS,
                dishModel.name
            )
        )
    }

    override fun categoryViewed(farforCategoryId: Int, name: String) {
        if (!enabled) return

        // The category id is turned into text here, while the product id is passed as it is.
        trackEvent(
            EVENT_CATEGORY_VIEVED,
            hashMapOf(
                PARAMS_FARFOR_CATEGORY_ID to farforCategoryId.toString(),
                PARAMS_NAME to name
            )
        )

        Carrot.setUserProperty(
            UserProperty(
                UserProperty.Operation.UNION,
                USER_VIEWED_CATEGORIES,
                name
            )
        )
    }

    override fun orderStarted() {
        if (!enabled) return

        // Sent with no parameters, so no JSON is built.
        trackEvent(EVENT_ORDER_STARTED)
    }

    companion object {
        /**
         * The backslash stops Kotlin string templating, so these keys begin with a literal dollar
         * sign.
         */
        private const val USER_VIEWED_PRODUCTS: String = "\$viewed_products"
        private const val USER_VIEWED_CATEGORIES: String = "\$viewed_categories"

        private const val EVENT_AUTHORISED: String = "\$authorized"
        private const val EVENT_CART_VIEWED = "\$cart_viewed"
        private const val EVENT_PRODUCT_VIEVED = "\$product_viewed"
        private const val EVENT_CATEGORY_VIEVED = "category_viewed"
        private const val EVENT_ORDER_STARTED = "\$order_started"

        private const val PARAMS_FARFOR_PRODUCT_ID = "\$farfor_product_id"
        private const val PARAMS_FARFOR_CATEGORY_ID = "\$farfor_category_id"
        private const val PARAMS_NAME = "\$name"
        private const val PARAMS_URL = "\$url"
        private const val PARAMS_IMG = "\$img"
        private const val PARAMS_AMOUNT = "\$amount"
        private const val PARAMS_EMAIL = "\$email"
        private const val PARAMS_PHONE = "\$phone"

        /**
         * These have the same key text as PARAMS_NAME and PARAMS_PHONE but are used for user
         * properties rather than event parameters.
         */
        private const val PARAMS_USER_NAME = "\$name"
        private const val PARAMS_USER_PHONE = "\$phone"
        private const val PARAMS_USER_CITY = "zaldara_user_city"

    }

}
