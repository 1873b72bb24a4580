/*
 * Supplies the birthday dialog's injector call to InjectedDialogFragmentBase, which calls inject
 * once, with the fragment component, on first attach.
 */
package works.jubilee.timetree.gift.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of {@link GiftBirthdayNotificationDialogFragment}: injects it through its injector. */
public abstract class Hilt_GiftBirthdayNotificationDialogFragment extends InjectedDialogFragmentBase {
  Hilt_GiftBirthdayNotificationDialogFragment() {
  }

  /**
   * The component must implement GiftBirthdayNotificationInjector, or the cast fails on first
   * attach.
   */
  @Override
  protected void inject(Object component) {
    ((GiftBirthdayNotificationInjector) component).injectGiftBirthdayNotificationDialogFragment(UnsafeCasts.<GiftBirthdayNotificationDialogFragment>unsafeCast(this));
  }
}
