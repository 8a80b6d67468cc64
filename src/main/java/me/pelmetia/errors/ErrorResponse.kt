/*
 * Holds the message text taken from an HTTP error body.
 */
package me.pelmetia.errors

class ErrorResponse(
    val detail: String
)
