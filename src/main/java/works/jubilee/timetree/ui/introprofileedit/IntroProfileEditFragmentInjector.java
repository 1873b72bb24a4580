/*
 * Contract the Hilt component implements to inject an IntroProfileEditFragment.
 */
package works.jubilee.timetree.ui.introprofileedit;

public interface IntroProfileEditFragmentInjector {
    void injectIntroProfileEditFragment(IntroProfileEditFragment fragment);
}
