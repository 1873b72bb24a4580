/*
 * Component-side hook that fills an AdsMenuDialogFragment's members.
 */
package works.jubilee.timetree.ui.common.ad;

public interface AdsMenuDialogFragmentInjector {
    void injectAdsMenuDialogFragment(AdsMenuDialogFragment adsMenuDialogFragment);
}
