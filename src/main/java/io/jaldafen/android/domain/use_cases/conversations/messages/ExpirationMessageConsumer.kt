/*
 * Schedules a delayed hand-off of a single incoming message that carries an expiration time, after
 * adding its id to the repository's list of expiring messages. The message reaches
 * ExpirationMessageSubscriber once the remaining time until expiration has passed, and never
 * sooner than 30 seconds.
 */
package io.jaldafen.android.domain.use_cases.conversations.messages

import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import io.jaldafen.android.data.repositories.MessagesRepository
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.sql.Timestamp
import java.util.concurrent.TimeUnit

internal object ExpirationMessageConsumer: Consumer<ArrayList<MessageData>> {
    override fun accept(t: ArrayList<MessageData>) {
        // Empty or multi-message lists are ignored.
        if (t.size == 1) {
            val message = t[0]
            val expirationTime = message.expiraionTime

            //We add ID to a list of messages with expiration time.
            if (expirationTime != null) {
                MessagesRepository.getInstance().addExpirationMessage(message.id!!)
                // expirationTime is read as seconds, so it is scaled to milliseconds to compare
                // with the clock.
                var expirationTimeMs = expirationTime*1000
                val currentTimeInMs = Timestamp(System.currentTimeMillis()).time
                // Example: expiring 120000 ms after now gives a delay of 120000; expiring 20000 ms
                // from now, or already past, gives 30000.
                if (expirationTimeMs-currentTimeInMs < 30000) expirationTimeMs = 30000
                else expirationTimeMs -= currentTimeInMs

                Observable.just(true)
                        .subscribeOn(Schedulers.newThread())
                        .delay(expirationTimeMs, TimeUnit.MILLISECONDS)
                        .take(1)
                        .subscribe(ExpirationMessageSubscriber(message))
            }
        }
    }
}
