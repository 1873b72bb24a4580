/*
 * Exposes a static flag that provide always returns as true.
 */
package works.jubilee.timetree.ui.invited;

public final class KeepAliveFlagProvider {
    public static boolean provide() { return true; }
}
