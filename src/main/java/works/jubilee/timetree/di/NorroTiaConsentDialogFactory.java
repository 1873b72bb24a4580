/*
 * Each get() call pulls a value from the candidate provider and runs it through
 * DialogModule.providesNorroTiaConsentDialogCandidate, which decides the returned object. The
 * factory keeps only the module and the provider and caches no result, so repeated calls repeat
 * the module call.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.NorroTiaConsentDialogCandidate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Binds NorroTiaConsentDialogCandidate as a DialogCandidate through DialogModule, so
 * consumers see only the DialogCandidate type.
 */
public final class NorroTiaConsentDialogFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  /**
   * Resolved lazily on every get(), so constructing the factory does not build a candidate.
   */
  private final Provider<NorroTiaConsentDialogCandidate> norroTiaConsentDialogCandidateProvider;

  public NorroTiaConsentDialogFactory(DialogModule module,
      Provider<NorroTiaConsentDialogCandidate> norroTiaConsentDialogCandidateProvider) {
    this.module = module;
    this.norroTiaConsentDialogCandidateProvider = norroTiaConsentDialogCandidateProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesNorroTiaConsentDialogCandidate(module, norroTiaConsentDialogCandidateProvider.get());
  }

  /**
   * Generated code uses this in place of the constructor; it only stores its arguments.
   */
  public static NorroTiaConsentDialogFactory create(DialogModule module,
      Provider<NorroTiaConsentDialogCandidate> norroTiaConsentDialogCandidateProvider) {
    return new NorroTiaConsentDialogFactory(module, norroTiaConsentDialogCandidateProvider);
  }

  /**
   * Static so generated code can call it directly; a null from the module throws
   * NullPointerException.
   */
  public static DialogCandidate providesNorroTiaConsentDialogCandidate(DialogModule module,
      NorroTiaConsentDialogCandidate norroTiaConsentDialogCandidate) {
    return Preconditions.checkNotNullFromProvides(module.providesNorroTiaConsentDialogCandidate(norroTiaConsentDialogCandidate));
  }
}
