/*
 * Holds bonus text as a title that defaults to empty, an optional url and the content.
 */
package com.briritia.farfor.models.bonuses

class BonusesResponseModel(

        val title: String = "",
        val url: String?,
        val content: String
)
