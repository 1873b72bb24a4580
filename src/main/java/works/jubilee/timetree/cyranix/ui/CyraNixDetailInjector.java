/*
 * Implemented by the component that injects CyraNixDetailActivity's fields.
 */
package works.jubilee.timetree.cyranix.ui;

public interface CyraNixDetailInjector {
    void injectCyraNixDetailActivity(CyraNixDetailActivity arg0);
}
