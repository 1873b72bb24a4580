/*
 * Declares the method a component implements to fill a GiftBirthdayNotificationDialogFragment's
 * injected fields.
 */
package works.jubilee.timetree.gift.ui;

/** An injector for {@link works.jubilee.timetree.gift.ui.GiftBirthdayNotificationDialogFragment}. */
public interface GiftBirthdayNotificationInjector {
  void injectGiftBirthdayNotificationDialogFragment(
      GiftBirthdayNotificationDialogFragment fragment);
}
