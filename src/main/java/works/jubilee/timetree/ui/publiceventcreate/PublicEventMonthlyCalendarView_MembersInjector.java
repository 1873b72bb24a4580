/*
 * Dagger members injector that fills the userSettingManager field of a
 * PublicEventMonthlyCalendarView. The Provider is stored at creation and queried once on each
 * injectMembers call. injectUserSettingManager assigns the field directly, which works because the
 * field is package-visible and this class is in the same package.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import works.jubilee.timetree.data.usersetting.UserSettingRepository;

import dagger.internal.Provider;

import dagger.MembersInjector;

public final class PublicEventMonthlyCalendarView_MembersInjector implements MembersInjector<PublicEventMonthlyCalendarView> {
    private final Provider<UserSettingRepository> userSettingManagerProvider;

    public PublicEventMonthlyCalendarView_MembersInjector(Provider<UserSettingRepository> userSettingManagerProvider) {
        this.userSettingManagerProvider = userSettingManagerProvider;
    }

    public static MembersInjector<PublicEventMonthlyCalendarView> create(Provider<UserSettingRepository> userSettingManagerProvider) {
        return new PublicEventMonthlyCalendarView_MembersInjector(userSettingManagerProvider);
    }

    public static void injectUserSettingManager(PublicEventMonthlyCalendarView instance, UserSettingRepository userSettingManager) {
        instance.userSettingManager = userSettingManager;
    }

    @Override
    public void injectMembers(PublicEventMonthlyCalendarView instance) {
        // Takes a value from the provider on every call; whether that is a new instance depends on
        // the provider's binding.
        injectUserSettingManager(instance, userSettingManagerProvider.get());
    }
}
