/*
 * Declares the method that injects a PluginEventDetailActivity, called from
 * BasePluginEventDetailActivity.
 */
package works.jubilee.timetree.ui.eventdetail;

public interface PluginEventDetailActivityComponent {
  void injectPluginEventDetailActivity(PluginEventDetailActivity pluginEventDetailActivity);

}
