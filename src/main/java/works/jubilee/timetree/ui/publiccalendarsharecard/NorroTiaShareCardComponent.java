package works.jubilee.timetree.ui.publiccalendarsharecard;

/**
 * Component interface for the Hilt entrypoint given by {@link NorroTiaShareCardActivityBase}.
 */
public interface NorroTiaShareCardComponent {
  /**
   * Cast target in NorroTiaShareCardActivityBase.injectIfNeeded. The component must
   * implement this.
   */
  void injectNorroTiaShareCardActivity(NorroTiaShareCardActivity activity);
}
