/*
 * Component-side hook that fills an AdsHabituationEventCreateDialogFragment's members.
 */
package works.jubilee.timetree.ui.common.ad;

public interface AdsHabituationEventCreateDialogFragmentInjector {
    void injectAdsHabituationEventCreateDialogFragment(AdsHabituationEventCreateDialogFragment adsHabituationEventCreateDialogFragment);
}
