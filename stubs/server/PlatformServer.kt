// Stands in for the platform server at LocationPreferences.apiUrl (https://<zone>.platform.example/api/main/v25/)
// and for the geocoder that its geocoding protocol names: an in-process HTTP server doing each endpoint's work.
package stubs.server

import app.core.data.remote.api.ApiProvider
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.Closeable
import java.io.File
import java.util.UUID

/** The platform server on this machine; [start] points the app at it through the `kurgan.api.url` property. */
class PlatformServer : Closeable {
    private val gson = Gson()
    private val data: JsonObject = loadData()
    private val geocoder = Geocoder(data.getAsJsonArray("geocoder").map { it.asJsonObject })
    private val server = MockWebServer()
    private val clients = HashMap<String, JsonObject>()
    private var lastId = 1000

    val sessions = HashMap<String, Session>()
    val orders = HashMap<String, JsonObject>()
    val feedbacks = ArrayList<MultipartForm>()
    val candidates = ArrayList<MultipartForm>()
    val passwordResets = ArrayList<String>()
    @Volatile var lastGeocoderRequest: RecordedRequest? = null

    val url: String get() = server.url("/api/").toString()

    /** A signed-in client and the addresses saved in its session. */
    class Session(val id: String, val client: JsonObject) {
        val addresses = LinkedHashMap<Int, JsonObject>()
    }

    fun start(port: Int = 0): PlatformServer {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this@PlatformServer) {
                try {
                    route(request)
                } catch (e: Exception) {
                    fail(500, e.toString(), 500)
                }
            }
        })
        server.start(port)
        System.setProperty(ApiProvider.URL_PROPERTY, url)
        return this
    }

    override fun close() {
        System.clearProperty(ApiProvider.URL_PROPERTY)
        server.shutdown()
    }

    private fun route(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        val path = url.encodedPath()
        if (path.startsWith("/geocoder/")) return geocode(path.removePrefix("/geocoder/"), request)
        val sessionId = request.getHeader(ApiProvider.SESSION_HEADER)
        val session = sessionId?.let { sessions[it] }
        if (sessionId != null && session == null) return sessionNotFound()
        val parts = path.removePrefix("/api/").split('/')
        return when ("${request.method} ${path.removePrefix("/api/")}") {
            "GET locations" -> json(200, envelope().apply { add("countries", data.get("countries")) })
            "GET static" -> ok(data.getAsJsonObject("static").let { it.get(url.queryParameter("lang") ?: "") ?: it.get("ru") })
            "GET about" -> ok(data.get("about"))
            "GET ping" -> ok(JsonObject().apply { addProperty("time", System.currentTimeMillis()) })
            "GET version" -> version(url.queryParameter("version"))
            "GET geocoding/protocol" -> ok(protocol())
            "GET branch" -> branch(url)
            "POST auth/signin" -> signIn(body(request))
            "POST auth/reset" -> resetPassword(body(request))
            "POST app/unregister" -> if (session != null && orders.values.any { it.get("client") == session.client }) {
                fail(409, "orders_in_progress")
            } else ok().also { session?.addresses?.clear() }
            "POST orders" -> order(body(request), false, session)
            "POST orders/web" -> order(body(request), true, session)
            "GET orders/${parts.getOrNull(1)}/location" -> orderLocation(parts[1])
            "POST feedback" -> feedback(request)
            "POST vacancies/candidate" -> candidate(request)
            else -> signedIn(request.method, parts, request, session ?: return sessionNotFound())
        }
    }

    private fun signedIn(method: String, parts: List<String>, request: RecordedRequest, session: Session): MockResponse =
            when ("$method ${parts[0]}") {
                "GET client" -> ok(session.client)
                "POST auth" -> if (parts.getOrNull(1) == "signout") ok(session.client).also { sessions.remove(session.id) } else notFound()
                "GET addresses" -> ok(JsonArray().apply { session.addresses.values.forEach { add(it) } })
                "POST addresses" -> saveAddress(session, body(request))
                "DELETE addresses" -> parts.getOrNull(1)?.toIntOrNull()?.let { session.addresses.remove(it) }?.let { ok(it) }
                        ?: fail(404, "address_not_found")
                else -> notFound()
            }

    private fun signIn(body: JsonObject): MockResponse {
        val phone = body.text("phone") ?: return fail(400, "phone_required")
        val client = clients.getOrPut(phone) {
            JsonObject().apply {
                addProperty("id", ++lastId)
                addProperty("phone", phone)
            }
        }
        body.text("name")?.let { client.addProperty("name", it) }
        val session = Session(UUID.randomUUID().toString(), client)
        sessions[session.id] = session
        return json(200, envelope(client).apply { add("auth", JsonObject().apply { addProperty("sessionId", session.id) }) })
    }

    private fun resetPassword(body: JsonObject): MockResponse {
        val email = body.text("email")
        if (email == null || !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) return fail(400, "invalid_email")
        passwordResets.add(email)
        return ok()
    }

    private fun saveAddress(session: Session, body: JsonObject): MockResponse {
        if (body.text("street").isNullOrBlank()) return fail(400, "street_required")
        val id = body.get("id")?.takeIf { it.isJsonPrimitive }?.asInt?.takeIf { session.addresses.containsKey(it) } ?: ++lastId
        val address = body.deepCopy().apply { addProperty("id", id) }
        session.addresses[id] = address
        return ok(address)
    }

    private fun order(body: JsonObject, web: Boolean, session: Session?): MockResponse {
        if (body.size() == 0) return fail(400, "empty_order")
        val id = (++lastId).toString()
        orders[id] = body.deepCopy().apply {
            addProperty("web", web)
            session?.let { add("client", it.client) }
        }
        return ok(JsonObject().apply { addProperty("orderId", id) })
    }

    private fun orderLocation(id: String): MockResponse {
        val order = orders[id] ?: return fail(404, "order_not_found")
        val address = order.get("address")?.takeIf { it.isJsonObject }?.asJsonObject?.takeIf { it.has("latitude") && it.has("longitude") }
        val pickupId = order.get("pickupAddressId")?.takeIf { it.isJsonPrimitive }?.asInt
        val point = address ?: places("pickupAddresses").firstOrNull { it.get("id").asInt == pickupId }
                ?: return fail(422, "order_has_no_location")
        return ok(JsonObject().apply {
            addProperty("orderId", id)
            add("latitude", point.get("latitude"))
            add("longitude", point.get("longitude"))
        })
    }

    private fun feedback(request: RecordedRequest): MockResponse {
        val form = MultipartForm.parse(request.getHeader("Content-Type"), request.body) ?: return fail(400, "form_expected")
        if (form.fields["text"].isNullOrBlank() || form.fields["status"].isNullOrBlank()) return fail(400, "text_and_status_required")
        feedbacks.add(form)
        return ok(JsonObject().apply { addProperty("id", feedbacks.size) })
    }

    private fun candidate(request: RecordedRequest): MockResponse {
        val form = MultipartForm.parse(request.getHeader("Content-Type"), request.body) ?: return fail(400, "form_expected")
        if (form.fields["name"].isNullOrBlank() || form.fields["phone"].isNullOrBlank() || form.files["photo"] == null) {
            return fail(400, "name_phone_photo_required")
        }
        candidates.add(form)
        return ok(JsonObject().apply { addProperty("id", candidates.size) })
    }

    private fun version(sent: String?): MockResponse {
        sent ?: return fail(400, "version_required")
        val versions = data.getAsJsonObject("version")
        val latest = versions.get("latest").asString
        return ok(JsonObject().apply {
            addProperty("version", latest)
            addProperty("isActual", compareVersions(sent, latest) >= 0)
            addProperty("isRequired", compareVersions(sent, versions.get("minimum").asString) < 0)
        })
    }

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        return (0 until maxOf(x.size, y.size)).map { (x.getOrNull(it) ?: 0).compareTo(y.getOrNull(it) ?: 0) }.firstOrNull { it != 0 } ?: 0
    }

    private fun branch(url: HttpUrl): MockResponse {
        val district = url.queryParameter("district")?.toIntOrNull()
        val pickup = url.queryParameter("pickup")?.toIntOrNull()
        val place = when {
            district != null -> places("districts").firstOrNull { it.get("id").asInt == district } ?: return fail(404, "district_not_found")
            pickup != null -> places("pickupAddresses").firstOrNull { it.get("id").asInt == pickup } ?: return fail(404, "pickup_not_found")
            else -> null
        }
        val branchId = place?.get("branchId")?.asString ?: url.queryParameter("branch") ?: return fail(400, "branch_required")
        return data.getAsJsonObject("branches").getAsJsonObject(branchId)?.let { ok(it) } ?: fail(404, "branch_not_found")
    }

    private fun protocol(): JsonObject = data.getAsJsonObject("geocoding").deepCopy().apply {
        entrySet().forEach { (_, protocol) ->
            protocol.asJsonObject.addProperty("url", server.url("/" + protocol.asJsonObject.get("url").asString).toString())
        }
    }

    private fun geocode(kind: String, request: RecordedRequest): MockResponse {
        lastGeocoderRequest = request
        val protocol = data.getAsJsonObject("geocoding").getAsJsonObject(kind) ?: return notFound()
        protocol.getAsJsonObject("headers")?.entrySet()?.forEach { (name, value) ->
            if (request.getHeader(name) != value.asString) return fail(403, "geocoder_key_required", 403)
        }
        val url = request.requestUrl
        val params = HashMap<String, String>()
        url.queryParameterNames().forEach { name -> url.queryParameter(name)?.let { params[name] = it } }
        body(request).entrySet().forEach { (name, value) -> if (value.isJsonPrimitive) params[name] = value.asString }
        val fields = protocol.getAsJsonObject("fields")
        val limit = params["limit"]?.toIntOrNull() ?: if (kind == "search") 5 else 1
        val items = if (kind == "search") {
            geocoder.search(params[fields.get("query").asString] ?: return fail(400, "query_required", 400), limit)
        } else {
            val lat = params[fields.get("latitude").asString]?.toDoubleOrNull()
            val lng = params[fields.get("longitude").asString]?.toDoubleOrNull()
            if (lat == null || lng == null) return fail(400, "point_required", 400)
            geocoder.reverse(lat, lng, limit)
        }
        return json(200, JsonObject().apply {
            add("response", JsonObject().apply {
                add("items", items)
                addProperty("found", items.size())
            })
        })
    }

    private fun places(kind: String): List<JsonObject> =
            data.getAsJsonArray("countries").flatMap { it.asJsonObject.getAsJsonArray("cityList") }
                    .flatMap { it.asJsonObject.getAsJsonArray(kind)?.map { place -> place.asJsonObject } ?: emptyList() }

    private fun body(request: RecordedRequest): JsonObject =
            gson.fromJson(request.body.clone().readUtf8(), JsonElement::class.java)?.takeIf { it.isJsonObject }?.asJsonObject
                    ?: JsonObject()

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

    private fun envelope(data: JsonElement? = null) = JsonObject().apply {
        addProperty("isSuccess", true)
        addProperty("isError", false)
        addProperty("isCache", false)
        data?.let { add("data", it) }
    }

    private fun ok(data: JsonElement? = null) = json(200, envelope(data))

    private fun fail(code: Int, message: String, status: Int = 200) = json(status, JsonObject().apply {
        addProperty("isSuccess", false)
        addProperty("isError", true)
        add("error", JsonObject().apply {
            addProperty("code", code)
            addProperty("message", message)
        })
    })

    private fun notFound() = fail(404, "not_found", 404)

    private fun sessionNotFound() = fail(401, "session_not_found", 401)

    private fun json(status: Int, body: JsonElement) = MockResponse()
            .setResponseCode(status)
            .setHeader("Content-Type", "application/json; charset=utf-8")
            .setBody(gson.toJson(body))

    private fun loadData(): JsonObject {
        val text = javaClass.getResourceAsStream("/platform-data.json")?.use { it.reader(Charsets.UTF_8).readText() }
                ?: listOf("stubs/server/resources/platform-data.json", "../stubs/server/resources/platform-data.json")
                        .map(::File).firstOrNull { it.isFile }?.readText(Charsets.UTF_8)
                ?: error("platform-data.json is neither on the classpath nor under stubs/server/resources")
        return gson.fromJson(text, JsonObject::class.java)
    }
}
