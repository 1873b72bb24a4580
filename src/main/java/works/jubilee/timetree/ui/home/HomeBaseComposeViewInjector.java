/*
 * Declares the one call that fills a HomeView's injected members.
 */
package works.jubilee.timetree.ui.home;

public interface HomeBaseComposeViewInjector {
    void injectHomeBaseComposeView(HomeView composeView);
}
