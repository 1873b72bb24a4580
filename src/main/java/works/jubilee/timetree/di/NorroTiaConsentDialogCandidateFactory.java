/*
 * Turns a NorroTiaConsentDialogCandidate into a DialogCandidate through
 * DialogModule.providesNorroTiaConsentDialogCandidate, so it can be supplied wherever the general
 * candidate type is requested. The module call must not return null, or checkNotNullFromProvides
 * throws. create mirrors the constructor, and the static provides method runs the same step for
 * callers that already hold a candidate.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.NorroTiaConsentDialogCandidate;

/**
 * Exposes NorroTiaConsentDialogCandidate under the DialogCandidate type via DialogModule.
 * Nothing is cached: each get() pulls a new candidate from the provider and passes it through the
 * module.
 */
public final class NorroTiaConsentDialogCandidateFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  /**
   * Supplies the concrete candidate; it is called once per get() and never in the constructor.
   */
  private final Provider<NorroTiaConsentDialogCandidate> norroTiaConsentDialogCandidateProvider;

  public NorroTiaConsentDialogCandidateFactory(DialogModule module,
      Provider<NorroTiaConsentDialogCandidate> norroTiaConsentDialogCandidateProvider) {
    this.module = module;
    this.norroTiaConsentDialogCandidateProvider = norroTiaConsentDialogCandidateProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesNorroTiaConsentDialogCandidate(module, norroTiaConsentDialogCandidateProvider.get());
  }

  public static NorroTiaConsentDialogCandidateFactory create(DialogModule module,
      Provider<NorroTiaConsentDialogCandidate> norroTiaConsentDialogCandidateProvider) {
    return new NorroTiaConsentDialogCandidateFactory(module, norroTiaConsentDialogCandidateProvider);
  }

  public static DialogCandidate providesNorroTiaConsentDialogCandidate(DialogModule instance,
      NorroTiaConsentDialogCandidate norroTiaConsentDialogCandidate) {
    // The declared type is DialogCandidate, so callers see only that type's members.
    return Preconditions.checkNotNullFromProvides(instance.providesNorroTiaConsentDialogCandidate(norroTiaConsentDialogCandidate));
  }
}
