/*
 * Registers view models with Hilt's view model factory in two halves that must stay in step. Each
 * abstract @Binds method puts a view model into a map keyed by class name under the
 * HiltViewModelMap qualifier, and Dagger builds it through its own injectable constructor. Each
 * static provider in KeyModule puts the same class into the key set with a throwaway true. When a
 * screen asks for a view model, the factory first looks up its class in the key set: a hit sends
 * the request to the bound map, and a miss goes to the default factory. Every bind here has a
 * matching key in KeyModule.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * The view models that the screens get through Hilt's view model factory (by viewModels()): each
 * bound into the view-model component's map, and its key into the activity component's key set,
 * which the factory checks first.
 */
@Module
public interface HiltViewModelsModule {

    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.accountregistration.AccountRegistrationViewModel.class)
    @HiltViewModelMap
    ViewModel bindAccountRegistrationViewModel(works.jubilee.timetree.ui.accountregistration.AccountRegistrationViewModel viewModel);

    /**
     * LazyClassKey keys the map by class name rather than by Class object, so the map can be built
     * without loading every view model class. Two entries with the same class are a build error.
     */
    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.calendarsetting.CalendarNotificationSettingViewModel.class)
    @HiltViewModelMap
    ViewModel bindCalendarNotificationSettingViewModel(works.jubilee.timetree.ui.calendarsetting.CalendarNotificationSettingViewModel viewModel);

    /**
     * The binding is unscoped, so each creation through the factory builds a new instance; the
     * screen's ViewModelStore, not Dagger, keeps it across configuration changes.
     */
    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.calendarsetting.BackgroundPresetImageSelectViewModel.class)
    @HiltViewModelMap
    ViewModel bindBackgroundPresetImageSelectViewModel(works.jubilee.timetree.ui.calendarsetting.BackgroundPresetImageSelectViewModel viewModel);

    /**
     * The map's value type is ViewModel, so the factory receives the instance as that type and
     * casts it to the class it was asked for.
     */
    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.common.TimeMenuViewModel.class)
    @HiltViewModelMap
    ViewModel bindTimeMenuViewModel(works.jubilee.timetree.ui.common.TimeMenuViewModel viewModel);

    /**
     * HiltViewModelMap is the qualifier that keeps this map apart from any other map of view
     * models in the graph.
     */
    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.common.TimePickerViewModel.class)
    @HiltViewModelMap
    ViewModel bindTimePickerViewModel(works.jubilee.timetree.ui.common.TimePickerViewModel viewModel);

    /**
     * Removing a view model means deleting both this method and its provider in KeyModule. A key
     * left on its own sends requests for that class into the map, where it has no entry.
     */
    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.weatherlocationsetting.WeatherLocationSettingViewModel.class)
    @HiltViewModelMap
    ViewModel bindWeatherLocationSettingViewModel(works.jubilee.timetree.ui.weatherlocationsetting.WeatherLocationSettingViewModel viewModel);

    /**
     * A bind added without its key leaves the class out of the key set. The factory then hands the
     * request to the default factory, which does not use this binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.weatherlocationsetting.WeatherLocationSelectViewModel.class)
    @HiltViewModelMap
    ViewModel bindWeatherLocationSelectViewModel(works.jubilee.timetree.ui.weatherlocationsetting.WeatherLocationSelectViewModel viewModel);

    /**
     * The method name only has to be unique within the interface; the class key, not the name,
     * decides which request this method answers.
     */
    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.eventdetail.OvenDetailEventFragmentViewModel.class)
    @HiltViewModelMap
    ViewModel bindOvenDetailEventFragmentViewModel(works.jubilee.timetree.ui.eventdetail.OvenDetailEventFragmentViewModel viewModel);

    /**
     * Paired with provideCustomReminderPickerDialogViewModelKey; both annotations must name
     * exactly the same class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.eventedit.CustomReminderPickerDialogViewModel.class)
    @HiltViewModelMap
    ViewModel bindCustomReminderPickerDialogViewModel(works.jubilee.timetree.ui.eventedit.CustomReminderPickerDialogViewModel viewModel);

    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.eventedit.ReminderPickerDialogViewModel.class)
    @HiltViewModelMap
    ViewModel bindReminderPickerDialogViewModel(works.jubilee.timetree.ui.eventedit.ReminderPickerDialogViewModel viewModel);

    /**
     * Paired with provideInquiryViewModelKey in KeyModule.
     */
    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.globalsetting.InquiryViewModel.class)
    @HiltViewModelMap
    ViewModel bindInquiryViewModel(works.jubilee.timetree.ui.globalsetting.InquiryViewModel viewModel);

    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.globalsetting.PushSettingViewModel.class)
    @HiltViewModelMap
    ViewModel bindPushSettingViewModel(works.jubilee.timetree.ui.globalsetting.PushSettingViewModel viewModel);

    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel.class)
    @HiltViewModelMap
    ViewModel bindImageMultipleSelectViewModel(works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel viewModel);

    /**
     * Paired with provideImportCalendarSelectViewModelKey; a class moved to another package needs
     * both class literals updated together.
     */
    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectViewModel.class)
    @HiltViewModelMap
    ViewModel bindImportCalendarSelectViewModel(works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectViewModel viewModel);

    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.locationpicker.LocationPickerViewModel.class)
    @HiltViewModelMap
    ViewModel bindLocationPickerViewModel(works.jubilee.timetree.ui.locationpicker.LocationPickerViewModel viewModel);

    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.onboarding.CalendarOnboardingViewModel.class)
    @HiltViewModelMap
    ViewModel bindCalendarOnboardingViewModel(works.jubilee.timetree.ui.onboarding.CalendarOnboardingViewModel viewModel);

    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.timezonepicker.TimeZonePickerViewModel.class)
    @HiltViewModelMap
    ViewModel bindTimeZonePickerViewModel(works.jubilee.timetree.ui.timezonepicker.TimeZonePickerViewModel viewModel);

    /**
     * Paired with provideCalendarPickerViewModelKey in KeyModule.
     */
    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.calendarpicker.CalendarPickerViewModel.class)
    @HiltViewModelMap
    ViewModel bindCalendarPickerViewModel(works.jubilee.timetree.ui.calendarpicker.CalendarPickerViewModel viewModel);

    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.connect.OAuthConnectViewModel.class)
    @HiltViewModelMap
    ViewModel bindOAuthConnectViewModel(works.jubilee.timetree.ui.connect.OAuthConnectViewModel viewModel);

    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.oauth.AuthorizedApplicationsViewModel.class)
    @HiltViewModelMap
    ViewModel bindAuthorizedApplicationsViewModel(works.jubilee.timetree.ui.oauth.AuthorizedApplicationsViewModel viewModel);

    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.connect.ConnectedPublicCalendarsViewModel.class)
    @HiltViewModelMap
    ViewModel bindConnectedPublicCalendarsViewModel(works.jubilee.timetree.ui.connect.ConnectedPublicCalendarsViewModel viewModel);

    /**
     * EventDetailViewModel and OvenDetailEventFragmentViewModel, both from the eventdetail
     * package, are separate classes with separate keys, so a screen can obtain either one.
     */
    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.eventdetail.EventDetailViewModel.class)
    @HiltViewModelMap
    ViewModel bindEventDetailViewModel(works.jubilee.timetree.ui.eventdetail.EventDetailViewModel viewModel);

    /**
     * InvitedCalendarViewModel and InvitedCalendarViewModel2 are distinct classes, so each has its
     * own key and its own entry.
     */
    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.invited.InvitedCalendarViewModel.class)
    @HiltViewModelMap
    ViewModel bindInvitedCalendarViewModel(works.jubilee.timetree.ui.invited.InvitedCalendarViewModel viewModel);

    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.invited.InvitedCalendarViewModel2.class)
    @HiltViewModelMap
    ViewModel bindInvitedCalendarViewModel2(works.jubilee.timetree.ui.invited.InvitedCalendarViewModel2 viewModel);

    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.profileedit.ProfileEditViewModel.class)
    @HiltViewModelMap
    ViewModel bindProfileEditViewModel(works.jubilee.timetree.ui.profileedit.ProfileEditViewModel viewModel);

    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.publiceventcreate.PublicEventDateSelectDialogViewModel.class)
    @HiltViewModelMap
    ViewModel bindPublicEventDateSelectDialogViewModel(works.jubilee.timetree.ui.publiceventcreate.PublicEventDateSelectDialogViewModel viewModel);

    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.publiceventcreate.TimeSelectViewModel.class)
    @HiltViewModelMap
    ViewModel bindTimeSelectViewModel(works.jubilee.timetree.ui.publiceventcreate.TimeSelectViewModel viewModel);

    /**
     * Paired with provideMonthlyCalendarViewModelKey in KeyModule.
     */
    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.calendarmonthly.MonthlyCalendarViewModel.class)
    @HiltViewModelMap
    ViewModel bindMonthlyCalendarViewModel(works.jubilee.timetree.ui.calendarmonthly.MonthlyCalendarViewModel viewModel);

    /**
     * The key is the nested class NewsListActivity.NewsListViewModel, which is distinct from the
     * top-level ui.today.NewsListViewModel bound next. The method name carries "Activity" so that
     * the two binds do not clash.
     */
    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.today.NewsListActivity.NewsListViewModel.class)
    @HiltViewModelMap
    ViewModel bindNewsListActivityViewModel(works.jubilee.timetree.ui.today.NewsListActivity.NewsListViewModel viewModel);

    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.today.NewsListViewModel.class)
    @HiltViewModelMap
    ViewModel bindNewsListViewModel(works.jubilee.timetree.ui.today.NewsListViewModel viewModel);

    /**
     * Last bind; its key provider closes KeyModule in the same order, which makes gaps easy to
     * spot.
     */
    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.today.TodayViewModel.class)
    @HiltViewModelMap
    ViewModel bindTodayViewModel(works.jubilee.timetree.ui.today.TodayViewModel viewModel);

    /**
     * Holds static providers only, so Dagger never needs an instance of this module.
     */
    @Module
    final class KeyModule {
        /**
         * The private constructor keeps the module from being instantiated.
         */
        private KeyModule() {
        }

        /**
         * The returned boolean is never read; the factory only checks whether the class is present
         * as a key.
         */
        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.accountregistration.AccountRegistrationViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideAccountRegistrationViewModelKey() {
            return true;
        }

        /**
         * Key half of bindCalendarNotificationSettingViewModel; the two LazyClassKey classes must
         * be identical.
         */
        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.calendarsetting.CalendarNotificationSettingViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideCalendarNotificationSettingViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.calendarsetting.BackgroundPresetImageSelectViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideBackgroundPresetImageSelectViewModelKey() {
            return true;
        }

        /**
         * Key half of bindTimeMenuViewModel.
         */
        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.common.TimeMenuViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideTimeMenuViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.common.TimePickerViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideTimePickerViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.weatherlocationsetting.WeatherLocationSettingViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideWeatherLocationSettingViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.weatherlocationsetting.WeatherLocationSelectViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideWeatherLocationSelectViewModelKey() {
            return true;
        }

        /**
         * Key half of bindOvenDetailEventFragmentViewModel.
         */
        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.eventdetail.OvenDetailEventFragmentViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideOvenDetailEventFragmentViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.eventedit.CustomReminderPickerDialogViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideCustomReminderPickerDialogViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.eventedit.ReminderPickerDialogViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideReminderPickerDialogViewModelKey() {
            return true;
        }

        /**
         * Key half of bindInquiryViewModel; without it, InquiryViewModel requests bypass the bound
         * map.
         */
        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.globalsetting.InquiryViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideInquiryViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.globalsetting.PushSettingViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean providePushSettingViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideImageMultipleSelectViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideImportCalendarSelectViewModelKey() {
            return true;
        }

        /**
         * Key half of bindLocationPickerViewModel.
         */
        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.locationpicker.LocationPickerViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideLocationPickerViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.onboarding.CalendarOnboardingViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideCalendarOnboardingViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.timezonepicker.TimeZonePickerViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideTimeZonePickerViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.calendarpicker.CalendarPickerViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideCalendarPickerViewModelKey() {
            return true;
        }

        /**
         * Key half of bindOAuthConnectViewModel.
         */
        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.connect.OAuthConnectViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideOAuthConnectViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.oauth.AuthorizedApplicationsViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideAuthorizedApplicationsViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.connect.ConnectedPublicCalendarsViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideConnectedPublicCalendarsViewModelKey() {
            return true;
        }

        /**
         * Key half of bindEventDetailViewModel.
         */
        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.eventdetail.EventDetailViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideEventDetailViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.invited.InvitedCalendarViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideInvitedCalendarViewModelKey() {
            return true;
        }

        /**
         * Key half of bindInvitedCalendarViewModel2, kept separate from the
         * InvitedCalendarViewModel key above.
         */
        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.invited.InvitedCalendarViewModel2.class)
        @HiltViewModelMap.KeySet
        static boolean provideInvitedCalendarViewModel2Key() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.profileedit.ProfileEditViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideProfileEditViewModelKey() {
            return true;
        }

        /**
         * Key half of bindPublicEventDateSelectDialogViewModel.
         */
        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.publiceventcreate.PublicEventDateSelectDialogViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean providePublicEventDateSelectDialogViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.publiceventcreate.TimeSelectViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideTimeSelectViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.calendarmonthly.MonthlyCalendarViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideMonthlyCalendarViewModelKey() {
            return true;
        }

        /**
         * Keys the nested NewsListActivity.NewsListViewModel class, matching
         * bindNewsListActivityViewModel rather than the top-level NewsListViewModel.
         */
        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.today.NewsListActivity.NewsListViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideNewsListActivityViewModelKey() {
            return true;
        }

        /**
         * Keys the top-level ui.today.NewsListViewModel.
         */
        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.today.NewsListViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideNewsListViewModelKey() {
            return true;
        }

        /**
         * Key half of bindTodayViewModel; like every provider here, it returns true only so that
         * the key enters the key set.
         */
        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.today.TodayViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideTodayViewModelKey() {
            return true;
        }
    }
}
