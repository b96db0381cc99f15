/*
 * The Dagger component built from AppModule. It hands out the singleton UseCaseExecutor and fills
 * the injected members of the listed fragments.
 */
package com.norneno.domain.di.component

import app.address.list.AddressListFragment
import app.core.data.remote.api.ApiProvider
import app.geolocation.GeoLocationFragment
import app.geolocation.LocationListFragment
import app.geolocation.LocationSelectFragment
import app.ids.ui.feature.addressform.AddressFormFragment
import app.ids.ui.feature.map.MapPointFragment
import com.norneno.data.ws.services.LocationsService
import com.norneno.domain.executor.UseCaseExecutor
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import pickup.address.PickupAddressFragment
import pickup.address.PickupMapFragment
import search.location.screen.SearchLocationFragment

/**
 * The app's Dagger component: injects the screens.
 */
@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    fun executor(): UseCaseExecutor

    /**
     * Each inject method fills the injected fields of the fragment passed in. A fragment type not
     * listed here cannot be injected through this component.
     */
    fun inject(fragment: AddressListFragment)
    fun inject(fragment: GeoLocationFragment)
    fun inject(fragment: LocationListFragment)
    fun inject(fragment: LocationSelectFragment)
    fun inject(fragment: PickupAddressFragment)
    fun inject(fragment: PickupMapFragment)
    fun inject(fragment: SearchLocationFragment)
    fun inject(fragment: MapPointFragment)
    fun inject(fragment: AddressFormFragment)
}

@Module
object AppModule {
    /**
     * This provider is unscoped, so Dagger calls it for every injection that needs a
     * LocationsService.
     */
    @Provides
    fun locationsService(): LocationsService = ApiProvider.instance.getLocationsService()
}
