/*
 * Holds one process-wide debug flag; while it is true, TrackingBuilder.log sends nothing and new
 * builders bind the debug delegate.
 */
package works.jubilee.timetree.util;

public class TrackingConfig {
    private static boolean isDebugEnabled;

    public static void setIsDebugEnabled(boolean isDebugEnabled) {
        TrackingConfig.isDebugEnabled = isDebugEnabled;
    }
    public static boolean isDebugEnabled() {
        return isDebugEnabled;
    }
}
