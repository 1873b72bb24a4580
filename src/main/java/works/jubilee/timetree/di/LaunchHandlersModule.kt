/*
 * Provides the launch handlers as an ordered Sequence, made of one injected instance of each
 * handler type.
 */
package works.jubilee.timetree.di

import dagger.Module
import dagger.Provides
import works.jubilee.timetree.core.navigation.LaunchHandler
import works.jubilee.timetree.navigation.ActivitiesLaunchHandler
import works.jubilee.timetree.navigation.ChatLaunchHandler
import works.jubilee.timetree.navigation.CreateEventNavigator
import works.jubilee.timetree.navigation.EventDetailNavigator
import works.jubilee.timetree.navigation.HomeNavigationHandler
import works.jubilee.timetree.navigation.NotLoggedInLaunchHandler

@Module
class LaunchHandlersModule {

    @Provides
    fun providesLaunchHandlers(
        notLoggedInLaunchHandler: NotLoggedInLaunchHandler,
        eventCreateLaunchHandler: CreateEventNavigator,
        eventDetailLaunchHandler: EventDetailNavigator,
        openNewActivitiesLaunchHandler: ActivitiesLaunchHandler,
        openChatLaunchHandler: ChatLaunchHandler,
        defaultLaunchHandler: HomeNavigationHandler
    ): Sequence<LaunchHandler> {
        // The Sequence yields the handlers in the order listed here, with the not-logged-in
        // handler first and the home handler last. The method has no scope annotation, so each
        // injection builds a new Sequence.
        return sequenceOf(
            notLoggedInLaunchHandler,
            eventCreateLaunchHandler,
            eventDetailLaunchHandler,
            openNewActivitiesLaunchHandler,
            openChatLaunchHandler,
            defaultLaunchHandler
        )
    }
}
