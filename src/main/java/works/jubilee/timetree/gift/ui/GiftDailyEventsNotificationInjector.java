/*
 * Declares the method a component implements to fill a GiftDailyEventsNotificationDialogFragment's
 * injected fields.
 */
package works.jubilee.timetree.gift.ui;

/** An injector for {@link works.jubilee.timetree.gift.ui.GiftDailyEventsNotificationDialogFragment}. */
public interface GiftDailyEventsNotificationInjector {
  void injectGiftDailyEventsNotificationDialogFragment(
      GiftDailyEventsNotificationDialogFragment fragment);
}
