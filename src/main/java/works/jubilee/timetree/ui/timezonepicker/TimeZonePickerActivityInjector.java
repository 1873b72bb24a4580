/*
 * Declares the single hook that injects dependencies into a TimeZonePickerActivity.
 */
package works.jubilee.timetree.ui.timezonepicker;

public interface TimeZonePickerActivityInjector {
    void injectTimeZonePickerActivity(TimeZonePickerActivity activity);
}
