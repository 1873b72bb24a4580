/*
 * provide always returns true; nothing is read or stored to decide it.
 */
package works.jubilee.timetree.ui.globalsetting;

public final class GlobalSettingFeature {
    public static boolean provide() {
        return true;
    }
}
