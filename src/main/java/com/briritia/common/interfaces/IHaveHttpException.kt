/*
 * Lets an implementer expose a Retrofit HttpException through one getter.
 */
package com.briritia.common.interfaces

import retrofit2.HttpException

interface IHaveHttpException {
    fun getHttpException():HttpException
}
