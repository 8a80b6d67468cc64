// Part of a local stand-in for the app's backend, which can't be had: sign-up and sign-in with
// codes (written to the server log as the SMS/call they stand for), password recovery, the
// session's auth status, profile, settings, password change and delivery addresses.
package localserver

import java.time.LocalDate

/**
 * Registers the account routes on the shop's router, all working on the shared users, codes,
 * orders and addresses maps, with users found by the digits of their phone. A code is issued by
 * sendCode and tested by checkCode. check-code leaves the code in place, while sign-up and
 * set-password remove it only once every check has passed. Sign-up checks the code only when the
 * location's code_delivery_policy is not WITHOUT or a code was sent. Sign-in stores the user id on
 * the session and returns the session id as the token. The address routes act only on addresses
 * whose userId matches the session's user.
 */
internal fun Shop.accountRoutes() {
    val r = router

    fun userByPhone(phone: String) = users.values.firstOrNull { it.phone == phone }

    fun userModel(u: User) = mapOf(
        "id" to u.id, "name" to u.name, "success" to "true", "phone" to shownPhone(u.phone),
        "orders_count" to orders.values.count { it.userId == u.id && it.rejectedAt == null },
        "bonus_balance" to u.bonus, "date_of_birth" to u.birth, "sms_newsletters" to u.sms,
        "receive_email" to u.receiveEmail, "receive_web_push" to u.webPush, "receive_mobile_push" to u.mobilePush
    )

    r.get("v2/auth/check-user-exists/{phone}/") { _, p ->
        json(mapOf("status" to "OK", "exists" to (userByPhone(digits(p[0])) != null)))
    }

    // M11: used for sign-up and for "forgot password", so it works for new and existing phones.
    r.post("v2/auth/signup/order-code/by-sms/") { c, _ ->
        val phone = digits(c.json.str("phone"))
        if (phone.length < 10) return@post fail("Введите номер телефона полностью", "phone")
        sendCode(phone, byCall = false)
        ok()
    }

    r.post("v2/auth/signup/order-code/by-call/") { c, _ ->
        val phone = digits(c.json.str("phone"))
        if (phone.length < 10) return@post fail("Введите номер телефона полностью", "phone")
        sendCode(phone, byCall = true)
        ok()
    }

    r.post("v2/auth/recover-password/order-code/by-call/") { c, _ ->
        val phone = digits(c.json.str("phone"))
        if (userByPhone(phone) == null) return@post fail("Пользователь с таким номером не найден", "phone")
        sendCode(phone, byCall = true)
        ok()
    }

    // M15 checks without using the code up: sign-up and set-password send it again.
    r.post("v2/auth/check-code/") { c, _ ->
        checkCode(digits(c.json.str("phone")), c.json.str("code"))?.let { fail(it, "code") } ?: ok()
    }

    r.post("v2/auth/signup/") { c, _ ->
        val b = c.json
        val phone = digits(b.str("phone"))
        val name = b.str("name")?.trim() ?: ""
        val password = b.str("password") ?: ""
        val loc = catalog.locationLoose(b.str("city_type"), b.str("city_id")?.toIntOrNull()) ?: headerLocation(c)
        val needsCode = loc.tech.str("code_delivery_policy") != "WITHOUT"
        when {
            phone.length < 10 -> return@post fail("Введите номер телефона полностью", "phone")
            userByPhone(phone) != null -> return@post fail("Пользователь с таким номером уже зарегистрирован", "phone")
            name.isEmpty() -> return@post fail("Введите имя", "name")
            password.length < 6 -> return@post fail("Пароль должен быть не короче 6 символов", "password")
        }
        if (needsCode || b.str("code") != null) checkCode(phone, b.str("code"))?.let { return@post fail(it, "code") }
        codes.remove(phone)
        val user = newUser(phone, name, password, b.str("email"))
        user.bonus = catalog.bonus.int("welcome")
        ok(mapOf("user" to user.id))
    }

    r.post("v2/auth/signin/") { c, _ ->
        val user = userByPhone(digits(c.json.str("username")))
        if (user == null || user.password != c.json.str("password"))
            return@post json(mapOf("status" to "FAIL", "general_errors" to listOf("Неверный номер телефона или пароль"),
                "message" to "Неверный номер телефона или пароль"))
        c.session.userId = user.id
        ok(mapOf("user" to user.id, "token" to c.session.id, "user_data" to mapOf("username" to shownPhone(user.phone))))
    }

    r.post("v2/auth/recover-password/set-password/") { c, _ ->
        val phone = digits(c.json.str("phone"))
        val user = userByPhone(phone) ?: return@post fail("Пользователь с таким номером не найден", "phone")
        val password = c.json.str("password") ?: ""
        checkCode(phone, c.json.str("code"))?.let { return@post fail(it, "code") }
        if (password.length < 6) return@post fail("Пароль должен быть не короче 6 символов", "password")
        codes.remove(phone)
        user.password = password
        ok()
    }

    r.get("v2/auth/signout/") { c, _ ->
        c.session.userId = null
        ok()
    }

    r.get("v2/auth/status/") { c, _ -> json(mapOf("is_authenticated" to (user(c) != null))) }

    r.get("v2/user/info/") { c, _ -> user(c)?.let { json(userModel(it)) } ?: unauthorized() }

    r.post("v2/user/info/") { c, _ ->
        val user = user(c) ?: return@post unauthorized()
        val b = c.json
        val birth = b.str("date_of_birth")?.takeIf { it.isNotBlank() }
        if (birth != null && runCatching { LocalDate.parse(birth) }.getOrNull()?.isAfter(today()) != false)
            return@post fail("Неверная дата рождения", "date_of_birth")
        b.str("name")?.trim()?.takeIf { it.isNotEmpty() }?.let { user.name = it }
        if (birth != null) user.birth = birth
        user.sms = b.bool("sms_newsletters")
        user.receiveEmail = b.bool("receive_email")
        user.webPush = b.bool("receive_web_push")
        user.mobilePush = b.bool("receive_mobile_push")
        ok()
    }

    r.post("v2/user/set-password/") { c, _ ->
        val user = user(c) ?: return@post unauthorized()
        val new = c.json.str("new_password") ?: ""
        when {
            user.password != c.json.str("current_password") -> fail("Текущий пароль указан неверно", "current_password")
            new.length < 6 -> fail("Пароль должен быть не короче 6 символов", "new_password")
            else -> { user.password = new; ok() }
        }
    }

    fun addressModel(a: Address) = mapOf(
        "id" to a.id, "city" to a.loc.toModel(), "street" to mapOf("id" to a.streetId, "name" to a.street),
        "house" to a.house, "apartment" to a.apartment, "porch" to a.porch, "floor" to a.floor,
        "intercom" to a.intercom, "notes" to a.notes, "settelment" to a.locality
    )

    fun saveFromCall(c: Call, existing: Address?): Reply {
        val user = user(c) ?: return unauthorized()
        val b = c.json
        val loc = (if (b.has("city_id")) catalog.location(b.str("city_type") ?: "city", b.int("city_id")) else null)
            ?: existing?.loc ?: return fail("Выберите город", "city_id")
        if (b.str("street").isNullOrBlank()) return fail("Укажите улицу", "street")
        if (b.str("house").isNullOrBlank()) return fail("Укажите номер дома", "house")
        val address = saveAddress(user, existing, loc, b)
        return ok(mapOf("id" to address.id))
    }

    r.get("v2/user/addresses/") { c, _ ->
        val user = user(c) ?: return@get unauthorized()
        json(addresses.values.filter { it.userId == user.id }.map { addressModel(it) })
    }
    r.post("v2/user/addresses/") { c, _ -> saveFromCall(c, null) }
    r.put("v2/user/addresses/{id}/") { c, p ->
        val user = user(c) ?: return@put unauthorized()
        val address = addresses[p[0].toIntOrNull()]?.takeIf { it.userId == user.id } ?: return@put notFound("Адрес не найден.")
        saveFromCall(c, address)
    }
    r.delete("v2/user/addresses/{id}/") { c, p ->
        val user = user(c) ?: return@delete unauthorized()
        val address = addresses[p[0].toIntOrNull()]?.takeIf { it.userId == user.id } ?: return@delete fail("Адрес не найден")
        addresses.remove(address.id)
        ok()
    }
}
