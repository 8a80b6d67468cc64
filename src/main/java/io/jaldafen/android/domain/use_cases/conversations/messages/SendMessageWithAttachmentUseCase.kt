/*
 * Sends a message's first attachment as a file reply and turns the outcome into an updated
 * message. The upload goes through carrotLib.replyFile with the conversation, the sender id and
 * the current time in seconds. Its response goes to ReplyFileHandler, and errors go to
 * ReplyFileErrorConsumer. onAttachmentError builds the WARNING copy used when the server reports
 * an error.
 */
package io.jaldafen.android.domain.use_cases.conversations.messages

import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import io.jaldafen.android.core.constants.MessageStatus
import io.jaldafen.android.core.main.CarrotInternal
import io.jaldafen.android.data.repositories.MessagesRepository
import io.reactivex.Observable
import java.io.File
import java.util.Locale

fun Observable<MessageData>.sendMessageWithAttachment(strFakeStart: String) : Observable<MessageData> = Observable.defer{
        flatMap { message ->

            val date = (System.currentTimeMillis() / 1000).toString()
            // Throws if attachments is null or empty, or if the first attachment has no url.
            var filePath = message.attachments?.get(0)?.url!!
            // Strip the fake prefix to get the local file path
            if (filePath.toLowerCase().contains(strFakeStart)) filePath = filePath.substring(strFakeStart.length)

            CarrotInternal.getService().carrotLib.replyFile(message.conversation, File(filePath), message.messageFrom?.id, date)
                    .flatMap(ReplyFileHandler(message))
                    .doOnError(ReplyFileErrorConsumer(message))
        }
}

/**
 * Unlike the success copy, this keeps the original created time and attachments and does not copy
 * sourceJsonData. The result is stored before it is returned.
 */
internal fun onAttachmentError(message: MessageData): MessageData{

    val updatedMessage = MessageData()
    updatedMessage.id = message.id
    updatedMessage.status = MessageStatus.WARNING.name.toLowerCase(Locale.getDefault())
    updatedMessage.type = message.type
    updatedMessage.isFirst = message.isFirst
    updatedMessage.direction = message.direction
    updatedMessage.sentVia = message.sentVia
    updatedMessage.created = message.created
    updatedMessage.conversation = message.conversation
    updatedMessage.body = message.body
    updatedMessage.attachments = message.attachments
    updatedMessage.bodyJson = message.bodyJson
    updatedMessage.messageFrom = message.messageFrom
    updatedMessage.messageMetaData = message.messageMetaData
    updatedMessage.randomId = message.randomId
    updatedMessage.read = message.read
    updatedMessage.replyType = message.replyType

    MessagesRepository.getInstance().updateMessage(updatedMessage)

    return updatedMessage
}
