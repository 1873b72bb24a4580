package works.jubilee.timetree.ui.publiccalendarsharecard;

/**
 * Component interface for the Hilt entrypoint given by {@link ScheduleImageColorSelectActivityBase}.
 */
public interface ScheduleImageColorSelectComponent {
  /**
   * Cast target in ScheduleImageColorSelectActivityBase.injectIfNeeded. The component must
   * implement this.
   */
  void injectScheduleImageColorSelectActivity(ScheduleImageColorSelectActivity activity);
}
