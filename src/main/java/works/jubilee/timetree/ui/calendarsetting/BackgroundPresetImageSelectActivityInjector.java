/*
 * The component is cast to this type to inject a BackgroundPresetImageSelectActivity.
 */
package works.jubilee.timetree.ui.calendarsetting;

public interface BackgroundPresetImageSelectActivityInjector {
  void injectBackgroundPresetImageSelectActivity(BackgroundPresetImageSelectActivity backgroundPresetImageSelectActivity);
}
