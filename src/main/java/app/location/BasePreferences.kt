/*
 * Gives each subclass its own private SharedPreferences file, named by getPreferencesName, and
 * stores objects in it as JSON through one Gson shared by all subclasses. Until init supplies a
 * context, reads return their defaults and clear does nothing, while putString throws.
 */
package app.location

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonParseException

/** A named SharedPreferences file that also stores objects as JSON; [init] gives it the app's context. */
abstract class BasePreferences {

    abstract fun getPreferencesName(): String

    /**
     * Fetched anew on each access, and null before init.
     */
    private val preferences: SharedPreferences?
        get() = appContext?.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE)

    protected fun <T> getObject(key: String, type: Class<T>): T? {
        // A missing key and unparseable JSON both give null.
        val json = getString(key, null) ?: return null
        return try {
            gson.fromJson(json, type)
        } catch (e: JsonParseException) {
            null
        }
    }

    protected fun getString(key: String, default: String?): String? =
        preferences?.getString(key, default) ?: default

    protected fun putString(key: String, value: String?) {
        // Throws IllegalStateException with this message when init has not run.
        val preferences = checkNotNull(preferences) { "BasePreferences.init(context) was not called" }
        val editor = preferences.edit()
        // A null value removes the key, so storing null reads back the same as never storing.
        if (value == null) editor.remove(key) else editor.putString(key, value)
        // apply writes to disk asynchronously.
        editor.apply()
    }

    protected fun toJson(value: Any?): String? = value?.let { gson.toJson(it) }

    open fun clear() {
        preferences?.edit()?.clear()?.apply()
    }

    companion object {
        private val gson = Gson()

        @Volatile
        private var appContext: Context? = null

        fun init(context: Context) {
            // Keeps the application context, so an activity passed in is not retained.
            appContext = context.applicationContext ?: context
        }
    }
}
