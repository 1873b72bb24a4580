/*
 * Contract for injecting dependencies into a PublicEventCreateFragment.
 */
package works.jubilee.timetree.ui.publiceventcreate;

public interface PublicEventTimeSelectDialogInjector {
    void injectPublicEventTimeSelectModalSheetDialog(PublicEventCreateFragment fragment);
}
