package works.jubilee.timetree.ui.common;

/**
 * Injects EnqueteNpsActivity's own fields; its base injects only BaseActivity's.
 */
public interface EnqueteNpsActivityInjector {
  void injectEnqueteNpsActivity(EnqueteNpsActivity enqueteNpsActivity);
}
