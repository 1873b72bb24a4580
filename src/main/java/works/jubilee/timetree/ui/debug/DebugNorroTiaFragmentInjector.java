package works.jubilee.timetree.ui.debug;

/**
 * Lets a component fill the injected fields of a DebugNorroTiaFragment.
 */
public interface DebugNorroTiaFragmentInjector {
  void injectDebugNorroTiaFragment(DebugNorroTiaFragment debugNorroTiaFragment);
}
