/*
 * Exposes a CancelSurveyDialog as a DialogCandidate. Despite the longer factory name, get() simply
 * obtains the concrete dialog from dialogProvider and passes it to
 * DialogModule.providesSubscriptionCancelReasonSurveyDialog. Each get() call repeats this work.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.CancelSurveyDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SubscriptionCancelReasonSurveyDialogFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  /**
   * Resolved lazily inside get(), never at construction.
   */
  private final Provider<CancelSurveyDialog> dialogProvider;

  public SubscriptionCancelReasonSurveyDialogFactory(DialogModule module,
      Provider<CancelSurveyDialog> dialogProvider) {
    this.module = module;
    this.dialogProvider = dialogProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesSubscriptionCancelReasonSurveyDialog(module, dialogProvider.get());
  }

  public static SubscriptionCancelReasonSurveyDialogFactory create(DialogModule module,
      Provider<CancelSurveyDialog> dialogProvider) {
    return new SubscriptionCancelReasonSurveyDialogFactory(module, dialogProvider);
  }

  /**
   * A null from the module throws NullPointerException.
   */
  public static DialogCandidate providesSubscriptionCancelReasonSurveyDialog(DialogModule module,
      CancelSurveyDialog dialog) {
    return Preconditions.checkNotNullFromProvides(module.providesSubscriptionCancelReasonSurveyDialog(dialog));
  }
}
