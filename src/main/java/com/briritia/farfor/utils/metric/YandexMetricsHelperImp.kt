/*
 * Forwards the app's UI and account actions to the AppMetrica SDK as named events, most with a
 * small attribute map built from the call's arguments. Boolean outcomes become fixed strings
 * through shared helpers, and missing screens become a placeholder. The class also holds a profile
 * model that callers must set first through setProfileModel. Only after that do a successful
 * checkout and saveProfileMetric pass the model to a YandexMetricProfileHelper, which shares the
 * same AppMetricaStorage. A successful checkout also records its payment type id in that storage.
 */
package com.briritia.farfor.utils.metric

import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.models.Payment.PaymentMethodId
import com.yandex.metrica.YandexMetrica

/**
 * Each override reports exactly one event when called. Only checkout and the profile methods keep
 * or write any state.
 */
class YandexMetricsHelperImp(val appMetricaStorage: AppMetricaStorage) : YandexMetricaHelper {

    /**
     * Attribute keys and fixed attribute values shared by the events below. They are sent as the
     * literal strings shown, so renaming one changes the data that analytics receives.
     */
    private val GRANTED = "granted"
    private val NOT_GRANTED = "not_granted"
    private val YES = "yes"
    private val NO = "no"
    private val ANSWER = "answer"
    private val RESULT = "result"
    private val SUCCESS = "success"
    private val ERROR = "error"
    private val PAGE = "page"
    private val ITEM_NAME = "item_name"
    private val ITEM_ID = "item_id"
    private val UNKNOWN = "UNKNOWN"
    private val EXIT_PRESSED = "EXIT_PRESSED"
    private val SESSION_KEY_CHANGED = "SESSION_KEY_CHANGED"
    private val PHONE = "phone"

    /**
     * Built once over the same storage passed to the constructor, so profile writes and payment
     * history go to one storage object.
     */
    private val profileMetric = YandexMetricProfileHelper(appMetricaStorage)

    /**
     * Stays null until setProfileModel is called. While it is null, order sums are not accumulated
     * and saveProfileMetric writes nothing.
     */
    private var profileModel: MetricProfileModel? = null

    override fun firstLaunch() {
        YandexMetrica.reportEvent("LAUNCH_FIRST_TIME")
    }

    override fun initSession() {
        YandexMetrica.reportEvent("SESSION_START")
    }

    override fun showedPopupGPS() {
        YandexMetrica.reportEvent("GEO_POPUP_SHOWN")
    }

    override fun gpsGranted(granted: Boolean) {
        // A granted permission sends answer=granted; a refusal sends answer=not_granted.
        YandexMetrica.reportEvent("GEO_POPUP_PRESSED", mapOf(ANSWER to isGranted(granted)))
    }

    override fun languageChosen(languageName: String) {
        YandexMetrica.reportEvent("LANGUAGE_CHOSEN", mapOf(
            "language" to languageName
        ))
    }

    override fun cityPopupShowed() {
        YandexMetrica.reportEvent("CITY_POPUP_SHOWN")
    }

    override fun cityPopupPressed(selectedPromotedCity: Boolean) {
        val answer = if (selectedPromotedCity) "yes" else "no"
        YandexMetrica.reportEvent("CITY_POPUP_PRESSED", mapOf(
            ANSWER to answer
        ))
    }

    override fun cityPressedAutoLocateButton() {
        YandexMetrica.reportEvent("CITY_AUTO_CHOICE")
    }

    override fun cityChosenFromList(selectedCity: String) {
        YandexMetrica.reportEvent("CITY_CHOSEN_FROM_LIST", mapOf(
            "city" to selectedCity
        ))
    }

    override fun pushPopupShowed() {
        YandexMetrica.reportEvent("PUSH_POPUP_SHOWN")
    }

    override fun pushPopupResult(allowed: Boolean) {
        val answer = if (allowed) YES else NO
        YandexMetrica.reportEvent("PUSH_POPUP_PRESSED", mapOf(
            ANSWER to answer
        ))
    }

    override fun phoneNumberEntered(success: Boolean, page: ApplicationTab?) {
        // A null tab is reported as "Unknown", in mixed case, unlike the "UNKNOWN" that unpackPage
        // uses for a missing screen.
        val pageIdentifier = page?.screenName ?: "Unknown"
        YandexMetrica.reportEvent("PHONE_NUMBER_ENTERED", mapOf(
            RESULT to isSuccess(success),
            PAGE to pageIdentifier
        ))
    }

    override fun passwordEntered(success: Boolean) {
        YandexMetrica.reportEvent("PASSWORD_ENTERED", mapOf(
            RESULT to isSuccess(success)
        ))
    }

    override fun smsCodeEntered(success: Boolean) {
        YandexMetrica.reportEvent("SMS_CODE_ENTERED", mapOf(
            RESULT to isSuccess(success)
        ))
    }

    override fun registrationPassed() {
        YandexMetrica.reportEvent("REGISTARION_PASSED")
    }

    override fun promotionsPageOpen() {
        YandexMetrica.reportEvent("PROMOTION_PAGE_OPEN")
    }

    override fun promotionsDetailsOpened(promotionName: String) {
        YandexMetrica.reportEvent("PROMOTION_DETAILS_OPENED", mapOf(
            "promotion_name" to promotionName
        ))
    }

    override fun menuPageOpened() {
        YandexMetrica.reportEvent("MENU_PAGE_OPENED")
    }

    override fun categoryPageOpened(categoryName: String, categoryId: Int) {
        YandexMetrica.reportEvent("CATEGORY_PAGE_OPENED", mapOf(
            "category_name" to categoryName,
            "category_id" to categoryId
        ))
    }

    override fun itemPageOpened(itemName: String, itemId: Int) {
        YandexMetrica.reportEvent("ITEM_PAGE_OPENED", mapOf(
            ITEM_NAME to itemName,
            ITEM_ID to itemId
        ))
    }

    override fun tagPressed() {
        YandexMetrica.reportEvent("TAG_PRESSED")
    }

    override fun filterPressed(filterName: String) {
        YandexMetrica.reportEvent("FILTER_PRESSED", mapOf(
            "filter_name" to filterName
        ))
    }

    override fun addToBasket(itemName: String, addToBasketPage: ApplicationScreen) {

        // The screen here is non-null, so its pageName is sent directly with no placeholder.
        YandexMetrica.reportEvent("ADD_TO_BASKET_PRESSED", mapOf(
            ITEM_NAME to itemName,
            PAGE to addToBasketPage.pageName
        ))
    }

    override fun ordersOpened() {
        YandexMetrica.reportEvent("ORDERS_OPENED")
    }

    override fun orderDetailsOpened(id: Int) {
        YandexMetrica.reportEvent("ORDER_DETAILS_OPENED", mapOf(
            "order_id" to id
        ))
    }

    override fun bonusPageOpened() {
        YandexMetrica.reportEvent("BONUS_PAGE_OPENED")
    }

    override fun feedbackPageOpened() {
        YandexMetrica.reportEvent("FEEDBACK_PAGE_OPENED")
    }

    override fun basketPressed(page: ApplicationScreen) {
        YandexMetrica.reportEvent("BASKET_PRESSED", mapOf(
            PAGE to  page.pageName
        ))
    }

    override fun promocodeEntered(success: Boolean) {
        YandexMetrica.reportEvent("PROMOCODE_ENTERED", mapOf(
            RESULT to isSuccess(success)
        ))
    }

    override fun errorPersonsViewed() {
        YandexMetrica.reportEvent("ERROR_PERSONS_VIEWED")
    }

    override fun basketStep2Presed() {
        YandexMetrica.reportEvent("BASKET_STEP_2_PRESSED")
    }

    override fun courierDeliveryPressed() {
        YandexMetrica.reportEvent("COURIER_DELIVERY_PRESSED")
    }

    override fun selfDeliveryPressed() {
        YandexMetrica.reportEvent("SELF-DELIVERY_PRESSED_")
    }

    override fun newAddressSaved() {
        YandexMetrica.reportEvent("NEW_ADDRESS_SAVED")
    }

    override fun errorMinimumOrderPrinted() {
        YandexMetrica.reportEvent("ERROR_MININMUM_ORDER_PRICE")
    }

    override fun bonusesUserRight(success: Boolean) {
        YandexMetrica.reportEvent("BONUSES_USED_RIGHT", mapOf(
            RESULT to isSuccess(success)
        ))
    }

    /**
     * The event is sent for both outcomes. The price goes as its toString form, so 450.5F becomes
     * "450.5", and a null payment method puts a null payment_type value into the map. Only a
     * successful checkout touches the profile sum and the payment history.
     */
    override fun orderCheckoutPressed(result: Boolean, paymentMethod: PaymentMethodId?, orderPrice: Float) {
        YandexMetrica.reportEvent("ORDER_CHECKOUT_PRESSED", mapOf(RESULT to isSuccess(result), "payment_type" to paymentMethod?.typeId, "order_price" to orderPrice.toString()))
        if (result) {
            incrimentSumOfOrdersPrice(orderPrice)
            // With no payment method or no typeId, the payment history is left unchanged.
            paymentMethod?.typeId?.let {
                storeUserPaymentType(it)
            }
        }
    }

    private fun storeUserPaymentType(paymentTypeId: String) {
        // Called once per successful checkout, so repeated orders with the same type pass the same
        // id to addValue again.
        appMetricaStorage.addValue(PreferencesRepository.PAYMENT_TYPES_HISTORY, paymentTypeId)
    }

    /**
     * Example: with ordersSumIncriment null and orderPrice 450.5, the profile is stored with 450.5
     * and the field then drops to 0. A following order of 100 is stored as 100, not 550.5. Nothing
     * happens when no profile model has been set.
     */
    private fun incrimentSumOfOrdersPrice(orderPrice: Float) {
        val profile = getProfileModel()
        if (profile != null) {
            val sum = profile.ordersSumIncriment
            profile.ordersSumIncriment = (sum ?: 0F) + orderPrice
            // Writes the profile right away instead of waiting for saveProfileMetric, so the
            // increment is stored even if saveProfileMetric is never called.
            profileMetric.storeMetric(profile)
            // the increment has been stored, start counting from zero again
            profile.ordersSumIncriment = 0F
        }
    }

    override fun cancelOrder(success: Boolean) {
        // Reports the outcome through the same success/error mapping as the other result
        // attributes.
        YandexMetrica.reportEvent("CANCEL_ORDER_PRESSED_", mapOf(RESULT to isSuccess(success)))
    }

    override fun repeatOrderPressed() {
        YandexMetrica.reportEvent("REPEAT_ORDER_PRESSED")
    }

    override fun feedbackOrderPressed() {
        YandexMetrica.reportEvent("FEEDBACK_ORDER_PRESSED")
    }

    override fun feedbackAppPressed() {
        YandexMetrica.reportEvent("FEEDBACK_APP_PRESSED")
    }

    override fun chooseCityPressed(page: ApplicationScreen?) {

        // unpackPage substitutes "UNKNOWN" when no screen is given.
        YandexMetrica.reportEvent("CHOOSE_CITY_PRESSED", mapOf(PAGE to unpackPage(page)
        ))
    }

    override fun phoneCallPressed(page: ApplicationScreen?) {
        YandexMetrica.reportEvent("PHONE_CALL_PRESSED", mapOf(PAGE to unpackPage(page)))
    }

    override fun openedPickupAndDeliveryInfoScreen() {
        YandexMetrica.reportEvent("DELIVERY_PAGE_OPENED")
    }

    override fun openedPaymentInfoScreen() {
        YandexMetrica.reportEvent("PAYMENT_PAGE_OPENED")
    }

    /**
     * Returns the held instance itself, so field changes made through it, including the order-sum
     * increment, are what storeMetric later writes.
     */
    override fun getProfileModel(): MetricProfileModel? {
        return profileModel
    }

    /**
     * Writes the current profile through profileMetric, the same path a successful checkout uses.
     */
    override fun saveProfileMetric() {
        getProfileModel()?.let {
            profileMetric.storeMetric(it)
        }
    }

    /**
     * Replaces any earlier model without storing it first.
     */
    override fun setProfileModel(profile: MetricProfileModel) {
        profileModel = profile
    }

    override fun logoutByUser(phone: String) {
        // The phone string is sent as an event attribute as given.
        YandexMetrica.reportEvent(EXIT_PRESSED, mapOf(PHONE to phone))
    }

    override fun sessionChange(oldKey: String, newKey: String, phone: String) {
        YandexMetrica.reportEvent(SESSION_KEY_CHANGED, mapOf(PHONE to phone))
    }

    /**
     * Shared by every result attribute: true becomes "success", false becomes "error".
     */
    private fun isSuccess(result: Boolean): String {
        return if (result) SUCCESS else ERROR
    }

    private fun isGranted(result: Boolean): String {
        return if (result) GRANTED else NOT_GRANTED
    }

    /**
     * Used by chooseCityPressed and phoneCallPressed, whose screen argument may be null.
     */
    private fun unpackPage(applicationScreen: ApplicationScreen?): String {
        return applicationScreen?.pageName ?: UNKNOWN
    }

    private fun str(value: String?) : String {
        return value ?: UNKNOWN
    }

}
