package works.jubilee.timetree.gift.ui;

/** An injector for {@link works.jubilee.timetree.gift.ui.GiftActivity}. */
public interface GiftActivityInjector {
  /**
   * Sets every injected member of the given activity.
   */
  void injectGiftActivity(GiftActivity activity);
}
