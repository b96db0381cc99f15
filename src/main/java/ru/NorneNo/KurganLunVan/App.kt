package ru.NorneNo.KurganLunVan

import android.app.Application
import app.ids.util.Navigator
import app.location.BasePreferences
import com.norneno.domain.di.component.AppComponent
import com.norneno.domain.di.component.DaggerAppComponent

/**
 * Creates the app's component and hands the preferences and the navigator their context.
 */
class App : Application() {
    lateinit var appComponent: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        BasePreferences.init(this)
        Navigator.init(this)
        appComponent = DaggerAppComponent.create()
    }
}
