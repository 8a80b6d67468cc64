/*
 * Implements the account operations by forwarding each call to a Retrofit-generated UserApi proxy
 * and unwrapping the reply with bodyOrError. Two proxies are built from separate Retrofit
 * instances held by RetrofitUtils, and the choice of proxy decides which instance a request goes
 * through.
 */
package com.briritia.farfor.data.repository.userRepostory

import com.briritia.farfor.data.api.RetrofitUtils
import com.briritia.farfor.data.api.bodyOrError
import com.briritia.farfor.data.api.interfaces.UserApi
import com.briritia.farfor.models.address.AddAddressModel
import com.briritia.farfor.models.user.ChangePasswordModel
import com.briritia.farfor.models.user.UserInfoUpdateModel

class UserRepository(
        val retrofitUtils: RetrofitUtils
) : IUserRepository{

    /**
     * Both proxies are created once, when the repository is constructed, and reused for every
     * call.
     */
    val userApi = retrofitUtils.retrofitDefault.create(UserApi::class.java)
    val userApiWithLocation = retrofitUtils.retrofitWithLocation.create(UserApi::class.java)


    override fun getUserAddresses() = userApi.getUserAddresses().bodyOrError()

    override fun addAddress(addAddressModel: AddAddressModel) = userApi.addAddress(addAddressModel).bodyOrError()

    override fun editAddress(id: Int, addAddressModel: AddAddressModel) = userApi.editAddress(id, addAddressModel).bodyOrError()

    override fun deleteAddress(id: Int) = userApi.deleteAddress(id).bodyOrError()

    /**
     * The only call routed through userApiWithLocation; every other method uses userApi, so
     * switching this one would send order requests through the default Retrofit instance.
     */
    override fun getOrders(cityType: String, cityId: Int)= userApiWithLocation.getOrders(cityType, cityId).bodyOrError()

    override fun saveUserInfo(userInfoUpdateModel: UserInfoUpdateModel) = userApi.saveUserInfo(userInfoUpdateModel).bodyOrError()

    override fun setPassword(newPassword: ChangePasswordModel) = userApi.setPassword(newPassword).bodyOrError()
}
