/*
 * Tells whether a message is from the chat bot and has a non-empty actions list.
 */
package io.zaldara.cqandroid_lib.utils.messages

import io.zaldara.cqandroid_lib.network.responses.messages.MessageData

internal fun MessageData.isByBotWithActions() : Boolean {
    return "chat_bot_user" == type && actions != null && !actions.isNullOrEmpty()
}
