/*
 * Declares the one call HiltFragmentBase makes on its component to inject a
 * DailyBirthdayStickerMenuDialogFragment.
 */
package works.jubilee.timetree.ui.calendarmonthly;

public interface BirthdayStickerMenuFragmentInjector {
  void injectDailyBirthdayStickerMenuDialogFragment(
      DailyBirthdayStickerMenuDialogFragment dailyBirthdayStickerMenuDialogFragment);
}
