/*
 * Declares the server endpoints as Retrofit calls. ApiProvider builds the implementation on a base
 * URL that ends in a slash, so each relative path here resolves under it. Every method returns an
 * unstarted Call, which the caller must execute or enqueue, and Gson turns its body into the named
 * response type. Multipart String parts go through ApiProvider's text converter and are sent as
 * plain text, while other bodies use Gson.
 */
package app.core.data.remote.api

import com.norneno.data.dto.address.Address
import com.norneno.data.ws.response.AboutResponse
import com.norneno.data.ws.response.AddressesResponse
import com.norneno.data.ws.response.AuthResponse
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.data.ws.response.ClientResponse
import com.norneno.data.ws.response.GeocodingProtocolResponse
import com.norneno.data.ws.response.NewCandidateResponse
import com.norneno.data.ws.response.OrderLocationResponse
import com.norneno.data.ws.response.SendAddressResponse
import com.norneno.data.ws.response.SendFeedBackResponse
import com.norneno.data.ws.response.SendOrderResponse
import com.norneno.data.ws.response.SendStaticResponse
import com.norneno.data.ws.response.SendWebOrderResponse
import com.norneno.data.ws.response.SuccessResponse
import com.norneno.data.ws.response.UnregisterAppResponse
import com.norneno.data.ws.response.VersionAppResponse
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Tag
import retrofit2.http.Url

/** The platform server's REST API (paths relative to the API base URL). */
interface Api {
    @GET("about")
    fun getAbout(@Query("time") time: Long): Call<AboutResponse>

    @GET("client")
    fun clientInfo(@Query("time") time: Long): Call<ClientResponse>

    @DELETE("addresses/{id}")
    fun deleteAddress(@Path("id") addressId: Int): Call<SendAddressResponse>

    /**
     * The target comes entirely from path: a relative value resolves against the base URL, and an
     * absolute one goes to that host. The headers map travels as a request tag, and ApiProvider's
     * interceptor copies each entry into a request header. The result stays raw JSON for the
     * caller to read.
     */
    @HTTP(method = "POST", hasBody = true)
    fun geocode(
            @Url path: String?,
            @QueryMap query: Map<String, String>,
            @Tag headers: Map<String, String>?,
            @Body body: Map<String, String>
    ): Call<JsonElement>

    @GET("geocoding/protocol")
    fun getGeocodingProtocol(): Call<GeocodingProtocolResponse>

    @GET("addresses")
    fun getAddresses(@Query("time") time: Long): Call<AddressesResponse>

    /**
     * Each text field is its own part, so empty strings are still sent. The photo part carries its
     * own name and content type, which is why its Part annotation has no name.
     */
    @Multipart
    @POST("vacancies/candidate")
    fun sendCandidate(
            @Part("vacancy_id") vacancyId: String,
            @Part("name") name: String,
            @Part("phone") phone: String,
            @Part("email") email: String,
            @Part("message") message: String,
            @Part("option_1") firstField: String,
            @Part("option_2") secondField: String,
            @Part("option_3") thirdField: String,
            @Part("option_4") fourthField: String,
            @Part("date_of_birth") dateOfBirth: String,
            @Part("gender") gender: String,
            @Part("education") education: String,
            @Part photo: MultipartBody.Part
    ): Call<NewCandidateResponse>

    @GET("orders/{id}/location")
    fun getOrderLocation(@Path("id") orderId: String): Call<OrderLocationResponse>

    @GET("ping")
    fun ping(): Call<SuccessResponse>

    @POST("auth/reset")
    fun resetPassword(@Body json: JsonObject): Call<SuccessResponse>

    @POST("addresses")
    fun saveAddress(@Body address: Address): Call<SendAddressResponse>

    @Multipart
    @POST("feedback")
    fun sendFeedBack(
            @Part("text") text: String,
            @Part("status") status: String,
            @Part("order_id") orderId: String
    ): Call<SendFeedBackResponse>

    /**
     * Posts to the same feedback endpoint as sendFeedBack, with the same three text parts plus one
     * file part.
     */
    @Multipart
    @POST("feedback")
    fun sendFeedBackWithPhoto(
            @Part("text") text: String,
            @Part("status") status: String,
            @Part("order_id") orderId: String,
            @Part photo: MultipartBody.Part
    ): Call<SendFeedBackResponse>

    @POST("orders")
    fun sendOrder(@Body order: JsonObject): Call<SendOrderResponse>

    @POST("orders/web")
    fun sendWebOrder(@Body order: JsonObject): Call<SendWebOrderResponse>

    @POST("auth/signin")
    fun signIn(@Body json: JsonObject): Call<AuthResponse>

    /**
     * Sends no body; the session goes in the header that ApiProvider's interceptor adds to
     * requests for the server.
     */
    @POST("auth/signout")
    fun signOut(): Call<ClientResponse>

    @POST("app/unregister")
    fun unregisterApp(): Call<UnregisterAppResponse>

    @GET("static")
    fun sendStatic(@Query("lang") lang: String): Call<SendStaticResponse>

    @GET("version")
    fun checkVersion(@Query("sdk") sdk: String, @Query("version") version: String): Call<VersionAppResponse>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null district or pickup id
     * sends only the parameters that are set.
     */
    @GET("branch")
    fun getBranchData(
            @Query("branch") branchId: Int,
            @Query("district") districtId: Int?,
            @Query("pickup") pickupId: Int?
    ): Call<BranchDataResponse>
}
