/*
 * Contract with one method that takes an EditEventActivity and fills in its dependencies.
 */
package works.jubilee.timetree.ui.eventedit;

public interface EditEventActivityInjector {
    void injectEditEventActivity(EditEventActivity activity);
}
