package com.briritia.farfor.data.azure

import android.util.Base64
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Builds the Shared Access Signature that authorises a request to an Azure Notification Hub: the
 * lower-cased, URL-encoded resource URI and an expiry time, signed with HMAC-SHA256 by the
 * shared access key.
 */
object SasTokenGenerator {

    /**
     * How long a token stays valid.
     */
    private val EXPIRES_IN_SECONDS = TimeUnit.HOURS.toSeconds(1)

    fun GetSASToken(resourceUri: String, keyName: String, key: String): String {
        val expires = System.currentTimeMillis() / 1000 + EXPIRES_IN_SECONDS
        val targetUri = URLEncoder.encode(resourceUri.toLowerCase(), "UTF-8").toLowerCase()
        val toSign = targetUri + "\n" + expires

        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        val signature = Base64.encodeToString(mac.doFinal(toSign.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)

        return "SharedAccessSignature sr=" + targetUri +
            "&sig=" + URLEncoder.encode(signature, "UTF-8") +
            "&se=" + expires +
            "&skn=" + keyName
    }
}
