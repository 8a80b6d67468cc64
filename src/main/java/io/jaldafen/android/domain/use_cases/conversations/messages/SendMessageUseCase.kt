/*
 * sendMessage defers a flatMap of every upstream message through SendMessageReplyMapper. onError
 * marks the given message with a lowercase WARNING status, stores it and returns the same
 * instance.
 */
package io.jaldafen.android.domain.use_cases.conversations.messages

import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import io.jaldafen.android.core.constants.MessageStatus
import io.jaldafen.android.data.repositories.MessagesRepository
import io.reactivex.Observable
import java.util.Locale

fun Observable<MessageData>.sendMessage() : Observable<MessageData> = Observable.defer {
        flatMap(SendMessageReplyMapper)
}

internal fun onError(message: MessageData): MessageData{
    message.status = MessageStatus.WARNING.name.toLowerCase(Locale.getDefault())
    MessagesRepository.getInstance().updateMessage(message)

    return message
}
