/*
 * Redirect target from checkout; every field is nullable, so missing JSON keys stay null.
 */
package com.briritia.farfor.models.checkout

data class RedirectUrl(
    val method: String?,
    val params: Params?,
    val url: String?
)
