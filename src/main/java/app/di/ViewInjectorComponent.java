package app.di;

import android.view.View;

import works.jubilee.timetree.ui.calendaragenda.AgendaCalendarItemView;
import works.jubilee.timetree.ui.calendaragenda.AgendaCalendarItemViewInjector;
import works.jubilee.timetree.ui.calendarweekly.WeeklyCalendarWeekView;
import works.jubilee.timetree.ui.calendarweekly.WeeklyCalendarWeekViewInjector;
import works.jubilee.timetree.ui.common.EditableCheckListView;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.ProfileImageViewInjector;
import works.jubilee.timetree.ui.common.EditableCheckListViewInjector;
import works.jubilee.timetree.ui.common.ad.AdMediaVideoView;
import works.jubilee.timetree.ui.common.ad.AdMediaVideoViewInjector;
import works.jubilee.timetree.ui.common.ad.NativeAdView2;
import works.jubilee.timetree.ui.common.ad.AdTtaViewInjector;
import works.jubilee.timetree.ui.event.EventMonthlyCalendarPageView;
import works.jubilee.timetree.ui.event.EventMonthlyCalendarViewComponent;
import works.jubilee.timetree.ui.event.EventMonthlyCalendarView;
import works.jubilee.timetree.ui.event.EventMonthlyCalendarPageViewComponent;
import works.jubilee.timetree.ui.event.WeekDayView;
import works.jubilee.timetree.ui.event.EventMonthlyCalendarPageWeekDayViewComponent;
import works.jubilee.timetree.ui.eventdetail.CommentBubbleTextView;
import works.jubilee.timetree.ui.eventdetail.CommentBubbleTextViewInjector;
import works.jubilee.timetree.ui.eventprioritypin.PriorityPinEditCalendarPagerViewInjector;
import works.jubilee.timetree.ui.eventprioritypin.MonthCalendarView;
import works.jubilee.timetree.ui.globalmenu.GlobalMenuViewInjector;
import works.jubilee.timetree.ui.globalmenu.GlobalMenuView;
import works.jubilee.timetree.ui.globalmenu.RecyclerViewIndicatorView;
import works.jubilee.timetree.ui.globalmenu.RecyclerViewIndicatorViewInjector;
import works.jubilee.timetree.ui.home.AllCalendarsSettingsView;
import works.jubilee.timetree.ui.home.AllCalendarsSettingsViewComponent;
import works.jubilee.timetree.ui.home.BaseHomeView;
import works.jubilee.timetree.ui.home.HomeBaseCalendarView;
import works.jubilee.timetree.ui.home.HomeView;
import works.jubilee.timetree.ui.home.HomeBaseComposeViewInjector;
import works.jubilee.timetree.ui.home.HomeBaseViewInjector;
import works.jubilee.timetree.ui.home.HomeMemoView;
import works.jubilee.timetree.ui.home.HomeNorroTiaInfoView;
import works.jubilee.timetree.ui.home.HomeNorroTiaInfoViewInjector;
import works.jubilee.timetree.ui.home.HomeNorroTiaStoreView;
import works.jubilee.timetree.ui.home.HomeSylaRaViewInjector;
import works.jubilee.timetree.ui.home.HomeCalendarSettingsView;
import works.jubilee.timetree.ui.home.HomeCalendarSettingsViewInjector;
import works.jubilee.timetree.ui.home.HomeMonthlyCalendarView;
import works.jubilee.timetree.ui.home.HomeNorroTiaStoreViewInjector;
import works.jubilee.timetree.ui.home.CalendarHomeView;
import works.jubilee.timetree.ui.home.HomeWeeklyCalendarViewComponent;
import works.jubilee.timetree.ui.home.AgendaView;
import works.jubilee.timetree.ui.home.HomeListCalendarViewComponent;
import works.jubilee.timetree.ui.home.HomeSylaRaView;
import works.jubilee.timetree.ui.home.HomeMonthlyCalendarViewComponent;
import works.jubilee.timetree.ui.home.HomeFragment;
import works.jubilee.timetree.ui.home.HomeNorroTiaActivitiesViewComponent;
import works.jubilee.timetree.ui.home.SingleCalendarSettingsView;
import works.jubilee.timetree.ui.home.SingleCalendarSettingsViewInjector;
import works.jubilee.timetree.ui.home.HomeBaseCalendarViewInjector;
import works.jubilee.timetree.ui.home.HomeMemosViewInjector;
import works.jubilee.timetree.ui.home.HomeContentView;
import works.jubilee.timetree.ui.home.HomeBaseComposeCalendarViewInjector;
import works.jubilee.timetree.ui.mainstreet.DisplayAdView;
import works.jubilee.timetree.ui.mainstreet.MonthlyAdViewInjector;
import works.jubilee.timetree.ui.publiceventcreate.PublicEventMonthlyCalendarPageView;
import works.jubilee.timetree.ui.publiceventcreate.PublicEventMonthlyCalendarViewInjector;
import works.jubilee.timetree.ui.searchevent.SearchEventMenuSelectView;
import works.jubilee.timetree.ui.searchevent.SearchEventMenuSelectViewInjector;
import works.jubilee.timetree.sylara.CalendarEventsView;
import works.jubilee.timetree.sylara.CalendarVerticalDaysView;
import works.jubilee.timetree.sylara.CalendarVerticalHourlyGridView;
import works.jubilee.timetree.sylara.CalendarVerticalHourlyView;
import works.jubilee.timetree.sylara.CalendarVerticalVerticalGridView;
import works.jubilee.timetree.sylara.CalendarEventsViewInjector;
import works.jubilee.timetree.sylara.CalendarVerticalDaysViewInjector;
import works.jubilee.timetree.sylara.CalendarVerticalHourlyGridViewInjector;
import works.jubilee.timetree.sylara.CalendarVerticalHourlyViewInjector;
import works.jubilee.timetree.sylara.CalendarVerticalVerticalGridViewInjector;

/**
 * Injects views that the platform inflates or constructs, where constructors cannot receive
 * dependencies. Every method is an override whose name comes from its interface. No two share a
 * name, so each view type has one entry point. A view's injected fields stay unset until its
 * method runs, so code reading them earlier sees defaults. Unlike AppComponent2, this class
 * carries no scope annotation.
 */
@dagger.hilt.android.scopes.ViewScoped
@dagger.Subcomponent
public abstract class ViewInjectorComponent
        implements
                dagger.hilt.android.components.ViewComponent,
                dagger.hilt.internal.GeneratedComponent,
                AgendaCalendarItemViewInjector,
                WeeklyCalendarWeekViewInjector,
                EditableCheckListViewInjector,
                ProfileImageViewInjector,
                AdMediaVideoViewInjector,
                AdTtaViewInjector,
                EventMonthlyCalendarPageViewComponent,
                EventMonthlyCalendarPageWeekDayViewComponent,
                EventMonthlyCalendarViewComponent,
                CommentBubbleTextViewInjector,
                PriorityPinEditCalendarPagerViewInjector,
                GlobalMenuViewInjector,
                RecyclerViewIndicatorViewInjector,
                AllCalendarsSettingsViewComponent,
                HomeBaseCalendarViewInjector,
                HomeBaseComposeCalendarViewInjector,
                HomeBaseComposeViewInjector,
                HomeBaseViewInjector,
                HomeCalendarSettingsViewInjector,
                HomeListCalendarViewComponent,
                HomeMemosViewInjector,
                HomeMonthlyCalendarViewComponent,
                HomeNorroTiaActivitiesViewComponent,
                HomeNorroTiaInfoViewInjector,
                HomeNorroTiaStoreViewInjector,
                HomeSylaRaViewInjector,
                HomeWeeklyCalendarViewComponent,
                SingleCalendarSettingsViewInjector,
                MonthlyAdViewInjector,
                PublicEventMonthlyCalendarViewInjector,
                SearchEventMenuSelectViewInjector,
                CalendarEventsViewInjector,
                CalendarVerticalDaysViewInjector,
                CalendarVerticalHourlyGridViewInjector,
                CalendarVerticalHourlyViewInjector,
                CalendarVerticalVerticalGridViewInjector

            {

    @Override
    public abstract void injectAdMediaVideoView(AdMediaVideoView view);

    // The method name says AdTta but the parameter is NativeAdView2; AdTtaViewInjector fixes that
    // name, so keep it as is.
    @Override
    public abstract void injectAdTtaView(NativeAdView2 view);

    @Override
    public abstract void injectAgendaCalendarItemView(AgendaCalendarItemView view);

    @Override
    public abstract void injectAllCalendarsSettingsView(AllCalendarsSettingsView view);

    @Override
    public abstract void injectCalendarEventsView(CalendarEventsView view);

    @Override
    public abstract void injectCalendarVerticalDaysView(CalendarVerticalDaysView view);

    @Override
    public abstract void injectCalendarVerticalHourlyGridView(CalendarVerticalHourlyGridView view);

    @Override
    public abstract void injectCalendarVerticalHourlyView(CalendarVerticalHourlyView view);

    @Override
    public abstract void injectCalendarVerticalVerticalGridView(CalendarVerticalVerticalGridView view);

    @Override
    public abstract void injectCommentBubbleTextView(CommentBubbleTextView view);

    @Override
    public abstract void injectEditableCheckListView(EditableCheckListView view);

    @Override
    public abstract void injectEventMonthlyCalendarPageView(EventMonthlyCalendarPageView view);

    // Takes WeekDayView. The name comes from EventMonthlyCalendarPageWeekDayViewComponent and does
    // not match the parameter type.
    @Override
    public abstract void injectEventMonthlyCalendarPageWeekDayView(WeekDayView view);

    @Override
    public abstract void injectEventMonthlyCalendarView(EventMonthlyCalendarView view);

    @Override
    public abstract void injectGlobalMenuView(GlobalMenuView view);

    @Override
    public abstract void injectHomeBaseCalendarView(HomeBaseCalendarView view);

    // Takes HomeContentView even though the name says compose calendar view.
    @Override
    public abstract void injectHomeBaseComposeCalendarView(HomeContentView view);

    @Override
    public abstract void injectHomeBaseComposeView(HomeView view);

    // Takes BaseHomeView; name and type word order differ, so search by type when tracing callers.
    @Override
    public abstract void injectHomeBaseView(BaseHomeView view);

    @Override
    public abstract void injectHomeCalendarSettingsView(HomeCalendarSettingsView view);

    // The list-calendar entry takes AgendaView.
    @Override
    public abstract void injectHomeListCalendarView(AgendaView view);

    @Override
    public abstract void injectHomeMemosView(HomeMemoView view);

    @Override
    public abstract void injectHomeMonthlyCalendarView(HomeMonthlyCalendarView view);

    // Takes a HomeFragment, a fragment rather than a view, despite the view-style method name.
    @Override
    public abstract void injectHomeNorroTiaActivitiesView(HomeFragment view);

    @Override
    public abstract void injectHomeNorroTiaInfoView(HomeNorroTiaInfoView view);

    @Override
    public abstract void injectHomeNorroTiaStoreView(HomeNorroTiaStoreView view);

    @Override
    public abstract void injectHomeSylaRaView(HomeSylaRaView view);

    // The weekly-calendar entry takes CalendarHomeView.
    @Override
    public abstract void injectHomeWeeklyCalendarView(CalendarHomeView view);

    // Takes DisplayAdView under the monthly ad name.
    @Override
    public abstract void injectMonthlyAdTtaView(DisplayAdView view);

    // Takes MonthCalendarView under the priority-pin pager name.
    @Override
    public abstract void injectPriorityPinEditCalendarPagerView(MonthCalendarView view);

    @Override
    public abstract void injectProfileImageView(ProfileImageView view);

    @Override
    public abstract void injectPublicEventMonthlyCalendarPageView(PublicEventMonthlyCalendarPageView view);

    @Override
    public abstract void injectRecyclerViewIndicatorView(RecyclerViewIndicatorView view);

    @Override
    public abstract void injectSearchEventMenuSelectView(SearchEventMenuSelectView view);

    @Override
    public abstract void injectSingleCalendarSettingsView(SingleCalendarSettingsView view);

    @Override
    public abstract void injectWeeklyCalendarWeekView(WeeklyCalendarWeekView view);

    // Builder for the per-view component: view() binds the View instance and returns the builder
    // for chaining, and build() yields the component. Supply the view before build().
    @dagger.Subcomponent.Builder
    interface ViewComponentBuilder extends dagger.hilt.android.internal.builders.ViewComponentBuilder {
        @Override
        @dagger.BindsInstance
        dagger.hilt.android.internal.builders.ViewComponentBuilder view(View view);

        @Override
        dagger.hilt.android.components.ViewComponent build();
    }

}
