/*
 * A second static flag source whose provide likewise always returns true.
 */
package works.jubilee.timetree.ui.invited;

public final class KeepAliveFlagProviderAlt {
    public static boolean provide() { return true; }
}
