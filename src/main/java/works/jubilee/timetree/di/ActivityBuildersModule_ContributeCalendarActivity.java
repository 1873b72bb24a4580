/*
 * Declares the per-activity injector for CalendarActivity. Its nested Builder receives the
 * activity before build() returns the injector.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.calendar.CalendarActivity;

public abstract class ActivityBuildersModule_ContributeCalendarActivity {

    public interface CalendarActivitySubcomponent extends AndroidInjector<CalendarActivity> {
        abstract class Builder extends AndroidInjector.Builder<CalendarActivity> {
        }
    }

}
