/*
 * Provides a PasswordStrengthScorer backed by a singleton Zxcvbn that is built once with every
 * standard dictionary and keyboard. Each call passes the password and extra inputs directly to
 * measure() and returns its score. Nothing is reconfigured between calls.
 */
package works.jubilee.timetree.inputvalidators.di

import javax.inject.Provider
import javax.inject.Singleton

import com.nulabinc.zxcvbn.StandardDictionaries
import com.nulabinc.zxcvbn.StandardKeyboards
import com.nulabinc.zxcvbn.Zxcvbn
import com.nulabinc.zxcvbn.ZxcvbnBuilder
import dagger.Module
import dagger.Provides
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.inputvalidators.PasswordStrengthScorer

@Module
class ZxcvbnModule {

  @Provides
  @Singleton
  fun providesPasswordStrengthScorer(
      zxcvbnProvider: Provider<Zxcvbn>
  ): PasswordStrengthScorer = ZxcvbnPasswordStrengthScorer(zxcvbnProvider)

  private class ZxcvbnPasswordStrengthScorer(
      provider: Provider<Zxcvbn>
  ) : PasswordStrengthScorer {

    private val zxcvbn by lazy(provider)

    // Extra inputs travel with each measure() call, so concurrent scores do not share per-call
    // configuration state.
    override fun score(password: String, extraInputs: List<String>): Int =
      zxcvbn.measure(password, extraInputs).score
  }

  @Provides
  @Singleton
  fun providesZxcvbn(): Zxcvbn {
    // Because the provider is @Singleton, the full dictionary and keyboard sets are loaded only
    // once per component.
    return ZxcvbnBuilder()
        .dictionaries(StandardDictionaries.loadAllDictionaries())
        .keyboards(StandardKeyboards.loadAllKeyboards())
        .build()
  }
}
