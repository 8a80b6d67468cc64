// Part of a local stand-in for the app's backend, which can't be had: the server's state
// (sessions, users, codes, addresses, orders) and the rules shared by the endpoints (prices,
// promo codes, gifts, bonuses, delivery slots, order statuses), plus the web pages it serves.
package localserver

import com.google.gson.JsonObject
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.random.Random

class Session(val id: String) {
    var userId: Int? = null
    var language: String? = null
    var location: Location? = null
    val lines = mutableListOf<Line>()
    var promocode: String? = null
    var deliveryType: String? = null
    var deliveryAt: String? = null
    val shownPopups = mutableSetOf<Int>()
}

class Line(val itemId: Int, val sellable: Sellable, var quantity: Int, val price: Double, val ruleId: Int?)

class User(val id: Int, val phone: String, var name: String, var password: String, var email: String?) {
    var bonus = 0
    var birth: String? = null
    var sms = true
    var receiveEmail = false
    var webPush = false
    var mobilePush = true
    val usedCodes = mutableSetOf<String>()
}

class Address(val id: Int, val userId: Int, var loc: Location, var streetId: Int, var street: String) {
    var house = ""
    var apartment = ""
    var porch = ""
    var floor = ""
    var intercom = ""
    var notes = ""
    var locality: String? = null
    fun text() = listOf(loc.name, "$street, д. $house", apartment.takeIf { it.isNotEmpty() }?.let { "кв. $it" })
        .filterNotNull().joinToString(", ")
}

class PendingCode(val code: String, val expires: Long) {
    var attempts = 0
}

class Order(
    val id: Int, val userId: Int, val loc: Location, val created: Long, val courier: Boolean,
    val address: Address?, val pointId: Int, val pointName: String, val deliveryAt: Long, val capacityId: Int?,
    val lines: List<Line>, val gifts: List<JsonObject>, val persons: Int, val payment: String, val cashAmount: Int,
    val total: Double, val deliveryCost: Double, val bonusSpent: Int, val bonusMoney: Double, val bonusEarned: Int,
    val phone: String, val client: String, val notes: String?
) {
    val price get() = total - bonusMoney + deliveryCost
    var paidAt: Long? = null
    var rejectedAt: Long? = null
    var credited = false
}

class Shop(val server: LocalServer, val catalog: Catalog) {
    val sessions = HashMap<String, Session>()
    val users = LinkedHashMap<Int, User>()
    val addresses = LinkedHashMap<Int, Address>()
    val orders = LinkedHashMap<Int, Order>()
    val codes = HashMap<String, PendingCode>()
    val router = Router()
    var clockShift = 0L
    private var nextId = 1
    private var nextOrderId = 1001
    private var nextLineId = 1
    val zone: ZoneId = ZoneId.systemDefault()

    init {
        for (u in catalog.data.objs("users")) {
            val user = newUser(digits(u.str("phone")), u.str("name") ?: "", u.str("password") ?: "", u.str("email"))
            user.bonus = u.int("bonus_balance")
            user.birth = u.str("date_of_birth")
            for (a in u.objs("addresses")) {
                val loc = catalog.location(a.str("city_type"), a.int("city_id")) ?: continue
                saveAddress(user, null, loc, a)
            }
        }
        menuRoutes()
        accountRoutes()
        orderRoutes()
    }

    // ---- time ----
    fun now(): Long = System.currentTimeMillis() + clockShift
    fun nowZoned(): ZonedDateTime = Instant.ofEpochMilli(now()).atZone(zone)
    fun today(): LocalDate = nowZoned().toLocalDate()
    val isoFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
    fun iso(ms: Long): String = Instant.ofEpochMilli(ms).atZone(zone).format(isoFormat)
    fun hhmm(t: ZonedDateTime): String = t.format(DateTimeFormatter.ofPattern("HH:mm"))

    /** Reads the datetime forms the app sends back (ISO with offset, without it, or with a space). */
    fun parseTime(text: String?): ZonedDateTime? {
        if (text.isNullOrBlank()) return null
        runCatching { return ZonedDateTime.parse(text, isoFormat).withZoneSameInstant(zone) }
        return runCatching {
            LocalDateTime.parse(text.replace(' ', 'T').take(16), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm")).atZone(zone)
        }.getOrNull()
    }

    // ---- common answers ----
    fun ok(extra: Map<String, Any?> = emptyMap()) = json(mapOf("status" to "OK") + extra)
    fun fail(message: String, field: String = "non_field_errors") =
        json(mapOf("status" to "FAIL", "errors" to mapOf(field to listOf(message)), "message" to message))
    fun unauthorized() = json(mapOf("detail" to "Учётные данные не были предоставлены."), 401)
    fun notFound(what: String = "Не найдено.") = json(mapOf("detail" to what), 404)

    fun digits(phone: String?) = phone?.filter { it.isDigit() } ?: ""

    /** A stored phone (digits) as the app's Russian mask writes it, e.g. +7 (900) 123-45-67. */
    fun shownPhone(d: String) = if (d.length == 11 && d.startsWith("7"))
        "+7 (${d.substring(1, 4)}) ${d.substring(4, 7)}-${d.substring(7, 9)}-${d.substring(9)}" else "+$d"
    fun user(call: Call): User? = call.session.userId?.let { users[it] }

    /** The location of a path (type, id), or null when there is no such location. */
    fun pathLocation(type: String, id: String): Location? = catalog.location(type, id.toIntOrNull())

    /** The location of the city headers, remembered in the session; else the last one seen, else the default. */
    fun headerLocation(call: Call): Location {
        catalog.location(call.header("X-City-Type"), call.header("X-City-Id")?.toIntOrNull())?.let { call.session.location = it }
        return call.session.location ?: catalog.defaultLocation
    }

    fun newUser(phone: String, name: String, password: String, email: String?): User {
        val user = User(nextId++, phone, name, password, email)
        users[user.id] = user
        return user
    }

    fun saveAddress(user: User, existing: Address?, loc: Location, body: JsonObject): Address {
        val streetText = body.get("street")?.takeIf { !it.isJsonNull }?.asString ?: ""
        val street = loc.list("streets").firstOrNull { it.int("id").toString() == streetText }
        val address = existing ?: Address(nextId++, user.id, loc, 0, "").also { addresses[it.id] = it }
        address.loc = loc
        address.streetId = street?.int("id") ?: 0
        address.street = street?.str("name") ?: streetText
        address.house = body.str("house") ?: ""
        address.apartment = body.str("apartment") ?: ""
        address.porch = body.str("porch") ?: ""
        address.floor = body.str("floor") ?: ""
        address.intercom = body.str("intercom") ?: ""
        address.notes = body.str("notes") ?: ""
        address.locality = body.str("locality")
        return address
    }

    // ---- codes ("SMS" and calls go to the log) ----
    fun sendCode(phone: String, byCall: Boolean) {
        val code = (1000 + Random.nextInt(9000)).toString()
        codes[phone] = PendingCode(code, now() + 10 * 60_000L)
        server.record("${if (byCall) "Call" else "SMS"} to +$phone : code $code")
    }

    /** Null when the code is right; else the message to show. The code is not used up here. */
    fun checkCode(phone: String, code: String?): String? {
        val pending = codes[phone] ?: return "Запросите код подтверждения"
        if (pending.expires < now()) return "Срок действия кода истёк, запросите новый"
        if (pending.attempts >= 5) return "Слишком много попыток, запросите новый код"
        if (pending.code != code?.trim()) {
            pending.attempts++
            return "Неверный код"
        }
        return null
    }

    // ---- basket money ----
    fun goods(session: Session) = session.lines.sumOf { it.price * it.quantity }

    /** The session's promo code and, when it does not apply now, the reason. */
    fun promoState(session: Session, user: User?): Pair<JsonObject?, String?> {
        val code = catalog.promocode(session.promocode) ?: return null to null
        return code to promoProblem(code, goods(session), user, session.location ?: catalog.defaultLocation)
    }

    fun promoProblem(code: JsonObject, sum: Double, user: User?, loc: Location): String? {
        val today = today().toString()
        return when {
            (code.str("date_from") ?: "") > today -> "Промокод ещё не действует"
            (code.str("date_to") ?: "9999") < today -> "Срок действия промокода истёк"
            code.ints("cities")?.contains(loc.cityId) == false -> "Промокод не действует в вашем городе"
            sum < code.num("min_price") -> "Промокод действует для заказа от ${money(code.num("min_price"))}"
            code.bool("single_use") && user != null && code.str("code") in user.usedCodes -> "Вы уже использовали этот промокод"
            else -> null
        }
    }

    /** What an absolute code takes off the sum; a relative one is taken off the lines' prices (see [linePrice]). */
    fun discountOf(code: JsonObject?, sum: Double): Double = when (code?.str("type")) {
        "absolute" -> minOf(code.num("value"), sum)
        else -> 0.0
    }

    /** A line's price less a relative code that applies now: the basket sends it so, since the app itself takes off
     *  only absolute discounts, and the order sums it, so that the app's total is what the order costs. */
    fun linePrice(line: Line, code: JsonObject?, problem: String?): Double =
        if (problem == null && code?.str("type") == "relative") Math.round(line.price * (100 - code.num("value")) / 100.0).toDouble()
        else line.price

    /** Goods sum minus a promo code that applies now. */
    fun totalAfterPromo(session: Session, user: User?): Double {
        val (code, problem) = promoState(session, user)
        val sum = session.lines.sumOf { linePrice(it, code, problem) * it.quantity }
        return sum - if (problem == null) discountOf(code, sum) else 0.0
    }

    fun money(v: Double) = (if (v == floor(v)) v.toInt().toString() else String.format("%.2f", v)) + " ₽"

    /** Gift rules the basket qualifies for now. */
    fun giftRules(session: Session, user: User?): List<JsonObject> {
        val (code, problem) = promoState(session, user)
        val sum = goods(session)
        if (session.lines.isEmpty()) return emptyList()
        return catalog.gifts.filter { rule ->
            val byCode = rule.str("promocode")
            (byCode == null || (problem == null && code?.str("code") == byCode)) && sum >= rule.num("min_sum")
        }
    }

    fun bonusEarned(paidMoney: Double, pickup: Boolean, loc: Location): Int {
        val percent = catalog.bonus.num(if (pickup) "pickup_percent" else "percent")
        return floor(maxOf(0.0, paidMoney) * percent / 100.0 * maxOf(1, loc.tech.int("bonus_rate", 1))).toInt()
    }

    fun deliveryCost(loc: Location, sum: Double): Double? {
        val d = loc.delivery
        return when {
            sum < d.num("min_order") -> null
            sum >= d.num("free_from") -> 0.0
            else -> d.num("price")
        }
    }

    // ---- delivery slots ----
    /** Opening hours and preparation minutes for a courier location or a pickup point. */
    class Hours(val open: LocalTime, val close: LocalTime, val minutes: Int, val capacity: Int)

    fun courierHours(loc: Location) = loc.delivery.let {
        Hours(LocalTime.parse(it.str("open") ?: "10:00"), LocalTime.parse(it.str("close") ?: "23:00"), it.int("minutes", 60), it.int("slot_capacity", 4))
    }

    fun pickupHours(loc: Location, point: JsonObject) = Hours(
        LocalTime.parse(point.str("open") ?: "10:00"), LocalTime.parse(point.str("close") ?: "23:00"),
        loc.delivery.int("pickup_minutes", 25), loc.delivery.int("slot_capacity", 4)
    )

    /** The earliest time an order made now can be ready, respecting the opening hours. */
    fun earliest(h: Hours): ZonedDateTime {
        val now = nowZoned()
        var t = now.plusMinutes(h.minutes.toLong()).truncatedTo(ChronoUnit.MINUTES)
        t = t.plusMinutes(((5 - t.minute % 5) % 5).toLong())
        val firstToday = now.toLocalDate().atTime(h.open).atZone(zone).plusMinutes(h.minutes.toLong())
        if (t.isBefore(firstToday)) t = firstToday
        if (t.toLocalTime().isAfter(h.close) || t.toLocalDate().isAfter(now.toLocalDate())) {
            t = now.toLocalDate().plusDays(1).atTime(h.open).atZone(zone).plusMinutes(h.minutes.toLong())
        }
        return t
    }

    fun isOpenNow(h: Hours) = nowZoned().toLocalTime().let { !it.isBefore(h.open) && it.isBefore(h.close) }

    fun slotOf(t: ZonedDateTime): Int = (t.toEpochSecond() / 3600).toInt()
    fun slotLoad(slot: Int, loc: Location) = orders.values.count { it.capacityId == slot && it.loc.cityId == loc.cityId && it.rejectedAt == null }
    fun capacityModel(slot: Int): Map<String, Any?> {
        val start = Instant.ofEpochSecond(slot * 3600L).atZone(zone)
        return mapOf("id" to slot, "start" to hhmm(start), "end" to hhmm(start.plusHours(1)), "is_interval" to false)
    }

    /** Times that can be chosen on a date: every 30 minutes within the hours, not before [earliest]. */
    fun timeOptions(h: Hours, date: LocalDate): List<ZonedDateTime> {
        val first = earliest(h)
        val result = mutableListOf<ZonedDateTime>()
        var t = date.atTime(h.open).atZone(zone).plusMinutes(h.minutes.toLong())
        t = t.plusMinutes(((30 - t.minute % 30) % 30).toLong())
        while (t.toLocalDate() == date && !t.toLocalTime().isAfter(h.close)) {
            if (!t.isBefore(first)) result.add(t)
            t = t.plusMinutes(30)
        }
        return result
    }

    fun whenText(t: ZonedDateTime, courier: Boolean): String {
        val day = when (t.toLocalDate()) {
            today() -> "сегодня"
            today().plusDays(1) -> "завтра"
            else -> t.format(DateTimeFormatter.ofPattern("dd.MM"))
        }
        return (if (courier) "Доставим $day к " else "Заберите $day в ") + hhmm(t)
    }

    // ---- orders ----
    fun flow(order: Order): List<Pair<String, Long>> {
        val flowData = catalog.data.obj("order_flow") ?: JsonObject()
        if (order.payment == "sberbank" && order.paidAt == null) {
            return listOfNotNull("paying" to order.created, order.rejectedAt?.let { "rejected" to it })
        }
        val start = order.paidAt ?: order.created
        val steps = flowData.get(if (order.courier) "courier" else "pickup").asJsonArray.map { it.asJsonArray }
            .map { it[0].asString to start + it[1].asLong * 60_000L }
        val reached = steps.filter { it.second <= now() && (order.rejectedAt == null || it.second <= order.rejectedAt!!) }
        val history = (if (order.paidAt != null) listOf("paying" to order.created) else emptyList()) + reached.ifEmpty { steps.take(1) }
        return history + listOfNotNull(order.rejectedAt?.let { "rejected" to it })
    }

    fun status(order: Order) = flow(order).last().first
    fun statusText(status: String, key: String) = catalog.statuses.obj(status)?.str(key) ?: status

    /** Credits the bonuses of orders that have just been completed. */
    fun settle() {
        for (o in orders.values) if (!o.credited && status(o) == "completed") {
            o.credited = true
            users[o.userId]?.let { it.bonus += o.bonusEarned }
        }
    }

    fun newOrderId() = nextOrderId++
    fun newLineId() = nextLineId++

    // ---- outside pages ----
    /** The "match" banner for an order page: only for an existing order of that phone. */
    fun match(call: Call): Reply {
        if (call.path.getOrNull(2) != "get_match") return html("Матч", "<p>Прогноз к заказу ${call.query["order"] ?: ""} принят.</p>")
        val order = orders[call.query["order"]?.toIntOrNull()]
        return if (order != null && order.phone == digits(call.query["mobile"]))
            json(mapOf("match" to mapOf("banner" to server.abs("media/match-${order.id}.png"))))
        else json(emptyMap<String, Any>())
    }

    /** pages/{domain}/delivery, pages/{domain}/back/ (review), pages/{ru|by}/confidential/. */
    fun page(call: Call): Reply {
        val key = call.path.getOrNull(1) ?: ""
        val loc = catalog.cityByDomain(key)
        return when (call.path.getOrNull(2)) {
            "delivery" -> if (loc == null) html("Страница не найдена", "", 404) else {
                val d = loc.delivery
                val points = loc.list("pickup_points").joinToString("") { "<li>${it.str("title")} — с ${it.str("open")} до ${it.str("close")}</li>" }
                val phone = loc.tech.str("phone") ?: ""
                html("Доставка и самовывоз — ${loc.name}",
                    "<p>Доставка ${money(d.num("price"))}, бесплатно от ${money(d.num("free_from"))}. Минимальный заказ ${money(d.num("min_order"))}.</p>" +
                            "<p>Доставляем с ${d.str("open")} до ${d.str("close")}, в среднем за ${d.int("minutes")} минут.</p>" +
                            "<h2>Самовывоз</h2><ul>$points</ul>" +
                            "<p>Телефон: <a href=\"#\" onclick=\"window.Android.copyToClipboard('$phone')\">$phone</a></p>")
            }
            "back" -> if (loc == null) html("Страница не найдена", "", 404) else {
                val text = call.form["text"]
                if (call.method == "POST" && !text.isNullOrBlank()) {
                    val who = user(call)?.let { shownPhone(it.phone) } ?: "guest"
                    server.record("Review for ${loc.domain} from $who (${call.form["rating"] ?: "-"}): $text")
                    html("Спасибо за отзыв!", "<p>Мы обязательно его прочитаем.</p>")
                } else html("Отзыв о заказе — ${loc.name}",
                    "<form method=\"post\"><p>Оценка: <select name=\"rating\"><option>5</option><option>4</option><option>3</option><option>2</option><option>1</option></select></p>" +
                            "<p><textarea name=\"text\" rows=\"5\" cols=\"30\"></textarea></p><p><button type=\"submit\">Отправить</button></p></form>")
            }
            "confidential" -> html("Пользовательское соглашение",
                "<p>Оформляя заказ, вы соглашаетесь на обработку телефона, имени и адреса доставки для выполнения заказа (${if (key == "by") "Беларусь" else "Россия"}).</p>")
            else -> html("Страница не найдена", "", 404)
        }
    }

    /** pay/{order}/ shows the payment form; pay/{order}/confirm/ pays and goes to pay/{order}/complete/. */
    fun paymentPage(call: Call): Reply {
        val order = orders[call.path.getOrNull(1)?.toIntOrNull()] ?: return html("Заказ не найден", "", 404)
        return when (call.path.getOrNull(2)) {
            "confirm" -> {
                if (order.paidAt == null && order.rejectedAt == null) {
                    order.paidAt = now()
                    server.record("Payment for order ${order.id}: ${money(order.price)}")
                }
                redirect("${server.baseUrl}pay/${order.id}/complete/")
            }
            "complete" -> html("Оплата прошла", "<p>Заказ №${order.id} оплачен.</p>")
            else -> html("Оплата заказа №${order.id}",
                "<p>К оплате: ${money(order.price)}</p><p><a id=\"pay\" href=\"${server.baseUrl}pay/${order.id}/confirm/\">Оплатить</a></p>")
        }
    }

    fun roundUp(v: Double, step: Int) = (ceil(v / step) * step).toInt()
}
