/*
 * Declares the call a component must provide to inject a PublicEventEditActivity.
 */
package works.jubilee.timetree.tortanor.ui.edit;

public interface PublicEventEditActivityGeneratedInjector {
  void injectPublicEventEditActivity(PublicEventEditActivity activity);
}
