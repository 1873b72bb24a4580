/*
 * Exposes a TimezoneChangedDialogCandidate as a DialogCandidate. get() pulls the concrete
 * candidate from its provider and passes it to DialogModule.providesTimeZoneChangeNoticeDialog,
 * which decides the returned object. Each get() call resolves the provider and runs the module
 * method again.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.TimezoneChangedDialogCandidate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TimeZoneChangeNoticeDialogFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  /**
   * The class name here writes TimeZone, while the candidate type writes Timezone.
   */
  private final Provider<TimezoneChangedDialogCandidate> timeZoneChangeNoticeDialogProvider;

  public TimeZoneChangeNoticeDialogFactory(DialogModule module,
      Provider<TimezoneChangedDialogCandidate> timeZoneChangeNoticeDialogProvider) {
    this.module = module;
    this.timeZoneChangeNoticeDialogProvider = timeZoneChangeNoticeDialogProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesTimeZoneChangeNoticeDialog(module, timeZoneChangeNoticeDialogProvider.get());
  }

  /**
   * Used by generated code in place of the constructor; it only stores its arguments.
   */
  public static TimeZoneChangeNoticeDialogFactory create(DialogModule module,
      Provider<TimezoneChangedDialogCandidate> timeZoneChangeNoticeDialogProvider) {
    return new TimeZoneChangeNoticeDialogFactory(module, timeZoneChangeNoticeDialogProvider);
  }

  /**
   * Static so it can be called without a factory; a null from the module throws
   * NullPointerException.
   */
  public static DialogCandidate providesTimeZoneChangeNoticeDialog(DialogModule module,
      TimezoneChangedDialogCandidate timeZoneChangeNoticeDialog) {
    return Preconditions.checkNotNullFromProvides(module.providesTimeZoneChangeNoticeDialog(timeZoneChangeNoticeDialog));
  }
}
