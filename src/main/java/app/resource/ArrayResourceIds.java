/*
 * Holds two array resource ids, dark_mode_setting_keys and dark_mode_setting_labels, with
 * consecutive values.
 */
package app.resource;

public final class ArrayResourceIds
{

    public static int dark_mode_setting_keys = 2130903042;
    public static int dark_mode_setting_labels = 2130903043;
}
