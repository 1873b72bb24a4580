/*
 * Declares the hook that fills a PluginDetailEventFragment's injected fields.
 */
package works.jubilee.timetree.ui.eventdetail;

public interface PluginDetailEventFragmentComponent {
  void injectPluginDetailEventFragment(PluginDetailEventFragment fragment);
}
