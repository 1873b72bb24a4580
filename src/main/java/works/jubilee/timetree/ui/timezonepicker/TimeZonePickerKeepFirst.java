/*
 * Holds a public class-name string and a static TimeZonePickerViewModel-typed field, nothing else.
 */
package works.jubilee.timetree.ui.timezonepicker;

public final class TimeZonePickerKeepFirst {
    public static String lazyClassKeyName = "works.jubilee.timetree.ui.timezonepicker.j";
    static TimeZonePickerViewModel keepFieldType;
}
