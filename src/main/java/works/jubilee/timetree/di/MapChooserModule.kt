/*
 * Supplies one MapChooserNavigation whose members all come from the interface's default
 * implementations.
 */
package works.jubilee.timetree.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import works.jubilee.timetree.core.navigation.MapChooserNavigation

@Module
class MapChooserModule {
    @Singleton
    @Provides
    fun providesMapChooserNavigation(): MapChooserNavigation = object : MapChooserNavigation {}
}
