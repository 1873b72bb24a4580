package works.jubilee.timetree.dialogmanager

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

@Module
class DialogCandidateFactory {

    @Provides
    @IntoSet
    fun emptyDialogCandidates(): Set<DialogCandidate> = emptySet()
}
