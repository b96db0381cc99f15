/*
 * Logs messages and exceptions to Logcat and keeps the latest 50 texts in a list guarded by its
 * own lock. Readers get a copy of that list.
 */
package com.norneno.domain.menu

import android.util.Log

/** Crash-log stand-in: logs through [Log] and keeps the latest [messages] readable. */
object ErrorReporter {
    private const val TAG = "ErrorReporter"
    private const val MAX_MESSAGES = 50

    private val recent = ArrayList<String>()

    val messages: List<String>
        get() = synchronized(recent) { recent.toList() }

    fun logMessage(message: String) {
        Log.w(TAG, message)
        remember(message)
    }

    fun logException(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
        // toString gives the exception's class name followed by its message.
        remember(throwable.toString())
    }

    private fun remember(message: String) {
        synchronized(recent) {
            recent.add(message)
            // Adding the 51st entry pushes out the oldest one, so at most MAX_MESSAGES are kept.
            if (recent.size > MAX_MESSAGES) recent.removeAt(0)
        }
    }
}
