/*
 * Gson-mapped trigger record carrying an id, an integer kind, a comparison and a URL; it extends
 * BaseData, and its id, comparison and url setters reject null through Kotlin's runtime check.
 */
package io.zaldara.cqandroid_lib.network.responses.triggers;

import androidx.annotation.Keep;

import unnamed.BaseData;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import com.google.gson.annotations.SerializedName;

@Keep
public final class Trigger extends BaseData {
    @NonNull
    @SerializedName("id")
    private String id;
    @NonNull
    @SerializedName("kind")
    private Integer kind;

    public final String getComparison() {
        return this.comparison;
    }

    public final void setComparison(String comparison) {
        Intrinsics.checkNotNullParameter(comparison, "comparison");
        this.comparison = comparison;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
    }

    /**
     * These two fields carry no SerializedName, so Gson matches them by their Java names
     * comparison and url.
     */
    private String comparison;
    private String url;

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
    }

    public final Integer getKind() {
        return this.kind;
    }

    /**
     * Takes a primitive int that is autoboxed into the Integer field, so this setter can never
     * store null, while a kind missing from the JSON still leaves the field null.
     */
    public final void setKind(int kind) {
        this.kind = kind;
    }
}
