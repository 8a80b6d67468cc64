/*
 * Declares one reporting method per tracked user event, covering sessions, permission prompts,
 * page openings, basket and checkout steps, login and feedback. Event methods take only the
 * details of that event, with screens and tabs given as ApplicationScreen and ApplicationTab. A
 * profile model can be stored and read back through setProfileModel and getProfileModel.
 */
package com.briritia.farfor.utils.metric

import com.briritia.farfor.models.Payment.PaymentMethodId

interface YandexMetricaHelper {

    fun initSession(): Unit
    fun sessionChange(oldKey: String, newKey: String, phone: String): Unit
    fun firstLaunch(): Unit
    fun showedPopupGPS(): Unit
    fun gpsGranted(granted: Boolean): Unit
    fun pushPopupShowed(): Unit
    fun pushPopupResult(allowed: Boolean): Unit
    fun promotionsPageOpen(): Unit
    fun menuPageOpened(): Unit
    fun promotionsDetailsOpened(promotionName: String): Unit
    fun categoryPageOpened(categoryName: String, categoryId: Int): Unit
    fun filterPressed(filterName: String): Unit
    fun itemPageOpened(itemName: String, itemId: Int): Unit
    fun addToBasket(itemName: String, addToBasketPage: ApplicationScreen): Unit
    fun basketPressed(page: ApplicationScreen): Unit
    /**
     * page is nullable here and in phoneCallPressed, unlike addToBasket and basketPressed, so
     * implementations must accept a call with no screen.
     */
    fun chooseCityPressed(page: ApplicationScreen?): Unit
    fun cityPopupShowed(): Unit
    fun cityPopupPressed(selectedPromotedCity: Boolean): Unit
    fun basketStep2Presed(): Unit
    fun selfDeliveryPressed(): Unit
    fun courierDeliveryPressed(): Unit
    fun repeatOrderPressed(): Unit
    fun phoneCallPressed(page: ApplicationScreen?): Unit
    fun ordersOpened(): Unit
    fun errorPersonsViewed(): Unit
    fun errorMinimumOrderPrinted(): Unit
    fun orderDetailsOpened(id: Int): Unit
    fun cancelOrder(success: Boolean): Unit
    /**
     * paymentMethod may be null.
     */
    fun orderCheckoutPressed(result: Boolean, paymentMethod: PaymentMethodId?, orderPrice: Float): Unit
    fun feedbackOrderPressed(): Unit
    fun bonusPageOpened(): Unit
    fun bonusesUserRight(success: Boolean): Unit
    fun feedbackAppPressed(): Unit
    fun feedbackPageOpened(): Unit
    /**
     * Takes a nullable tab rather than a screen.
     */
    fun phoneNumberEntered(success: Boolean, page: ApplicationTab?): Unit
    fun languageChosen(string: String): Unit
    fun smsCodeEntered(success: Boolean): Unit
    fun registrationPassed(): Unit
    fun logoutByUser(phone: String): Unit
    fun passwordEntered(success: Boolean): Unit
    fun promocodeEntered(success: Boolean): Unit
    fun newAddressSaved(): Unit
    fun tagPressed(): Unit
    fun cityPressedAutoLocateButton(): Unit
    fun cityChosenFromList(selectedCity: String): Unit
    fun openedPickupAndDeliveryInfoScreen(): Unit
    fun openedPaymentInfoScreen(): Unit
    /**
     * Takes no model, unlike storeMetric in YandexMetricProfileHelper, which is given one
     * directly.
     */
    fun saveProfileMetric(): Unit

    /**
     * May return null, so callers must handle a missing profile model.
     */
    fun getProfileModel(): MetricProfileModel?
    fun setProfileModel(profile: MetricProfileModel)
}
