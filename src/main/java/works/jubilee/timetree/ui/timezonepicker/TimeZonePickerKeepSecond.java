/*
 * Same two fields as TimeZonePickerKeepFirst, with an identical string value.
 */
package works.jubilee.timetree.ui.timezonepicker;

public final class TimeZonePickerKeepSecond {
    public static String lazyClassKeyName = "works.jubilee.timetree.ui.timezonepicker.j";
    static TimeZonePickerViewModel keepFieldType;
}
