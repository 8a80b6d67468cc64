/*
 * Gson-mapped response envelope holding Meta and the list of Trigger records from the data key;
 * setData rejects a null list, while setMeta accepts null.
 */
package io.zaldara.cqandroid_lib.network.responses.triggers;

import androidx.annotation.Keep;

import io.zaldara.cqandroid_lib.network.responses.base.Meta;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import com.google.gson.annotations.SerializedName;

@Keep
public final class TriggersResponse {
    @NonNull
    @SerializedName("meta")
    private Meta meta;
    /**
     * Gson fills this by reflection and ignores the NonNull annotation, so a response without data
     * leaves it null even though setData forbids null.
     */
    @NonNull
    @SerializedName("data")
    private List<Trigger> data;

    public final List<Trigger> getData() {
        return this.data;
    }

    public final void setData(List<Trigger> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }

    public final Meta getMeta() {
        return this.meta;
    }

    public final void setMeta(Meta meta) {
        this.meta = meta;
    }
}
