/*
 * Supplies the daily-events dialog's injector call to InjectedDialogFragmentBase, which calls
 * inject once, with the fragment component, on first attach.
 */
package works.jubilee.timetree.gift.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of {@link GiftDailyEventsNotificationDialogFragment}: injects it through its injector. */
public abstract class Hilt_GiftDailyEventsNotificationDialogFragment extends InjectedDialogFragmentBase {
  Hilt_GiftDailyEventsNotificationDialogFragment() {
  }

  /**
   * The component must implement GiftDailyEventsNotificationInjector, or the cast fails on first
   * attach.
   */
  @Override
  protected void inject(Object component) {
    ((GiftDailyEventsNotificationInjector) component).injectGiftDailyEventsNotificationDialogFragment(UnsafeCasts.<GiftDailyEventsNotificationDialogFragment>unsafeCast(this));
  }
}
