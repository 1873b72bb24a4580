/*
 * Contract the Hilt component implements to inject an EULADialogFragment.
 */
package works.jubilee.timetree.ui.intro;

public interface EulaDialogFragmentInjector {
    void injectEULADialogFragment(EULADialogFragment fragment);
}
