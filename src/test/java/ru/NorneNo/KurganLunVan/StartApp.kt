/*
 * Launches MainActivity against the in-process server, lets background work settle, then reports
 * the topmost fragment and the window's visible non-blank texts.
 */
package ru.NorneNo.KurganLunVan

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.PlatformServer

/** Starts the app against the stand-in server and prints the texts its first screen shows (README). */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // Starting the server first sets its URL property before the app starts; use closes it
        // even on failure.
        PlatformServer().start().use {
            resetApp()
            val activity = startApp()
            // About a second of main-looper idling, 100 rounds of 10 ms, since waitFor { true }
            // idles only once.
            repeat(100) { waitFor { true }; Thread.sleep(10) }
            println("First screen: " + activity.supportFragmentManager.fragments.last().javaClass.simpleName)
            texts(activity.window.decorView).forEach { println("  $it") }
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
