/*
 * Contract used by PluginDetailEventFragmentBase.injectOnce to inject an EventDetailFragment.
 */
package works.jubilee.timetree.ui.eventdetail;

public interface PluginDetailEventFragmentInjector {
  void injectPluginDetailEventFragment(EventDetailFragment eventDetailFragment);
}
