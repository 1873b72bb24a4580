package works.jubilee.timetree.ui.globalsetting;

/**
 * Declares a single call that sets the members of the one activity passed in.
 */
public interface AboutAdsActivityInjector {
  /** Injects the members into the given {@link works.jubilee.timetree.ui.globalsetting.AboutAdsActivity}. */
  void injectAboutAdsActivity(works.jubilee.timetree.ui.globalsetting.AboutAdsActivity aboutAdsActivity);
}
