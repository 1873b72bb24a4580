/*
 * Declares how a component sets fields on a DebugMetricsFragment.
 */
package works.jubilee.timetree.ui.debug;

public interface DebugMetricsFragmentInjector {
  void injectDebugMetricsFragment(DebugMetricsFragment debugMetricsFragment);
}
