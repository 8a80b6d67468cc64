/*
 * Holds an installation id, platform and push channel as a single request body.
 */
package com.briritia.farfor.data.azure.model

class AzureRegistrationBody(
    val installationId: String,
    val platform: String,
    val pushChannel: String
)
