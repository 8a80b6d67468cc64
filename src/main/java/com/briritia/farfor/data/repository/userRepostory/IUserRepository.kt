/*
 * Declares the account operations the app asks of the backend: reading, adding, editing and
 * deleting saved addresses, listing orders for a city, and updating profile data and password.
 */
package com.briritia.farfor.data.repository.userRepostory

import com.briritia.farfor.models.BaseModel
import com.briritia.farfor.models.address.AddAddressModel
import com.briritia.farfor.models.address.AddressModel
import com.briritia.farfor.models.order.OrderModel
import com.briritia.farfor.models.user.ChangePasswordModel
import com.briritia.farfor.models.user.UserInfoUpdateModel

interface IUserRepository {

    fun getUserAddresses(): List<AddressModel>

    /**
     * addAddress, editAddress and saveUserInfo return a nullable BaseModel, while deleteAddress
     * and setPassword return a non-null one, so callers must handle null only for the first three.
     */
    fun addAddress(addAddressModel: AddAddressModel): BaseModel?

    fun editAddress(id: Int, addAddressModel: AddAddressModel): BaseModel?

    fun deleteAddress(id: Int): BaseModel

    fun getOrders(cityType: String, cityId: Int): List<OrderModel>

    fun saveUserInfo(userInfoUpdateModel: UserInfoUpdateModel): BaseModel?

    fun setPassword(newPassword: ChangePasswordModel): BaseModel

}
