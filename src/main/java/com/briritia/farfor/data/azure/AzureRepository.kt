/*
 * Wraps the Retrofit registration call. It fixes the version header and turns the executed call
 * into a success flag through isSuccessfulOrError.
 */
package com.briritia.farfor.data.azure

import com.briritia.farfor.data.azure.model.AzureRegistrationBody
import me.pelmetia.extension.isSuccessfulOrError

class AzureRepository {

  /**
   * Created once per repository from the shared Retrofit instance.
   */
  val azureApi: AzureApi = AzureRetrofitUtils.instance.azureRetrofit.create(AzureApi::class.java)

  fun register(authorisation: String, url: String, body: AzureRegistrationBody): Boolean {
      return azureApi.register(
          authorisation,
          "2015-01",
          url,
          body
      ).isSuccessfulOrError()
  }

  fun register(authorisation: String, namespace: String, notificationHub: String, id: Int) {

  }
}
