/*
 * Keeps one Retrofit instance and its lazily created services for the current server URL, and
 * rebuilds them all when that URL changes. A shared OkHttp client copies tagged headers onto
 * requests and adds the stored session id to requests for that server. When that server answers
 * 401, the client clears the session and throws.
 */
package app.core.data.remote.api

import app.location.AppState
import app.location.LocationPreferences
import com.norneno.data.ws.services.LocationsService
import com.norneno.domain.exception.SessionNotFountException
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Part
import java.lang.reflect.Type

/** Builds the Retrofit services on the platform server's URL (system property `kurgan.api.url` when set). */
class ApiProvider {
    /**
     * The base URL the current Retrofit was built for. It is volatile because the interceptor
     * reads it on OkHttp threads while retrofit() writes it.
     */
    @Volatile private var builtFor: String? = null
    private var retrofit: Retrofit? = null
    private var api: Api? = null
    private var locationsService: LocationsService? = null

    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        val builder = request.newBuilder()
        request.tag(Map::class.java)?.forEach { (name, value) -> builder.header(name.toString(), value.toString()) }
        // A prefix match on the normalised base URL, so requests to other hosts through geocode's
        // absolute URLs never carry the session id and never clear it on a 401.
        val ownServer = builtFor?.let { request.url().toString().startsWith(it) } ?: false
        if (ownServer) {
            AppState.preferences.getSessionId()?.let { builder.header(SESSION_HEADER, it) }
        }
        val response = chain.proceed(builder.build())
        if (ownServer && response.code() == 401) {
            response.close()
            AppState.preferences.setSessionId(null)
            throw SessionNotFountException()
        }
        response
    }.build()

    @Synchronized
    fun getApi(): Api = retrofit().let { api ?: it.create(Api::class.java).also { created -> api = created } }

    @Synchronized
    fun getLocationsService(): LocationsService = retrofit().let {
        locationsService ?: it.create(LocationsService::class.java).also { created -> locationsService = created }
    }

    private fun retrofit(): Retrofit {
        // Retrofit needs a base URL that ends in a slash, so one is added when missing; the system
        // property, when set, takes priority over the stored URL.
        val url = (System.getProperty(URL_PROPERTY) ?: LocationPreferences.apiUrl).let { if (it.endsWith("/")) it else "$it/" }
        retrofit?.let { if (url == builtFor) return it }
        // Services made by the old Retrofit point at the old URL, so they are dropped and
        // recreated on the next request.
        api = null
        locationsService = null
        builtFor = url
        return Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(TextParts)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .also { retrofit = it }
    }

    /**
     * Registered before Gson. Retrofit asks factories in order, so String multipart parts become
     * text/plain bodies instead of quoted JSON strings.
     */
    private object TextParts : Converter.Factory() {
        private val text = MediaType.parse("text/plain; charset=utf-8")

        override fun requestBodyConverter(
                type: Type,
                parameterAnnotations: Array<Annotation>,
                methodAnnotations: Array<Annotation>,
                retrofit: Retrofit
        ): Converter<*, RequestBody>? =
                if (type == String::class.java && parameterAnnotations.any { it is Part }) {
                    Converter<String, RequestBody> { RequestBody.create(text, it) }
                } else null
    }

    companion object {
        const val URL_PROPERTY = "kurgan.api.url"
        const val SESSION_HEADER = "X-Session-Id"

        val instance = ApiProvider()
    }
}
