/*
 * Registration reply with an installation id, hub name and connection string.
 */
package com.briritia.farfor.data.minbox.model

class MinBoxRegisterResponse(
    val installationId: String,
    val hubName: String,
    val connectionString: String
)
