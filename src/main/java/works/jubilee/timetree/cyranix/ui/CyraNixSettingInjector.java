/*
 * Implemented by the component that injects CyraNixSettingActivity's fields.
 */
package works.jubilee.timetree.cyranix.ui;

public interface CyraNixSettingInjector {
    void injectCyraNixSettingActivity(CyraNixSettingActivity arg0);
}
