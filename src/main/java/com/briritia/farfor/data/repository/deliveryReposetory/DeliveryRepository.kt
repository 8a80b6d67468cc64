/*
 * Implements IDeliveryRepository by forwarding each call to a DeliveryApi built from the default
 * Retrofit instance and unwrapping the result with bodyOrError. Most methods let any exception
 * pass through unchanged. getDeliveryAtOptions and getDeliveryAtData instead catch HttpException
 * and throw whatever handleErrors returns. That is a ServerSideException when the error body
 * parses as BaseModel, otherwise the original exception. getDeliveryAtData also converts the
 * response DTO into a DeliveryDataModel before returning.
 */
package com.briritia.farfor.data.repository.deliveryReposetory

import com.briritia.farfor.data.api.RetrofitUtils
import com.briritia.farfor.data.api.bodyOrError
import com.briritia.farfor.data.api.interfaces.DeliveryApi
import com.briritia.farfor.data.repository.exception.ServerSideException
import com.briritia.farfor.models.BaseModel
import com.briritia.farfor.models.Payment.PaymentTypeModel
import com.briritia.farfor.models.delivery.DeliveryPriceModel
import com.briritia.farfor.models.delivery.DeliveryTimeModel
import com.briritia.farfor.models.delivery.DeliveryTimeVariantDtoIn
import com.briritia.farfor.models.delivery.MoneyExchangeModel
import com.briritia.farfor.models.delivery.PotentialCharge
import com.briritia.farfor.models.delivery.models.DeliveryDataModel
import com.google.gson.Gson
import retrofit2.HttpException

class DeliveryRepository(val retrofitUtils: RetrofitUtils) : IDeliveryRepository {

    /**
     * Created once when the repository is constructed and reused by every method below.
     */
    val api: DeliveryApi = retrofitUtils.retrofitDefault.create(DeliveryApi::class.java)

    override fun getDeliveryTime(locationType: String, locationId: Int, deliveryType: String, addressId: Int?) =
            api.getDeliveryTime(locationType, locationId, deliveryType, addressId).bodyOrError()

    override fun getDeliveryPrice(locationType: String, locationId: Int, deliveryType: String, addressId: Int?): DeliveryPriceModel {
        return api.getDeliveryPrice(locationType, locationId, deliveryType, addressId).bodyOrError()
    }

    override fun getPotentialCharge(bonusPay: Int, onlyPickup: Boolean?, pickup: Boolean): List<PotentialCharge> =
            api.getPotentialCharge(bonusPay, onlyPickup, pickup).bodyOrError()

    override fun getMeneyExchang(amount: Float): MoneyExchangeModel =
            api.getMeneyExchange(amount).bodyOrError()

    override fun getPaymentTypes(locationType: String, locationId: Int) =
            api.getPaymentTypes(locationType, locationId).bodyOrError()

    override fun getDeliveryAtOptions(
            locationType: String,
            locationId: Int,
            date: String,
            addressId: Int?,
            pointId: Int?
    ) = try {
        // Only HttpException is intercepted here; any other exception from the call or from
        // bodyOrError propagates as thrown.
        api.getDeliveryAtOptions(locationType, locationId, date, addressId, pointId).bodyOrError()
    } catch (e: HttpException) {
        throw handleErrors(e)
    }


    override fun getDeliveryAtData(
            locationType: String,
            locationId: Int,
            deliveryType: String,
            addressId: Int?,
            pointId: Int?,
            deliveryTimeType: String,
            dateAndTime: String?
    ): DeliveryDataModel {
        try {
            val deliveryDataDtoIn = api.getDeliveryAtData(
                    locationType, locationId, deliveryType, addressId, pointId, deliveryTimeType, dateAndTime
            ).bodyOrError()
            // The response is mapped into the domain model only after bodyOrError succeeds, so
            // build never sees an error response.
            return DeliveryDataModel.build(deliveryDataDtoIn)
        } catch (e: HttpException) {
            throw handleErrors(e)
        }
    }

    // Wraps a parseable error body into ServerSideException; otherwise keeps the original HttpException
    private fun handleErrors(e: HttpException): Exception {
        val errorBody = e.response()!!.errorBody()
                ?: throw e
        // string() drains the body stream, which OkHttp lets a response body do only once, so the
        // text is read here a single time and reused for parsing.
        val body = errorBody.string()

        val error: BaseModel = try {
            Gson().fromJson(body, BaseModel::class.java)
        } catch (parseException: Exception) {
            // Any body that Gson cannot parse as BaseModel, such as an HTML error page, falls back
            // to the original HttpException.
            return e
        }
        // The HttpException is kept inside ServerSideException, so callers can still reach the
        // status code and response.
        return ServerSideException(error, e)
    }


}
