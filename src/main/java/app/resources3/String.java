/*
 * Maps thirteen names to mutable static ints. Inside package app.resources3 the simple name String
 * means this class, not java.lang.String, so even a String[] parameter there would name this type.
 */
package app.resources3;

public final class String {
    public static int dark_mode_follow_os = 2132017745;
    public static int dark_mode_off = 2132017746;
    public static int dark_mode_on = 2132017747;
    /**
     * The ten digit fields are consecutive, so num_n equals num_0 plus n. For example, num_7 is
     * 2132018904 + 7 = 2132018911.
     */
    public static int numeric_keyboard_num_0 = 2132018904;
    public static int numeric_keyboard_num_1 = 2132018905;
    public static int numeric_keyboard_num_2 = 2132018906;
    public static int numeric_keyboard_num_3 = 2132018907;
    public static int numeric_keyboard_num_4 = 2132018908;
    public static int numeric_keyboard_num_5 = 2132018909;
    public static int numeric_keyboard_num_6 = 2132018910;
    public static int numeric_keyboard_num_7 = 2132018911;
    public static int numeric_keyboard_num_8 = 2132018912;
    public static int numeric_keyboard_num_9 = 2132018913;
}
