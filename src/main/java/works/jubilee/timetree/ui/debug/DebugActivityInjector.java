/*
 * Declares the single method through which a component injects members into a DebugActivity.
 */
package works.jubilee.timetree.ui.debug;

public interface DebugActivityInjector {
  void injectDebugActivity(DebugActivity debugActivity);
}
