/*
 * Declares the core Retrofit endpoints: cities and city details, menu categories and products,
 * pizza halves, last-modified timestamps, sign-up, sign-in and password recovery, user info,
 * popups, orders and languages. Its companion holds the path-parameter names LOCATION_TYPE and
 * LOCATION_ID, which this interface and the other API interfaces share so that URL placeholders
 * and @Path names stay in step. Each method only builds a Call, which the caller later executes
 * against the base URL of the Retrofit instance that created the service.
 */
package com.briritia.farfor.data.api.interfaces

import com.briritia.farfor.models.Action
import com.briritia.farfor.models.AuthStatus
import com.briritia.farfor.models.BaseModel
import com.briritia.farfor.models.Category
import com.briritia.farfor.models.City
import com.briritia.farfor.models.CityTechInfo
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.models.HelvesFullPizzasResponse
import com.briritia.farfor.models.HelvesHalfPizzasResponse
import com.briritia.farfor.models.LastModifiedModel
import com.briritia.farfor.models.PopupResponse
import com.briritia.farfor.models.Street
import com.briritia.farfor.models.UserModel
import com.briritia.farfor.models.authorisation.AuthorisationResponce
import com.briritia.farfor.models.authorisation.CheckCodeModel
import com.briritia.farfor.models.authorisation.RecoverPasswordModel
import com.briritia.farfor.models.authorisation.SetNewPasswordModel
import com.briritia.farfor.models.authorisation.SignUpModel
import com.briritia.farfor.models.authorisation.SigninModel
import com.briritia.farfor.models.authorisation.UserExistsReponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface MainApi {

    @GET("geo/cities/")
    fun getCities(): Call<List<City>>

    @GET("geo/user-city/")
    fun getUserCity(): Call<City>

    /**
     * Kotlin gives every caller a deprecation warning that points at getSales. The template
     * {${LOCATION_TYPE}} expands at compile time to {locationType}, which is why a const val can
     * sit inside an annotation.
     */
    @Deprecated("use getSales")
    @GET("marketing/promotions/{${LOCATION_TYPE}}/{${LOCATION_ID}}/")
    fun getPromotions(@Path(LOCATION_TYPE) locationType: String, @Path(LOCATION_ID) locationId: Int): Call<List<Action>>

    /**
     * Uses literal location_type and location_id placeholders instead of the shared constants, and
     * takes the id as a String.
     */
    @GET("menu/categories/{location_type}/{location_id}/")
    fun getCategories(@Path("location_type") locationType: String, @Path("location_id") locationId: String): Call<List<Category>>

    @GET("last-modified/promotion-list/{$LOCATION_TYPE}/{$LOCATION_ID}/")
    fun getLastModifyPromotions(@Path(LOCATION_TYPE) locationType: String, @Path(LOCATION_ID) locationId: Int): Call<LastModifiedModel>

    @GET("last-modified/category-detail/{categoryId}/{$LOCATION_TYPE}/{$LOCATION_ID}/")
    fun getTimeOfUpdateMenu(@Path("categoryId") categoryId: Int,
                            @Path(LOCATION_TYPE) locationType: String,
                            @Path(LOCATION_ID) locationId: Int
    ): Call<LastModifiedModel>

    /**
     * Fills four path segments in order: two from the shared location names and two named here.
     */
    @GET("menu/products/{$LOCATION_TYPE}/{$LOCATION_ID}/{categoryType}/{categoryId}/")
    fun getMenuOfCategory(
        @Path(LOCATION_TYPE) locationType: String, @Path(LOCATION_ID) locationId: Int,
        @Path("categoryType") categoryType: String, @Path("categoryId") categoryId: Int): Call<List<DishModel>>

    @GET("menu/halves/{CityDomain}/")
    fun getHelves(@Path("CityDomain") cityDomain: String): Call<HelvesFullPizzasResponse>

    @GET("menu/halves/{CityDomain}/components/")
    fun getHelvesComponents(@Path("CityDomain") cityDomain: String): Call<HelvesHalfPizzasResponse>

    /**
     * Both sign-up code requests reuse RecoverPasswordModel as the body and differ only in the
     * by-call and by-sms path.
     */
    @POST("auth/signup/order-code/by-call/")
    fun orderCodesSignupByCall(@Body recoverPasswordModel: RecoverPasswordModel): Call<BaseModel>

    @POST("auth/signup/order-code/by-sms/")
    fun signupSendSms(@Body recoverPasswordModel: RecoverPasswordModel): Call<BaseModel>


    /**
     * The phone number becomes a path segment, so Retrofit percent-encodes any characters that are
     * not allowed there.
     */
    @GET("auth/check-user-exists/{phone}/")
    fun checkUserExists(@Path("phone") phone: String): Call<UserExistsReponse>

    @GET("marketing/propositions/android/")
    fun getComplements(): Call<Complement>


    @POST("auth/signup/")
    fun signup(@Body signUpModel: SignUpModel): Call<BaseModel>

    @POST("auth/check-code/")
    fun checkCode(@Body checkCodeModel: CheckCodeModel): Call<BaseModel>

    /**
     * Unlike the other auth posts, sign-in returns an AuthorisationResponce instead of BaseModel.
     */
    @POST("auth/signin/")
    fun signin(@Body signinModel: SigninModel): Call<AuthorisationResponce>

    @GET("geo/cities/{locationType}/{locationId}/tech/")
    fun getCityInfo(@Path(LOCATION_TYPE) locationType: String, @Path(LOCATION_ID) locationId: Int): Call<CityTechInfo>

    @POST("auth/recover-password/order-code/by-call/")
    fun recoverPasswordByCall(@Body recoverPasswordModel: RecoverPasswordModel): Call<BaseModel>

    @POST("auth/recover-password/set-password/")
    fun setPassword(@Body setNewPasswordModel: SetNewPasswordModel): Call<BaseModel>

    @GET("geo/cities/{locationType}/{locationId}/streets/")
    fun getSteets(@Path(LOCATION_TYPE) locationType: String, @Path(LOCATION_ID) locationId: Int): Call<List<Street>>

    @GET("user/info/")
    fun getUserInfo(): Call<UserModel>

    /**
     * Only the location id is in this path, and it still uses the shared LOCATION_ID name.
     */
    @GET("marketing/popups/{locationId}/")
    fun getPopups(@Path(LOCATION_ID) locationId: Int): Call<PopupResponse>

    @GET("auth/signout/")
    fun signOut(): Call<BaseModel>

    /**
     * locationType is an Int here and the body is a raw ResponseBody, so the caller parses it and
     * must close it to free the connection.
     */
    @GET("user/orders/{locationType}/{locationId}/")
    fun getOrders(@Path(LOCATION_TYPE) locationType: Int, @Path(LOCATION_ID) locationId: Int): Call<ResponseBody>

    /**
     * Each language arrives as a list of strings inside the outer list.
     */
    @GET("i18n/list/")
    fun getLanguages(): Call<List<List<String>>>

    @GET("auth/status/")
    fun getAuthStatus(): Call<AuthStatus>

    /**
     * BASE is readable everywhere but assignable only inside this companion. LOCATION_TYPE and
     * LOCATION_ID are const, so they can be used in annotation arguments across the interfaces.
     */
    companion object {
        var BASE = ""
            private set
        const val LOCATION_TYPE = "locationType"
        const val LOCATION_ID = "locationId"
    }
}
