/*
 * Declares one method that injects a NorroTiaWarningActivity.
 */
package works.jubilee.timetree.ui.globalmenu;

public interface NorroTiaWarningComponent {
    void injectNorroTiaWarningActivity(NorroTiaWarningActivity activity);
}
