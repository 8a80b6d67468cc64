/*
 * Declares one Retrofit PUT call that sends a registration body to an absolute URL, with
 * authorization and version headers supplied by the caller.
 */
package com.briritia.farfor.data.azure

import com.briritia.farfor.data.azure.model.AzureRegistrationBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

interface AzureApi {

  @PUT
  fun register(
    @Header("Authorization") authorisation: String,
    @Header("x-ms-version") version: String,
    @Url url: String,
    @Body body: AzureRegistrationBody
  ): Call<Unit>
}
