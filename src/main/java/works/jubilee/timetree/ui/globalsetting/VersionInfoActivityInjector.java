package works.jubilee.timetree.ui.globalsetting;

/**
 * VersionInfoActivityBase casts its component to this type and calls this at most once per
 * instance.
 */
public interface VersionInfoActivityInjector {
  /** Injects the members into the given {@link works.jubilee.timetree.ui.globalsetting.VersionInfoActivity}. */
  abstract void injectVersionInfoActivity(
      works.jubilee.timetree.ui.globalsetting.VersionInfoActivity versionInfoActivity);
}
