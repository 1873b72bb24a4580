package works.jubilee.timetree.ui.globalmenu;

/**
 * InjectableNorroTiaWarningActivity casts its component to this type before injecting.
 */
public interface NorroTiaWarningActivityInjector {
  void injectNorroTiaWarningActivity(
      NorroTiaWarningActivity norroTiaWarningActivity);
}
