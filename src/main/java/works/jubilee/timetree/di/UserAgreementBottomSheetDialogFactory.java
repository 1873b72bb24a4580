/*
 * Supplies a DialogCandidate built from a UserAgreementCandidate via
 * DialogModule.provideUserAgreementBottomSheetDialog. get() resolves the candidate from its
 * provider on each call and routes it through the static helper, so both entry points share the
 * same module call and null check.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.UserAgreementCandidate;

public final class UserAgreementBottomSheetDialogFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  /**
   * Named for a bottom sheet dialog but typed as Provider<UserAgreementCandidate>, matching the
   * module method's parameter.
   */
  private final Provider<UserAgreementCandidate> userAgreementBottomSheetDialogProvider;

  public UserAgreementBottomSheetDialogFactory(DialogModule module,
      Provider<UserAgreementCandidate> userAgreementBottomSheetDialogProvider) {
    this.module = module;
    this.userAgreementBottomSheetDialogProvider = userAgreementBottomSheetDialogProvider;
  }

  @Override
  public DialogCandidate get() {
    return provideUserAgreementBottomSheetDialog(module, userAgreementBottomSheetDialogProvider.get());
  }

  /**
   * Wires the factory without resolving anything; the candidate is fetched later by get().
   */
  public static UserAgreementBottomSheetDialogFactory create(DialogModule module,
      Provider<UserAgreementCandidate> userAgreementBottomSheetDialogProvider) {
    return new UserAgreementBottomSheetDialogFactory(module, userAgreementBottomSheetDialogProvider);
  }

  public static DialogCandidate provideUserAgreementBottomSheetDialog(DialogModule instance,
      UserAgreementCandidate userAgreementBottomSheetDialog) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserAgreementBottomSheetDialog(userAgreementBottomSheetDialog));
  }
}
