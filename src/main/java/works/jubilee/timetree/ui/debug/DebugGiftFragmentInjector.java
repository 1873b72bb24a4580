package works.jubilee.timetree.ui.debug;

/**
 * Lets a component fill the injected fields of a DebugGiftFragment.
 */
public interface DebugGiftFragmentInjector {
  void injectDebugGiftFragment(DebugGiftFragment debugGiftFragment);
}
