/*
 * Declares the call HiltDailyStickerMenuDialogFragmentBase makes on its component to inject a
 * DailyStickerMenuFragment.
 */
package works.jubilee.timetree.ui.calendarmonthly;

public interface DailyStickerMenuDialogFragmentInjector {
  void injectDailyStickerMenuDialogFragment(DailyStickerMenuFragment dailyStickerMenuFragment);
}
