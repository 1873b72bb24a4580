/*
 * Declares the injection method that the component behind GiftReceiptNotificationDialogFragment
 * must provide.
 */
package works.jubilee.timetree.gift.ui;

/** An injector for {@link works.jubilee.timetree.gift.ui.GiftReceiptNotificationDialogFragment}. */
public interface GiftReceiptNotificationComponent {
  void injectGiftReceiptNotificationDialogFragment(GiftReceiptNotificationDialogFragment fragment);
}
