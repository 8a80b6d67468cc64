/*
 * Wraps the MinBox Retrofit interface with one method per event. Each method builds a payload
 * model, calls the matching endpoint with the fixed client name "FarforAndroid", and passes the
 * call to bodyOrError or isSuccessfulOrError. The authorisation, category and dish methods also
 * check the parsed status and throw MindBoxExecutonException when it reports failure. register and
 * registerApplication return the body without that check. The repository keeps no state besides
 * the api client.
 */
package com.briritia.farfor.data.minbox.repository

import com.briritia.farfor.data.api.bodyOrError
import com.briritia.farfor.data.api.isSuccessfulOrError
import com.briritia.farfor.data.minbox.MinBoxRetrofit
import com.briritia.farfor.data.minbox.MindBoxExecutonException
import com.briritia.farfor.data.minbox.api.MinBox
import com.briritia.farfor.data.minbox.model.AuthorisationEventParams
import com.briritia.farfor.data.minbox.model.MinBoxRegisterResponse
import com.briritia.farfor.data.minbox.model.MinBoxStatusResponse
import com.briritia.farfor.data.minbox.model.Operations
import com.briritia.farfor.data.minbox.model.ProductCategoryEventPayload
import com.briritia.farfor.data.minbox.model.PushClickEventPayLoad
import com.briritia.farfor.data.minbox.model.RegisterApplicaitonBody
import com.briritia.farfor.data.minbox.model.ViewProductEventPayLoad
import com.briritia.farfor.models.push.PushInfo

class MinBoxRepository {

    /**
     * Built once per repository from the shared MinBoxRetrofit instance, so every call here goes
     * through the same Retrofit setup.
     */
    private val api =
        MinBoxRetrofit.instance.minBoxRetrofit.create(MinBox::class.java)

    /**
     * Takes no uuid or operation name.
     */
    fun register(): MinBoxRegisterResponse {
        return bodyOrError(api.register("FarforAndroid"))
    }

    fun registerApplication(
        uuid: String,
        installationId: String
    ): MinBoxStatusResponse {
        // The uuid goes beside the operation name as an endpoint argument, while installationId
        // only goes into the body.
        return bodyOrError(
            api.registerApplication(
                "FarforAndroid",
                Operations.REGISTRATION_MOBILE_APP.stringName,
                uuid,
                RegisterApplicaitonBody(installationId)
            )
        )
    }

    fun appAuthorisationEvent(
        phone: String,
        mindboxId: String,
        uuid: String
    ): MinBoxStatusResponse {
        val user = AuthorisationEventParams(phone, mindboxId)
        val response = bodyOrError(
            api.authorisation(
                "FarforAndroid",
                Operations.APP_AUTHORISATION_ANONIM.stringName,
                uuid,
                user
            )
        )
        // A parsed body can still report failure, so it is checked and thrown with the whole
        // response attached for the caller to inspect.
        if (!response.isSuccessful())
            throw MindBoxExecutonException(response)
        else {
            return response
        }
    }


    fun seeCategory(categoryId: Int, uuid: String): MinBoxStatusResponse {
        val payload = ProductCategoryEventPayload(categoryId)
        val response = bodyOrError(
            api.viewCategory(
                "FarforAndroid",
                Operations.CATEGORY_VIEW_IN_APP.stringName,
                uuid,
                payload
            )
        )
        // Applies the same status check as the authorisation event.
        if (!response.isSuccessful())
            throw MindBoxExecutonException(response)
        else
            return response
    }

    fun viewDish(productID: Int, uuid: String): MinBoxStatusResponse {
        val load = ViewProductEventPayLoad(productID)
        val response = bodyOrError(
            api.viewDish(
                "FarforAndroid",
                Operations.VIEW_DISH.stringName,
                uuid,
                load
            )
        )
        if (!response.isSuccessful())
            throw MindBoxExecutonException(response)
        else
            return response
    }

    /**
     * Only the message and button ids from pushInfo are sent, without a uuid or operation name.
     */
    fun pushClick(pushInfo: PushInfo) {
        val load = PushClickEventPayLoad(
            PushClickEventPayLoad.Click(
                pushInfo.messageId,
                pushInfo.buttonId
            )
        )
        // Any value isSuccessfulOrError returns is dropped, so callers get no status back.
        isSuccessfulOrError(api.pushClick("FarforAndroid", load))
    }
}
