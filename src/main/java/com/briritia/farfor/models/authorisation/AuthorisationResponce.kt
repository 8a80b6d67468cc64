/*
 * Sign-in response body with a token, a user id, a username and any general error messages. All of
 * these may be null.
 */
package com.briritia.farfor.models.authorisation

import com.briritia.farfor.models.BaseModel

import java.io.Serializable

class AuthorisationResponce(val token: String?, val user: Int?, val user_data: UserData?, val general_errors: List<String>?) : BaseModel(), Serializable {
    class UserData(val username : String?) : Serializable
}
