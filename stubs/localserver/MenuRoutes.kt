// Part of a local stand-in for the app's backend, which can't be had: languages, cities, menu,
// half-and-half pizzas, the wok builder and marketing content (banners, promotions, promo code
// list, propositions, pop-ups, bonus and payment info pages).
package localserver

import com.google.gson.JsonObject

internal fun Shop.menuRoutes() {
    val r = router
    val abs = { url: String? -> server.abs(url) }

    fun filterModel(f: JsonObject) = mapOf(
        "id" to f.str("id"), "name" to f.str("name"), "image" to abs(f.str("image")),
        "hover_background_color" to f.str("hover_background_color"), "hover_color" to f.str("hover_color"),
        "image_png" to abs(f.str("image_png")), "as_highlight" to f.bool("as_highlight")
    )

    fun nutrition(p: JsonObject) = p.obj("nutrition")?.plain()

    /** The DishModel of a catalogue product. */
    fun dish(p: JsonObject): Map<String, Any?> {
        val cat = catalog.categories.firstOrNull { it.int("id") == p.int("category") } ?: JsonObject()
        val mods = p.objs("modifications")
        return mapOf(
            "id" to p.int("id"), "name" to p.str("name"), "description" to (p.str("description") ?: ""),
            "absolute_list_image_url" to abs(p.str("image")), "absolute_image_url" to abs(p.str("image")),
            "modifications" to mods.map { m ->
                mapOf("id" to m.int("id"), "name" to m.str("name"), "weight" to (m.str("weight") ?: ""), "sizes" to (m.str("sizes") ?: ""),
                    "price" to m.num("price"), "nutritional_values" to nutrition(p), "image" to abs(m.str("image") ?: p.str("image")),
                    "description" to p.str("description"), "category_id" to m.get("category_id")?.asInt)
            },
            "isDrink" to p.bool("drink"), "filters" to p.strs("tags").mapNotNull { catalog.filters[it] }.map { filterModel(it) },
            "elements" to p.get("elements")?.asInt, "category_slug" to cat.str("slug"), "slug" to p.str("slug"),
            "hasHalfPortions" to p.bool("half_portions"), "price" to mods.minOfOrNull { it.num("price") }
        )
    }

    /** Special categories (builders) are shown only when the city enables them. */
    fun categoryShown(c: JsonObject, loc: Location) = when (c.str("special")) {
        "halves" -> loc.tech.bool("halves_enabled")
        "wok" -> loc.tech.bool("wok_constructor_enabled")
        else -> catalog.products.any { it.int("category") == c.int("id") && catalog.productAvailable(it, loc) }
    }

    r.get("v2/i18n/list/") { _, _ -> json(catalog.data.get("languages").plain()) }

    // N3, form-encoded; the language cookie is sent with the session cookie.
    r.post("v2/i18n/set/json/") { c, _ ->
        val code = c.form["language"] ?: c.json.str("language")
        val known = catalog.data.getAsJsonArray("languages").map { it.asJsonArray[0].asString }
        if (code !in known) json(mapOf("status" to "FAIL", "message" to "Неизвестный язык"))
        else {
            c.session.language = code
            c.cookiesChanged = true
            ok(mapOf("language" to code))
        }
    }

    r.get("v2/geo/cities/") { _, _ -> json(catalog.locations.map { it.toModel() }) }

    // No location data comes with the request: the guess is the location the session last used, else the default.
    r.get("v2/geo/user-city/") { c, _ -> json((c.session.location ?: catalog.defaultLocation).toModel()) }

    r.get("v2/geo/cities/{type}/{id}/tech/") { _, p ->
        pathLocation(p[0], p[1])?.let { json(it.tech.plain()) } ?: notFound("Город не найден.")
    }

    r.get("v2/geo/cities/{type}/{id}/streets/") { _, p ->
        pathLocation(p[0], p[1])?.let { loc -> json(loc.list("streets").map { it.plain() }) } ?: notFound("Город не найден.")
    }

    r.get("v2/menu/categories/{type}/{id}/") { c, p ->
        val loc = pathLocation(p[0], p[1]) ?: return@get notFound("Город не найден.")
        c.session.location = loc
        json(catalog.categories.filter { categoryShown(it, loc) }.map { cat ->
            val products = catalog.products.filter { it.int("category") == cat.int("id") && catalog.productAvailable(it, loc) }
            val from = products.flatMap { it.objs("modifications") }.minOfOrNull { it.num("price") }
            mapOf(
                "id" to cat.int("id"), "name" to cat.str("name"), "type" to cat.str("type"), "slug" to cat.str("slug"),
                "uri" to "/${cat.str("slug")}/", "price_widget" to from?.let { "от ${money(it)}" },
                "absolute_icon_url" to abs(cat.str("icon")), "absolute_list_image_url" to abs(cat.str("icon")),
                "filters" to products.flatMap { it.strs("tags") }.distinct().mapNotNull { catalog.filters[it] }.map { filterModel(it) }
            )
        })
    }

    r.get("v2/menu/products/{type}/{id}/{categoryType}/{categoryId}/") { _, p ->
        val loc = pathLocation(p[0], p[1]) ?: return@get notFound("Город не найден.")
        val cat = catalog.categories.firstOrNull { it.int("id").toString() == p[3] } ?: return@get notFound("Категория не найдена.")
        json(catalog.products.filter { it.int("category") == cat.int("id") && catalog.productAvailable(it, loc) }.map { dish(it) })
    }

    // M8: whole 30 cm pizzas (detail_id = product) and the combined pizzas of two halves.
    r.get("v2/menu/halves/{domain}/") { _, p ->
        val loc = catalog.cityByDomain(p[0]) ?: return@get notFound("Город не найден.")
        val halvesCat = catalog.categories.firstOrNull { it.str("special") == "halves" } ?: JsonObject()
        val wholes = catalog.halves.objs("items").mapNotNull { h ->
            val product = catalog.product(h.int("product"))?.takeIf { catalog.productAvailable(it, loc) } ?: return@mapNotNull null
            val whole = product.objs("modifications").maxByOrNull { it.num("price") } ?: return@mapNotNull null
            dish(product) + mapOf("id" to whole.int("id"), "detail_id" to product.int("id"), "price" to whole.num("price"))
        }
        val combos = catalog.halves.objs("combos").mapNotNull { combo ->
            val s = catalog.sellables[combo.int("id")]?.takeIf { it.availableIn(loc) } ?: return@mapNotNull null
            val parts = combo.ints("halves")!!.map { catalog.half(it) }
            mapOf(
                "id" to s.id, "name" to s.title, "description" to s.composition, "absolute_list_image_url" to abs(s.image),
                "absolute_image_url" to abs(s.image), "filters" to emptyList<Any>(), "category_slug" to halvesCat.str("slug"),
                "slug" to "halves-${s.id}", "price" to s.price,
                "modifications" to listOf(mapOf("id" to s.id, "name" to s.sizes, "weight" to "${s.weight.toInt()} г", "sizes" to s.sizes, "price" to s.price)),
                "components" to parts.mapIndexed { i, h ->
                    val product = catalog.product(h.int("product")) ?: JsonObject()
                    mapOf("id" to i + 1, "product_id" to h.int("id"), "name" to "1/2 ${product.str("name")}",
                        "description" to (product.str("description") ?: ""), "weight" to (h.str("weight") ?: ""),
                        "image" to abs(product.str("image")), "price" to h.num("price"))
                }
            )
        }
        json(mapOf("is_japan" to false, "image" to abs(catalog.halves.str("image")), "description" to catalog.halves.str("description"),
            "products" to wholes + combos, "slug" to halvesCat.str("slug"), "icon" to abs(catalog.halves.str("icon"))))
    }

    // M9: the halves themselves; parent_id points at the whole pizza's detail_id.
    r.get("v2/menu/halves/{domain}/components/") { _, p ->
        val loc = catalog.cityByDomain(p[0]) ?: return@get notFound("Город не найден.")
        val products = catalog.halves.objs("items").mapNotNull { h ->
            val product = catalog.product(h.int("product"))?.takeIf { catalog.productAvailable(it, loc) } ?: return@mapNotNull null
            dish(product) + mapOf(
                "id" to h.int("id"), "name" to "1/2 ${product.str("name")}", "parent_id" to product.int("id"), "price" to h.num("price"),
                "modifications" to listOf(mapOf("id" to h.int("id"), "name" to "1/2 30 см", "weight" to (h.str("weight") ?: ""),
                    "sizes" to "30 см", "price" to h.num("price"), "nutritional_values" to nutrition(product),
                    "image" to abs(product.str("image")), "description" to product.str("description"), "category_id" to 45))
            )
        }
        json(mapOf("is_japan" to false, "image" to abs(catalog.halves.str("image")), "description" to catalog.halves.str("description"),
            "products" to products, "slug" to "halves", "icon" to abs(catalog.halves.str("icon"))))
    }

    // W1 (the app's WokApi is missing): GET v3/{brandUID}/{domain}/make-wok/.
    r.get("v3/{brand}/{domain}/make-wok/") { _, p ->
        catalog.cityByDomain(p[1]) ?: return@get notFound("Город не найден.")
        fun ingredient(i: JsonObject) = mapOf(
            "id" to i.int("id"), "name" to i.str("name"), "price" to i.num("price"), "weight" to i.num("weight"),
            "description" to i.str("description"), "image" to abs(i.str("image")), "slug" to "wok-${i.int("id")}"
        )
        val categories = catalog.wok.objs("categories")
        json(mapOf(
            "breadcrumbs" to listOf(mapOf("href" to "/", "text" to "Главная"), mapOf("href" to "/make-wok/", "text" to catalog.wok.str("title"))),
            "categories" to categories.map { c -> mapOf("name" to c.str("name"), "description" to c.str("description"), "products" to c.objs("items").map { ingredient(it) }) },
            "products" to catalog.wok.objs("combos").map { combo ->
                val s = catalog.sellables.getValue(combo.int("id"))
                val parts = combo.ints("items")!!.map { catalog.wokItem(it) }
                mapOf(
                    "id" to s.id, "name" to s.title, "price" to s.price, "weight" to s.weight, "slug" to "wok-${s.id}",
                    "description" to s.composition, "image" to abs(s.image), "modification_type" to "wok",
                    "components" to parts.map { i ->
                        mapOf("id" to i.int("id"), "product_id" to i.int("id"), "name" to i.str("name"), "description" to i.str("description"),
                            "image" to abs(i.str("image")), "weight" to i.num("weight"))
                    }
                )
            },
            "seo" to mapOf("title" to catalog.wok.str("title"), "description" to catalog.wok.str("title"))
        ))
    }

    // K1: BannerModel is missing in the app; only `image` is read.
    r.get("v2/marketing/banners-list/{type}/{id}/") { _, p ->
        val loc = pathLocation(p[0], p[1]) ?: return@get notFound("Город не найден.")
        json(catalog.data.objs("banners").filter { it.ints("cities")?.contains(loc.cityId) ?: true }.map {
            mapOf("id" to it.int("id"), "image" to abs(it.str("image")), "promotion" to it.str("promotion"))
        })
    }

    fun codeModel(code: JsonObject, user: User?): Map<String, Any?> {
        val problem = promoProblem(code, Double.MAX_VALUE, user, catalog.defaultLocation)
        return mapOf(
            "title" to code.str("title"), "promocode" to code.str("code"), "type" to code.str("type"),
            "date_from" to code.str("date_from"), "date_to" to code.str("date_to"), "min_price" to code.num("min_price"),
            "relative_value" to code.takeIf { it.str("type") == "relative" }?.int("value"),
            "absolute_value" to code.takeIf { it.str("type") == "absolute" }?.int("value"),
            "active" to (problem == null), "error" to problem,
            "gift" to code.obj("gift")?.let { mapOf("image" to abs(it.str("image")), "title" to it.str("title")) }
        )
    }

    fun promotion(pr: JsonObject, user: User?) = mapOf(
        "slug" to pr.str("slug"), "title" to pr.str("title"), "description" to (pr.str("description") ?: ""),
        "short_description" to pr.str("short_description"), "image" to abs(pr.str("image")),
        "archive" to ((pr.str("date_to") ?: "9999") < today().toString()), "visible" to pr.bool("visible", true),
        "date_form" to pr.str("date_from"), "date_to" to pr.str("date_to"),
        "code" to catalog.promocode(pr.str("code"))?.let { codeModel(it, user) },
        "seo" to mapOf("title" to pr.str("title"), "description" to pr.str("short_description"))
    )

    r.get("v2/marketing/sales/{type}/{id}/") { c, p ->
        pathLocation(p[0], p[1]) ?: return@get notFound("Город не найден.")
        json(mapOf("promotions" to catalog.data.objs("promotions").map { promotion(it, user(c)) },
            "additional_info" to (catalog.data.str("promotions_info") ?: "")))
    }

    r.get("v2/marketing/sales/{type}/{id}/{slug}/") { c, p ->
        pathLocation(p[0], p[1]) ?: return@get notFound("Город не найден.")
        catalog.data.objs("promotions").firstOrNull { it.str("slug") == p[2] }?.let { json(promotion(it, user(c))) }
            ?: notFound("Акция не найдена.")
    }

    // K4: the promo codes offered to a signed-in user, with the reason when one can't be used.
    r.get("v2/marketing/promocodes/") { c, _ ->
        val user = user(c) ?: return@get unauthorized()
        json(catalog.promocodes.map { codeModel(it, user) })
    }

    /** Propositions for products not yet in the basket and sold in the session's location, shown for time_to_live seconds. */
    fun propositions(c: Call): Any {
        val loc = headerLocation(c)
        val inBasket = c.session.lines.map { it.sellable.id }.toSet()
        val items = catalog.data.objs("propositions").mapNotNull { pr ->
            val s = catalog.sellables[pr.int("product")]?.takeIf { it.availableIn(loc) && it.id !in inBasket } ?: return@mapNotNull null
            val discount = pr.int("discount")
            mapOf(
                "rule_item_id" to pr.int("rule_item_id"), "product_id" to s.id, "name" to "${s.title} ${s.modification}",
                "price" to money(Math.round(s.price * (100 - discount) / 100.0).toDouble()), "old_price" to money(s.price),
                "discount" to discount, "weight" to s.weight, "description" to (catalog.products.firstOrNull { p -> p.objs("modifications").any { it.int("id") == s.id } }?.str("description") ?: ""),
                "img_url" to abs(s.image)
            )
        }
        return if (items.isEmpty()) mapOf("error" to "Нет предложений")
        else mapOf("items" to items, "time_to_live" to catalog.data.int("propositions_time_to_live"))
    }
    r.get("v2/marketing/propositions/android/") { c, _ -> json(propositions(c)) }
    // Offered again when the order is placed (CheckoutPresenter shows them before the order is made).
    r.get("v2/marketing/propositions/after_order/android/") { c, _ -> json(propositions(c)) }

    // M22: each pop-up of the location once per session.
    r.get("v2/marketing/popups/{id}/") { c, p ->
        val loc = catalog.locations.firstOrNull { it.id.toString() == p[0] } ?: return@get notFound("Город не найден.")
        val popups = catalog.data.objs("popups").filter { (it.ints("cities")?.contains(loc.cityId) ?: true) && it.int("id") !in c.session.shownPopups }
        popups.forEach { c.session.shownPopups.add(it.int("id")) }
        json(mapOf("popups" to popups.map {
            mapOf("id" to it.int("id"), "template" to it.int("template"), "title" to it.str("title"), "text" to it.str("text"),
                "button" to it.str("button"), "background" to abs(it.str("background")),
                "background_mobile" to abs(it.str("background_mobile") ?: it.str("background")))
        }))
    }

    r.get("v2/general/bonuses-info/{type}/{id}/") { _, p ->
        val loc = pathLocation(p[0], p[1]) ?: return@get notFound("Город не найден.")
        val b = catalog.bonus
        val rate = maxOf(1, loc.tech.int("bonus_rate", 1))
        val content = (b.str("content") ?: "")
            .replace("{percent}", b.int("percent").toString()).replace("{pickup_percent}", b.int("pickup_percent").toString())
            .replace("{bonus_value}", if (rate == 1) "1" else String.format("%.2f", 1.0 / rate))
            .replace("{max_share}", (b.num("max_pay_share") * 100).toInt().toString()).replace("{welcome}", b.int("welcome").toString())
        json(mapOf("title" to b.str("title"), "url" to null, "content" to content))
    }

    r.get("v3/{brand}/{domain}/delivery/") { _, p ->
        val loc = catalog.cityByDomain(p[1]) ?: return@get notFound("Город не найден.")
        val info = catalog.data.obj("payment_info") ?: JsonObject()
        val labels = catalog.data.obj("payment_labels") ?: JsonObject()
        json(info.plain() as Map<*, *> + mapOf(
            "payment_types" to loc.paymentTypes.map {
                mapOf("title" to labels.str(it), "description" to null, "is_card" to (it != "cash"), "is_online" to (it == "sberbank"),
                    "url" to "${server.baseUrl}pages/${loc.domain}/delivery")
            },
            "additives" to emptyList<Any>(), "point_filters" to emptyList<Any>(),
            "seo" to mapOf("title" to info.str("page_title"))
        ))
    }
}
