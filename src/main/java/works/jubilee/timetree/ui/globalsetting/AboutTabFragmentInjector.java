package works.jubilee.timetree.ui.globalsetting;

/**
 * Declares the single injection call for AboutTabFragment and nothing else.
 */
public interface AboutTabFragmentInjector {
  /** Injects the members into the given {@link works.jubilee.timetree.ui.globalsetting.AboutTabFragment}. */
  abstract void injectAboutTabFragment(
      works.jubilee.timetree.ui.globalsetting.AboutTabFragment aboutTabFragment);
}
