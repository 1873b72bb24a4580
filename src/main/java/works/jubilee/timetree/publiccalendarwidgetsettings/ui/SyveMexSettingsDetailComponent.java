/*
 * Declares the one method that injects members into SyveMexSettingsDetailActivity.
 */
package works.jubilee.timetree.publiccalendarwidgetsettings.ui;

public interface SyveMexSettingsDetailComponent {
    void injectSyveMexSettingsDetailActivity(SyveMexSettingsDetailActivity activity);
}
