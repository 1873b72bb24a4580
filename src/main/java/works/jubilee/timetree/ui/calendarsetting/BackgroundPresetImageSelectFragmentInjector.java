package works.jubilee.timetree.ui.calendarsetting;

/**
 * The fragment component is cast to this type to populate a BackgroundPresetImageSelectFragment.
 */
public interface BackgroundPresetImageSelectFragmentInjector {
  void injectBackgroundPresetImageSelectFragment(BackgroundPresetImageSelectFragment backgroundPresetImageSelectFragment);
}
