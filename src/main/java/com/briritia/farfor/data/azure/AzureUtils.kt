/*
 * Registers a device installation with a notification hub. The connection string from
 * MinIdentifier is split into endpoint, key name and key. A per-installation URL is then built
 * from the first label of the endpoint host and the hub name, a SAS token is signed for that URL,
 * and a PUT is sent with the FCM token as the push channel. Missing connection-string keys throw
 * IllegalArgumentException, and an endpoint with no host throws IllegalStateException.
 */
package com.briritia.farfor.data.azure

import android.net.Uri
import android.util.Log
import com.briritia.farfor.data.api.ServerUrl
import com.briritia.farfor.data.azure.model.AzureRegistrationBody
import com.briritia.farfor.data.minbox.model.MinIdentifier

class AzureUtils {

  private val azureRepository = AzureRepository()

  private val FIREBASE_TOKEN: String = "YOUR_FCM_SERVER_KEY"


  suspend fun registerInAzure(indentifirer: MinIdentifier, firebaseToken: String): Boolean {
    val parseResult = parseConnectionString(indentifirer.connectionString)
    val namespace = getNamespace(parseResult.endpoint)
    val url = buildUrl(indentifirer, parseResult)
    // The token is signed over the same URL the request is then sent to.
    val azureToken =
      SasTokenGenerator.GetSASToken(url, parseResult.sharedAccessKeyName, parseResult.sharedAccessKey)

    return registerCall(
      azureToken, url,
      indentifirer.installationId, firebaseToken
    )
  }

  internal suspend fun registerCall(
    token: String, url: String, id: String, firebaseToken: String
  ): Boolean {

    // The Firebase token is registered as the push channel under the "gcm" platform.
    val body = AzureRegistrationBody(
      installationId = id,
      platform = "gcm",
      pushChannel = firebaseToken
    )

    return azureRepository.register(token, url, body)
  }

  fun buildUrl(indentifirer: MinIdentifier, registerStringParseResult: RegisterStringParseResult): String {
    val namespace = getNamespace(registerStringParseResult.endpoint)
      ?: throw IllegalStateException("No namespace found")
    return ServerUrl.of("https://$namespace.servicebus.windows.net/${indentifirer.hubName}/installations/${indentifirer.installationId}?api-version=2015-01")
  }

  /**
   * Debug helper that only logs the parsed namespace of a sample connection string.
   */
  fun test() {
    test(
      "Endpoint=sb://pushnamespace.servicebus.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY"
    )
  }

  fun test(connectionString: String) {
    val parse = parseConnectionString(connectionString)
    Log.d("AZURE_TEST", "namespace: " + getNamespace(parse.endpoint))
  }

  // The namespace is the first label of the endpoint host
  private fun getNamespace(endpoint: String): String? {
    val uri = Uri.parse(endpoint)
    // If the endpoint has no host, the list is empty and the method returns null.
    val splitedDomain = uri?.host?.split(".") ?: emptyList()
    return if (splitedDomain.isNotEmpty()) {
      splitedDomain.first()
    } else null
  }

  @Throws(IllegalArgumentException::class)
  private fun parseConnectionString(
    connectionString: String
  ): RegisterStringParseResult {
    val registrerIdentifirersMap = parse(connectionString)

    // Lookups are case-sensitive, so a lower-case "endpoint" key counts as missing.
    val endpoint = registrerIdentifirersMap["Endpoint"]
      ?: throw IllegalArgumentException("Connection string does not contain 'Endpoint' value")
    val sharedAccessKeyName = registrerIdentifirersMap["SharedAccessKeyName"]
      ?: throw IllegalArgumentException("Connection string does not contain 'SharedAccessKeyName' value")
    val sharedAccessKey = registrerIdentifirersMap["SharedAccessKey"]
      ?: throw IllegalArgumentException("Connection string does not contain 'SharedAccessKey' value")

    return RegisterStringParseResult(endpoint, sharedAccessKeyName, sharedAccessKey)
  }

  /**
   * Holds the three required values, each guaranteed non-null by parseConnectionString.
   */
  class RegisterStringParseResult(
    val endpoint: String,
    val sharedAccessKeyName: String,
    val sharedAccessKey: String
  )

  // Splits "key=value;key=value" pairs; a value may itself contain '='
  private fun parse(string: String): HashMap<String?, String?> {
    val segments: List<String> = string.split(";")

    val map = HashMap<String?, String?>()

    for (segment in segments) {
      // With limit 2, "SharedAccessKey=abc=" yields key SharedAccessKey and value abc=, so any
      // padding in the value is kept.
      val split = segment.split("=".toRegex(), 2).toTypedArray()

      // Segments without '=', such as the empty piece after a trailing ';', are dropped, and a
      // repeated key keeps its last value.
      if (split.size >= 2) {
        val key = split[0]
        val value = split[1]
        map[key] = value
      }
    }
    return map
  }
}
