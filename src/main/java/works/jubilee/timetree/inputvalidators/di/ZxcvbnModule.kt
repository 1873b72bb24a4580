package works.jubilee.timetree.inputvalidators.di

import javax.inject.Provider
import javax.inject.Singleton

import am.k_2
import am.l_2
import am.p_2
import am.q_2
import dagger.Module
import dagger.Provides
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.inputvalidators.PasswordStrengthScorer

@Module
class ZxcvbnModule {

  @Provides
  @Singleton
  fun providesPasswordStrengthScorer(
      zxcvbnProvider: Provider<p_2>
  ): PasswordStrengthScorer = ZxcvbnPasswordStrengthScorer(zxcvbnProvider)

  private class ZxcvbnPasswordStrengthScorer(
      provider: Provider<p_2>
  ) : PasswordStrengthScorer {

    private val zxcvbn by lazy(provider)

    // The extra inputs go straight into each measure call, so nothing on the shared instance is
    // changed here.
    override fun score(password: String, extraInputs: List<String>): Int =
      zxcvbn.measure(password, extraInputs).score
  }

  /**
   * This is a singleton, so all dictionaries and keyboards are loaded once per component.
   */
  @Provides
  @Singleton
  fun providesZxcvbn(): p_2 {
    return q_2()
        .dictionaries(k_2.loadAllDictionaries())
        .keyboards(l_2.loadAllKeyboards())
        .build()
  }
}
