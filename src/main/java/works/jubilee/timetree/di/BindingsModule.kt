package works.jubilee.timetree.di

import app.calendar.navigation.ContentNavigator
import app.lifecycle.ApplicationRestarter
import app.navigation.LinkRouterImpl
import android.content.SharedPreferences
import app.notification.NotificationBuilder
import app.prefs.SharedPreferencesHelper
import app.share.ShareHelper
import app.user.LocalUserProvider
import cyranix.CyraNixHelper
import dagger.Binds
import dagger.Module
import javax.inject.Singleton
import navigation.LinkRouter
import repository.SubscriptionsRepository
import repository.UserAgreementRepository
import works.jubilee.timetree.application.OvenPreferences
import works.jubilee.timetree.application.ProcessRestarter
import works.jubilee.timetree.application.notification.AppNotificationManager
import works.jubilee.timetree.components.recurrencespicker.DisplayTextFormatter
import works.jubilee.timetree.components.recurrencespicker.DisplayTextFormatterImpl
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.DefaultDateTimeProvider
import works.jubilee.timetree.data.publiccalendarwidgetrepository.datasource.SubscriptionsRepositoryImpl
import works.jubilee.timetree.data.repository.useragreement.UserAgreementRepositoryImpl
import works.jubilee.timetree.data.usersetting.UserSettingApi
import works.jubilee.timetree.di.feature.chat.ChatActionRequester
import works.jubilee.timetree.di.feature.cyranix.CyraNixInfoImpl
import works.jubilee.timetree.di.feature.obvero.CalendarMemberActions
import works.jubilee.timetree.domain.usersetting.UserSettingRepositoryImpl
import works.jubilee.timetree.obvero.ui.MemberDisplayHelper
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.common.TooltipController
import works.jubilee.timetree.ui.common.TooltipManager
import works.jubilee.timetree.util.ShareManager

/**
 * Interfaces bound to the one class that implements each of them with an @Inject constructor (the
 * modules that bound them stand nowhere in the tree).
 */
@Module
internal interface BindingsModule {

    @Binds
    fun applicationRestarter(restarter: ProcessRestarter): ApplicationRestarter

    @Binds
    fun contentNavigator(requester: ChatActionRequester): ContentNavigator

    @Binds
    fun cyraNixHelper(info: CyraNixInfoImpl): CyraNixHelper

    @Binds
    fun dateTimeProvider(provider: DefaultDateTimeProvider): DateTimeProvider

    @Binds
    fun displayTextFormatter(formatter: DisplayTextFormatterImpl): DisplayTextFormatter

    @Binds
    fun linkRouter(router: LinkRouterImpl): LinkRouter

    @Binds
    fun publicCalendarRecommendListNavigation(navigation: app.navigation.PublicCalendarRecommendListNavigationImpl): navigation.PublicCalendarRecommendListNavigation

    @Binds
    fun localUserProvider(repository: LocalUserRepositoryImpl): LocalUserProvider

    @Binds
    fun memberDisplayHelper(actions: CalendarMemberActions): MemberDisplayHelper

    @Binds
    fun notificationBuilder(manager: AppNotificationManager): NotificationBuilder

    @Binds
    fun shareHelper(manager: ShareManager): ShareHelper

    @Binds
    fun sharedPreferencesHelper(preferences: OvenPreferences): SharedPreferencesHelper

    /** The app's preferences file (TooltipManager reads the tooltip keys that OvenPreferences migrates). */
    @Binds
    fun sharedPreferences(preferences: SharedPreferencesHelper): SharedPreferences

    @Binds
    fun subscriptionsRepository(repository: SubscriptionsRepositoryImpl): SubscriptionsRepository

    @Binds
    fun userAgreementRepository(repository: UserAgreementRepositoryImpl): UserAgreementRepository

    @Binds
    fun userSettingApi(repository: UserSettingRepositoryImpl): UserSettingApi

    /** One manager for the whole app, which keeps the tooltips on show. */
    @Singleton
    @Binds
    fun tooltipController(manager: TooltipManager): TooltipController

    /** The activity feed's event periods and relative times. */
    @Binds
    fun dateTimeFormatter2(formatter: app.datetime2.RelativeDateTimeFormatter): app.datetime.DateTimeFormatter2
}
