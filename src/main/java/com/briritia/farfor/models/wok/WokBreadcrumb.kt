/*
 * One navigation crumb in the wok response: link target and label, both nullable.
 */
package com.briritia.farfor.models.wok

data class WokBreadcrumb(
        val href: String?,
        val text: String?
)
