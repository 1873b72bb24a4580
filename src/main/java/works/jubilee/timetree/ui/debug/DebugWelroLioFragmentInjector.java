package works.jubilee.timetree.ui.debug;

/**
 * Lets a component fill the injected fields of a DebugWelroLioFragment.
 */
public interface DebugWelroLioFragmentInjector {
  void injectDebugWelroLioFragment(DebugWelroLioFragment debugWelroLioFragment);
}
