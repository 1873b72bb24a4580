/*
 * Dagger members injector that puts a UserSettingRepository into a
 * PublicEventMonthlyCalendarView's userSettingManager field. The instance method pulls a new value
 * from the provider on each call. The static helper assigns a given instance directly, without the
 * provider.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import javax.inject.Provider;

import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import dagger.MembersInjector;

public final class PublicEventMonthlyCalendarViewMembersInjector implements MembersInjector<PublicEventMonthlyCalendarView> {

    /**
     * Resolved lazily: get() is called only inside injectMembers, once per target.
     */
    private final Provider<UserSettingRepository> userSettingManagerProvider;

    public PublicEventMonthlyCalendarViewMembersInjector(Provider<UserSettingRepository> userSettingManagerProvider) {
        this.userSettingManagerProvider = userSettingManagerProvider;
    }

    public static MembersInjector<PublicEventMonthlyCalendarView> create(Provider<UserSettingRepository> userSettingManagerProvider) {
        return new PublicEventMonthlyCalendarViewMembersInjector(userSettingManagerProvider);
    }

    /**
     * Writes the field directly, so the field must not be private in the view.
     */
    public static void injectUserSettingManager(PublicEventMonthlyCalendarView target, UserSettingRepository instance) {
        target.userSettingManager = instance;
    }

    @Override
    public void injectMembers(PublicEventMonthlyCalendarView target) {
        injectUserSettingManager(target, userSettingManagerProvider.get());
    }
}
