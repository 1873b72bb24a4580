/*
 * Component-side hook that fills a NativeAdView2's injected members.
 */
package works.jubilee.timetree.ui.common.ad;

public interface AdTtaViewInjector {
    void injectAdTtaView(NativeAdView2 adsTimeTreeAdTtaView);
}
