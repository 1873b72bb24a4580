/*
 * Two mutable static int fields whose values differ by exactly one.
 */
package app.resources3;

public final class Arrays2 {
    public static int dark_mode_setting_keys = 2130903043;
    public static int dark_mode_setting_labels = 2130903044;
}
