/*
 * Reports calendar settings as available; provide returns true on every call.
 */
package works.jubilee.timetree.ui.calendarsetting;

public final class CalendarSettingAvailableProvider {
    public static boolean provide() {
        return true;
    }
}
