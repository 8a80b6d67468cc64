/*
 * Describes one notification button with required text and key and an optional url.
 */
package com.briritia.farfor.data.minbox.model.notificaation

class NotificationButton constructor(
    val text: String,
    val url: String?,
    val uniqueKey: String
)
