/*
 * Contributes an empty set to the multibound Set<DialogCandidate>, so the set resolves even
 * without other contributions.
 */
package works.jubilee.timetree.dialogmanager

import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet

@Module
class DialogCandidateFactory {

    @Provides
    @ElementsIntoSet
    fun emptyDialogCandidates(): Set<DialogCandidate> = emptySet()
}
