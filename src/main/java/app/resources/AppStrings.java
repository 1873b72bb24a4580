/*
 * Four public static int fields, not final; the three custom_scheme values are consecutive.
 */
package app.resources;

public final class AppStrings {
    public static int app_name = 2132017333;

    public static int custom_scheme = 2132017731;

    public static int custom_scheme_web = 2132017732;

    public static int custom_scheme_web_short = 2132017733;
}
