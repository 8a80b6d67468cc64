/*
 * Gson-mapped pair of a comparison string and a page value read from the sdk_page JSON key; both
 * setters reject null through Kotlin's runtime parameter check.
 */
package io.zaldara.cqandroid_lib.network.responses.triggers;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import com.google.gson.annotations.SerializedName;

@Keep
public final class TriggerValue {
    @NonNull
    @SerializedName("comparison")
    private String comparison;
    /**
     * The Java name url differs from the JSON key sdk_page, so the annotation must stay when
     * either name changes.
     */
    @NonNull
    @SerializedName("sdk_page")
    private String url;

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
}
