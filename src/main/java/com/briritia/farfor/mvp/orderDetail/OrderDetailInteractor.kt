/*
 * Loads and polls one order's details and maps them to view models for the order-detail screen,
 * and runs the order's side actions (cancel, repeat, pay, review, phone, banner). The order, its
 * status list and its items go through the repository, and then into the converters that build
 * OrderDetails or OrderStautsBase. Subscribing to onNewOrderStatusListeners through
 * registerStatusUpdateListener starts a countdown timer. The timer re-asks for the status and
 * publishes it, for as long as at least one listener remains. Most actions return a Deferred
 * holding a Result, so failures arrive as values rather than as exceptions.
 */
package com.briritia.farfor.mvp.orderDetail

import android.os.CountDownTimer
import pelmetia.errors.ErrorCause
import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.data.repository.basketRepository.IBasketInfoRepository
import com.briritia.farfor.data.repository.basketRepository.basket.IBasket
import com.briritia.farfor.data.repository.exception.ErrorInReadLocationDataException
import com.briritia.farfor.data.repository.payment_info_repository.IPaymentInfoRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.order.OrderIdModel
import com.briritia.farfor.models.order.orderDetail.Additive
import com.briritia.farfor.models.order.orderDetail.Gift
import com.briritia.farfor.models.order.orderDetail.OrderDetailModel
import com.briritia.farfor.models.order.orderDetail.Status
import com.briritia.farfor.models.order.orderDetail.StatusEnum
import com.briritia.farfor.mvp.orderDetail.adapter.additionals.AddititiveVM
import com.briritia.farfor.mvp.orderDetail.adapter.gifts.adapter.GiftVM
import com.briritia.farfor.mvp.orderDetail.adapter.orderItem.OrderItemVM
import com.briritia.farfor.mvp.orderDetail.adapter.status.StatusVM
import com.briritia.farfor.utils.DateTimeParser
import com.briritia.farfor.utils.NetQueries
import com.briritia.farfor.utils.ObservableObject
import com.briritia.farfor.utils.metric.YandexMetricaHelper
import com.briritia.farfor.utils.stringProvider.StringProvider
import com.github.kittinunf.result.Result
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import me.pelmetia.extension.NullableWrapper
import me.pelmetia.extension.asyncRWithScope
import me.pelmetia.extension.launchUI
import org.json.JSONObject
import ru.farfor.R

class OrderDetailInteractor(val orderId: Int) {

    /**
     * Countdown length in milliseconds for status polling. It is declared above askStatusTimer so
     * that it is already set when the timer is built during construction.
     */
    private val ASK_NEW_STATUS_INTERVAL = 30_000L
    internal val LEAVE_FEEDBACK_HTTP = "https://"
    internal val LEAVE_FEEDBACK_DOMAIN = ".foodshop.example/back/"

    /**
     * Holds the banner image link shown for this order and the page it opens when tapped.
     */
    class MathVM (
        val image :String,
        val redirectUrl:String
    )

    val basketRepository: IBasketInfoRepository = DaggerUtils.appComponent.provideBasketInfoRepository()

    val basket: IBasket = DaggerUtils.appComponent.basket()

    val stringProvider: StringProvider = DaggerUtils.appComponent.stringProvider()

    val preferencesRepository: IPreferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()

    private var askNewStatus = false

    /**
     * Holds the latest polled status; setting obj notifies every subscribed callback.
     */
    internal val onNewOrderStatusListeners = ObservableObject<OrderStautsBase?>(null)

    val metric: YandexMetricaHelper = DaggerUtils.appComponent.provideMetricRepository()

    val paymentRepository: IPaymentInfoRepository = DaggerUtils.appComponent.providePaymentRepository()

    /**
     * Calling cancel then start resets the countdown to the full interval, so a running timer does
     * not fire early. With polling off it only cancels.
     */
    fun restartTimer() {
        if (askNewStatus) {
            askStatusTimer.cancel()
            askStatusTimer.start()
        } else {
            askStatusTimer.cancel()
        }
    }

    private fun setAskNewStatus(value: Boolean) {
        askNewStatus = value
        restartTimer()
    }
    /**
     * Polling loop: onFinish fetches the status and then restarts the timer whether the fetch
     * succeeded or failed, so a request follows roughly every 30 s plus request time until no
     * listeners remain.
     */
    private val askStatusTimer = object : CountDownTimer(ASK_NEW_STATUS_INTERVAL,ASK_NEW_STATUS_INTERVAL) {
        override fun onFinish() {
            launchUI {
                val result = askStatus().await()
                result.fold({
                    onNewOrderStatusListeners.obj = it
                    restartTimer()
                },{
                    restartTimer()
                })
            }
        }

        override fun onTick(p0: Long) {}
    }

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

    /**
     * Polling is on exactly while the listener count is non-zero, and every register or remove
     * resets the countdown.
     */
    fun registerStatusUpdateListener(callBackK: ((OrderStautsBase?)->Unit)){
        onNewOrderStatusListeners.subcribe(callBackK)
        setAskNewStatus(onNewOrderStatusListeners.getListenersCount()!=0)
    }

    fun removeStatusUpdateListener(callBackK: ((OrderStautsBase?)->Unit)){
        onNewOrderStatusListeners.unsubcribe(callBackK)
        setAskNewStatus(onNewOrderStatusListeners.getListenersCount()!=0)
    }

    /**
     * Uses the orderId argument, not the constructor's. An entry gets the current icon when its
     * status equals the last entry's status, so repeated statuses are all marked current. Missing
     * items, additives or gifts become empty lists.
     */
    fun getOrder(orderId: Int): Deferred<Result<OrderDetails,Exception>>{
        return asyncRWithScope {
            val order = basketRepository.getOrder(orderId)
            val actualStatus = getActualStatus(order)
            val statuses = order.statusList?.map {
                convertStatusToVM(it,it.status == actualStatus?.status)
            } ?: emptyList()
            val products = order.items?.map { item ->
                OrderItemVM(item.product.id,item.product.name,PreferencesRepository.getLocalizedPriceWithCurrency(item.price),item.quantity.toString(),item.product.image)
            }
            val orderCreationTimeDate = DateTimeParser.parse(order.delivery.datetime)
            val products1 = products ?: emptyList()
            val deliveryDate = DateTimeParser.parse(order.time.new)

            OrderDetails(order,statuses,products1,order.additives?.convertAdditivesToVM() ?: emptyList(), order.gifts?.convertGiftsToViewModel() ?: emptyList(),deliveryDate,orderCreationTimeDate,order.bonus.paid,actualStatus,order.delivery.deliveryAtText)
        }
    }

    /**
     * Takes the last entry of statusList, returning null when the list is null. An empty list
     * makes last() throw.
     */
    internal fun getActualStatus(order: OrderDetailModel): Status? {
        return order.statusList?.last()
    }

    internal fun convertStatusToVM(status: Status, isCurrent:Boolean): StatusVM {
        return StatusVM(getStatusIcon(status,isCurrent),status.title,status.content,status.time)
    }

    /**
     * A REJECTED status always gets the rejected icon, whatever isCurrent is. Any other status
     * gets the round icon when current and the small one otherwise.
     */
    fun getStatusIcon(status: Status,isCurrent: Boolean): Int{
        return when(status.status){
            StatusEnum.REJECTED -> R.drawable.status_image_rejected
            else -> if(isCurrent) R.drawable.status_image_round else R.drawable.status_image_small
        }
    }

    private fun List<Additive>.convertAdditivesToVM(): List<AddititiveVM> {
        return map {
            AddititiveVM(it.id,it.product.name,it.quantity.toString())
        }
    }

    private fun List<Gift>.convertGiftsToViewModel(): List<GiftVM> {
        return map {
            // A null product name becomes an empty string.
            GiftVM(it.id, it.product.name ?: "", it.product.image, true)
        }
    }

    /**
     * Blocking network call, so it must not run on the main thread. The response is closed by use,
     * and any parse or body error is swallowed and yields null.
     */
    internal fun getMath(orderId: Int, phone: String): MathVM? {
        var result: MathVM? = null
        NetQueries.getMathSync(orderId.toString(),phone).use {
            try {
                val body = JSONObject(it.body()!!.string())
                if (body.has("match")) {
                    var url = body.getJSONObject("match").optString("banner", "")
                    // make the banner link point to the raw image
                    url = url.replace("dl=0", "raw=1")
                    // Appends the raw flag only when it is not already present. For example,
                    // "a?dl=0" becomes "a?raw=1" and is left as is, while "a" becomes "a?raw=1".
                    if (url.isNotEmpty() && !url.contains("?raw=1")) {
                        url = url.plus("?raw=1")
                    }
                    // An empty or absent banner leaves result null, so no banner is shown.
                    if (url.isNotEmpty()) {
                        result = MathVM(url, "https://bet.foodshop.example/bet/?order=$orderId&mobile=$phone")
                    }
                }
            } catch (e: Exception) {
            }
        }
        return result
    }

    /**
     * Runs on the IO dispatcher. It throws if no current location is stored or if the returned
     * fromUrl is null.
     */
    suspend fun getPaymentUrl(orderId: Int): String{
        return withContext(Dispatchers.IO){
            paymentRepository.getPaymentUrl(preferencesRepository.getCurrentLocationOrThrowException().domainPrefix,orderId).fromUrl!!
        }
    }

    suspend fun paymentDone(orderId: Int): Boolean{
        return withContext(Dispatchers.IO){
            basketRepository.paymentDone(orderId)
        }
    }

    fun isChatSupported(): Boolean{
        // False when no city info is stored.
        return preferencesRepository.readCityInfo()?.isChatEnabled ?: false
    }

    /**
     * Lighter than getOrder because it skips items. It uses the constructor's orderId, and any
     * exception, including an empty status list, becomes a failed Result.
     */
    internal fun askStatus(): Deferred<Result<OrderStautsBase,Exception>> {
        return GlobalScope.async {
            Result.of {
                val newOrder = basketRepository.getOrderWithoutItems(orderId)
                val actualStatus = getActualStatus(newOrder)
                val statuses = newOrder.statusList?.map {
                    convertStatusToVM(it,it.status == actualStatus?.status)
                } ?: emptyList()
                OrderStautsBase(newOrder, statuses, actualStatus)
            }
        }
    }

    open class OrderStautsBase (
            val order: OrderDetailModel,
            val statusesViewModels: List<StatusVM>,
            val status: Status?
    )

    fun cancelOrder(id: Int): Deferred<Result<Boolean,Exception>> {
        return GlobalScope.async{
            Result.of {
                basketRepository.rejectOrder(OrderIdModel(id)).success
            }
        }
    }

    /**
     * A missing city info becomes a failure carrying the error_in_get_phone message.
     */
    fun getRestaurantPhone(): Deferred<Result<String,Exception>>{
        return GlobalScope.async {
            Result.of {
                preferencesRepository.readCityInfo()?.let {
                    it.phone
                } ?: throw ErrorCause(R.string.error_in_get_phone)
            }
        }
    }

    /**
     * Builds the link from the scheme, then the current location's domainPrefix, then the fixed
     * domain suffix. It fails if there is no current location.
     */
    fun getReviewUrl() : Deferred<Result<String,Exception>> {
        return GlobalScope.async {
            Result.of {
                LEAVE_FEEDBACK_HTTP.plus(preferencesRepository.getCurrentLocationOrThrowException().domainPrefix).plus(LEAVE_FEEDBACK_DOMAIN)
            }
        }
    }

    /**
     * The basket is re-requested after the repeat so that it reflects the copied items. The result
     * is true only if both calls complete without throwing.
     */
    fun repeatOrder(orderId: Int): Deferred<Result<Boolean,Exception>> {
        return GlobalScope.async {
            Result.of {
                val currentLocation = preferencesRepository.getCurrentLocation() ?: throw ErrorInReadLocationDataException()
                basketRepository.repeatOrder(OrderIdModel(orderId),currentLocation.type,currentLocation.id)
                basketRepository.reRequestBasket()
                true
            }
        }
    }

    fun addToBasket(itemId:Int): Deferred<Result<Boolean,Exception>>{
        return GlobalScope.async {
            Result.of {
                basket.addItemQuantity(itemId)
                true
            }
        }
    }

    /**
     * Wrapping the nullable banner lets "no banner" arrive as a success, distinct from a failed
     * request.
     */
    fun getMath(): Deferred<Result<NullableWrapper<MathVM>, Exception>>{
        return GlobalScope.async {
            Result.of {
                NullableWrapper(getMath(orderId,PreferencesRepository.getPhone()))
            }
        }
    }

    class OrderDetails (
            val order: OrderDetailModel,
            val statusesViewModels: List<StatusVM>,
            val productsViewModels: List<OrderItemVM>,
            val additives: List<AddititiveVM>,
            val gifts: List<GiftVM>,
            val createdDateTime: Date?,
            val deliveryDateTime: Date?,
            val payedViaBonsues: Float?,
            val status: Status?,
            val deliveryAtText : String
    )
}
