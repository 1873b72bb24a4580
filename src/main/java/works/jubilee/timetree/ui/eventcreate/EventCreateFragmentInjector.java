/*
 * Declares one void method that receives an EventCreateFragment for injection.
 */
package works.jubilee.timetree.ui.eventcreate;

public interface EventCreateFragmentInjector {

    void injectCreateEventFragment(EventCreateFragment injectCreateEventFragment);
}
