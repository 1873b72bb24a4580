/*
 * Implemented by the component that injects CyraNixManagerListActivity's fields.
 */
package works.jubilee.timetree.cyranix.ui;

public interface CyraNixManagerListInjector {
    void injectCyraNixManagerListActivity(CyraNixManagerListActivity arg0);
}
