/*
 * Binds MapChooserNavigation to one app-wide instance of an empty class that overrides nothing, so
 * it relies wholly on the interface's defaults.
 */
package works.jubilee.timetree.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import works.jubilee.timetree.core.navigation.MapChooserNavigation

@Module
class MapChooserNavigationModule {
    @Singleton
    @Provides
    fun providesMapChooserNavigation(): MapChooserNavigation = MapChooserNavigationImpl()

    private class MapChooserNavigationImpl : MapChooserNavigation
}
