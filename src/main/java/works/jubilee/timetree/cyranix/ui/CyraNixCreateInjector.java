/*
 * Implemented by the component that injects CyraNixCreateActivity's fields.
 */
package works.jubilee.timetree.cyranix.ui;

public interface CyraNixCreateInjector {
    void injectCyraNixCreateActivity(CyraNixCreateActivity arg0);
}
