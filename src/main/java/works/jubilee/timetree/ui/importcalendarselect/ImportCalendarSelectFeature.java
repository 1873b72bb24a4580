/*
 * Constant feature switch: provide() returns true on every call.
 */
package works.jubilee.timetree.ui.importcalendarselect;

public final class ImportCalendarSelectFeature {
    public static boolean provide() {
        return true;
    }
}
