/*
 * Injects each screen in onAttach, before onCreate runs, so the injected use cases and executor
 * are ready from then on. Each subclass supplies the injection call for its own type.
 */
package app.ids.ui.base.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import app.ids.util.Navigator
import com.norneno.domain.di.component.AppComponent
import com.norneno.domain.executor.UseCaseExecutor
import com.norneno.domain.usecase.LocationUseCases
import com.norneno.domain.usecase.SessionHelper
import com.norneno.presentation.base.view.toolbar.FSToolbar
import javax.inject.Inject
import ru.NorneNo.KurganLunVan.App
import ru.NorneNo.KurganLunVan.MainActivity
import ru.NorneNo.KurganLunVan.MainMenuFragment

/**
 * Base of the app's screens: injects them and gives them the host, the main menu and the use cases.
 */
abstract class BaseFragment2 : Fragment() {
    @Inject lateinit var sessionHelper: SessionHelper
    @Inject lateinit var locationUseCases: LocationUseCases
    @Inject lateinit var executor: UseCaseExecutor

    /**
     * Null when the fragment is detached or hosted by another activity type.
     */
    val mainActivity: MainActivity? get() = activity as? MainActivity

    val mainMenuFragment: MainMenuFragment? get() = mainActivity?.mainMenu()

    abstract fun inject(appComponent: AppComponent)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Assumes the application object is App; injection goes through its AppComponent into the
        // subclass's inject.
        inject((context.applicationContext as App).appComponent)
    }

    fun useCaseExecutor(): UseCaseExecutor = executor.endingWith(this)

    fun setupNavigation(toolbar: FSToolbar) {
        toolbar.setNavigationClickListener { Navigator.router().goBack() }
    }
}
