/*
 * Offers one static check that unconditionally returns true.
 */
package works.jubilee.timetree.ui.timezonepicker;

public final class TimeZonePickerFeatures {
    public static boolean provide() {
        return true;
    }
}
