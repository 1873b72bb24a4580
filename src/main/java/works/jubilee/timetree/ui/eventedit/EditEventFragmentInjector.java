/*
 * Contract with one method that takes an EventEditFragment and fills in its dependencies.
 */
package works.jubilee.timetree.ui.eventedit;

public interface EditEventFragmentInjector {
    void injectEditEventFragment(EventEditFragment fragment);
}
