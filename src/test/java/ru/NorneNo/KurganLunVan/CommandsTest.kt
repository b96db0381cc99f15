package ru.NorneNo.KurganLunVan

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.core.data.remote.api.ApiProvider
import app.location.AppState
import com.google.gson.JsonObject
import com.norneno.data.dto.address.Address
import com.norneno.data.dto.auth.AuthDto
import com.norneno.data.dto.feedback.FeedBackType
import com.norneno.data.ws.response.BaseResponse
import com.norneno.domain.data.request.DataRequest
import com.norneno.domain.exception.NoInternetException
import com.norneno.domain.exception.UnknownException
import com.norneno.domain.menu.AuthRequestMapper
import com.norneno.domain.request.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.PlatformServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CommandsTest {
    private lateinit var server: PlatformServer

    @Before
    fun setUp() {
        resetApp()
        server = PlatformServer().start()
    }

    @After
    fun tearDown() = server.close()

    /** Runs [command] through the app's executor and returns the first [outcomes] results or errors. */
    private fun <T> run(command: Command<T>, loadCache: Boolean = false, outcomes: Int = 1): List<Any?> {
        val got = ArrayList<Any?>()
        val request = DataRequest<T>().apply { onSuccess { got.add(it) }; onError { got.add(it) } }
        (RuntimeEnvironment.getApplication() as App).appComponent.executor().execute(command, request, loadCache)
        // With loadCache two outcomes can arrive, so callers ask for how many to collect before
        // reading the list.
        waitFor { got.size >= outcomes }
        return got
    }

    /**
     * The first outcome must be a successful BaseResponse; an error outcome fails here on the cast
     * instead of returning.
     */
    private fun <T> ok(command: Command<T>): T = run(command)[0].also { assertTrue((it as BaseResponse).isSuccess) } as T

    private fun signIn() = ok(SignInCommand(AuthRequestMapper.buildAuthBody(AuthDto(phone = "+79001234567", name = "Анна"))))

    private fun streets() = ok(GetAddressesCommand()).data!!.map { it.street }

    @Test
    fun signedInClientKeepsAddressesUntilSignOut() {
        val auth = signIn()
        // The session id kept on the device must be the one the server issued and still holds,
        // with the signed-in name.
        val session = AppState.preferences.getSessionId()!!
        assertEquals(auth.auth!!.sessionId, session)
        assertEquals("Анна", server.sessions[session]!!.client.get("name").asString)
        ok(SaveAddressCommand(Address(street = "Ленина", house = "1")))
        ok(SaveAddressCommand(Address(street = "Гоголя", house = "2")))
        assertEquals(listOf("Ленина", "Гоголя"), streets())
        // Deletes by the id the server assigned, so the first listed address ("Ленина") goes.
        ok(DeleteAddressCommand(ok(GetAddressesCommand()).data!![0].id!!))
        assertEquals(listOf("Гоголя"), streets())
        ok(SignOutCommand())
        assertNull(AppState.preferences.getSessionId())
        // Signing out ends the session on the server too, not only locally.
        assertTrue(server.sessions.isEmpty())
    }

    @Test
    fun feedbackPhotoReachesTheServer() {
        val file = File.createTempFile("photo", ".png")
        // A 40x30 solid bitmap; PNG is lossless, so the size read back on the server must match
        // exactly.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFFFF0000.toInt()) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        ok(SendFeedBackWithPhotoCommand("Вкусно", FeedBackType.GOOD, file, "15"))
        val form = server.feedbacks.single()
        // FeedBackType.GOOD travels as "good" and the order id as the "order_id" field.
        assertEquals(listOf("Вкусно", "good", "15"), listOf("text", "status", "order_id").map { form.fields[it] })
        val photo = form.files["photo"]!!
        val received = BitmapFactory.decodeByteArray(photo, 0, photo.size)
        assertEquals(40 to 30, received.width to received.height)
    }

    @Test
    fun cacheAnswersFirstAndAStoppedServerMeansNoInternet() {
        signIn()
        ok(SaveAddressCommand(Address(street = "Ленина", house = "1")))
        val listed = ok(GetAddressesCommand())
        val url = server.url
        // The old address now has nothing listening, so requests fail as no connection rather than
        // reaching another server.
        server.close()
        System.setProperty(ApiProvider.URL_PROPERTY, url)
        // Cache answers first, then the network attempt fails: exactly two outcomes.
        val (cached, failure) = run(GetAddressesCommand(), loadCache = true, outcomes = 2)
        // The cached answer is the very object returned by the earlier successful call.
        assertSame(listed, cached)
        assertTrue(failure is NoInternetException)
    }

    @Test
    fun answersCarryTheirDataAndARefusedUnregisterGivesTheServerCode() {
        signIn()
        val order = ok(SendOrderCommand(JsonObject().apply { addProperty("pickupAddressId", 21) })).data!!.orderId!!
        assertEquals(55.439, ok(OrderLocationCommand(order)).data!!.latitude)
        // A web order gets its own order id, distinct from the regular one.
        assertNotEquals(order, ok(SendWebOrderCommand(JsonObject().apply { addProperty("pickupAddressId", 21) })).data!!.orderId)
        assertEquals("Курган Лунь Ван", ok(AboutCommand()).data!!.name)
        assertEquals("7.2.20" to true, ok(VersionCommand()).data!!.run { version to isActual })
        // A refused unregister surfaces as UnknownException carrying the server's code as text.
        assertEquals("409", (run(UnregisterAppCommand(true))[0] as UnknownException).code)
    }
}
