/*
 * Declares the single call that sets a discovery activity's injected fields.
 */
package works.jubilee.timetree.norrotia.discovery.ui;

public interface NorroTiaDiscoveryActivityInjector {
  void injectNorroTiaDiscoveryActivity(NorroTiaDiscoveryActivity activity);

}
