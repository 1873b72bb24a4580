/*
 * Gathers member-injection methods for the app's custom views into one abstract type. Every inject
 * method is restated here as abstract with @Override, so each must come from one of the
 * implemented interfaces, and a concrete subclass must supply them all. ViewBuilder narrows Hilt's
 * view-component builder so that build() hands back this type. A caller passes its View to view(),
 * calls build(), then calls the inject method for its own view class.
 */
package app.di;

import android.view.View;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import works.jubilee.timetree.ui.calendaragenda.AgendaCalendarItemView;
import works.jubilee.timetree.ui.calendaragenda.AgendaCalendarItemViewInjector;
import works.jubilee.timetree.ui.calendarweekly.WeeklyCalendarWeekView;
import works.jubilee.timetree.ui.calendarweekly.WeeklyCalendarWeekViewInjector;
import works.jubilee.timetree.ui.common.EditableCheckListView;
import works.jubilee.timetree.ui.common.EditableCheckListViewInjector;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.ProfileImageViewInjector;
import works.jubilee.timetree.ui.common.ad.AdDspView;
import works.jubilee.timetree.ui.common.ad.AdDspViewInjector;
import works.jubilee.timetree.ui.common.ad.AdMediaVideoView;
import works.jubilee.timetree.ui.common.ad.AdMediaVideoViewInjector;
import works.jubilee.timetree.ui.common.ad.AdTtaView;
import works.jubilee.timetree.ui.common.ad.AdTtaViewInjector;
import works.jubilee.timetree.ui.event.EventMonthlyCalendarPageView;
import works.jubilee.timetree.ui.event.EventMonthlyCalendarPageViewInjector;
import works.jubilee.timetree.ui.event.EventMonthlyCalendarPageWeekDayView;
import works.jubilee.timetree.ui.event.EventMonthlyCalendarPageWeekDayViewInjector;
import works.jubilee.timetree.ui.event.EventMonthlyCalendarView;
import works.jubilee.timetree.ui.event.EventMonthlyCalendarViewInjector;
import works.jubilee.timetree.ui.eventdetail.CommentBubbleTextView;
import works.jubilee.timetree.ui.eventdetail.CommentBubbleTextViewComponent;
import works.jubilee.timetree.ui.eventprioritypin.PriorityPinEditCalendarPagerView;
import works.jubilee.timetree.ui.eventprioritypin.PriorityPinEditCalendarPagerViewInjector;
import works.jubilee.timetree.ui.globalmenu.GlobalMenuProfileView;
import works.jubilee.timetree.ui.globalmenu.GlobalMenuProfileViewComponent;
import works.jubilee.timetree.ui.globalmenu.GlobalMenuView;
import works.jubilee.timetree.ui.globalmenu.GlobalMenuViewInjector;
import works.jubilee.timetree.ui.home.AllCalendarsSettingsView;
import works.jubilee.timetree.ui.home.AllCalendarsSettingsViewInjector;
import works.jubilee.timetree.ui.home.HomeActivitiesView;
import works.jubilee.timetree.ui.home.HomeActivitiesViewInjector;
import works.jubilee.timetree.ui.home.HomeBaseCalendarView;
import works.jubilee.timetree.ui.home.HomeBaseCalendarViewInjector;
import works.jubilee.timetree.ui.home.HomeBaseComposeCalendarView;
import works.jubilee.timetree.ui.home.HomeBaseComposeCalendarViewInjector;
import works.jubilee.timetree.ui.home.HomeBaseComposeView;
import works.jubilee.timetree.ui.home.HomeBaseComposeViewInjector;
import works.jubilee.timetree.ui.home.HomeBaseView;
import works.jubilee.timetree.ui.home.HomeBaseViewInjector;
import works.jubilee.timetree.ui.home.HomeCalendarSettingsView;
import works.jubilee.timetree.ui.home.HomeCalendarSettingsViewInjector;
import works.jubilee.timetree.ui.home.HomeListCalendarView;
import works.jubilee.timetree.ui.home.HomeListCalendarViewComponent;
import works.jubilee.timetree.ui.home.HomeMemosView;
import works.jubilee.timetree.ui.home.HomeMemosViewInjector;
import works.jubilee.timetree.ui.home.HomeMonthlyCalendarView;
import works.jubilee.timetree.ui.home.HomeMonthlyCalendarViewComponent;
import works.jubilee.timetree.ui.home.HomeNorroTiaActivitiesView;
import works.jubilee.timetree.ui.home.HomeNorroTiaActivitiesViewComponent;
import works.jubilee.timetree.ui.home.HomeNorroTiaInfoView;
import works.jubilee.timetree.ui.home.HomeNorroTiaInfoViewComponent;
import works.jubilee.timetree.ui.home.HomeNorroTiaStoreView;
import works.jubilee.timetree.ui.home.HomeNorroTiaStoreViewInjector;
import works.jubilee.timetree.ui.home.HomeSylaRaView;
import works.jubilee.timetree.ui.home.HomeSylaRaViewInjector;
import works.jubilee.timetree.ui.home.HomeWeeklyCalendarView;
import works.jubilee.timetree.ui.home.HomeWeeklyCalendarViewInjector;
import works.jubilee.timetree.ui.home.SingleCalendarSettingsView;
import works.jubilee.timetree.ui.home.SingleCalendarSettingsViewComponent;
import works.jubilee.timetree.ui.mainstreet.MonthlyAdTtaView;
import works.jubilee.timetree.ui.mainstreet.MonthlyAdTtaViewInjector;
import works.jubilee.timetree.ui.publiceventcreate.PublicEventMonthlyCalendarPageView;
import works.jubilee.timetree.ui.publiceventcreate.PublicEventMonthlyCalendarViewInjector;
import works.jubilee.timetree.ui.searchevent.MenuSelectViewInjector;
import works.jubilee.timetree.ui.searchevent.SearchEventMenuSelectView;
import works.jubilee.timetree.sylara.CalendarEventsView;
import works.jubilee.timetree.sylara.CalendarEventsViewInjector;
import works.jubilee.timetree.sylara.CalendarVerticalDaysView;
import works.jubilee.timetree.sylara.CalendarVerticalDaysViewInjector;
import works.jubilee.timetree.sylara.CalendarVerticalHourlyGridView;
import works.jubilee.timetree.sylara.CalendarVerticalHourlyGridViewInjector;
import works.jubilee.timetree.sylara.CalendarVerticalHourlyView;
import works.jubilee.timetree.sylara.CalendarVerticalHourlyViewInjector;
import works.jubilee.timetree.sylara.CalendarVerticalVerticalGridView;
import works.jubilee.timetree.sylara.CalendarVerticalVerticalGridViewInjector;

/**
 * Abstract and without fields, so it cannot be instantiated; a subclass must implement every
 * method below plus any interface method not restated here. The first two interfaces are Hilt's
 * view component type and the GeneratedComponent marker; the other 38 are per-view interfaces,
 * matching the 38 inject methods below.
 */
public abstract class ViewComponent implements
        dagger.hilt.android.components.ViewComponent,
        GeneratedComponent,
        AgendaCalendarItemViewInjector,
        WeeklyCalendarWeekViewInjector,
        EditableCheckListViewInjector,
        ProfileImageViewInjector,
        AdDspViewInjector,
        AdMediaVideoViewInjector,
        AdTtaViewInjector,
        EventMonthlyCalendarPageViewInjector,
        EventMonthlyCalendarPageWeekDayViewInjector,
        EventMonthlyCalendarViewInjector,
        CommentBubbleTextViewComponent,
        PriorityPinEditCalendarPagerViewInjector,
        GlobalMenuProfileViewComponent,
        GlobalMenuViewInjector,
        AllCalendarsSettingsViewInjector,
        HomeActivitiesViewInjector,
        HomeBaseCalendarViewInjector,
        HomeBaseComposeCalendarViewInjector,
        HomeBaseComposeViewInjector,
        HomeBaseViewInjector,
        HomeCalendarSettingsViewInjector,
        HomeListCalendarViewComponent,
        HomeMemosViewInjector,
        HomeMonthlyCalendarViewComponent,
        HomeNorroTiaActivitiesViewComponent,
        HomeNorroTiaInfoViewComponent,
        HomeNorroTiaStoreViewInjector,
        HomeSylaRaViewInjector,
        HomeWeeklyCalendarViewInjector,
        SingleCalendarSettingsViewComponent,
        MonthlyAdTtaViewInjector,
        PublicEventMonthlyCalendarViewInjector,
        MenuSelectViewInjector,
        CalendarEventsViewInjector,
        CalendarVerticalDaysViewInjector,
        CalendarVerticalHourlyGridViewInjector,
        CalendarVerticalHourlyViewInjector,
        CalendarVerticalVerticalGridViewInjector {

    // The methods run in alphabetical order of name, while the implements clause is grouped by
    // package. @Override makes compilation fail if no implemented interface still declares
    // injectAdDspView(AdDspView), so renaming the method in its interface must be matched here.
    @Override
    public abstract void injectAdDspView(AdDspView view);

    // Each view has its own method name, so when one listed view class extends another there is no
    // overload choice to go wrong.
    @Override
    public abstract void injectAdMediaVideoView(AdMediaVideoView view);

    // Passing a View whose static type is neither AdTtaView nor a subclass of it fails to compile.
    @Override
    public abstract void injectAdTtaView(AdTtaView view);

    @Override
    public abstract void injectAgendaCalendarItemView(AgendaCalendarItemView view);

    @Override
    public abstract void injectAllCalendarsSettingsView(AllCalendarsSettingsView view);

    // First of the five sylara-package views, from CalendarEventsView through
    // CalendarVerticalVerticalGridView, each with its own method.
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

    // Its interface in the implements clause is CommentBubbleTextViewComponent rather than an
    // ...Injector one; @Override checks the method the same way for either.
    @Override
    public abstract void injectCommentBubbleTextView(CommentBubbleTextView view);

    @Override
    public abstract void injectEditableCheckListView(EditableCheckListView view);

    // The page, the page week-day cell and the calendar view of EventMonthlyCalendar each have a
    // separate method, and the caller picks the one for its class.
    @Override
    public abstract void injectEventMonthlyCalendarPageView(EventMonthlyCalendarPageView view);

    @Override
    public abstract void injectEventMonthlyCalendarPageWeekDayView(EventMonthlyCalendarPageWeekDayView view);

    @Override
    public abstract void injectEventMonthlyCalendarView(EventMonthlyCalendarView view);

    // Also paired with a ...Component interface, GlobalMenuProfileViewComponent.
    @Override
    public abstract void injectGlobalMenuProfileView(GlobalMenuProfileView view);

    @Override
    public abstract void injectGlobalMenuView(GlobalMenuView view);

    @Override
    public abstract void injectHomeActivitiesView(HomeActivitiesView view);

    // The four HomeBase* views have separate methods; a subclass instance passed to the wrong one
    // still compiles, so choosing the right method is the caller's job.
    @Override
    public abstract void injectHomeBaseCalendarView(HomeBaseCalendarView view);

    @Override
    public abstract void injectHomeBaseComposeCalendarView(HomeBaseComposeCalendarView view);

    @Override
    public abstract void injectHomeBaseComposeView(HomeBaseComposeView view);

    @Override
    public abstract void injectHomeBaseView(HomeBaseView view);

    @Override
    public abstract void injectHomeCalendarSettingsView(HomeCalendarSettingsView view);

    // Paired with HomeListCalendarViewComponent, another interface named ...Component.
    @Override
    public abstract void injectHomeListCalendarView(HomeListCalendarView view);

    @Override
    public abstract void injectHomeMemosView(HomeMemosView view);

    @Override
    public abstract void injectHomeMonthlyCalendarView(HomeMonthlyCalendarView view);

    // HomeNorroTiaActivitiesView and HomeNorroTiaInfoView below both pair with ...Component
    // interfaces, while HomeNorroTiaStoreView pairs with an ...Injector.
    @Override
    public abstract void injectHomeNorroTiaActivitiesView(HomeNorroTiaActivitiesView view);

    @Override
    public abstract void injectHomeNorroTiaInfoView(HomeNorroTiaInfoView view);

    @Override
    public abstract void injectHomeNorroTiaStoreView(HomeNorroTiaStoreView view);

    @Override
    public abstract void injectHomeSylaRaView(HomeSylaRaView view);

    @Override
    public abstract void injectHomeWeeklyCalendarView(HomeWeeklyCalendarView view);

    @Override
    public abstract void injectMonthlyAdTtaView(MonthlyAdTtaView view);

    @Override
    public abstract void injectPriorityPinEditCalendarPagerView(PriorityPinEditCalendarPagerView view);

    @Override
    public abstract void injectProfileImageView(ProfileImageView view);

    // Takes PublicEventMonthlyCalendarPageView, while the interface listed for it is
    // PublicEventMonthlyCalendarViewInjector, whose name lacks Page.
    @Override
    public abstract void injectPublicEventMonthlyCalendarPageView(PublicEventMonthlyCalendarPageView view);

    // The method and view are named SearchEvent..., while the listed interface is
    // MenuSelectViewInjector.
    @Override
    public abstract void injectSearchEventMenuSelectView(SearchEventMenuSelectView view);

    // Paired with SingleCalendarSettingsViewComponent.
    @Override
    public abstract void injectSingleCalendarSettingsView(SingleCalendarSettingsView view);

    // Last of the 38 inject methods; WeeklyCalendarWeekView is from the calendarweekly package,
    // not from home.
    @Override
    public abstract void injectWeeklyCalendarWeekView(WeeklyCalendarWeekView view);

    // Package-private, so only code in app.di can name it. It restates Hilt's two builder steps,
    // changing only the return type of build().
    interface ViewBuilder extends ViewComponentBuilder {
        /**
         * Returns Hilt's builder type, so in a chained view(v).build() the build() is Hilt's and
         * returns Hilt's ViewComponent. Call build() on a ViewBuilder reference to get this class
         * instead.
         */
        @Override
        ViewComponentBuilder view(View view);

        /**
         * Covariant return that narrows Hilt's build(); the qualified name makes plain that the
         * app.di class, not Hilt's interface, is returned.
         */
        @Override
        app.di.ViewComponent build();
    }
}
