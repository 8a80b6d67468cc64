/*
 * Wraps two Retrofit services, MainApi and MarketingApi, both built from
 * retrofitUtils.retrofitDefault, and returns their bodies unwrapped by bodyOrError. Most methods
 * pass the body through unchanged. Others turn server status fields or HTTP codes into
 * WrongPassword, ServerSideException or AuthorisationException, or filter and convert the data.
 * Promotion and promo-code DTOs are mapped to PromotionModel and PromotionalCodeModel by private
 * converters that parse date strings into MyDate and either substitute defaults or throw for
 * missing fields. The class keeps no mutable state of its own, so calls need no particular order.
 */
package com.briritia.farfor.data.repository.mainRepository

import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.data.api.RetrofitUtils
import com.briritia.farfor.data.api.bodyOrError
import com.briritia.farfor.data.api.interfaces.MainApi
import com.briritia.farfor.data.api.interfaces.MarketingApi
import com.briritia.farfor.data.api.isUnauthorizedException
import com.briritia.farfor.data.repository.exception.AuthorisationException
import com.briritia.farfor.data.repository.exception.ServerSideException
import com.briritia.farfor.data.repository.exception.WrongPassword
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
import com.briritia.farfor.models.Status
import com.briritia.farfor.models.Street
import com.briritia.farfor.models.UserModel
import com.briritia.farfor.models.authorisation.AuthorisationResponce
import com.briritia.farfor.models.authorisation.CheckCodeModel
import com.briritia.farfor.models.authorisation.RecoverPasswordModel
import com.briritia.farfor.models.authorisation.SetNewPasswordModel
import com.briritia.farfor.models.authorisation.SignUpModel
import com.briritia.farfor.models.authorisation.SigninModel
import com.briritia.farfor.models.authorisation.UserExistsReponse
import com.briritia.farfor.models.promotion.PromotionDtoIn
import com.briritia.farfor.models.promotion.PromotionModel
import com.briritia.farfor.models.promotion.PromotionsResponse
import com.briritia.farfor.models.promotional.PromotionalCodeDtoIn
import com.briritia.farfor.models.promotional.PromotionalCodeModel
import com.briritia.farfor.utils.DateTimeParser
import com.briritia.farfor.utils.model.time.MyDate
import java.text.ParseException

import retrofit2.HttpException

class MainRepository(
    val retrofitUtils: RetrofitUtils
) : IMainRepository {
    /**
     * Each proxy is built once at construction. Because both come from the same Retrofit instance,
     * they share its base URL, converters and client.
     */
    val api = retrofitUtils.retrofitDefault.create(MainApi::class.java)

    val marketingApi = retrofitUtils.retrofitDefault.create(MarketingApi::class.java)

    override fun getLanguages(): List<Language> {
        // Each entry is indexed as a pair: element 0 becomes the first Language argument and
        // element 1 the second. An entry with fewer than two elements throws when indexed, which
        // aborts the whole list.
        return api.getLanguages().bodyOrError().map { Language(it[0], it[1]) }
    }

    override fun getCities(): List<City> {
        // Cities whose cityType is null are dropped, so three cities with one null type yield two.
        return api.getCities().bodyOrError().filter {
            it.cityType != null
        }
    }

    override fun getUserCity(): City {
        return api.getUserCity().bodyOrError()
    }

    override fun getCityInfo(locationType: String, locationId: Int): CityTechInfo =
        api.getCityInfo(locationType, locationId).bodyOrError()

    override fun getPopups(locationId: Int): PopupResponse =
        api.getPopups(locationId).bodyOrError()

    override fun getComplements(): Complement? {
        val data = api.getComplements().bodyOrError()
        // A reply whose error field is set is turned into null instead of an exception, which is
        // why the interface declares Complement?.
        return if (data.error != null) {
            null
        } else {
            data
        }
    }

    override fun getCategories(locationType: String, locationId: String): List<Category> {
        return api.getCategories(locationType, locationId).bodyOrError()
    }

    override fun getStreets(locationType: String, locationId: Int): List<Street> {
        return api.getSteets(locationType, locationId).bodyOrError()
    }

    override fun signin(signinModel: SigninModel): AuthorisationResponce {
        val authorisationResponce = api.signin(signinModel).bodyOrError()
        // Any status other than Status.OK, including null, is reported as WrongPassword, so every
        // non-OK reason reaches the caller as the same exception.
        if (authorisationResponce.status != Status.OK) {
            throw WrongPassword()
        }
        return authorisationResponce
    }

    override fun checkUserExists(phone: String): UserExistsReponse {
        return api.checkUserExists(phone).bodyOrError()
    }

    override fun getUserInfo(): UserModel {
        // Only HttpException is intercepted here; other exceptions pass through untouched.
        try {
            return api.getUserInfo().bodyOrError()
        } catch (t: HttpException) {
            // An unauthorised reply and a 404 are both rethrown as AuthorisationException wrapping
            // the original exception. Any other HTTP code is rethrown as it is.
            if (t.isUnauthorizedException() || t.code() == 404) {
                throw AuthorisationException(t)
            } else {
                throw t
            }
        }
    }

    override fun recoverPasswordByCall(recoverPasswordModel: RecoverPasswordModel): BaseModel {
        val model = api.recoverPasswordByCall(recoverPasswordModel).bodyOrError()

        // Only Status.FAIL throws; OK or any other status, including null, returns the model. This
        // is the same rule as checkStatus, written inline.
        if (model.status == Status.FAIL) {
            throw ServerSideException(model)
        }

        return model
    }

    override fun orderCodesSignupByCall(recoverPasswordModel: RecoverPasswordModel): BaseModel {
        val model = api.orderCodesSignupByCall(recoverPasswordModel).bodyOrError()

        if (model.status == Status.FAIL) {
            throw ServerSideException(model)
        }

        return model
    }

    /**
     * Shared guard for the code, password and sign-up calls. It throws ServerSideException holding
     * the model when the status is Status.FAIL, and otherwise returns the same instance so it can
     * wrap the call expression directly.
     */
    private fun checkStatus(baseModel: BaseModel): BaseModel {
        if (baseModel.status == Status.FAIL) {
            throw ServerSideException(baseModel)
        }
        return baseModel
    }

    override fun checkCode(checkCodeModel: CheckCodeModel): BaseModel {
        val baseModel = api.checkCode(checkCodeModel).bodyOrError()
        return checkStatus(baseModel)
    }

    override fun setPassword(setNewPasswordModel: SetNewPasswordModel): BaseModel {
        return checkStatus(api.setPassword(setNewPasswordModel).bodyOrError())
    }

    override fun signup(signUpModel: SignUpModel): BaseModel {
        return checkStatus(api.signup(signUpModel).bodyOrError())
    }

    override fun signupSendSms(recoverPasswordModel: RecoverPasswordModel): BaseModel {
        return checkStatus(api.signupSendSms(recoverPasswordModel).bodyOrError())
    }

    override fun getMenuOfCategory(
        locationType: String,
        locationId: Int,
        categoryType: String,
        categoryId: Int
    ): List<DishModel> {
        // apply runs initCalculatedProperies on every dish in place and then yields the same list,
        // so an empty reply just returns an empty list.
        return api.getMenuOfCategory(locationType, locationId, categoryType, categoryId)
            .bodyOrError().apply {
                forEach {
                    it.initCalculatedProperies()
                }
            }
    }

    override fun getTimeOfUpdateMenu(categoryId: Int, locationType: String, locationId: Int): LastModifiedModel {
        return api.getTimeOfUpdateMenu(categoryId, locationType, locationId).bodyOrError()
    }

    @Throws(ParseException::class)
    override fun getSales(city: City): PromotionsResponse {
        val model = marketingApi.getSales(city.type, city.id).bodyOrError()
        // A missing promotions list becomes an empty list. Otherwise every DTO is converted, and a
        // single bad date or promo code aborts the whole call with its exception.
        val promotions = model.promotions?.map { convertToModel(it) } ?: listOf()
        return PromotionsResponse(promotions, model.additionalInfo)
    }

    @Throws(ParseException::class)
    private fun convertToModel(promotionDtoIn: PromotionDtoIn): PromotionModel {
        // Promo codes are optional here, but when present they go through the strict converter,
        // which throws NullPointerException on a missing required field.
        val promotionalCode = promotionDtoIn.codes?.let { convertPromotionCodeToModel(it) }
        val description = promotionDtoIn.description
        // A missing title or short description becomes an empty string; description, image, seo
        // and slug pass through as received.
        val title = promotionDtoIn.title ?: ""
        val shortDescription = promotionDtoIn.shortDescription ?: ""
        val archive = promotionDtoIn.archive
        val visible = promotionDtoIn.visible
        // Dates are parsed with PromotionDtoIn.DATE_FORMAT only when present. A null string gives
        // a null date, while a malformed one throws ParseException.
        val dateFrom = promotionDtoIn.dateFrom?.let {
            MyDate.build(PromotionDtoIn.DATE_FORMAT.parse(it))
        }
        val dateTo = promotionDtoIn.dateTo?.let {
            MyDate.build(PromotionDtoIn.DATE_FORMAT.parse(it))
        }
        val image = promotionDtoIn.image
        val seo = promotionDtoIn.seo
        val slug = promotionDtoIn.slug
        // The arguments are positional, so their order must match the PromotionModel constructor.
        return PromotionModel(
            promotionalCode,
            description,
            title,
            image,
            archive,
            visible,
            dateFrom,
            dateTo,
            shortDescription,
            seo,
            slug
        )
    }

    override fun getLastModifyPromotions(locationType: String, locationId: Int): LastModifiedModel {
        return api.getLastModifyPromotions(locationType, locationId).bodyOrError()
    }

    override fun signOut(): BaseModel {
        return api.signOut().bodyOrError()
    }

    override fun getBanners(locationType: String, locationId: Int): List<BannerModel> {
        return marketingApi.getBanners(locationType, locationId).bodyOrError()
    }

    override fun getPromotionsAfterOrder(): Complement {
        return marketingApi.getPromotionsAfterOrder().bodyOrError()
    }

    override fun getAuthStatus(): AuthStatus {
        return api.getAuthStatus().bodyOrError()
    }

    override fun getPromotionalCodes(): List<PromotionalCodeModel> {
        // Each code is converted strictly, so one entry with a missing required field or an
        // unparsable date fails the whole call.
        return marketingApi.getMyPromotionalCodesList().bodyOrError().map { convertPromotionCodeToModel(it) }
    }

    private fun convertPromotionCodeToModel(promotionalCodeDtoIn: PromotionalCodeDtoIn): PromotionalCodeModel {
        // Both dates use DateTimeParser.serverDateOfBirthFormat, not the promotion date format.
        val dataFrom = promotionalCodeDtoIn.dataFrom?.let { convertServerDateToDate(it) }
        val dateTo = promotionalCodeDtoIn.dateTo?.let { convertServerDateToDate(it) }
        // Dates, code, type and title are required, and a null one throws NullPointerException. A
        // missing gift name becomes an empty string. minPrice is passed both raw and as its
        // localized price symbol, which stays null when minPrice is null.
        return PromotionalCodeModel(
            dataFrom ?: throw NullPointerException(),
            dateTo ?: throw NullPointerException(),
            promotionalCodeDtoIn.promotionalCode ?: throw NullPointerException(),
            promotionalCodeDtoIn.minPrice,
            promotionalCodeDtoIn.error,
            promotionalCodeDtoIn.type ?: throw NullPointerException(),
            promotionalCodeDtoIn.title ?: throw NullPointerException(),
            promotionalCodeDtoIn.gift?.name ?: "",
            promotionalCodeDtoIn.active,
            promotionalCodeDtoIn.minPrice?.let { PreferencesRepository.getLocalizedPriceSymbol(it) }
        )
    }

    private fun convertServerDateToDate(date: String): MyDate {
        return MyDate.build(DateTimeParser.serverDateOfBirthFormat.parse(date))
    }

    @Throws(ParseException::class)
    override fun getSale(city: City, slug: String): PromotionModel {
        // Looks up one promotion by city type, city id and slug, and converts it with the same
        // rules as getSales.
        return convertToModel(marketingApi.getPromotionDetails(city.type, city.id, slug).bodyOrError())
    }

    override fun getHelvesComponents(cityDomain: String): HelvesHalfPizzasResponse {
        return api.getHelvesComponents(cityDomain).bodyOrError()
    }

    override fun getHelves(cityDomain: String): HelvesFullPizzasResponse {
        return api.getHelves(cityDomain).bodyOrError()
    }

}
