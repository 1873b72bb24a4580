package works.jubilee.timetree.ui.debug;

/**
 * Entry point of the fragment component that injects {@link DebugExperimentsFragment}.
 */
public interface DebugExperimentsFragmentInjector {
  /**
   * Fills the injected fields of the given DebugExperimentsFragment from this component.
   */
  void injectDebugExperimentsFragment(DebugExperimentsFragment debugExperimentsFragment);
}
