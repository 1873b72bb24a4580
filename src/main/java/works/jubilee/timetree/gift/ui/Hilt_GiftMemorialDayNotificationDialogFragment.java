/*
 * Supplies the memorial-day dialog's injector call to InjectedDialogFragmentBase, which calls
 * inject once, with the fragment component, on first attach.
 */
package works.jubilee.timetree.gift.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of {@link GiftMemorialDayNotificationDialogFragment}: injects it through its injector. */
public abstract class Hilt_GiftMemorialDayNotificationDialogFragment extends InjectedDialogFragmentBase {
  Hilt_GiftMemorialDayNotificationDialogFragment() {
  }

  /**
   * The component must implement GiftMemorialDayNotificationInjector, or the cast fails on first
   * attach.
   */
  @Override
  protected void inject(Object component) {
    ((GiftMemorialDayNotificationInjector) component).injectGiftMemorialDayNotificationDialogFragment(UnsafeCasts.<GiftMemorialDayNotificationDialogFragment>unsafeCast(this));
  }
}
