/*
 * Holds three public static int values that are not final, read and written by name.
 */
package app.ui.spotlight;

public final class SpotlightResources {
    public static int spotlight_view_border_margin = 2131166456;
    public static int spotlight_view_border_radius = 2131166457;
    public static int spotlight_view_border_width = 2131166458;
}
