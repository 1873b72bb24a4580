/*
 * Declares one method that injects dependencies into a DetailEventActivity.
 */
package works.jubilee.timetree.ui.eventdetail;

public interface DetailEventActivityComponent {
    void injectDetailEventActivity(DetailEventActivity activity);
}
