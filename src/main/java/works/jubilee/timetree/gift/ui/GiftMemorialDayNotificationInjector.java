/*
 * Declares the method a component implements to fill a GiftMemorialDayNotificationDialogFragment's
 * injected fields.
 */
package works.jubilee.timetree.gift.ui;

/** An injector for {@link works.jubilee.timetree.gift.ui.GiftMemorialDayNotificationDialogFragment}. */
public interface GiftMemorialDayNotificationInjector {
  void injectGiftMemorialDayNotificationDialogFragment(
      GiftMemorialDayNotificationDialogFragment fragment);
}
