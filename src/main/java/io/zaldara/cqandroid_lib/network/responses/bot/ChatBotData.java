/*
 * Gson-mapped holder for a chat bot: its id, whether users may reply, and the message data that
 * opens its start branch, each exposed through a plain getter and setter.
 */
package io.zaldara.cqandroid_lib.network.responses.bot;

import androidx.annotation.Keep;

import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;

import com.google.gson.annotations.SerializedName;

@Keep
public final class ChatBotData {
    public final Boolean getAllow() {
        return this.allow;
    }

    public final void setAllow(Boolean allow) {
        this.allow = allow;
    }

    @SerializedName("id")
    private String id;
    @SerializedName("allow_user_replies")
    private Boolean allow;
    /**
     * The JSON key start_branch maps here through the annotation, so renaming the Java field does
     * not affect deserialization.
     */
    @SerializedName("start_branch")
    private MessageData startBrunch;

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final MessageData getStartBrunch() {
        return this.startBrunch;
    }

    public final void setStartBrunch(MessageData startBrunch) {
        this.startBrunch = startBrunch;
    }
}
