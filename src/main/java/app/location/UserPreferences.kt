/*
 * Keeps the session id, and the client as JSON, in the "user_pref" file.
 */
package app.location

import com.norneno.data.dto.client.Client

/** The user's session id and client data; [getCacheSuffix] keeps each user's cached answers apart. */
class UserPreferences : BasePreferences() {

    override fun getPreferencesName(): String = "user_pref"

    fun getSessionId(): String? = getString(KEY_SESSION_ID, null)

    fun setSessionId(sessionId: String?) {
        putString(KEY_SESSION_ID, sessionId)
        // Ending the session also drops the stored client, so getData then returns null.
        if (sessionId == null) putString(KEY_CLIENT, null)
    }

    fun getData(): Client? = getObject(KEY_CLIENT, Client::class.java)

    fun setData(client: Client?) {
        putString(KEY_CLIENT, toJson(client))
    }

    /**
     * With no session id stored, every caller gets the same empty suffix.
     */
    fun getCacheSuffix(): String = getSessionId().orEmpty()

    private companion object {
        const val KEY_SESSION_ID = "session_id"
        const val KEY_CLIENT = "client"
    }
}
