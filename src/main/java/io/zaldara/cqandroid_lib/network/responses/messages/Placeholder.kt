/*
 * Pairs a placeholder type string with its value string.
 */
package io.zaldara.cqandroid_lib.network.responses.messages

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming these fields.
 */
@Keep
data class Placeholder(
    val type: String,
    val value: String
)
