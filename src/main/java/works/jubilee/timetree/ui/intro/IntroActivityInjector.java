/*
 * Contract the Hilt component implements to inject an IntroActivity.
 */
package works.jubilee.timetree.ui.intro;

public interface IntroActivityInjector {
    void injectIntroActivity(IntroActivity activity);
}
