/*
 * Declares the one call through which an AdDspView receives its dependencies.
 */
package works.jubilee.timetree.ui.common.ad;

public interface AdDspViewInjector {
    void injectAdDspView(AdDspView view);
}
