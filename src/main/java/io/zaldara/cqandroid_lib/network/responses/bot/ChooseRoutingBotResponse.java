/*
 * Gson-mapped envelope pairing response Meta with routing bot data. getData exposes the payload as
 * BaseData while getRoutingData returns the concrete type, and both read the same field.
 */
package io.zaldara.cqandroid_lib.network.responses.bot;

import androidx.annotation.Keep;

import io.zaldara.cqandroid_lib.network.responses.base.Meta;

import unnamed.BaseData;
import androidx.annotation.NonNull;
import com.google.gson.annotations.SerializedName;

@Keep
public final class ChooseRoutingBotResponse {

    @NonNull
    @SerializedName("meta")
    private Meta meta;
    @NonNull
    @SerializedName("data")
    private ChooseRoutingBotData data;

    public ChooseRoutingBotResponse() {
    }

    public BaseData getData() {
        return this.getRoutingData();
    }

    /**
     * Only ChooseRoutingBotData instances are stored; any other BaseData, or null, leaves the
     * current data unchanged.
     */
    public void setData(BaseData data) {
        if (data instanceof ChooseRoutingBotData) {
            this.data = (ChooseRoutingBotData) data;
        }

    }

    public ChooseRoutingBotData getRoutingData() {
        return this.data;
    }


    public Meta getMeta() {
        return this.meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
