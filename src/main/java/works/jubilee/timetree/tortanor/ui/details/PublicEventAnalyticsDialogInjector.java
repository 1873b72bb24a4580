/*
 * The component that PublicEventAnalyticsDialogBase casts to when it injects a
 * PublicEventAnalyticsDialogFragment.
 */
package works.jubilee.timetree.tortanor.ui.details;

public interface PublicEventAnalyticsDialogInjector {
  void injectPublicEventAnalyticsDialogFragment(
      PublicEventAnalyticsDialogFragment publicEventAnalyticsDialogFragment);
}
