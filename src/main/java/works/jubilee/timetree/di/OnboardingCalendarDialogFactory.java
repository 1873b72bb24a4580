/*
 * Produces a DialogCandidate by taking the onboarding dialog from its provider and passing it to
 * DialogModule.provideOnboardingCalendarDialog. get() does that lookup on every call and delegates
 * to the static helper, which returns the module's result once it is known not to be null.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.RakutenCalendarOnboardingDialog;

public final class OnboardingCalendarDialogFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  /**
   * Only the provider is kept, so the dialog is obtained when get() runs, not when the factory is
   * built.
   */
  private final Provider<RakutenCalendarOnboardingDialog> rakutenCalendarOnboardingDialogProvider;

  public OnboardingCalendarDialogFactory(DialogModule module,
      Provider<RakutenCalendarOnboardingDialog> rakutenCalendarOnboardingDialogProvider) {
    this.module = module;
    this.rakutenCalendarOnboardingDialogProvider = rakutenCalendarOnboardingDialogProvider;
  }

  @Override
  public DialogCandidate get() {
    return provideOnboardingCalendarDialog(module, rakutenCalendarOnboardingDialogProvider.get());
  }

  public static OnboardingCalendarDialogFactory create(DialogModule module,
      Provider<RakutenCalendarOnboardingDialog> rakutenCalendarOnboardingDialogProvider) {
    return new OnboardingCalendarDialogFactory(module, rakutenCalendarOnboardingDialogProvider);
  }

  public static DialogCandidate provideOnboardingCalendarDialog(DialogModule instance,
      RakutenCalendarOnboardingDialog rakutenCalendarOnboardingDialog) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOnboardingCalendarDialog(rakutenCalendarOnboardingDialog));
  }
}
