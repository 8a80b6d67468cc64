// Part of a local stand-in for the app's backend, which can't be had: the session's basket,
// gifts and promo code, delivery prices, pickup points, time slots, payment types and change,
// checkout, orders with statuses that advance with time, cancel/repeat and online payment.
package localserver

import com.google.gson.JsonObject
import java.time.LocalDate
import kotlin.math.floor

internal fun Shop.orderRoutes() {
    val r = router
    val abs = { url: String? -> server.abs(url) }

    fun basketModel(s: Session, code: Pair<JsonObject?, String?>) = s.lines.map { l ->
        mapOf(
            "id" to l.sellable.id, "item_id" to l.itemId, "title" to l.sellable.title, "comment" to null,
            "image_url" to l.sellable.image, "absolute_image_url" to abs(l.sellable.image), "price" to linePrice(l, code.first, code.second),
            "weight" to l.sellable.weight, "max_number_of_persons" to l.sellable.persons, "category_slug" to l.sellable.categorySlug,
            "product_properties" to mapOf(
                "category" to l.sellable.categoryName, "modification" to l.sellable.modification, "rule_id" to l.ruleId,
                "max_quantity" to 20, "quantity" to l.quantity, "composition" to l.sellable.composition
            )
        )
    }

    /** Adds [quantity] of a sellable to the basket, merging with a line of the same price. */
    fun add(c: Call, id: Int?, quantity: Int, price: Double? = null, ruleId: Int? = null): Reply {
        val loc = headerLocation(c)
        val s = catalog.sellables[id] ?: return json(mapOf("status" to "FAIL", "product_id" to listOf("Товар не найден"), "message" to "Товар не найден"))
        if (!s.availableIn(loc)) return json(mapOf("status" to "FAIL", "product_id" to listOf("«${s.title}» недоступен в городе ${loc.name}"),
            "message" to "«${s.title}» недоступен в городе ${loc.name}"))
        val linePrice = price ?: s.price
        val line = c.session.lines.firstOrNull { it.sellable.id == s.id && it.price == linePrice }
        if (line != null) line.quantity = minOf(20, line.quantity + maxOf(1, quantity))
        else c.session.lines.add(Line(newLineId(), s, maxOf(1, quantity), linePrice, ruleId))
        return ok()
    }

    r.get("v2/basket/items/android/") { c, _ -> headerLocation(c); json(basketModel(c.session, promoState(c.session, user(c)))) }
    r.post("v2/basket/add-product/") { c, _ -> add(c, c.json.int("product_id", -1), c.json.int("quantity", 1)) }
    r.get("v2/basket/add/") { c, _ -> add(c, c.query["newbasketitem"]?.toIntOrNull(), 1) }

    r.post("v2/basket/update-item/android/") { c, _ ->
        headerLocation(c)
        val line = c.session.lines.firstOrNull { it.itemId == c.json.int("item_id", -1) } ?: return@post fail("Позиция не найдена в корзине", "item_id")
        val quantity = c.json.int("quantity")
        if (quantity <= 0) c.session.lines.remove(line) else line.quantity = minOf(20, quantity)
        ok()
    }

    r.post("v2/basket/remove-item/") { c, _ ->
        headerLocation(c)
        if (c.session.lines.removeAll { it.itemId == c.json.int("item_id", -1) }) ok() else fail("Позиция не найдена в корзине", "item_id")
    }

    r.post("v2/basket/reset/") { c, _ -> c.session.lines.clear(); ok() }

    // N2 (raw, no city headers): adds a proposition's product at its proposition price.
    r.post("v2/basket/propositions/submit/") { c, _ ->
        val pr = catalog.data.objs("propositions").firstOrNull { it.int("rule_item_id") == c.json.int("rule_item_id", -1) }
            ?: return@post json(mapOf("status" to "FAIL", "message" to "Предложение не найдено"))
        val base = catalog.sellables[pr.int("product")]?.price ?: 0.0
        add(c, pr.int("product"), 1, Math.round(base * (100 - pr.int("discount")) / 100.0).toDouble(), pr.int("rule_id"))
    }

    r.get("v2/marketing/gifts/android/") { c, _ ->
        headerLocation(c)
        json(giftRules(c.session, user(c)).map { rule ->
            mapOf("id" to rule.int("id"), "description" to rule.str("description"), "should_choose" to rule.bool("should_choose"),
                "products" to rule.objs("products").map {
                    mapOf("id" to it.int("id"), "title" to it.str("title"), "quantity" to it.int("quantity", 1),
                        "photo" to it.str("photo"), "absolute_photo" to abs(it.str("photo")))
                })
        })
    }

    fun promoAnswer(c: Call): Reply {
        val (code, problem) = promoState(c.session, user(c))
        code ?: return json(mapOf("status" to "not_found"))
        return if (problem != null) json(mapOf("status" to "FAIL", "promocode" to code.str("code"), "note" to problem))
        // promocode too: the app's basket keeps the code from it whatever the status
        else ok(mapOf("promocode_code" to code.str("code"), "promocode" to code.str("code"), "title" to code.str("title"),
            "discount" to code.str("type")?.takeIf { it != "gift" }?.let { mapOf("type" to it, "value" to code.num("value")) }))
    }

    r.post("v2/promocode/apply/android/") { c, _ ->
        headerLocation(c)
        val text = c.json.str("promocode_code")?.trim() ?: ""
        val code = catalog.promocode(text)
            ?: return@post json(mapOf("status" to "FAIL", "promocode" to text, "note" to "Промокод не найден"))
        c.session.promocode = code.str("code")
        promoAnswer(c)
    }
    r.get("v2/promocode/current/") { c, _ -> headerLocation(c); promoAnswer(c) }
    r.post("v2/promocode/reset/") { c, _ -> c.session.promocode = null; ok() }

    r.post("v2/delivery/set_delivery_data/") { c, _ ->
        val d = c.json.obj("delivery") ?: JsonObject()
        val changed = c.session.deliveryType != d.str("type") || c.session.deliveryAt != d.str("delivery_date_time")
        c.session.deliveryType = d.str("type")
        c.session.deliveryAt = d.str("delivery_date_time")
        json(mapOf("changed" to changed))
    }

    fun point(loc: Location, id: Int?) = loc.list("pickup_points").firstOrNull { it.int("id") == id }
    fun userAddress(c: Call, loc: Location, id: Int?) =
        user(c)?.let { u -> addresses[id]?.takeIf { it.userId == u.id && it.loc.cityId == loc.cityId } }

    r.get("v2/delivery/pickup-points/{type}/{id}/") { c, p ->
        val loc = pathLocation(p[0], p[1]) ?: return@get notFound("Город не найден.")
        val all = c.query["show_all"] == "true"
        json(loc.list("pickup_points").filter { all || isOpenNow(pickupHours(loc, it)) }.map {
            val h = pickupHours(loc, it)
            mapOf("id" to it.int("id"), "title" to it.str("title"), "lat" to it.num("lat"), "lon" to it.num("lon"),
                "working_hours" to mapOf("from" to "${today()}T${h.open}", "to" to "${today()}T${h.close}"))
        })
    }

    r.get("v2/delivery/price/{type}/{id}/") { c, p ->
        val loc = pathLocation(p[0], p[1]) ?: return@get notFound("Город не найден.")
        if (c.query["delivery_type"] == "pickup") return@get json(mapOf("cost" to "0", "min_cost" to "0"))
        val sum = totalAfterPromo(c.session, user(c))
        val cost = deliveryCost(loc, sum)
        json(mapOf("cost" to (cost?.let { floor(it).toInt().toString() } ?: "not_available"), "min_cost" to loc.delivery.int("min_order").toString()))
    }

    r.get("v2/delivery/time/{type}/{id}/") { c, p ->
        val loc = pathLocation(p[0], p[1]) ?: return@get notFound("Город не найден.")
        val pickup = c.query["delivery_type"] == "pickup"
        val h = courierHours(loc)
        val busy = slotLoad(slotOf(earliest(h)), loc)
        json(mapOf("delivery_time" to (if (pickup) loc.delivery.int("pickup_minutes", 25) else h.minutes) + 10 * busy))
    }

    r.get("v2/basket/payment-types/{type}/{id}/") { _, p ->
        val loc = pathLocation(p[0], p[1]) ?: return@get notFound("Город не найден.")
        val labels = catalog.data.obj("payment_labels") ?: JsonObject()
        json(loc.paymentTypes.map { mapOf("aggregator" to mapOf("id" to it, "name" to (labels.str(it) ?: it))) })
    }

    // D4: banknotes the customer may pay with, each at least the amount.
    r.get("v2/currency/money-change/") { c, _ ->
        val amount = c.query["amount"]?.toDoubleOrNull() ?: return@get json(mapOf("status" to "FAIL", "error" to "Не указана сумма"), 400)
        val options = if (amount <= 0) emptyList() else listOf(100, 500, 1000, 5000).map { roundUp(amount, it) }.distinct().sorted()
        json(mapOf("status" to "OK", "cash_change" to options))
    }

    r.get("v2/marketing/bonus/potential-charge/android/") { c, _ ->
        val loc = headerLocation(c)
        val pickup = c.query["pickup"] == "true" || c.query["only_pickup"] == "true"
        val spent = (c.query["bonus_pay"]?.toIntOrNull() ?: 0).coerceAtLeast(0)
        val paid = totalAfterPromo(c.session, user(c)) - spent.toDouble() / maxOf(1, loc.tech.int("bonus_rate", 1))
        val value = bonusEarned(paid, pickup, loc)
        json(listOf(mapOf("value" to value, "title" to "Будет начислено бонусов: $value")))
    }

    /** Opening hours for the address or point of a delivery-at request, or the error to show. */
    fun hoursFor(c: Call, loc: Location, courier: Boolean): Pair<Shop.Hours?, String> = if (courier) {
        if (userAddress(c, loc, c.query["address_id"]?.toIntOrNull()) == null) null to "Выберите адрес доставки"
        else courierHours(loc) to ""
    } else {
        point(loc, c.query["point_id"]?.toIntOrNull())?.let { pickupHours(loc, it) to "" } ?: (null to "Выберите пункт самовывоза")
    }

    r.get("v2/delivery/get-delivery-at-options/{type}/{id}/") { c, p ->
        val loc = pathLocation(p[0], p[1]) ?: return@get notFound("Город не найден.")
        val (h, problem) = hoursFor(c, loc, c.query.containsKey("address_id"))
        h ?: return@get json(mapOf("error" to problem), 400)
        val date = runCatching { LocalDate.parse(c.query["date"]) }.getOrNull()
            ?: return@get json(mapOf("error" to "Неверная дата"), 400)
        val times = timeOptions(h, date)
        if (times.isEmpty()) return@get json(mapOf("error" to "На выбранную дату свободного времени нет, выберите другой день"), 400)
        json(times.map { mapOf("text" to hhmm(it), "value" to it.format(isoFormat)) })
    }

    r.get("v2/delivery/get-delivery-at-data/{type}/{id}/") { c, p ->
        val loc = pathLocation(p[0], p[1]) ?: return@get notFound("Город не найден.")
        val courier = c.query["delivery_type"] != "by-pickup"
        val (h, problem) = hoursFor(c, loc, courier)
        h ?: return@get json(mapOf("error" to problem), 400)
        val first = earliest(h)
        val closest = c.query["delivery_time_type"] != "on-time"
        val wanted = if (!closest) {
            val t = parseTime(c.query["delivery_at"]) ?: return@get json(mapOf("error" to "Выберите время"), 400)
            if (t.isBefore(first.minusMinutes(5))) return@get json(mapOf("error" to "Это время уже недоступно, выберите другое"), 400)
            if (t.toLocalTime().isBefore(h.open) || t.toLocalTime().isAfter(h.close)) return@get json(mapOf("error" to "В это время мы не работаем"), 400)
            t
        } else first
        val slot = slotOf(wanted)
        val message = if (courier) "Время доставки ориентировочное" else "Заказ будет готов к этому времени"
        val warning = if (closest && !isOpenNow(h)) "Сейчас мы закрыты — заказ выполним после открытия" else null
        if (slotLoad(slot, loc) < h.capacity) {
            return@get json(mapOf("capacity" to capacityModel(slot), "delivery_at" to wanted.format(isoFormat),
                "delivery_at_text" to whenText(wanted, courier), "message" to message, "warning" to warning, "variants" to emptyList<Any>()))
        }
        // The slot is full: offer the next free hours (today, then tomorrow).
        val variants = (1..36).asSequence().map { wanted.plusHours(it.toLong()).withMinute(0) }
            .map { if (it.isBefore(first)) first else it }
            .filter { !it.toLocalTime().isBefore(h.open) && !it.toLocalTime().isAfter(h.close) && slotLoad(slotOf(it), loc) < h.capacity }
            .distinctBy { slotOf(it) }.take(3).toList()
        json(mapOf("capacity" to capacityModel(slot), "delivery_at" to wanted.format(isoFormat),
            "delivery_at_text" to whenText(wanted, courier), "message" to "На это время заказов слишком много, выберите другое",
            "warning" to warning, "variants" to variants.map {
                mapOf("delivery_at" to it.format(isoFormat), "capacity" to capacityModel(slotOf(it)), "delivery_at_text" to whenText(it, courier),
                    "message" to message, "item_delivery_at_text" to "${hhmm(it)}–${hhmm(it.withMinute(0).plusHours(1))}")
            }))
    }

    // ---- checkout ----
    r.post("v2/basket/order-checkout/android/") { c, _ ->
        val user = user(c) ?: return@post unauthorized()
        val loc = headerLocation(c)
        val s = c.session
        val b = c.json
        val d = b.obj("delivery") ?: JsonObject()
        val courier = d.str("type") != "by-pickup"
        if (s.lines.isEmpty()) return@post fail("Корзина пуста", "basket")
        val unavailable = s.lines.filter { !it.sellable.availableIn(loc) }
        if (unavailable.isNotEmpty()) {
            val messages = unavailable.map { "«${it.sellable.title}» недоступен в городе ${loc.name}" }
            return@post json(mapOf("status" to "FAIL", "product_id" to messages, "message" to messages.first()))
        }
        val payment = b.str("payment_type") ?: ""
        if (payment !in loc.paymentTypes) return@post fail("Этот способ оплаты недоступен", "payment_type")
        val persons = b.int("number_of_persons")
        if (persons < 1) return@post fail("Укажите количество персон", "number_of_persons")

        val address = if (courier) userAddress(c, loc, d.get("address_id")?.takeIf { !it.isJsonNull }?.asInt)
            ?: return@post fail("Выберите адрес доставки", "address_id") else null
        val pt = if (courier) null else point(loc, d.get("point_id")?.takeIf { !it.isJsonNull }?.asInt)
            ?: return@post fail("Выберите пункт самовывоза", "point_id")
        val h = if (courier) courierHours(loc) else pickupHours(loc, pt!!)
        val first = earliest(h)
        val at = if (d.str("delivery_at") == "closest" || d.str("delivery_at").isNullOrBlank()) first else parseTime(d.str("delivery_at"))
            ?: return@post fail("Неверное время доставки", "delivery_at")
        if (at.isBefore(first.minusMinutes(5))) return@post fail("Выбранное время уже недоступно, выберите другое", "delivery_at")
        val slot = d.get("capacity_id")?.takeIf { !it.isJsonNull }?.asInt ?: slotOf(at)
        if (slotLoad(slot, loc) >= h.capacity) return@post fail("На выбранное время заказы больше не принимаются, выберите другое", "delivery_at")

        val (code, codeProblem) = promoState(s, user)
        val total = totalAfterPromo(s, user)
        val deliveryCost = if (courier) deliveryCost(loc, total)
            ?: return@post fail("Минимальная сумма заказа для доставки — ${money(loc.delivery.num("min_order"))}", "basket") else 0.0
        val rate = maxOf(1, loc.tech.int("bonus_rate", 1))
        val spent = b.int("bonus").coerceAtLeast(0)
        val bonusMoney = spent.toDouble() / rate
        if (spent > user.bonus) return@post fail("Недостаточно бонусов", "bonus")
        if (bonusMoney > total * catalog.bonus.num("max_pay_share", 0.5)) return@post fail("Бонусами можно оплатить не больше половины заказа", "bonus")

        // Gifts: every rule the basket qualifies for; a rule to choose from needs exactly one choice.
        val chosen = b.objs("gifts").map { it.int("product_id") }
        val gifts = mutableListOf<JsonObject>()
        for (rule in giftRules(s, user)) {
            val products = rule.objs("products")
            if (rule.bool("should_choose")) {
                val picked = products.filter { it.int("id") in chosen }
                if (picked.size != 1) return@post fail("Выберите один подарок: ${rule.str("description")}", "gifts")
                gifts.addAll(picked)
            } else gifts.addAll(products)
        }
        if (chosen.any { id -> gifts.none { it.int("id") == id } }) return@post fail("Подарок недоступен для этого заказа", "gifts")

        val price = total - bonusMoney + deliveryCost
        val cash = b.int("cash_amount")
        if (payment == "cash" && cash > 0 && cash < price) return@post fail("Сумма, с которой нужна сдача, меньше суммы заказа", "cash_amount")

        val order = Order(
            newOrderId(), user.id, loc, now(), courier, address, pt?.int("id") ?: 0, pt?.str("title") ?: "",
            at.toInstant().toEpochMilli(), slot, s.lines.map { Line(it.itemId, it.sellable, it.quantity, it.price, it.ruleId) },
            gifts, persons, payment, if (payment == "cash") cash else 0, total, deliveryCost, spent, bonusMoney,
            bonusEarned(total - bonusMoney, !courier, loc), user.phone, b.str("username") ?: user.name, b.str("notes")
        )
        orders[order.id] = order
        user.bonus -= spent
        if (code != null && codeProblem == null && code.bool("single_use")) user.usedCodes.add(code.str("code")!!)
        s.lines.clear()
        s.promocode = null
        s.deliveryType = null
        s.deliveryAt = null
        ok(mapOf("order_id" to order.id, "order_price" to order.price, "received_bonuses" to order.bonusEarned,
            "waits_payment" to (payment == "sberbank"), "client_has_email" to (user.email != null), "redirect_url" to null))
    }

    // ---- orders ----
    fun ownOrder(c: Call, id: String?): Order? = user(c)?.let { u -> orders[id?.toIntOrNull()]?.takeIf { it.userId == u.id } }

    fun orderItem(l: Line) = mapOf(
        "product" to mapOf("id" to l.sellable.id, "name" to l.sellable.title, "modification" to l.sellable.modification,
            "sizes" to l.sellable.sizes, "weight" to l.sellable.weight, "absolute_image_url" to abs(l.sellable.image),
            "description" to l.sellable.composition),
        "price" to l.price, "quantity" to l.quantity
    )

    fun detail(o: Order, items: Boolean): Map<String, Any?> {
        val history = flow(o)
        val status = history.last().first
        val labels = catalog.data.obj("payment_labels") ?: JsonObject()
        val flowData = catalog.data.obj("order_flow") ?: JsonObject()
        val deliveryTime = java.time.Instant.ofEpochMilli(o.deliveryAt).atZone(zone)
        val callbackEnd = (o.paidAt ?: o.created) + flowData.int("callback_minutes", 5) * 60_000L
        return mapOf(
            "status" to "OK", "additives" to emptyList<Any>(),
            "bonus" to mapOf("charged" to o.bonusEarned, "paid" to o.bonusMoney),
            "delivery" to mapOf("address" to o.address?.text(), "datetime" to iso(o.deliveryAt), "delivery_at_client" to false,
                "deliveryPeriod" to ((o.deliveryAt - o.created) / 60_000L).toInt(), "pointId" to o.pointId,
                "type" to (if (o.courier) "courier" else "pickup"), "delivery_at_text" to whenText(deliveryTime, o.courier)),
            "gifts" to o.gifts.map { g ->
                mapOf("id" to g.int("id"), "quantity" to g.int("quantity", 1),
                    "product" to mapOf("id" to g.int("id"), "name" to g.str("title"), "absolute_image_url" to abs(g.str("photo"))))
            },
            "items" to if (items) o.lines.map { orderItem(it) } else null,
            "order" to mapOf("cash_price" to o.price, "client" to o.client, "delivery_cost" to o.deliveryCost,
                "payment_method" to o.payment, "payment_method_label" to (labels.str(o.payment) ?: o.payment),
                "persons" to o.persons, "phone" to shownPhone(o.phone),
                "short_change" to (if (o.cashAmount > 0) (o.cashAmount - o.price).toInt() else 0),
                "status" to status, "status_label" to statusText(status, "label"), "total_amount" to o.total),
            "point_name" to o.pointName,
            "status_list" to history.map { (st, time) ->
                mapOf("status" to st, "label" to statusText(st, "label"), "title" to statusText(st, "title"),
                    "content" to statusText(st, "content"), "time" to hhmm(java.time.Instant.ofEpochMilli(time).atZone(zone)),
                    "image" to "media/status-$st.png", "absolute_image" to abs("media/status-$st.png"))
            },
            "time" to mapOf(
                "new" to iso(o.created),
                "left_until_callback" to if (status == "new") maxOf(0L, (callbackEnd - now()) / 1000).toInt() else null,
                "left_until_delivery" to if (status != "new" && status != "completed" && status != "rejected") maxOf(0L, (o.deliveryAt - now()) / 1000).toInt() else null
            )
        )
    }

    // B3/B4: the items query arrives as "items=yes/".
    r.get("v2/basket/complete/{id}/status/info/") { c, p ->
        val o = ownOrder(c, p[0]) ?: return@get json(mapOf("status" to "not_found", "message" to "Заказ не найден"))
        json(detail(o, c.query["items"]?.startsWith("yes") == true))
    }

    r.post("v2/basket/order-reject/") { c, _ ->
        val o = ownOrder(c, c.json.str("order_id")) ?: return@post json(mapOf("success" to false, "message" to "Заказ не найден"))
        val status = status(o)
        if (status != "new" && status != "paying")
            return@post json(mapOf("success" to false, "message" to "Заказ уже готовится. Отменить его можно по телефону ${o.loc.tech.str("phone")}"))
        o.rejectedAt = now()
        users[o.userId]?.let { it.bonus += o.bonusSpent }
        json(mapOf("success" to true, "message" to "Заказ №${o.id} отменён"))
    }

    r.post("v2/basket/repeat-order/{type}/{id}/") { c, p ->
        val loc = pathLocation(p[0], p[1]) ?: return@post notFound("Город не найден.")
        c.session.location = loc
        val o = ownOrder(c, c.json.str("order_id")) ?: return@post fail("Заказ не найден", "order_id")
        val added = o.lines.filter { it.sellable.availableIn(loc) }.onEach { add(c, it.sellable.id, it.quantity) }
        if (added.isEmpty()) fail("Ни один товар из заказа сейчас недоступен", "order_id")
        else ok(mapOf("message" to if (added.size < o.lines.size) "Часть товаров недоступна и не добавлена" else null))
    }

    r.get("v2/basket/payment/done/{id}/") { c, p ->
        val o = ownOrder(c, p[0]) ?: return@get fail("Заказ не найден", "order_id")
        if (o.payment != "sberbank" || o.paidAt != null) ok() else fail("Оплата ещё не поступила", "order_id")
    }

    r.post("v3/{brand}/{domain}/online_payments/sberbank_create_payment/") { c, _ ->
        val o = ownOrder(c, c.json.str("order_id")) ?: return@post notFound("Заказ не найден.")
        if (o.payment != "sberbank" || status(o) != "paying") return@post json(mapOf("detail" to "Заказ не ожидает оплаты."), 400)
        json(mapOf("form_url" to "${server.baseUrl}pay/${o.id}/"))
    }

    r.get("v2/user/orders/{type}/{id}/") { c, p ->
        val user = user(c) ?: return@get unauthorized()
        val loc = pathLocation(p[0], p[1]) ?: return@get notFound("Город не найден.")
        val labels = catalog.data.obj("payment_labels") ?: JsonObject()
        json(orders.values.filter { it.userId == user.id && it.loc.cityId == loc.cityId }.sortedByDescending { it.created }.map { o ->
            mapOf(
                "id" to o.id, "created_datetime" to iso(o.created), "status" to statusText(status(o), "label"),
                "cash_amount" to o.price, "items" to o.lines.map { orderItem(it) }, "number_of_persons" to o.persons,
                "payment_method" to (labels.str(o.payment) ?: o.payment),
                "delivery" to mapOf("pickup" to (if (o.courier) "courier" else "pickup"), "datetime" to iso(o.deliveryAt),
                    "address" to o.address?.let { mapOf("street" to it.street, "house" to it.house, "apartment" to it.apartment) }),
                "bonus" to mapOf("paid_amount" to o.bonusSpent.toString(), "charged_amount" to o.bonusEarned)
            )
        })
    }
}
