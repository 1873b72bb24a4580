/*
 * Dagger factory for CreateCalendar with a single OvenCalendarModel provider. get goes through
 * provideInstance, which reads the provider on every call and returns a new use case.
 * newCreateCalendar constructs one directly from a given model.
 */
package works.jubilee.timetree.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.model.OvenCalendarModel;

public final class CreateCalendar_Factory implements Factory<CreateCalendar> {
    private final Provider<OvenCalendarModel> calendarModelProvider;

    public CreateCalendar_Factory(Provider<OvenCalendarModel> calendarModelProvider) {
        this.calendarModelProvider = calendarModelProvider;
    }

    @Override
    public CreateCalendar get() {
        return provideInstance(calendarModelProvider);
    }

    public static CreateCalendar provideInstance(Provider<OvenCalendarModel> calendarModelProvider) {
        return new CreateCalendar(calendarModelProvider.get());
    }

    public static CreateCalendar_Factory create(Provider<OvenCalendarModel> calendarModelProvider) {
        return new CreateCalendar_Factory(calendarModelProvider);
    }

    public static CreateCalendar newCreateCalendar(OvenCalendarModel calendarModel) {
        return new CreateCalendar(calendarModel);
    }
}
