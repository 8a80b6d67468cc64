/*
 * Builds the text of Android manifest <data> elements for app links. Every path prefix from
 * categories and other is combined with every host, once for the bare host and once for any
 * subdomain of it.
 */
package com.briritia.farfor.utils.appLink

class Generator {

    val categories: List<String> = listOf(
        "salaty",
        "shashlyk",
        "pirogi",
        "sety",
        "wok",
        "halves",
        "dessert",
        "napitki",
        "rolly",
        "supy",
        "obedy",
        "pizza",
        "dobawky",
        "zakuski",
        "make-wok"
    )

    val other = listOf(
        "bonus",
        "japan",
        "sales",
        "basket/complete",
        "orders",
        "settings",
        "promocodes",
        "back"

    )

    val hosts = listOf(
        "food.example",
        "food-by.example",
        "food-staging.example"
    )

    /**
     * Returns one https <data> element; the leading space and trailing newline keep concatenated
     * elements on separate lines.
     */
    private fun generateItem(host: String, pathPrefix: String): String {
        return """ <data
   android:scheme="https"
   android:host="$host"
   android:pathPrefix="$pathPrefix" />
"""
    }

    fun generate(): String {
        var summaryList = ArrayList<String>()
        summaryList.addAll(categories)
        summaryList.addAll(other)

        val buildString = StringBuilder()
        // With 23 prefixes, 3 hosts and 2 variants, this yields 138 elements, grouped by prefix.
        summaryList.forEach { pattern ->
            hosts.forEach { host ->
                val withWild = generateItem("*.$host", "/$pattern")
                val withoutWild = generateItem(host, "/$pattern")

                buildString.append(withWild)
                buildString.append(withoutWild)
            }
        }
        return buildString.toString()
    }

}
