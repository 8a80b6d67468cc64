/*
 * JSON body for a password change, holding the current and new password.
 */
package com.briritia.farfor.models.user

import com.google.gson.annotations.SerializedName

class ChangePasswordModel (
    @SerializedName("current_password") val oldPassword: String,
    @SerializedName("new_password") val newPassword: String
)
