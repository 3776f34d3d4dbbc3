/*
 * Stand-in for the utility's REST server (stubs/, not the real service). It serves every endpoint
 * of the app's APIService from its own memory, seeded from data/stub-data.json, so that the app
 * can run here: sessions, users and their agreements, accounts, meters, charges, payments and
 * applications. The payment service (PSP) part is a plain stand-in: an order stays unpaid unless
 * a test's own call marks it paid. Codes that a real server would send by SMS or e-mail are
 * printed to this server's log.
 */
package ru.zaltelor.startmobile.stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors

private const val API = "/sms/api"
private const val API_PSP = "/psp/api"

class StubError(val code: Int, message: String) : Exception(message)

/** The seed is the data file's text unless another one is given. */
class StubServer(port: Int = 0, seed: String = StubServer::class.java.getResource("/stub-data.json")!!.readText()) {
    private val gson = Gson()
    private val data: JsonObject = JsonParser().parse(seed).asJsonObject
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    private val users = LinkedHashMap<String, JsonObject>()
    private val accounts = LinkedHashMap<String, JsonObject>()
    private val sessions = HashMap<String, String>()
    private val codes = HashMap<String, String>()
    private val orders = HashMap<String, JsonObject>()
    private val applications = HashMap<String, MutableList<JsonObject>>()
    private val documents = HashMap<String, MutableList<JsonObject>>()
    private var nextId = 1000

    val port: Int get() = server.address.port
    val url: String get() = "http://127.0.0.1:$port"

    init {
        data["users"].asJsonArray.forEach { users[it.asJsonObject["login"].asString] = it.asJsonObject.deepCopy() }
        data["accounts"].asJsonArray.forEach { accounts[it.asJsonObject["number"].asString] = it.asJsonObject.deepCopy() }
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { exchange -> handle(exchange) }
    }

    fun start(): StubServer { server.start(); return this }

    fun stop() = server.stop(0)

    /** The last code sent to this login (the stand-in for SMS or e-mail). */
    @Synchronized
    fun sentCode(login: String): String? = codes[login]

    /** Marks an order paid, as the acquiring bank would after a successful payment. */
    @Synchronized
    fun markPaid(orderId: String) {
        orders[orderId]!!.addProperty("paid", true)
    }

    /** Ends every session, so that the app's next call gets 401 and signs in again. */
    @Synchronized
    fun expireSessions() = sessions.clear()

    private fun handle(exchange: HttpExchange) {
        var code = 200
        var body: ByteArray
        try {
            val result = synchronized(this) { route(exchange) }
            body = when (result) {
                is ByteArray -> result
                null -> ByteArray(0)
                is String -> result.toByteArray()
                else -> gson.toJson(result).toByteArray()
            }
            if (result !is ByteArray && result !is String)
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        } catch (e: StubError) {
            code = e.code
            body = gson.toJson(JsonObject().apply { addProperty("error", e.message) }).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        }
        println("[stub] ${exchange.requestMethod} ${exchange.requestURI} -> $code")
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
        exchange.close()
    }

    private fun route(ex: HttpExchange): Any? {
        val method = ex.requestMethod
        val path = ex.requestURI.path
        val raw = ex.requestBody.readBytes()
        val json by lazy { JsonParser().parse(String(raw, Charsets.UTF_8)).asJsonObject }
        val query = (ex.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        fun match(m: String, pattern: String): List<String>? {
            if (m != method) return null
            return Regex(pattern.replace(Regex("\\{\\w+}"), "([^/]+)")).matchEntire(path)?.groupValues?.drop(1)
        }
        val login = sessions[ex.requestHeaders.getFirst("Authorization") ?: ""]
        fun user(): JsonObject = login?.let { users[it] } ?: throw StubError(401, "Пользователь не авторизован")
        fun session(of: String) = UUID.randomUUID().toString().also {
            sessions[it] = of
            ex.responseHeaders.add("Authorization", it)
        }

        match("POST", "$API/specifications")?.let { return specification(json) }
        match("GET", "$API/auth/modes")?.let { return items(data["modes"].asJsonArray) }
        match("POST", "$API/auth/sessions")?.let {
            val u = users[json.str("login")]
            if (u == null || u.str("password") != json.str("password") || json.str("password").isEmpty())
                throw StubError(403, "Неверный логин или пароль")
            session(u.str("login"))
            return publicUser(u)
        }
        match("POST", "$API/auth/passwords")?.let { return register(json, ::session) }
        match("PUT", "$API/auth/passwords")?.let { return recover(json, ::session) }
        match("PATCH", "$API/auth/passwords")?.let {
            val u = user()
            if (json.str("password").isEmpty()) throw StubError(400, "Не указан пароль")
            u.addProperty("password", json.str("password"))
            return publicUser(u)
        }
        match("PATCH", "$API/user/email_for_sent")?.let {
            val u = user()
            if (!json.str("email4Bill").contains("@")) throw StubError(400, "Некорректный адрес электронной почты")
            u.addProperty("email4Bill", json.str("email4Bill"))
            return publicUser(u)
        }
        match("GET", "$API/agreements/usages/{code}")?.let { (code) ->
            return items(agreements(code, login?.let { users[it]!!.list("accepted") } ?: JsonArray()))
        }
        match("PUT", "$API/agreements/usages")?.let {
            val u = user()
            json["items"].asJsonArray.forEach { answer(u.list("accepted"), it.asJsonObject) }
            val codes = json["items"].asJsonArray.map { it.asJsonObject.str("code") }
            return items(JsonArray().apply {
                data["agreements"].asJsonObject.keySet().forEach { set ->
                    agreements(set, u.list("accepted")).filter { it.asJsonObject.str("code") in codes }.forEach { add(it) }
                }
            })
        }
        match("GET", "$API/contracts/{id}/agreements/{code}")?.let { (id, code) ->
            return agreements(code, account(user(), id).list("accepted"))
        }
        match("PUT", "$API/contracts/{id}/agreements")?.let { (id) ->
            val acc = account(user(), id)
            json["items"].asJsonArray.forEach { answer(acc.list("accepted"), it.asJsonObject) }
            return null
        }
        match("POST", "$API/accounts")?.let {
            val u = user()
            return items(JsonArray().apply { u.list("accounts").forEach { add(accountJson(accounts[it.asString]!!)) } })
        }
        match("POST", "$API/accounts/connections")?.let {
            val u = user()
            val acc = accounts[json.str("number")]
            if (acc == null || !acc.str("owner").equals(json.str("lastname").trim(), ignoreCase = true))
                throw StubError(404, "Лицевой счёт с такими номером и фамилией не найден")
            if (u.list("accounts").any { it.asString == acc.str("number") })
                throw StubError(409, "Лицевой счёт уже подключен")
            u.list("accounts").add(acc.str("number"))
            return null
        }
        match("PUT", "$API/accounts/options")?.let {
            account(user(), json.obj("contract").str("id"))
            return null
        }
        match("PUT", "$API/contracts/{id}/displays")?.let { (id) ->
            val acc = account(user(), id)
            if (json.str("display").isBlank()) throw StubError(400, "Не указано наименование")
            acc.addProperty("display", json.str("display"))
            return JsonObject().apply { add("realty", ref(acc.str("realty"), acc.str("address"))); addProperty("display", acc.str("display")) }
        }
        match("GET", "$API/accesses/modules")?.let {
            return items(JsonArray().apply {
                user().list("modules").forEach { m ->
                    val o = m.asJsonObject
                    add(JsonObject().apply {
                        addProperty("name", o.str("name")); addProperty("code", o.str("code"))
                        add("status", JsonObject().apply { add("read", o["read"]); add("write", o["write"]) })
                    })
                }
            })
        }
        match("GET", "$API/contracts/charges/type")?.let { return user()["chargeType"] ?: JsonParser().parse("\"BASE\"") }
        match("GET", "$API/contracts/{id}/charges/periods")?.let { (id) ->
            account(user(), id)
            return items(JsonArray().apply { charged(id).forEach { add(period(it)) } })
        }
        match("GET", "$API/contracts/{id}/charges/documents")?.let { (id) ->
            account(user(), id)
            return items(JsonArray().apply {
                charges(id).reversed().forEach { c ->
                    add(JsonObject().apply {
                        add("period", period(c.str("period")))
                        addProperty("sum", money(c.dec("sum") + c.dec("peni")))
                        addProperty("nachSummWoPeni", money(c.dec("sum")))
                    })
                }
            })
        }
        match("GET", "$API/contracts/{id}/{accId}/charges/{guid}/documents")?.let { (id, accId, guid) ->
            val acc = account(user(), id)
            if (acc.str("id") != accId) throw StubError(404, "Лицевой счёт не найден")
            val c = charges(id).find { it.str("period") == guid } ?: throw StubError(404, "Документ не найден")
            ex.responseHeaders.add("X-Filename", "kvitanciya_${acc.str("number")}_$guid.pdf")
            ex.responseHeaders.add("Content-Type", "application/pdf")
            return pdf("Account ${acc.str("number")}, period $guid: charged ${c.str("sum")}, penalty ${c.str("peni")}")
        }
        match("GET", "$API/contracts/{id}/charges/balances")?.let { (id) ->
            account(user(), id)
            val (sum, peni, paid) = totals(id)
            return JsonObject().apply {
                addProperty("summ", money(sum + peni)); addProperty("peni", money(peni))
                addProperty("dolgSumm", money(sum + peni - paid)); addProperty("dolgSummWoPeni", money(sum - paid))
            }
        }
        match("GET", "$API/contracts/{id}/charges/debts")?.let { (id) ->
            val acc = account(user(), id)
            val (sum, peni, paid) = totals(id)
            return JsonObject().apply {
                add("period", period(charged(id).firstOrNull() ?: ""))
                addProperty("sum", money((sum - paid).max(BigDecimal.ZERO)))
                addProperty("peni", money(peni))
                addProperty("acquiring", acc.str("acquiring"))
                add("recipient", data["recipient"])
            }
        }
        match("GET", "$API/contracts/{id}/payments")?.let { (id) ->
            account(user(), id)
            val start = query["start"] ?: ""
            val end = query["end"] ?: ""
            if (start > end) throw StubError(400, "Начальный период позже конечного")
            return items(JsonArray().apply {
                payments(id).filter { it.str("period") in start..end }.forEach { add(it) }
            })
        }
        match("GET", "$API/payments/methods")?.let { user(); return items(data["paymentMethods"].asJsonArray) }
        match("POST", "$API_PSP/contracts/{id}/payments")?.let { (id) ->
            account(user(), id)
            val amount = json.str("amount").replace(',', '.').toBigDecimalOrNull()
            if (amount == null || amount <= BigDecimal.ZERO) throw StubError(400, "Некорректная сумма платежа")
            val order = UUID.randomUUID().toString()
            orders[order] = JsonObject().apply {
                addProperty("contract", id); addProperty("amount", money(amount)); addProperty("number", "${++nextId}"); addProperty("paid", false)
            }
            return JsonObject().apply {
                addProperty("period", json.str("period")); addProperty("acquiring", json.str("acquiring"))
                addProperty("amount", money(amount)); addProperty("paymentType", json.str("paymentType"))
                add("order", ref(order, orders[order]!!.str("number")))
                addProperty("formURL", "$url/psp/form/$order")
            }
        }
        match("GET", "$API_PSP/contracts/{id}/payments/{guid}/statuses")?.let { (id, guid) ->
            account(user(), id)
            val order = orders[guid]?.takeIf { it.str("contract") == id } ?: throw StubError(404, "Платёж не найден")
            return JsonObject().apply {
                addProperty("amount", order.str("amount")); add("order", ref(guid, order.str("number")))
                addProperty("status", if (order["paid"].asBoolean) "Оплачен" else "Не оплачен")
            }
        }
        match("GET", "/psp/form/{guid}")?.let { (guid) ->
            orders[guid] ?: throw StubError(404, "Платёж не найден")
            ex.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            return "<html><body><a href=\"$url$API_PSP/payments/registers/$guid\">Оплатить ${orders[guid]!!.str("amount")}</a></body></html>"
        }
        match("GET", "$API/contracts/{id}/meters/inputs")?.let { (id) -> account(user(), id); return items(meterInputs(id)) }
        match("POST", "$API/contracts/{id}/meters/inputs")?.let { (id) -> account(user(), id); return items(saveMeterInputs(id, json["items"].asJsonArray)) }
        match("GET", "$API/meters/{id}/services/{sid}/values")?.let { (id, sid) ->
            user()
            val meter = data["meters"].asJsonObject.entrySet().flatMap { it.value.asJsonArray }.map { it.asJsonObject }
                .find { it.str("complex") == id && it.obj("service").str("id") == sid } ?: throw StubError(404, "Прибор учёта не найден")
            return items(JsonArray().apply {
                meter.list("values").reversed().forEach { v ->
                    add(JsonObject().apply { addProperty("date", v.asJsonObject.str("date")); addProperty("id", id); addProperty("number", meter.str("number")); addProperty("value", v.asJsonObject.str("value")) })
                }
            })
        }
        match("GET", "$API/applications/types")?.let {
            user()
            return items(JsonArray().apply { data["applicationTypes"].asJsonArray.forEach { add(ref(it.asJsonObject.str("id"), it.asJsonObject.str("name"))) } })
        }
        match("GET", "$API/applications/types/{id}")?.let { (id) -> user(); return applicationType(id) }
        match("POST", "$API/applications/types/{id}/visions")?.let { (id) -> user(); applicationType(id); return JsonObject().apply { add("views", vision(json)) } }
        match("POST", "$API/applications/types/{id}/validations")?.let { (id) -> user(); applicationType(id); return JsonObject().apply { add("views", validation(json)) } }
        match("POST", "$API/applications")?.let { return postApplication(user(), json) }
        match("GET", "$API/applications")?.let {
            val u = user()
            return items(JsonArray().apply { applications[u.str("login")]?.forEach { add(it.obj("summary")) } })
        }
        match("GET", "$API/applications/{id}")?.let { (id) ->
            return applications[user().str("login")]?.find { it.obj("summary").str("id") == id }?.obj("detail")
                ?: throw StubError(404, "Обращение не найдено")
        }
        match("GET", "$API/applications/attributes/documents/{group}")?.let { (group) ->
            user()
            val files = documents[group] ?: throw StubError(404, "Документы не найдены")
            ex.responseHeaders.add("X-Filename", "documents_$group.zip")
            ex.responseHeaders.add("Content-Type", "application/zip")
            return zip(files)
        }
        match("POST", "$API/applications/attributes/{id}/documents/{group}")?.let { (id, group) ->
            user()
            val (name, bytes) = multipartFile(ex.requestHeaders.getFirst("Content-Type") ?: "", raw)
            val groupId = if (group == "0" || group.isEmpty()) "${++nextId}" else group
            val doc = ref("${++nextId}", name).apply { addProperty("size", bytes.size); addProperty("bytes", java.util.Base64.getEncoder().encodeToString(bytes)) }
            documents.getOrPut(groupId) { mutableListOf() }.add(doc)
            return documentReply(id, groupId, doc)
        }
        match("DELETE", "$API/applications/attributes/{attrID}/documents/{docID}")?.let { (attrId, docId) ->
            user()
            val (groupId, list) = documents.entries.find { e -> e.value.any { it.str("id") == docId } }?.toPair()
                ?: throw StubError(404, "Документ не найден")
            val doc = list.first { it.str("id") == docId }
            list.remove(doc)
            return documentReply(attrId, groupId, doc)
        }
        throw StubError(404, "Нет такого метода: $method $path")
    }

    private fun specification(json: JsonObject): JsonObject {
        val app = data["applications"].asJsonArray.map { it.asJsonObject }.find { it.str("name") == json.str("name") }
        val version = json.str("version")
        val status = when {
            app == null -> ref("3", "Приложение ${json.str("name")} не поддерживается")
            compareVersions(version, app.str("current")) >= 0 -> ref("0", "")
            compareVersions(version, app.str("supported")) >= 0 -> ref("1", "Доступна новая версия приложения ${app.str("current")}")
            else -> ref("2", "Версия $version устарела, установите версию ${app.str("current")}")
        }
        return json.deepCopy().apply { add("status", status) }
    }

    private fun register(json: JsonObject, session: (String) -> String): JsonObject {
        val user = json.obj("user")
        val login = user.str("login").trim()
        if (login.isEmpty()) throw StubError(400, "Не указан логин")
        if (users.containsKey(login)) throw StubError(409, "Пользователь $login уже зарегистрирован")
        if (user.str("password").isEmpty()) {
            // The first step: a password is sent to the login.
            codes[login] = (100000..999999).random().toString()
            println("[stub] password for $login: ${codes[login]}")
            return ref("", "").apply { addProperty("login", login) }
        }
        if (codes[login] != user.str("password")) throw StubError(400, "Неверный код подтверждения")
        val accepted = JsonArray()
        json.list("agreements").forEach { answer(accepted, it.asJsonObject) }
        if (agreements("REG", accepted).any { !it.asJsonObject["value"].asBoolean }) throw StubError(400, "Не все соглашения приняты")
        val mode = user.str("mode").ifEmpty { "1" }
        users[login] = JsonObject().apply {
            addProperty("login", login); addProperty("password", user.str("password")); addProperty("mode", mode)
            addProperty("isEmail4BillSent", "0"); addProperty("email4Bill", "")
            add("accounts", JsonArray()); add("accepted", accepted)
            add("modules", data["users"].asJsonArray[0].asJsonObject["modules"].deepCopy()); addProperty("chargeType", "BASE")
        }
        codes.remove(login)
        session(login)
        return publicUser(users[login]!!)
    }

    private fun recover(json: JsonObject, session: (String) -> String): JsonObject {
        val login = json.str("login").trim()
        val u = users[login] ?: throw StubError(404, "Пользователь $login не найден")
        if (json.str("code").isEmpty()) {
            codes[login] = (100000..999999).random().toString()
            println("[stub] recovery code for $login: ${codes[login]}")
            return publicUser(u)
        }
        if (codes[login] != json.str("code")) throw StubError(400, "Неверный код подтверждения")
        if (json.str("password").isEmpty()) throw StubError(400, "Не указан пароль")
        u.addProperty("password", json.str("password"))
        codes.remove(login)
        session(login)
        return publicUser(u).apply { addProperty("password", json.str("password")) }
    }

    private fun postApplication(u: JsonObject, json: JsonObject): JsonObject {
        val type = applicationType(json.obj("type").str("id"))
        val views = type["views"].asJsonArray.map { it.asJsonObject }
        val values = json.list("items").map { it.asJsonObject }.associateBy { it.str("code") }
        val visible = views.map { it.str("vision") }.filter { it.isNotEmpty() }.distinct().flatMap { vision(json, it) }.map { it.asJsonObject }.associate { it.str("code") to it["visible"].asBoolean }
        val attributes = JsonArray()
        val docs = JsonArray()
        for (view in views) {
            val value = values[view.str("code")]?.str("value") ?: ""
            val shown = visible[view.str("code")] ?: view.bool("visible")
            if (view.bool("required") && shown && (value.isEmpty() || value == "-9.11" || value.contains("_") || (view.str("type") == "F" && documents[value].isNullOrEmpty())))
                throw StubError(400, "Не заполнено поле «${view.str("name")}»")
            if (value.isEmpty() || !shown || view.str("type") == "I") continue
            if (view.str("type") == "D" && SimpleDateFormat("dd.MM.yyyy").parse(value).before(SimpleDateFormat("dd.MM.yyyy").parse(today())))
                throw StubError(400, "Дата в поле «${view.str("name")}» раньше сегодняшней")
            when (view.str("type")) {
                "F" -> documents[value]?.forEach { docs.add(ref(it.str("name"), value)) }
                "L" -> {
                    val items = view.list("items").map { it.asJsonObject } + streetsOf(values["DISTRICT"]?.str("value") ?: "")
                    attributes.add(ref(view.str("name"), items.find { it.str("id") == value }?.str("name") ?: value))
                }
                else -> attributes.add(ref(view.str("name"), value))
            }
        }
        val list = applications.getOrPut(u.str("login")) { mutableListOf() }
        val id = "${++nextId}"
        val number = "З-$id"
        val summary = JsonObject().apply {
            addProperty("id", id); addProperty("number", number); addProperty("type", type.str("name"))
            addProperty("dateOpen", today()); addProperty("dateClose", "")
            addProperty("outNumber", ""); addProperty("resolution", "На рассмотрении")
            // The result document: the files attached to the application, as one download.
            val group = views.filter { it.str("type") == "F" }.map { values[it.str("code")]?.str("value") ?: "" }.firstOrNull { documents.containsKey(it) }
            add("document", if (group == null) ref("", "") else ref(group, "documents_$group.zip"))
        }
        list.add(JsonObject().apply { add("summary", summary); add("detail", JsonObject().apply { add("attributes", attributes); add("documents", docs) }) })
        return ref(id, "Обращение $number зарегистрировано")
    }

    /** PROJECT_OVER_15: the field that names this rule shows only while the power is over 15. */
    private fun vision(json: JsonObject, proc: String = json.str("proc")): JsonArray {
        if (proc != "PROJECT_OVER_15") throw StubError(400, "Неизвестная функция $proc")
        val values = json.list("items").map { it.asJsonObject }.associate { it.str("code") to it.str("value") }
        return JsonArray().apply {
            val power = values["POWER"]?.replace(',', '.')?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            add(JsonObject().apply { addProperty("code", "PROJECT"); addProperty("visible", power > BigDecimal(15)) })
        }
    }

    /** STREETS_OF_DISTRICT: the streets of the chosen district fill the street list. */
    private fun validation(json: JsonObject): JsonArray {
        if (json.str("proc") != "STREETS_OF_DISTRICT") throw StubError(400, "Неизвестная функция ${json.str("proc")}")
        val items = JsonArray().apply { add(ref("-9.11", "Не выбрано")); streetsOf(json.str("value")).forEach { add(it) } }
        return JsonArray().apply { add(JsonObject().apply { addProperty("code", "STREET"); addProperty("default", "-9.11"); add("items", items) }) }
    }

    private fun streetsOf(district: String): List<JsonObject> =
        data["streets"].asJsonObject[district]?.asJsonArray?.map { it.asJsonObject } ?: emptyList()

    private fun applicationType(id: String): JsonObject =
        data["applicationTypes"].asJsonArray.map { it.asJsonObject }.find { it.str("id") == id }
            ?: throw StubError(404, "Вид обращения не найден")

    private fun documentReply(attrId: String, group: String, doc: JsonObject) = JsonObject().apply {
        addProperty("id", attrId); add("type", ref(group, "")); add("document", ref(doc.str("id"), doc.str("name")))
    }

    private fun meterInputs(contract: String): JsonArray = JsonArray().apply {
        meters(contract).forEach { m ->
            val last = m.list("values").lastOrNull()?.asJsonObject
            add(JsonObject().apply {
                addProperty("id", m.str("id")); add("complex", ref(m.str("complex"), m.str("number")))
                addProperty("number", m.str("number")); addProperty("location", m.str("location"))
                add("resource", ref(m.str("resource"), m.str("resource"))); add("service", m["service"])
                addProperty("valuePrev", last?.str("value") ?: ""); addProperty("dateInput", last?.str("date") ?: "")
                addProperty("valueNext", "")
                add("status", JsonObject().apply { addProperty("read", true); addProperty("write", true) })
                add("confirmation", JsonObject().apply { addProperty("confirmed", false); addProperty("required", false) })
            })
        }
    }

    /** Each item is checked on its own: the good values are stored, the others carry their error. */
    private fun saveMeterInputs(contract: String, items: JsonArray): JsonArray {
        val result = JsonArray()
        val today = today()
        for (item in items.map { it.asJsonObject }) {
            val m = meters(contract).find { it.str("id") == item.str("id") } ?: throw StubError(404, "Прибор учёта не найден")
            val reply = item.deepCopy()
            val next = item.str("valueNext").replace(',', '.')
            val prev = m.list("values").lastOrNull()?.asJsonObject?.str("value")?.toBigDecimal()
            val value = next.toBigDecimalOrNull()
            when {
                next.isEmpty() -> {}
                value == null -> reply.addProperty("error", "Некорректное значение")
                prev != null && value < prev -> reply.addProperty("error", "Показание меньше предыдущего ($prev)")
                else -> {
                    m.list("values").add(JsonObject().apply { addProperty("date", today); addProperty("value", next) })
                    reply.addProperty("valuePrev", next); reply.addProperty("dateInput", today); reply.addProperty("valueNext", "")
                    reply.add("confirmation", JsonObject().apply { addProperty("confirmed", true); addProperty("required", false) })
                    reply.remove("error")
                }
            }
            result.add(reply)
        }
        return result
    }

    private fun meters(contract: String) = data["meters"].asJsonObject[contract]?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
    private fun charges(contract: String) = data["charges"].asJsonObject[contract]?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
    /** The periods that the contract has charges for, newest first. */
    private fun charged(contract: String) = charges(contract).map { it.str("period") }.distinct().sortedDescending()
    private fun payments(contract: String) = data["payments"].asJsonObject[contract]?.asJsonArray?.map { it.asJsonObject } ?: emptyList()

    private fun totals(contract: String): Triple<BigDecimal, BigDecimal, BigDecimal> {
        val c = charges(contract)
        val paid = payments(contract).fold(BigDecimal.ZERO) { s, p -> s + p.dec("sum") } +
            orders.values.filter { it.str("contract") == contract && it["paid"].asBoolean }.fold(BigDecimal.ZERO) { s, o -> s + o.dec("amount") }
        return Triple(c.fold(BigDecimal.ZERO) { s, x -> s + x.dec("sum") }, c.fold(BigDecimal.ZERO) { s, x -> s + x.dec("peni") }, paid)
    }

    private fun period(id: String): JsonObject =
        data["periods"].asJsonArray.map { it.asJsonObject }.find { it.str("id") == id } ?: ref(id, id)

    private fun account(u: JsonObject, contract: String): JsonObject {
        val acc = accounts.values.find { it.str("contract") == contract }
        if (acc == null || u.list("accounts").none { it.asString == acc.str("number") }) throw StubError(404, "Договор не найден")
        return acc
    }

    private fun accountJson(acc: JsonObject) = JsonObject().apply {
        addProperty("id", acc.str("id")); addProperty("number", acc.str("number")); addProperty("display", acc.str("display"))
        addProperty("address", acc.str("address")); addProperty("active", acc.str("active").ifEmpty { "0" })
        add("contract", ref(acc.str("contract"), acc.str("number"))); add("servicer", ref("1", acc.str("servicer")))
        add("realty", ref(acc.str("realty"), acc.str("address")))
    }

    private fun agreements(code: String, accepted: JsonArray): JsonArray {
        val set = data["agreements"].asJsonObject[code]?.asJsonArray ?: throw StubError(404, "Соглашения $code не найдены")
        return JsonArray().apply {
            set.forEach { a ->
                add(a.asJsonObject.deepCopy().apply { addProperty("value", accepted.any { it.asString == str("code") }) })
            }
        }
    }

    private fun answer(accepted: JsonArray, agreement: JsonObject) {
        val code = agreement.str("code")
        accepted.remove(JsonParser().parse(gson.toJson(code)))
        if (agreement["value"]?.asBoolean == true) accepted.add(code)
    }

    private fun publicUser(u: JsonObject) = JsonObject().apply {
        addProperty("login", u.str("login")); addProperty("mode", u.str("mode"))
        addProperty("isEmail", if (u.str("mode") == "1") "1" else "0"); addProperty("isPhone", if (u.str("mode") == "2") "1" else "0")
        addProperty("isEmail4BillSent", u.str("isEmail4BillSent")); addProperty("email4Bill", u.str("email4Bill"))
    }

    private fun items(list: JsonArray) = JsonObject().apply { add("items", list) }
    private fun ref(id: String, name: String) = JsonObject().apply { addProperty("id", id); addProperty("name", name) }
    private fun money(v: BigDecimal) = v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()

    /** A one-page PDF whose text is the given line. */
    private fun pdf(text: String): ByteArray {
        val content = "BT /F1 12 Tf 40 780 Td (${text.replace("(", "\\(").replace(")", "\\)")}) Tj ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${content.length} >>\nstream\n$content\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    private fun zip(files: List<JsonObject>): ByteArray {
        val bytes = java.io.ByteArrayOutputStream()
        java.util.zip.ZipOutputStream(bytes).use { zip ->
            files.forEach {
                zip.putNextEntry(java.util.zip.ZipEntry(it.str("name")))
                zip.write(java.util.Base64.getDecoder().decode(it.str("bytes")))
                zip.closeEntry()
            }
        }
        return bytes.toByteArray()
    }

    /** The file of the multipart part named "document": its file name and bytes. */
    private fun multipartFile(contentType: String, body: ByteArray): Pair<String, ByteArray> {
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) throw StubError(400, "Ожидается multipart/form-data")
        val text = String(body, Charsets.ISO_8859_1)
        for (part in text.split("--$boundary")) {
            val head = part.substringBefore("\r\n\r\n")
            if (!head.contains("name=\"document\"")) continue
            val name = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: "document"
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            return String(name.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8) to content.toByteArray(Charsets.ISO_8859_1)
        }
        throw StubError(400, "Не передан документ")
    }
}

private fun today(): String = SimpleDateFormat("dd.MM.yyyy").format(Date())

private fun compareVersions(a: String, b: String): Int {
    val x = a.split(".").map { it.toIntOrNull() ?: 0 }
    val y = b.split(".").map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(x.size, y.size)) {
        val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
        if (d != 0) return d
    }
    return 0
}

private fun JsonObject.str(key: String): String = this[key]?.takeIf { !it.isJsonNull }?.asString ?: ""
private fun JsonObject.bool(key: String): Boolean = this[key]?.takeIf { !it.isJsonNull }?.asBoolean ?: false
private fun JsonObject.dec(key: String): BigDecimal = str(key).toBigDecimalOrNull() ?: BigDecimal.ZERO
private fun JsonObject.obj(key: String): JsonObject = this[key]?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
private fun JsonObject.list(key: String): JsonArray {
    if (this[key] == null || !this[key].isJsonArray) add(key, JsonArray())
    return this[key].asJsonArray
}

/** Runs the server alone: the port is the first argument (8082 by default). */
fun main(args: Array<String>) {
    val server = StubServer(args.firstOrNull()?.toInt() ?: 8082).start()
    println("[stub] the utility's server stand-in listens on ${server.url}")
}
