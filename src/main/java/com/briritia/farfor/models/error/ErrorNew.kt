/*
 * Holds a title and body text, both starting as empty strings.
 */
package com.briritia.farfor.models.error

class ErrorNew {
    val title: String = ""
    val body: String = ""
}
