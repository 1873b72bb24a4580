/*
 * Gathers the launch handlers into one injected Set of LaunchHandler that callers receive as a
 * whole.
 */
package works.jubilee.timetree.di

import dagger.Module
import dagger.Provides
import works.jubilee.timetree.core.navigation.LaunchHandler
import works.jubilee.timetree.navigation.CreateEventNavigationHandler
import works.jubilee.timetree.navigation.HomeNavigationHandler
import works.jubilee.timetree.navigation.NewActivitiesLaunchHandler
import works.jubilee.timetree.navigation.NotLoggedInLaunchHandler
import works.jubilee.timetree.navigation.OpenEventDetailNavigationHandler

@Module
class NavigationModule {
    /**
     * setOf keeps insertion order when iterated, so the not-logged-in handler comes first and the
     * home handler last. JvmSuppressWildcards makes Dagger see Set of LaunchHandler rather than a
     * wildcard type.
     */
    @Provides
    fun providesLaunchHandlers(
        notLoggedInLaunchHandler: NotLoggedInLaunchHandler,
        eventCreateLaunchHandler: CreateEventNavigationHandler,
        eventDetailLaunchHandler: OpenEventDetailNavigationHandler,
        openNewActivitiesLaunchHandler: NewActivitiesLaunchHandler,
        defaultLaunchHandler: HomeNavigationHandler,
    ): Set<@JvmSuppressWildcards LaunchHandler> = setOf(
        notLoggedInLaunchHandler,
        eventCreateLaunchHandler,
        eventDetailLaunchHandler,
        openNewActivitiesLaunchHandler,
        defaultLaunchHandler,
    )
}
