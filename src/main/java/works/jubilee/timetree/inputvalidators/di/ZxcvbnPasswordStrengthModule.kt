package works.jubilee.timetree.inputvalidators.di

import dagger.Module
import dagger.Provides
import javax.inject.Provider
import javax.inject.Singleton
import Sc.k_2
import Sc.l_2
import Sc.p_2
import Sc.q_2
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.inputvalidators.PasswordStrengthScorer

@Module
class ZxcvbnPasswordStrengthModule {
    /**
     * Only one of this module and PasswordStrengthModule may be installed, since both bind
     * PasswordStrengthScorer.
     */
    @Provides
    @Singleton
    fun providesPasswordStrengthScorer(zxcvbnProvider: Provider<p_2>): PasswordStrengthScorer =
        ZxcvbnPasswordStrengthScorer(zxcvbnProvider)

    /**
     * Built once, loading all dictionaries and keyboards.
     */
    @Provides
    @Singleton
    fun providesZxcvbn(): p_2 =
        q_2().dictionaries(k_2.loadAllDictionaries())
            .keyboards(l_2.loadAllKeyboards())
            .build()

    private class ZxcvbnPasswordStrengthScorer(
        zxcvbnProvider: Provider<p_2>
    ) : PasswordStrengthScorer {
        private val zxcvbn: p_2 by lazy(zxcvbnProvider)

        // extraInputs go in with each call, so no shared state changes between scores.
        override fun score(password: String, extraInputs: List<String>): Int =
            zxcvbn.measure(password, extraInputs).score
    }
}
