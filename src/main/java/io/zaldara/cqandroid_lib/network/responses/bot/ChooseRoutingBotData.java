/*
 * Gson-mapped payload of a routing bot lookup, extending BaseData so a response can carry it as
 * its data. It holds the found flag, the chosen chat bot and the sending admin, each reachable
 * through a getter and setter.
 */
package io.zaldara.cqandroid_lib.network.responses.bot;

import androidx.annotation.Keep;

import io.zaldara.cqandroid_lib.models.Admin;

import unnamed.BaseData;
import com.google.gson.annotations.SerializedName;

@Keep
public final class ChooseRoutingBotData extends BaseData {
    @SerializedName("chat_bot")
    private ChatBotData bot;
    /**
     * Boxed Boolean, so it stays null when the JSON omits found; callers that unbox it must check
     * for null first.
     */
    @SerializedName("found")
    private Boolean found;
    @SerializedName("message_sender")
    private Admin sender;

    public ChooseRoutingBotData() {
    }

    public final ChatBotData getBot() {
        return this.bot;
    }

    public final void setBot(ChatBotData bot) {
        this.bot = bot;
    }

    public final Boolean getFound() {
        return this.found;
    }

    public final void setFound(Boolean found) {
        this.found = found;
    }

    public final Admin getSender() {
        return this.sender;
    }

    public final void setSender(Admin sender) {
        this.sender = sender;
    }
}
