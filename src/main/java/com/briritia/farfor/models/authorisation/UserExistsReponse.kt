/*
 * Response that tells whether a user exists, along with a status.
 */
package com.briritia.farfor.models.authorisation

import com.briritia.farfor.models.Status

import java.io.Serializable

class UserExistsReponse(val status: Status, val exists: Boolean) : Serializable
