/*
 * Carries two Joda LocalDate values, a displayed date and a selected date, taken in that order.
 * Nothing requires them to match.
 */
package works.jubilee.timetree.constant.eventbus;

import org.joda.time.LocalDate;

/**
 * 表示している日付が変わった時のEventバス
 */
public class EBSearchEventDateChanged {

    private final LocalDate displayDate;
    private final LocalDate selectedDate;

    public EBSearchEventDateChanged(final LocalDate displayDate, final LocalDate selectedDate) {
        this.displayDate = displayDate;
        this.selectedDate = selectedDate;
    }

    public LocalDate getDisplayDate() {
        return displayDate;
    }

    public LocalDate getSelectedDate() {
        return selectedDate;
    }

}
