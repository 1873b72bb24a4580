/*
 * Dagger factory for the view model: each call to get builds a new instance from the AttendEvent
 * that the provider currently supplies. The static create and provideInstance methods give the
 * same construction without first holding a factory instance.
 * newTodayEventsDialogFragmentViewModel takes the AttendEvent directly, with no provider.
 */
package works.jubilee.timetree.ui.feed;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.domain.AttendEvent;

public final class TodayEventsDialogFragmentViewModel_Factory implements Factory<TodayEventsDialogFragmentViewModel> {
    private final Provider<AttendEvent> attendEventProvider;

    public TodayEventsDialogFragmentViewModel_Factory(Provider<AttendEvent> attendEventProvider) {
        this.attendEventProvider = attendEventProvider;
    }

    @Override
    public TodayEventsDialogFragmentViewModel get() {
        // Returns a fresh view model on every call, with no caching in this class.
        return provideInstance(attendEventProvider);
    }

    public static TodayEventsDialogFragmentViewModel provideInstance(Provider<AttendEvent> attendEventProvider) {
        return new TodayEventsDialogFragmentViewModel(attendEventProvider.get());
    }

    public static TodayEventsDialogFragmentViewModel_Factory create(Provider<AttendEvent> attendEventProvider) {
        return new TodayEventsDialogFragmentViewModel_Factory(attendEventProvider);
    }

    public static TodayEventsDialogFragmentViewModel newTodayEventsDialogFragmentViewModel(AttendEvent attendEvent) {
        return new TodayEventsDialogFragmentViewModel(attendEvent);
    }
}
