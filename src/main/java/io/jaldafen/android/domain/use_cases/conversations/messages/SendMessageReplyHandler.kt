/*
 * Handles the server response to sending a message. On success it moves the conversation's
 * last-update time to the message's creation time, marks the message LOADED in both its status
 * field and its raw JSON, stores it and emits the same instance. On an error in the response meta
 * it emits the result of onError, which sets WARNING.
 */
package io.jaldafen.android.domain.use_cases.conversations.messages

import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import io.zaldara.cqandroid_lib.network.responses.reply.ReplyResponse
import io.jaldafen.android.core.constants.MessageStatus
import io.jaldafen.android.data.repositories.ConversationsRepository
import io.jaldafen.android.data.repositories.MessagesRepository
import io.reactivex.Observable
import io.reactivex.functions.Function
import org.json.JSONException
import java.util.Locale

internal class SendMessageReplyHandler(private val message: MessageData) : Function<ReplyResponse, Observable<MessageData>> {
    @Throws(JSONException::class)
    override fun apply(replyResponse: ReplyResponse): Observable<MessageData> {
        return if (replyResponse.meta.error == null) {
            // If the conversation is not found, only the message is updated.
            val conversation = ConversationsRepository.getInstance().getConversationById(message.conversation)

            if (conversation != null) {
                conversation.lastUpdate = message.created

                ConversationsRepository.getInstance().updateConversation(message.conversation, conversation)
            }

            message.status = MessageStatus.LOADED.name.toLowerCase(Locale.getDefault())
            val rawDataJSON = message.sourceJsonData
            // Unlike the attachment handler, the raw JSON is used without a null check.
            if (rawDataJSON.has("status")) {
                rawDataJSON.remove("status")
            }
            rawDataJSON.put("status", MessageStatus.LOADED.name.toLowerCase(Locale.getDefault()))
            message.sourceJsonData = rawDataJSON

            MessagesRepository.getInstance().updateMessage(message)

            Observable.just(message)
        } else Observable.just(onError(message))
    }

}
