/*
 * Declares the main data-access contract: sign-in, sign-up and password-recovery flows, user and
 * city lookups, menus, popups, banners, half-pizza data, promotions and promo codes, each returned
 * as a ready model. MainRepository implements it over Retrofit services. Apart from
 * getComplements, every method returns a non-null result.
 */
package com.briritia.farfor.data.repository.mainRepository

import com.briritia.farfor.models.AuthStatus
import com.briritia.farfor.models.BannerModel
import com.briritia.farfor.models.BaseModel
import com.briritia.farfor.models.Category
import com.briritia.farfor.models.City
import com.briritia.farfor.models.CityTechInfo
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.models.HelvesFullPizzasResponse
import com.briritia.farfor.models.HelvesHalfPizzasResponse
import com.briritia.farfor.models.Language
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
import com.briritia.farfor.models.promotion.PromotionModel
import com.briritia.farfor.models.promotion.PromotionsResponse
import com.briritia.farfor.models.promotional.PromotionalCodeModel
import java.text.ParseException

interface IMainRepository {
    fun getAuthStatus(): AuthStatus

    fun getCities(): List<City>

    fun getUserCity(): City

    fun getCityInfo(locationType: String, locationId: Int) : CityTechInfo

    /**
     * This result is nullable because MainRepository returns null, rather than throwing, when the
     * reply carries an error field, so callers must check for null.
     */
    fun getComplements(): Complement?

    fun getCategories(locationType: String, locationId: String): List<Category>

    fun getStreets(locationType: String, locationId: Int): List<Street>

    /**
     * In MainRepository, any reply status other than Status.OK ends in WrongPassword instead of
     * returning the response.
     */
    fun signin(signinModel: SigninModel): AuthorisationResponce

    fun checkUserExists(phone: String): UserExistsReponse

    /**
     * In MainRepository, an unauthorised or 404 HTTP reply is rethrown as AuthorisationException.
     */
    fun getUserInfo(): UserModel

    /**
     * These calls return BaseModel only when the reply did not fail; in MainRepository, a
     * Status.FAIL reply is thrown as ServerSideException carrying that model.
     */
    fun recoverPasswordByCall(recoverPasswordModel: RecoverPasswordModel): BaseModel

    fun orderCodesSignupByCall(recoverPasswordModel: RecoverPasswordModel): BaseModel

    fun checkCode(checkCodeModel: CheckCodeModel): BaseModel

    fun setPassword(setNewPasswordModel: SetNewPasswordModel): BaseModel

    fun signup(signUpModel: SignUpModel): BaseModel

    fun signupSendSms(recoverPasswordModel: RecoverPasswordModel): BaseModel

    /**
     * MainRepository calls initCalculatedProperies on each dish before returning the list.
     */
    fun getMenuOfCategory(
        locationType: String,
        locationId: Int,
        categoryType: String,
        categoryId: Int
    ): List<DishModel>

    fun getTimeOfUpdateMenu(categoryId: Int, locationType: String, locationId: Int): LastModifiedModel

    fun getLastModifyPromotions(locationType: String, locationId: Int): LastModifiedModel

    fun getLanguages(): List<Language>

    fun signOut(): BaseModel

    fun getPopups(locationId: Int): PopupResponse

    fun getHelves(cityDomain: String): HelvesFullPizzasResponse

    fun getHelvesComponents(cityDomain: String): HelvesHalfPizzasResponse

    fun getBanners(locationType: String, locationId: Int): List<BannerModel>

    fun getPromotionsAfterOrder(): Complement

    fun getPromotionalCodes(): List<PromotionalCodeModel>

    /**
     * ParseException is declared because the promotion's date strings are parsed, so one malformed
     * date fails the whole call.
     */
    @Throws(ParseException::class)
    fun getSale(city: City, slug: String): PromotionModel

    /**
     * In MainRepository, a reply with no promotions list yields an empty list, not an error.
     */
    @Throws(ParseException::class)
    fun getSales(city: City): PromotionsResponse
}
