/*
 * Contract that InjectableAppCompatActivity.injectActivityOnce calls to inject a
 * PluginEventDetailActivity.
 */
package works.jubilee.timetree.ui.eventdetail;

public interface PluginEventDetailActivityInjector {
  void injectPluginEventDetailActivity(PluginEventDetailActivity pluginEventDetailActivity);
}
