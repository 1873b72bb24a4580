/*
 * Declares one method that injects a GlobalMenuProfileView.
 */
package works.jubilee.timetree.ui.globalmenu;

public interface GlobalMenuProfileViewComponent {
    void injectGlobalMenuProfileView(GlobalMenuProfileView view);
}
