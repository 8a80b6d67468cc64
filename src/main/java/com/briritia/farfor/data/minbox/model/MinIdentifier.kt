/*
 * Saved installation identity; as a data class it compares by value.
 */
package com.briritia.farfor.data.minbox.model

data class MinIdentifier(
    val installationId: String,
    val hubName: String,
    val connectionString: String
)
