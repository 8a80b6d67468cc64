/*
 * Open exception keeping its HttpException both as cause and property.
 */
package com.briritia.farfor.data.repository.exception

import retrofit2.HttpException

open class AuthorisationException(val httpException: HttpException): Exception(httpException)
