/*
 * Declares the call a component must provide to inject a PublicEventLatestListActivity.
 */
package works.jubilee.timetree.tortanor.ui.latestevents;

public interface PublicEventLatestListActivityGeneratedInjector {
  void injectPublicEventLatestListActivity(PublicEventLatestListActivity activity);
}
