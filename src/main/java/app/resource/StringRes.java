/*
 * Maps names to distinct ints in character order, three dark_mode values and then ten
 * numeric_keyboard_num_ values.
 */
package app.resource;

public final class StringRes {

    public static int dark_mode_follow_os = 2131952199;
    public static int dark_mode_off = 2131952200;
    public static int dark_mode_on = 2131952201;
    /**
     * The digit fields are consecutive, so num_n equals num_0 plus n: num_7 is 2131953306 + 7 =
     * 2131953313.
     */
    public static int numeric_keyboard_num_0 = 2131953306;
    public static int numeric_keyboard_num_1 = 2131953307;
    public static int numeric_keyboard_num_2 = 2131953308;
    public static int numeric_keyboard_num_3 = 2131953309;
    public static int numeric_keyboard_num_4 = 2131953310;
    public static int numeric_keyboard_num_5 = 2131953311;
    public static int numeric_keyboard_num_6 = 2131953312;
    public static int numeric_keyboard_num_7 = 2131953313;
    public static int numeric_keyboard_num_8 = 2131953314;
    public static int numeric_keyboard_num_9 = 2131953315;
}
