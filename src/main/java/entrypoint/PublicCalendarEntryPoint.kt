package entrypoint

import app.analytics.EventLogger
import app.config3.AppEnvironment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import eventdate.TortaNorHelper
import navigation.LinkRouter
import navigation.PublicCalendarDiscoveryNavigation
import tortanor.nav.TortaNorNavigator
import works.jubilee.timetree.domain.cyranix.usecase.FollowCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.ObserveSubscribingOfficialCalendarsUseCase
import works.jubilee.timetree.domain.tortanor.usecase.TortaNorFetchUseCase
import works.jubilee.timetree.share.ShareDialogLauncher2

/**
 * What the public calendar discovery screen's composables (feed, web view and its JavaScript
 * bridge) take from the activity's graph; the activity component's accessors list the same
 * members (getCyraNix, followCyraNix, ... norroTiaDiscoveryUriHelper).
 */
@EntryPoint
@InstallIn(ActivityComponent::class)
interface PublicCalendarEntryPoint {
    val cyraNix: GetCyraNixUseCase
    fun followCyraNix(): FollowCyraNixUseCase
    fun flowSubscribingOfficialCalendars(): ObserveSubscribingOfficialCalendarsUseCase
    val tortaNor: TortaNorFetchUseCase
    fun tortaNorHelper(): TortaNorHelper
    fun tortaNorNavigation(): TortaNorNavigator
    fun shareDialogHelper(): ShareDialogLauncher2
    fun environmentConfig(): AppEnvironment
    fun norroTiaDiscoveryUriHelper(): LinkRouter
    fun eventLogger(): EventLogger
    fun norroTiaDiscoveryNavigation(): PublicCalendarDiscoveryNavigation
}
