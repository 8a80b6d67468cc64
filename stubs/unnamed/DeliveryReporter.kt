// Stand-in for the push service's delivery reporter, a class of an outside library in the obfuscated package
// `unnamed` that the app calls from app.app.notifications.FirebaseMessagingService. The request it sends is this
// stand-in's own protocol.
package unnamed

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Tells the push sender that the message with the given id reached this device: one POST of
 * {"id": id} to the url named in the manifest, authorised by its token. Runs on the caller's
 * thread; a failed request throws, and app.app.notifications.FirebaseMessagingService ignores it.
 */
class DeliveryReporter {

    fun report(id: String, url: String, token: String) {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject().put("id", id).toString())
        val request = Request.Builder()
            .url(url)
            .header("Authorization", "Token $token")
            .post(body)
            .build()
        OkHttpClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("Delivery report failed: ${response.code()}")
        }
    }
}
