/*
 * Component-side hook that fills an AdVideoView's injected members.
 */
package works.jubilee.timetree.ui.common.ad;

public interface AdMediaVideoViewInjector {
    void injectAdMediaVideoView(AdVideoView adMediaVideoView);
}
