/*
 * Declares the single injection method that AdsVideoDetailActivityBase calls on its generated
 * component.
 */
package works.jubilee.timetree.features.adsvideodetail.ui;

public interface AdsVideoDetailActivitySubcomponent {
  void injectAdsVideoDetailActivity(AdsVideoDetailActivity adsVideoDetailActivity);
}
