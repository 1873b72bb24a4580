/*
 * Provides a singleton PasswordStrengthScorer backed by zxcvbn, built once with all standard
 * dictionaries and keyboard layouts. Unlike the nbvcxz module, it binds the scorer type directly
 * rather than into a set.
 */
package works.jubilee.timetree.inputvalidators.di

import dagger.Module
import dagger.Provides
import javax.inject.Provider
import javax.inject.Singleton
import com.nulabinc.zxcvbn.StandardDictionaries
import com.nulabinc.zxcvbn.StandardKeyboards
import com.nulabinc.zxcvbn.Zxcvbn
import com.nulabinc.zxcvbn.ZxcvbnBuilder
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.inputvalidators.PasswordStrengthScorer

@Module
class ZxcvbnPasswordStrengthModule {
    @Provides
    @Singleton
    fun providesPasswordStrengthScorer(zxcvbnProvider: Provider<Zxcvbn>): PasswordStrengthScorer =
        ZxcvbnPasswordStrengthScorer(zxcvbnProvider)

    @Provides
    @Singleton
    fun providesZxcvbn(): Zxcvbn =
        ZxcvbnBuilder().dictionaries(StandardDictionaries.loadAllDictionaries())
            .keyboards(StandardKeyboards.loadAllKeyboards())
            .build()

    private class ZxcvbnPasswordStrengthScorer(
        zxcvbnProvider: Provider<Zxcvbn>
    ) : PasswordStrengthScorer {
        private val zxcvbn: Zxcvbn by lazy(zxcvbnProvider)

        // zxcvbn matches the password against extraInputs as well as its own dictionaries; score
        // is the library's coarse 0 to 4 rating.
        override fun score(password: String, extraInputs: List<String>): Int =
            zxcvbn.measure(password, extraInputs).score
    }
}
