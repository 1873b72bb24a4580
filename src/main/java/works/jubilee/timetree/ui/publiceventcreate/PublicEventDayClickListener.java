/*
 * Click handler for one day cell of a monthly calendar. It captures the calendar view, the cell's
 * MonthDayView and the cell's date so a click can be forwarded together with that context.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import android.view.View;

import app.calendar.view.MonthDayView;

public final class PublicEventDayClickListener implements android.view.View.OnClickListener {
    public final PublicEventMonthlyCalendarView owner;
    public final MonthDayView dayView;
    public final int year;
    public final int month;
    public final int day;
    public PublicEventDayClickListener(PublicEventMonthlyCalendarView publicEventMonthlyCalendarView, MonthDayView monthDayView, int year, int month, int day) {
        this.owner = publicEventMonthlyCalendarView;
        this.dayView = monthDayView;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Forwards the captured values, plus the view that was actually clicked, to the static
        // onDayCellClick.
        PublicEventMonthlyCalendarView.onDayCellClick(this.owner, this.dayView, this.year, this.month, this.day, view);
    }
}
