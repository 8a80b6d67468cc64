package com.briritia.farfor.data.api

/**
 * Points the app at a replacement backend: when the system property app.server.url is set (e.g.
 * http://127.0.0.1:8080/), each known base URL is swapped for a path under it; otherwise, and for
 * any other URL, the URL is returned unchanged.
 */
object ServerUrl {

    private val prefixes = listOf(
        Regex("^https://api\\.foodshop\\.example/") to "",
        Regex("^https://api\\.shop\\.example/") to "",
        Regex("^https://api\\.mindbox\\.ru/v3/") to "mindbox/",
        // The hub's own URLs carry its namespace as the first label of the host.
        Regex("^https://([^/]+\\.)?servicebus\\.windows\\.net/") to "azure/",
        Regex("^https://suggestions\\.dadata\\.ru/suggestions/api/") to "dadata/",
        Regex("^https://bet\\.shop\\.example/") to "match/",
        // the city's own site, whose delivery page the app opens in a web view
        Regex("^https://([^./]+)\\.food-delivery\\.example/") to "pages/$1/"
    )

    @JvmStatic
    fun of(url: String): String {
        val server = System.getProperty("app.server.url")?.takeIf { it.isNotEmpty() } ?: return url
        for ((prefix, path) in prefixes) {
            if (prefix.containsMatchIn(url)) return server.trimEnd('/') + "/" + prefix.replaceFirst(url, path)
        }
        return url
    }
}
