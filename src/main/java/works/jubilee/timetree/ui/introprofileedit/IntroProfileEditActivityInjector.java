/*
 * Contract the Hilt component implements to inject an IntroProfileEditActivity.
 */
package works.jubilee.timetree.ui.introprofileedit;

public interface IntroProfileEditActivityInjector {
    void injectIntroProfileEditActivity(IntroProfileEditActivity activity);
}
