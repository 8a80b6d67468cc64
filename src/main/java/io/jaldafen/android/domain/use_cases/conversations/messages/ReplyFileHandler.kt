/*
 * Turns the server response to a file upload into the message's next stored state. On success it
 * builds a LOADED copy of the original message whose attachments are the uploaded attachment. It
 * writes the same status and attachment into the message's raw JSON, stores the copy in
 * MessagesRepository and emits it. On an error in the response meta it emits the WARNING copy from
 * onAttachmentError instead.
 */
package io.jaldafen.android.domain.use_cases.conversations.messages

import com.google.gson.Gson
import io.zaldara.cqandroid_lib.network.responses.messages.Attachment
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import io.zaldara.cqandroid_lib.network.responses.messages.ReplyFileResponse
import io.jaldafen.android.core.constants.MessageStatus
import io.jaldafen.android.data.repositories.MessagesRepository
import io.reactivex.Observable
import io.reactivex.functions.Function
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Locale
import kotlin.math.max

internal class ReplyFileHandler(private val message: MessageData) : Function<ReplyFileResponse, Observable<MessageData>> {
    /**
     * JSONException can come from writing to the raw JSON or from parsing the Gson output into a
     * JSONObject.
     */
    @Throws(JSONException::class)
    override fun apply(replyFileResponse: ReplyFileResponse): Observable<MessageData> {
        return if (replyFileResponse.meta.error == null) {
            // Seconds since the epoch, kept as a string like the created field.
            val date = (System.currentTimeMillis() / 1000).toString()
            val msgDate: String
            // The stored time is kept at least 10 seconds after the original creation time.
            // Example: created "1000" and now 1005 gives "1010"; now 1020 gives "1020".
            msgDate = if (message.created == null) date else max(message.created.toLong() + 10, date.toLong()).toString()
            val files = ArrayList<Attachment>()
            files.add(replyFileResponse.data.attachment)


            // A fresh object rather than the original: most fields are copied, and status, created
            // and attachments take the new values.
            val updatedMessage = MessageData()
            updatedMessage.id = message.id
            updatedMessage.status = MessageStatus.LOADED.name.toLowerCase(Locale.getDefault())
            updatedMessage.type = message.type
            updatedMessage.isFirst = message.isFirst
            updatedMessage.direction = message.direction
            updatedMessage.sentVia = message.sentVia
            updatedMessage.created = msgDate
            updatedMessage.conversation = message.conversation
            updatedMessage.body = message.body
            updatedMessage.attachments = files
            updatedMessage.bodyJson = message.bodyJson
            updatedMessage.messageFrom = message.messageFrom
            updatedMessage.messageMetaData = message.messageMetaData
            updatedMessage.randomId = message.randomId
            updatedMessage.read = message.read
            updatedMessage.replyType = message.replyType


            //Update MessageData
            val sourceJSON = message.sourceJsonData
            // With no raw JSON, nothing is patched and the copy keeps null.
            if (sourceJSON != null) {
                if (sourceJSON.has("status")) {
                    // Removing first and then putting leaves exactly one status key holding the
                    // new value.
                    sourceJSON.remove("status")
                }
                sourceJSON.put("status", MessageStatus.LOADED.name.toLowerCase(Locale.getDefault()))
                // Always true here, since the uploaded attachment was just added.
                if (files.isNotEmpty()) {
                    if (sourceJSON.has("attachments")) {
                        sourceJSON.remove("attachments")
                    }
                    val gson = Gson()
                    val arr = JSONArray()

                    for (file in files) {
                        // Each attachment is serialized with Gson and reparsed so it can sit in an
                        // org.json array.
                        val baseObject = gson.toJson(file)
                        arr.put(JSONObject(baseObject))
                    }

                    sourceJSON.put("attachments", arr)
                }
            }
            updatedMessage.sourceJsonData = sourceJSON

            // The copy is stored before it is emitted, so subscribers see a message that is
            // already saved.
            MessagesRepository.getInstance().updateMessage(updatedMessage)

            Observable.just(updatedMessage)
        } else Observable.just(onAttachmentError(message))
    }

}
