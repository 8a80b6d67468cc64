/*
 * Holds a notification's optional text, links, payload and buttons, plus a required unique key.
 */
package com.briritia.farfor.data.minbox.model.notificaation

class MindBoxNotificationData constructor(
    val message: String?,
    val title: String?,
    val clickUrl: String?,
    val imageUrl: String?,
    val payload: String?,
    val buttons: List<NotificationButton>?,
    val uniqueKey: String
)
