/*
 * Injection entry point that EventPriorityPinEditFragmentBase.inject() casts the component to.
 */
package works.jubilee.timetree.ui.eventprioritypin;

public interface EventPriorityPinEditFragmentInjector {
  void injectEventPriorityPinEditFragment(EventPriorityPinEditFragment eventPriorityPinEditFragment);
}
