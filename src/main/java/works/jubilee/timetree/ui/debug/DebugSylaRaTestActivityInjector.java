package works.jubilee.timetree.ui.debug;

/**
 * Lets a component fill the injected fields of a DebugSylaRaTestActivity.
 */
public interface DebugSylaRaTestActivityInjector {
  void injectDebugSylaRaTestActivity(
      DebugSylaRaTestActivity debugSylaRaTestActivity);
}
