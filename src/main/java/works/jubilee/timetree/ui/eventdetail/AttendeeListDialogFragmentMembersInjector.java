/*
 * Fills three fields of an EventMembersDialogFragment with values taken from Dagger providers. The
 * static create factory wraps the three providers in an injector, and injectMembers pulls one
 * value from each provider and passes it to a static setter that writes straight into the
 * fragment's field. Each static setter can also be called on its own to set a single field without
 * touching the other two.
 */
package works.jubilee.timetree.ui.eventdetail;

import javax.inject.Provider;

import dagger.MembersInjector;
import works.jubilee.timetree.domain.EventUsersLoader;
import works.jubilee.timetree.model.CalendarUserModel;
import works.jubilee.timetree.repository.localuser.LocalUserRepository;

public final class AttendeeListDialogFragmentMembersInjector implements MembersInjector<EventMembersDialogFragment> {

    /**
     * The providers are only stored here; none is called until injectMembers runs.
     */
    public AttendeeListDialogFragmentMembersInjector(Provider<CalendarUserModel> calendarUserModelProvider, Provider<LocalUserRepository> localUserRepositoryProvider, Provider<EventUsersLoader> getAttendeesFromEventProvider) {
        this.calendarUserModelProvider = calendarUserModelProvider;
        this.localUserRepositoryProvider = localUserRepositoryProvider;
        this.getAttendeesFromEventProvider = getAttendeesFromEventProvider;
    }

    private final Provider<CalendarUserModel> calendarUserModelProvider;

    private final Provider<LocalUserRepository> localUserRepositoryProvider;

    /**
     * Supplies the loader that ends up in the fragment's getAttendeesFromEvent field.
     */
    private final Provider<EventUsersLoader> getAttendeesFromEventProvider;

    public static MembersInjector<EventMembersDialogFragment> create(Provider<CalendarUserModel> calendarUserModelProvider, Provider<LocalUserRepository> localUserRepositoryProvider, Provider<EventUsersLoader> getAttendeesFromEventProvider) {
        return new AttendeeListDialogFragmentMembersInjector(calendarUserModelProvider, localUserRepositoryProvider, getAttendeesFromEventProvider);
    }

    /**
     * Assigns the field directly, so the fragment's field must be visible within this package; the
     * value is not checked for null.
     */
    public static void injectCalendarUserModel(EventMembersDialogFragment instance, CalendarUserModel calendarUserModel) {
        instance.calendarUserModel = calendarUserModel;
    }

    public static void injectGetAttendeesFromEvent(EventMembersDialogFragment instance,
            EventUsersLoader getAttendeesFromEvent) {
        instance.getAttendeesFromEvent = getAttendeesFromEvent;
    }

    public static void injectLocalUserRepository(EventMembersDialogFragment instance,
            LocalUserRepository localUserRepository) {
        instance.localUserRepository = localUserRepository;
    }

    @Override
    public void injectMembers(EventMembersDialogFragment instance) {
        injectCalendarUserModel(instance, calendarUserModelProvider.get());
        injectLocalUserRepository(instance, localUserRepositoryProvider.get());
        injectGetAttendeesFromEvent(instance, getAttendeesFromEventProvider.get());
    }
}
