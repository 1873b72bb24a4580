/*
 * Declares the one call that injects dependencies into an AdConsentFragment.
 */
package works.jubilee.timetree.ui.common.ad;

public interface AdGdprConsentDialogFragmentInjector {
    void injectAdGdprConsentDialogFragment(AdConsentFragment fragment);
}
