package works.jubilee.timetree.ui.calendarsetting;

/**
 * The fragment component is cast to this type to populate a PresetImageSelectFragment.
 */
public interface BackgroundPresetImageSelectFragmentInjector {
  void injectBackgroundPresetImageSelectFragment(PresetImageSelectFragment presetImageSelectFragment);
}
