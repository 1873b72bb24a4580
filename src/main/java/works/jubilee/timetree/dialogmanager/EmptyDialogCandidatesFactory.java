/*
 * Wraps DialogManagerModule.emptyDialogCandidates in a Dagger factory. Both get and the static
 * method call the module on every request and never cache the set.
 */
package works.jubilee.timetree.dialogmanager;

import java.util.Set;

public final class EmptyDialogCandidatesFactory implements dagger.internal.Factory<Set<DialogCandidate>> {
  private final DialogManagerModule module;

  public EmptyDialogCandidatesFactory(DialogManagerModule module) {
    this.module = module;
  }

  public static EmptyDialogCandidatesFactory create(DialogManagerModule module) {
    return new EmptyDialogCandidatesFactory(module);
  }

  public static Set<DialogCandidate> emptyDialogCandidates(DialogManagerModule module) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // set.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.emptyDialogCandidates());
  }

  @Override
  public Set<DialogCandidate> get() {
    return emptyDialogCandidates(module);
  }
}
