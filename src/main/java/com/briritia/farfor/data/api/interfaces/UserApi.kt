/*
 * Manages user addresses, profile info, order history and password through Retrofit calls. The
 * address endpoints follow a create, read, update and delete layout on user/addresses/.
 */
package com.briritia.farfor.data.api.interfaces

import com.briritia.farfor.models.BaseModel
import com.briritia.farfor.models.address.AddAddressModel
import com.briritia.farfor.models.address.AddressModel
import com.briritia.farfor.models.order.OrderModel
import com.briritia.farfor.models.user.ChangePasswordModel
import com.briritia.farfor.models.user.UserInfoUpdateModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface UserApi {

    @POST("user/addresses/")
    fun addAddress(@Body addAddressModel: AddAddressModel): Call<BaseModel>

    /**
     * editAddress and deleteAddress target one address by putting its id in the path, so id 4
     * gives user/addresses/4/.
     */
    @PUT("user/addresses/{id}/")
    fun editAddress(@Path("id") id: Int, @Body addAddressModel: AddAddressModel): Call<BaseModel>

    @GET("user/addresses/")
    fun getUserAddresses(): Call<List<AddressModel>>

    @DELETE("user/addresses/{id}/")
    fun deleteAddress(@Path("id") id: Int): Call<BaseModel>

    /**
     * Posts to the same user/info/ path that MainApi.getUserInfo reads with GET.
     */
    @POST("user/info/")
    fun saveUserInfo(@Body userInfoUpdateModel: UserInfoUpdateModel): Call<BaseModel>

    /**
     * Unlike MainApi.getOrders, this version takes the city type as a String and parses the body
     * into a list of OrderModel.
     */
    @GET("user/orders/{cityType}/{cityId}/")
    fun getOrders(@Path("cityType") cityType: String, @Path("cityId") cityId: Int): Call<List<OrderModel>>

    @POST("user/set-password/")
    fun setPassword(@Body newPassword: ChangePasswordModel): Call<BaseModel>

}
