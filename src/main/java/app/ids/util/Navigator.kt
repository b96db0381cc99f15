package app.ids.util

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.norneno.presentation.base.navigation.Screen

/**
 * Process-wide access to the screen router and to resources without a Context.
 */
@SuppressLint("StaticFieldLeak")
object Navigator {
    lateinit var context: Context
        private set

    private val router = Router()

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun router(): Router = router

    fun getString(@StringRes id: Int): String = context.getString(id)

    fun getInteger(@IntegerRes id: Int): Int = context.resources.getInteger(id)
}

/**
 * Performs the fragment transactions on the host activity's container.
 */
class Router {
    private var fragmentManager: FragmentManager? = null
    private var containerId = 0
    private var onLastScreen: (() -> Unit)? = null

    fun attach(fragmentManager: FragmentManager, containerId: Int, onLastScreen: () -> Unit) {
        this.fragmentManager = fragmentManager
        this.containerId = containerId
        this.onLastScreen = onLastScreen
    }

    fun detach(fragmentManager: FragmentManager) {
        if (this.fragmentManager === fragmentManager) {
            this.fragmentManager = null
            onLastScreen = null
        }
    }

    /** Opens [screen] above the current one (named by its class on the back stack); [clearStack] first drops every screen on the back stack. */
    fun navigateTo(screen: Screen, clearStack: Boolean) {
        val manager = fragmentManager ?: return
        if (clearStack) {
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        val fragment = screen.create()
        manager.beginTransaction()
            .add(containerId, fragment)
            .addToBackStack(fragment.javaClass.name)
            .commit()
    }

    fun replaceScreen(screen: Screen) {
        val manager = fragmentManager ?: return
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
            navigateTo(screen, false)
        } else {
            manager.beginTransaction().replace(containerId, screen.create()).commit()
        }
    }

    /** Pops one screen, or closes the host when none is left. */
    fun goBack() {
        val manager = fragmentManager ?: return
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
        } else {
            onLastScreen?.invoke()
        }
    }
}
