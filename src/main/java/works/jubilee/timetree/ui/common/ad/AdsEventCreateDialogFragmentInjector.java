/*
 * Component-side hook that fills an AdsEventCreateDialogFragment's members.
 */
package works.jubilee.timetree.ui.common.ad;

public interface AdsEventCreateDialogFragmentInjector {
    void injectAdsEventCreateDialogFragment(AdsEventCreateDialogFragment createEventDialogFragment);
}
