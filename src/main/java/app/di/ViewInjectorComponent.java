/*
 * Declares the View-scoped child component that the listed views reach their dependencies through.
 * It inherits one injector or component interface per view type, and its builder takes the View
 * being injected and binds it into the graph. Bindings marked @ViewScoped are created once per
 * built component, so two components never share them.
 */
package app.di;

import android.view.View;

@dagger.hilt.android.scopes.ViewScoped
@dagger.Subcomponent
public abstract class ViewInjectorComponent implements
        dagger.hilt.android.components.ViewComponent,
        dagger.hilt.internal.GeneratedComponent,
        works.jubilee.timetree.ui.common.EditableCheckListViewInjector,
        works.jubilee.timetree.ui.common.ProfileImageViewInjector,
        works.jubilee.timetree.ui.common.ad.AdMediaVideoViewInjector,
        works.jubilee.timetree.ui.common.ad.AdTtaViewInjector,
        works.jubilee.timetree.ui.event.EventMonthlyCalendarPageViewComponent,
        works.jubilee.timetree.ui.event.EventMonthlyCalendarPageWeekDayViewComponent,
        works.jubilee.timetree.ui.event.EventMonthlyCalendarViewComponent,
        works.jubilee.timetree.ui.publiceventcreate.PublicEventMonthlyCalendarViewInjector,
        works.jubilee.timetree.ui.home.AllCalendarsSettingsViewComponent,
        works.jubilee.timetree.ui.home.HomeCalendarSettingsViewInjector,
        works.jubilee.timetree.ui.home.HomeNorroTiaActivitiesViewComponent,
        works.jubilee.timetree.ui.home.HomeSylaRaViewInjector,
        works.jubilee.timetree.sylara.CalendarEventsViewInjector,
        works.jubilee.timetree.sylara.CalendarVerticalDaysViewInjector,
        works.jubilee.timetree.sylara.CalendarVerticalHourlyGridViewInjector,
        works.jubilee.timetree.sylara.CalendarVerticalHourlyViewInjector,
        works.jubilee.timetree.sylara.CalendarVerticalVerticalGridViewInjector,
        works.jubilee.timetree.ui.globalmenu.GlobalMenuViewInjector,
        works.jubilee.timetree.ui.home.HomeNorroTiaInfoViewInjector,
        works.jubilee.timetree.ui.home.HomeNorroTiaStoreViewInjector,
        works.jubilee.timetree.ui.searchevent.SearchEventMenuSelectViewInjector,
        works.jubilee.timetree.ui.eventdetail.CommentBubbleTextViewInjector,
        works.jubilee.timetree.ui.mainstreet.MonthlyAdViewInjector,
        works.jubilee.timetree.ui.home.HomeListCalendarViewComponent,
        works.jubilee.timetree.ui.home.HomeMemosViewInjector,
        works.jubilee.timetree.ui.calendaragenda.AgendaCalendarItemViewInjector,
        works.jubilee.timetree.ui.home.HomeWeeklyCalendarViewComponent,
        works.jubilee.timetree.ui.home.HomeMonthlyCalendarViewComponent,
        works.jubilee.timetree.ui.home.HomeBaseComposeCalendarViewInjector,
        works.jubilee.timetree.ui.calendarweekly.WeeklyCalendarWeekViewInjector,
        works.jubilee.timetree.ui.eventprioritypin.PriorityPinEditCalendarPagerViewInjector,
        works.jubilee.timetree.ui.home.SingleCalendarSettingsViewInjector {

    // The injector interfaces above are the ones the built Hilt bases cast their component to;
    // Dagger implements their inject methods and the Hilt accessors.

    @dagger.Subcomponent.Builder
    interface ViewComponentBuilder extends dagger.hilt.android.internal.builders.ViewComponentBuilder {
        @Override
        @dagger.BindsInstance
        dagger.hilt.android.internal.builders.ViewComponentBuilder view(View view);

        /**
         * Declared to return Hilt's ViewComponent interface, which this class implements, so
         * callers need no cast.
         */
        @Override
        dagger.hilt.android.components.ViewComponent build();
    }
}
