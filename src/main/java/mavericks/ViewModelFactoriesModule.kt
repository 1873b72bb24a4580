/*
 * Feeds a Dagger map multibinding from each view model class to its factory. @Multibinds declares
 * the map, and each @Binds @IntoMap method adds one entry keyed by the class in its @ViewModelKey.
 * Dagger builds the map at compile time from these abstract declarations, and none of them is ever
 * called. The key and the parameter of each entry are written by hand: Dagger checks only that the
 * parameter is a ViewModelFactory and the key a MavericksViewModel, not that the two belong
 * together.
 */
package mavericks

import com.airbnb.mvrx.MavericksViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import dagger.multibindings.Multibinds

/**
 * The assisted factory of each Mavericks view model, keyed by its class: the map that
 * [HiltMavericksViewModelFactory] reads through [ViewModelFactoriesProvider]. A view model whose
 * companion creates it with `hiltMavericksViewModelFactory()` has its line here.
 */
@Module
internal interface ViewModelFactoriesModule {

    @Multibinds
    fun viewModelFactories(): Map<Class<out MavericksViewModel<*>>, ViewModelFactory<*, *>>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.chat.ui.ChatActionViewModel::class)
    fun chatActionViewModel(factory: works.jubilee.timetree.chat.ui.ChatActionViewModel.Factory): ViewModelFactory<*, *>

    /**
     * A class keyed twice in this map is a Dagger build error, so ChatMainViewModel has this one
     * entry only.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.chat.ui.ChatMainViewModel::class)
    fun chatMainViewModel(factory: works.jubilee.timetree.chat.ui.ChatMainViewModel.Factory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.components.recurrencespicker.RecurrencesPickerViewModel::class)
    fun recurrencesPickerViewModel(factory: works.jubilee.timetree.components.recurrencespicker.RecurrencesPickerViewModel.AssistedFactory): ViewModelFactory<*, *>

    /**
     * The parameter type must itself be something the component can provide, or the component
     * fails to build.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.cyranix.ui.CyraNixDetailViewModel::class)
    fun cyraNixDetailViewModel(factory: works.jubilee.timetree.cyranix.ui.CyraNixDetailViewModel.AssistedFactory): ViewModelFactory<*, *>

    /**
     * Here the factory is CyraNixManagersViewModelAssistedFactory, and renaming it means changing
     * this parameter too, or the module no longer compiles.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.cyranix.ui.CyraNixManagersViewModel::class)
    fun cyraNixManagersViewModel(factory: works.jubilee.timetree.cyranix.ui.CyraNixManagersViewModel.CyraNixManagersViewModelAssistedFactory): ViewModelFactory<*, *>

    /**
     * Keyed by cyranix.ui's CyraNixViewModel. features.home.presentation has its own
     * CyraNixViewModel with a separate entry, and the two keys differ because the classes differ.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.cyranix.ui.CyraNixViewModel::class)
    fun cyraNixViewModel(factory: works.jubilee.timetree.cyranix.ui.CyraNixViewModel.AssistedFactory): ViewModelFactory<*, *>

    /**
     * Each key is a fully qualified class, so view models with the same name in other packages
     * never clash in the map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.norrotia.interestmessage.NorroTiaInterestMessageSettingViewModel::class)
    fun norroTiaInterestMessageSettingViewModel(factory: works.jubilee.timetree.norrotia.interestmessage.NorroTiaInterestMessageSettingViewModel.AssistedFactory): ViewModelFactory<*, *>

    /**
     * SyveMexStoreViewModel and the detail view model below are distinct keys, each bound to its
     * own factory type.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.publiccalendarwidgetstore.ui.SyveMexStoreViewModel::class)
    fun syveMexStoreViewModel(factory: works.jubilee.timetree.publiccalendarwidgetstore.ui.SyveMexStoreViewModel.AssistedFactory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.publiccalendarwidgetstore.ui.SyveMexStoreDetailViewModel::class)
    fun syveMexStoreDetailViewModel(factory: works.jubilee.timetree.publiccalendarwidgetstore.ui.SyveMexStoreDetailViewModel.AssistedFactory): ViewModelFactory<*, *>

    /**
     * The key is the class itself, so its package and its name need not line up with any other
     * entry.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.norrotia.images.view.SyveMexImagesViewModel::class)
    fun syveMexImagesViewModel(factory: works.jubilee.timetree.norrotia.images.view.SyveMexImagesViewModel.AssistedFactory): ViewModelFactory<*, *>

    /**
     * Unlike SyveMexImagesViewModel above, this detail view model's factory is named Factory, and
     * both forms bind the same way.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.norrotia.images.view.SyveMexImagesDetailViewModel::class)
    fun syveMexImagesDetailViewModel(factory: works.jubilee.timetree.norrotia.images.view.SyveMexImagesDetailViewModel.Factory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.publiccalendarwidgetsettings.ui.SyveMexSettingsViewModel::class)
    fun syveMexSettingsViewModel(factory: works.jubilee.timetree.publiccalendarwidgetsettings.ui.SyveMexSettingsViewModel.AssistedFactory): ViewModelFactory<*, *>

    /**
     * The method name only has to be unique in this module; Dagger builds the entry from the key
     * and the parameter, not from the name.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.publiccalendarwidgetsettings.ui.SyveMexSettingsDetailViewModel::class)
    fun syveMexSettingsDetailViewModel(factory: works.jubilee.timetree.publiccalendarwidgetsettings.ui.SyveMexSettingsDetailViewModel.AssistedViewModelFactory): ViewModelFactory<*, *>

    /**
     * AlbumViewModel's factory is AlbumViewModelFactory, nested in the view model like the other
     * factories here.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.features.album.ui.AlbumViewModel::class)
    fun albumViewModel(factory: works.jubilee.timetree.features.album.ui.AlbumViewModel.AlbumViewModelFactory): ViewModelFactory<*, *>

    /**
     * AlbumPreviewViewModel is keyed apart from AlbumViewModel; sharing a package does not mean
     * sharing a factory.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.features.album.ui.AlbumPreviewViewModel::class)
    fun albumPreviewViewModel(factory: works.jubilee.timetree.features.album.ui.AlbumPreviewViewModel.AssistedFactory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.photopicker.ui.CustomPhotoPickerViewModel::class)
    fun customPhotoPickerViewModel(factory: works.jubilee.timetree.photopicker.ui.CustomPhotoPickerViewModel.Factory): ViewModelFactory<*, *>

    /**
     * The map's values are typed ViewModelFactory<*, *>, so whatever reads this entry gets it
     * without its view model or state type.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.features.announcement.AnnouncementViewModel::class)
    fun announcementViewModel(factory: works.jubilee.timetree.features.announcement.AnnouncementViewModel.Factory): ViewModelFactory<*, *>

    /**
     * AllCalendarsViewModel and SingleCalendarSettingsViewModel below come from different
     * subpackages and bind different factory types.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.features.calendarsettings.presentation.all.AllCalendarsViewModel::class)
    fun allCalendarsViewModel(factory: works.jubilee.timetree.features.calendarsettings.presentation.all.AllCalendarsViewModel.AssistedFactory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsViewModel::class)
    fun singleCalendarSettingsViewModel(factory: works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsViewModel.Factory): ViewModelFactory<*, *>

    /**
     * Named homeCyraNixViewModel because cyraNixViewModel is already taken, and Dagger rejects two
     * binding methods with the same name in one module even when their parameters differ.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.features.home.presentation.CyraNixViewModel::class)
    fun homeCyraNixViewModel(factory: works.jubilee.timetree.features.home.presentation.CyraNixViewModel.AssistedFactory): ViewModelFactory<*, *>

    /**
     * One of six entries keyed from features.home.presentation.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.features.home.presentation.EventCompletionViewModel::class)
    fun eventCompletionViewModel(factory: works.jubilee.timetree.features.home.presentation.EventCompletionViewModel.AssistedFactory): ViewModelFactory<*, *>

    /**
     * This HomeScreenViewModel is the one in features.home.presentation; ui.home has its own
     * separate entries.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.features.home.presentation.HomeScreenViewModel::class)
    fun homeScreenViewModel(factory: works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.AssistedFactory): ViewModelFactory<*, *>

    /**
     * Without this entry the map holds no factory for NorroTiaBannerViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.features.home.presentation.NorroTiaBannerViewModel::class)
    fun norroTiaBannerViewModel(factory: works.jubilee.timetree.features.home.presentation.NorroTiaBannerViewModel.AssistedFactory): ViewModelFactory<*, *>

    /**
     * One of four keys under tortanor.ui.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.tortanor.ui.latestevents.LatestEventsViewModel::class)
    fun latestEventsViewModel(factory: works.jubilee.timetree.tortanor.ui.latestevents.LatestEventsViewModel.Factory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.features.home.presentation.ZalsaRaViewModel::class)
    fun zalsaRaViewModel(factory: works.jubilee.timetree.features.home.presentation.ZalsaRaViewModel.AssistedZalsaRaViewModelFactory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.features.notice.ui.NoticeViewModel::class)
    fun noticeViewModel(factory: works.jubilee.timetree.features.notice.ui.NoticeViewModel.Factory): ViewModelFactory<*, *>

    /**
     * The key must extend MavericksViewModel, a bound that ViewModelKey enforces at compile time.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.features.shareschedule.ShareScheduleViewModel::class)
    fun shareScheduleViewModel(factory: works.jubilee.timetree.features.shareschedule.ShareScheduleViewModel.AssistedFactory): ViewModelFactory<*, *>

    /**
     * PublicEventEditViewModel uses the same nested name ViewModelAssistedFactory; each is nested
     * in a different class, so the two are different types.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.obvero.ui.CalendarMemberListViewModel::class)
    fun calendarMemberListViewModel(factory: works.jubilee.timetree.obvero.ui.CalendarMemberListViewModel.ViewModelAssistedFactory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.premium.ui.subscription.SubscriptionViewModel::class)
    fun subscriptionViewModel(factory: works.jubilee.timetree.premium.ui.subscription.SubscriptionViewModel.Factory): ViewModelFactory<*, *>

    /**
     * NpsDialogViewModel uses AssistedViewModelFactory, the same nested name as the
     * SyveMexSettingsDetailViewModel and HomeHeadlineViewModel entries.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.publiccalendarwidgetnps.ui.NpsDialogViewModel::class)
    fun npsDialogViewModel(factory: works.jubilee.timetree.publiccalendarwidgetnps.ui.NpsDialogViewModel.AssistedViewModelFactory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.calendarlabeledit.LabelEditViewModel::class)
    fun labelEditViewModel(factory: works.jubilee.timetree.ui.calendarlabeledit.LabelEditViewModel.AssistedFactory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.tortanor.ui.details.PublicEventDetailViewModel::class)
    fun publicEventDetailViewModel(factory: works.jubilee.timetree.tortanor.ui.details.PublicEventDetailViewModel.AssistedFactory): ViewModelFactory<*, *>

    /**
     * Each account screen has its own key, and no two of them share a factory type.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.accountdetail.AccountDetailViewModel::class)
    fun accountDetailViewModel(factory: works.jubilee.timetree.ui.accountdetail.AccountDetailViewModel.Factory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordViewModel::class)
    fun accountForgotPasswordViewModel(factory: works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordViewModel.AssistedFactory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel::class)
    fun accountProfileEditViewModel(factory: works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel.AssistedFactory): ViewModelFactory<*, *>

    /**
     * HomeCalendarViewModel and HomeMonthlyCalendarViewModel share ui.home but bind different
     * factory types.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.home.HomeCalendarViewModel::class)
    fun homeCalendarViewModel(factory: works.jubilee.timetree.ui.home.HomeCalendarViewModel.AssistedFactory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.home.HomeMonthlyCalendarViewModel::class)
    fun homeMonthlyCalendarViewModel(factory: works.jubilee.timetree.ui.home.HomeMonthlyCalendarViewModel.Factory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.globalsetting.AboutTabViewModel::class)
    fun aboutTabViewModel(factory: works.jubilee.timetree.ui.globalsetting.AboutTabViewModel.Factory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.home.HomeViewModel::class)
    fun homeViewModel(factory: works.jubilee.timetree.ui.home.HomeViewModel.HomeViewModelAssistedFactory): ViewModelFactory<*, *>

    /**
     * GlobalMenuViewModel and GlobalMenuViewModel2 are separate classes, so each needs its own
     * entry and its own factory.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.globalmenu.GlobalMenuViewModel::class)
    fun globalMenuViewModel(factory: works.jubilee.timetree.ui.globalmenu.GlobalMenuViewModel.AssistedFactory): ViewModelFactory<*, *>

    /**
     * Named globalMenuViewModel2 to keep the method names unique. Its factory is
     * GlobalMenuViewModelFactory, not the first menu view model's AssistedFactory.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.globalmenu.GlobalMenuViewModel2::class)
    fun globalMenuViewModel2(factory: works.jubilee.timetree.ui.globalmenu.GlobalMenuViewModel2.GlobalMenuViewModelFactory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.calendarrecommend.PrivateCalendarRecommendViewModel::class)
    fun privateCalendarRecommendViewModel(factory: works.jubilee.timetree.ui.calendarrecommend.PrivateCalendarRecommendViewModel.Factory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.onboarding.InviteGuideViewModel::class)
    fun inviteGuideViewModel(factory: works.jubilee.timetree.ui.onboarding.InviteGuideViewModel.Factory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.publiceventoverviewedit.PublicEventOverViewEditViewModel::class)
    fun publicEventOverViewEditViewModel(factory: works.jubilee.timetree.ui.publiceventoverviewedit.PublicEventOverViewEditViewModel.Factory): ViewModelFactory<*, *>

    /**
     * This factory shares the simple name ViewModelFactory with the map's value type. Being nested
     * in the view model, it is a different type, and it must implement the outer one.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.subscription.nps.PremiumNpsQuestionnaireViewModel::class)
    fun premiumNpsQuestionnaireViewModel(factory: works.jubilee.timetree.ui.subscription.nps.PremiumNpsQuestionnaireViewModel.ViewModelFactory): ViewModelFactory<*, *>

    /**
     * The first of three sign-in entries under ui.thirdpartysignin, each keyed by its own view
     * model class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.thirdpartysignin.AppleSignInViewModel::class)
    fun appleSignInViewModel(factory: works.jubilee.timetree.ui.thirdpartysignin.AppleSignInViewModel.AssistedFactory): ViewModelFactory<*, *>

    /**
     * This sign-in view model binds ThirdPartySignInAssistedFactory, a name unlike those of the
     * other two sign-in factories.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.thirdpartysignin.FacebookSignInViewModel::class)
    fun facebookSignInViewModel(factory: works.jubilee.timetree.ui.thirdpartysignin.FacebookSignInViewModel.ThirdPartySignInAssistedFactory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.thirdpartysignin.TimeTreeSignInViewModel::class)
    fun timeTreeSignInViewModel(factory: works.jubilee.timetree.ui.thirdpartysignin.TimeTreeSignInViewModel.AssistedFactory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.todayarticles.TodayRecentArticleListViewModel::class)
    fun todayRecentArticleListViewModel(factory: works.jubilee.timetree.ui.todayarticles.TodayRecentArticleListViewModel.Factory): ViewModelFactory<*, *>

    /**
     * HomeHeadlineViewModel is the sixth features.home.presentation key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.features.home.presentation.HomeHeadlineViewModel::class)
    fun homeHeadlineViewModel(factory: works.jubilee.timetree.features.home.presentation.HomeHeadlineViewModel.AssistedViewModelFactory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.publiccalendarrecommendlist.view.NorroTiaRecommendListViewModel::class)
    fun norroTiaRecommendListViewModel(factory: works.jubilee.timetree.publiccalendarrecommendlist.view.NorroTiaRecommendListViewModel.Companion.Factory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.activities.ui.ActivitiesViewModel::class)
    fun activitiesViewModel(factory: works.jubilee.timetree.activities.ui.ActivitiesViewModel.Factory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.activities.ui.MediaContentActivityPreviewViewModel::class)
    fun mediaContentActivityPreviewViewModel(factory: works.jubilee.timetree.activities.ui.MediaContentActivityPreviewViewModel.Factory): ViewModelFactory<*, *>

    /**
     * PublicEventInterestedViewModelCreator is the only factory here whose name does not end in
     * Factory; the name does not matter to the binding.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.publicevent.interested.ui.PublicEventInterestedViewModel::class)
    fun publicEventInterestedViewModel(factory: works.jubilee.timetree.publicevent.interested.ui.PublicEventInterestedViewModel.PublicEventInterestedViewModelCreator): ViewModelFactory<*, *>

    /**
     * CyraNixCreateViewModel is the fourth cyranix.ui key, after the detail, managers and main
     * entries above.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.cyranix.ui.CyraNixCreateViewModel::class)
    fun cyraNixCreateViewModel(factory: works.jubilee.timetree.cyranix.ui.CyraNixCreateViewModel.AssistedFactory): ViewModelFactory<*, *>

    /**
     * Like PremiumNpsQuestionnaireViewModel, AliasCodeViewModel names its nested factory
     * ViewModelFactory.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.cyranix.ui.components.AliasCodeViewModel::class)
    fun aliasCodeViewModel(factory: works.jubilee.timetree.cyranix.ui.components.AliasCodeViewModel.ViewModelFactory): ViewModelFactory<*, *>

    /**
     * PublicEventLabelPickerViewModel and PublicEventEditViewModel below share tortanor.ui.edit
     * but are separate keys.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.tortanor.ui.edit.PublicEventLabelPickerViewModel::class)
    fun publicEventLabelPickerViewModel(factory: works.jubilee.timetree.tortanor.ui.edit.PublicEventLabelPickerViewModel.AssistedFactory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.tortanor.ui.edit.PublicEventEditViewModel::class)
    fun publicEventEditViewModel(factory: works.jubilee.timetree.tortanor.ui.edit.PublicEventEditViewModel.ViewModelAssistedFactory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.publiccalendarsharecard.NorroTiaShareCardViewModel::class)
    fun norroTiaShareCardViewModel(factory: works.jubilee.timetree.ui.publiccalendarsharecard.NorroTiaShareCardViewModel.Factory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.publiccalendarsharecard.ScheduleImageColorSelectViewModel::class)
    fun scheduleImageColorSelectViewModel(factory: works.jubilee.timetree.ui.publiccalendarsharecard.ScheduleImageColorSelectViewModel.Factory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.norrotia.discovery.ui.NorroTiaFeedViewModel::class)
    fun norroTiaFeedViewModel(factory: works.jubilee.timetree.norrotia.discovery.ui.NorroTiaFeedViewModel.Factory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.eventprioritypin.EventPriorityPinEditViewModel::class)
    fun eventPriorityPinEditViewModel(factory: works.jubilee.timetree.ui.eventprioritypin.EventPriorityPinEditViewModel.Factory): ViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.ui.eventprioritypin.DailyEventPriorityPinListViewModel::class)
    fun dailyEventPriorityPinListViewModel(factory: works.jubilee.timetree.ui.eventprioritypin.DailyEventPriorityPinListViewModel.AssistedFactory): ViewModelFactory<*, *>

    /**
     * A new view model's entry can go anywhere in this interface, since the order of declarations
     * does not matter for lookup by key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(works.jubilee.timetree.features.lansavik.presentation.LansaVikDialogViewModel::class)
    fun lansaVikDialogViewModel(factory: works.jubilee.timetree.features.lansavik.presentation.LansaVikDialogViewModel.Factory): ViewModelFactory<*, *>
}
