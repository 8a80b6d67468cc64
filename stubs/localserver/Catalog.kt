// Part of a local stand-in for the app's backend, which can't be had: reads data.json (cities,
// menu, halves, wok, marketing content, test accounts) and indexes what the handlers look up.
package localserver

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.io.InputStreamReader

internal fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString
internal fun JsonObject.int(key: String, default: Int = 0): Int = get(key)?.takeIf { !it.isJsonNull }?.asInt ?: default
internal fun JsonObject.num(key: String, default: Double = 0.0): Double = get(key)?.takeIf { !it.isJsonNull }?.asDouble ?: default
internal fun JsonObject.bool(key: String, default: Boolean = false): Boolean = get(key)?.takeIf { !it.isJsonNull }?.asBoolean ?: default
internal fun JsonObject.obj(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject
internal fun JsonObject.objs(key: String): List<JsonObject> = get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
internal fun JsonObject.ints(key: String): List<Int>? = get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt }
internal fun JsonObject.strs(key: String): List<String> = get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()

/** A JSON tree turned into plain maps and lists, so it can be put into an answer as it is. */
internal fun JsonElement.plain(): Any? = when {
    isJsonNull -> null
    isJsonObject -> asJsonObject.entrySet().associate { it.key to it.value.plain() }
    isJsonArray -> asJsonArray.map { it.plain() }
    asJsonPrimitive.isNumber -> asDouble.let { if (it == Math.floor(it) && Math.abs(it) < Int.MAX_VALUE) it.toInt() else it }
    asJsonPrimitive.isBoolean -> asBoolean
    else -> asString
}

/** One entry of geo/cities/: a city or an alias (district) that shares city_id with its city. */
class Location(val json: JsonObject, parent: JsonObject?) {
    val id = json.int("id")
    val cityId = json.int("city_id")
    val name = json.str("name") ?: ""
    val type = json.str("type") ?: "city"
    val domain = json.str("domain_prefix") ?: ""
    /** Settings an alias does not give itself come from its city. */
    private val base = parent ?: json
    fun setting(key: String): JsonObject = json.obj(key) ?: base.obj(key) ?: JsonObject()
    fun list(key: String): List<JsonObject> = if (json.has(key)) json.objs(key) else base.objs(key)
    val tech get() = setting("tech")
    val delivery get() = setting("delivery")
    val paymentTypes: List<String> get() = if (json.has("payment_types")) json.strs("payment_types") else base.strs("payment_types")

    /** The City model of the app. */
    fun toModel(): Map<String, Any?> = mapOf(
        "id" to id, "city_id" to cityId, "name" to name, "type" to type, "domain_prefix" to domain,
        "country" to json.obj("country")?.plain(), "state" to json.obj("state")?.plain()
    )
}

/** Something that can be a basket line: a modification of a product, a half-and-half pizza, a wok. */
class Sellable(
    val id: Int, val title: String, val modification: String, val price: Double, val weight: Double,
    val image: String, val categoryName: String, val categorySlug: String, val persons: Int,
    val composition: String?, val cities: List<Int>?, val sizes: String
) {
    fun availableIn(loc: Location) = cities == null || loc.cityId in cities
}

class Catalog(val data: JsonObject) {
    val locations: List<Location> = data.objs("cities").let { all ->
        all.map { c ->
            val parent = if (c.str("type") == "alias") all.firstOrNull { it.str("type") == "city" && it.int("city_id") == c.int("city_id") } else null
            Location(c, parent)
        }
    }
    val categories = data.objs("categories")
    val products = data.objs("products")
    val filters = data.objs("filters").associateBy { it.str("id") ?: "" }
    val halves = data.obj("halves") ?: JsonObject()
    val wok = data.obj("wok") ?: JsonObject()
    val promocodes = data.objs("promocodes")
    val gifts = data.objs("gifts")
    val statuses = data.obj("statuses") ?: JsonObject()
    val bonus = data.obj("bonus") ?: JsonObject()
    val sellables = LinkedHashMap<Int, Sellable>()

    init {
        for (p in products) {
            val cat = categories.firstOrNull { it.int("id") == p.int("category") } ?: JsonObject()
            for (m in p.objs("modifications")) {
                sellables[m.int("id")] = Sellable(
                    m.int("id"), p.str("name") ?: "", m.str("name") ?: "", m.num("price"), grams(m.str("weight")),
                    m.str("image") ?: p.str("image") ?: "", cat.str("name") ?: "", cat.str("slug") ?: "",
                    m.int("persons", p.int("persons", 1)), null, p.ints("cities"), m.str("sizes") ?: ""
                )
            }
        }
        val halvesCat = categories.firstOrNull { it.str("special") == "halves" } ?: JsonObject()
        for (c in halves.objs("combos")) {
            val parts = c.ints("halves")!!.map { half(it) }
            val names = parts.map { product(it.int("product"))?.str("name") ?: "" }
            sellables[c.int("id")] = Sellable(
                c.int("id"), names.joinToString(" / "), "30 см", parts.sumOf { it.num("price") },
                parts.sumOf { grams(it.str("weight")) }, halves.str("image") ?: "", halvesCat.str("name") ?: "",
                halvesCat.str("slug") ?: "", 3, names.joinToString(" + ") { "1/2 $it" },
                parts.mapNotNull { product(it.int("product"))?.ints("cities") }.firstOrNull(), "30 см"
            )
        }
        val wokCat = categories.firstOrNull { it.str("special") == "wok" } ?: JsonObject()
        for (c in wok.objs("combos")) {
            val parts = c.ints("items")!!.map { wokItem(it) }
            sellables[c.int("id")] = Sellable(
                c.int("id"), "Вок: " + parts.joinToString(", ") { it.str("name") ?: "" }, parts.joinToString(", ") { it.str("name") ?: "" },
                parts.sumOf { it.num("price") }, parts.sumOf { it.num("weight") }, parts.first().str("image") ?: "",
                wokCat.str("name") ?: "", wokCat.str("slug") ?: "", 1, parts.joinToString(", ") { it.str("name") ?: "" },
                null, ""
            )
        }
    }

    fun location(type: String?, id: Int?): Location? = locations.firstOrNull { it.type == type && it.id == id }
    /** The code-by-call request sends city_id of the city instead of the location id; accept both. */
    fun locationLoose(type: String?, id: Int?): Location? =
        location(type ?: "city", id) ?: locations.firstOrNull { it.cityId == id && (type == null || it.type == type) }
    fun cityByDomain(domain: String) = locations.firstOrNull { it.domain == domain && it.type == "city" }
    val defaultLocation get() = locations.firstOrNull { it.id == data.int("default_city") } ?: locations.first()

    fun product(id: Int) = products.firstOrNull { it.int("id") == id }
    fun half(id: Int) = halves.objs("items").first { it.int("id") == id }
    fun wokItem(id: Int) = wok.objs("categories").flatMap { it.objs("items") }.first { it.int("id") == id }
    fun promocode(code: String?) = promocodes.firstOrNull { it.str("code").equals(code?.trim(), ignoreCase = true) }
    fun productAvailable(p: JsonObject, loc: Location) = p.ints("cities")?.contains(loc.cityId) ?: true

    companion object {
        fun grams(text: String?): Double = text?.let { Regex("[0-9]+([.,][0-9]+)?").find(it)?.value?.replace(',', '.')?.toDouble() } ?: 0.0

        /** The class path resource, or for scratch runs the file beside the sources. */
        fun load(): Catalog {
            val stream = LocalServer::class.java.getResourceAsStream("/localserver/data.json")
                ?: listOf("stubs/localserver/data.json", "/work/main/stubs/localserver/data.json")
                    .map { File(it) }.firstOrNull { it.exists() }?.inputStream()
                ?: throw IllegalStateException("localserver/data.json not found")
            return stream.use { Catalog(JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject) }
        }
    }
}
