package works.jubilee.timetree.inputvalidators.di

import javax.inject.Provider
import javax.inject.Singleton

import dagger.Module
import dagger.Provides
import kotlin.enums.a_2
import up.f_2
import up.g_2
import up.i_2
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.inputvalidators.PasswordStrengthScorer

@Module
class PasswordConfigurationModule {

  @Provides
  @Singleton
  fun providesNbvcxz() = a_2()

  @Provides
  @Singleton
  fun providesPasswordStrengthScorer(
      nbvcxzProvider: Provider<a_2>,
      configurationProvider: ConfigurationFactory
  ): PasswordStrengthScorer = NbvcxzPasswordStrengthScorer(nbvcxzProvider, configurationProvider)

  @Provides
  fun providesConfiguration(
      dictionaryBuilder: Provider<i_2>,
      defaultConfiguration: Provider<f_2>
  ): ConfigurationFactory =
    DictionaryConfigurationFactory(dictionaryBuilder, defaultConfiguration)

  /**
   * This is unscoped, so each get() returns a fresh configuration, and the per-call dictionary
   * added below never piles up on a shared one.
   */
  @Provides
  fun providesDefaultConfiguration(): f_2 = g_2().createConfiguration()

  /**
   * This is unscoped as well: every score starts from a new builder holding only that call's
   * inputs.
   */
  @Provides
  fun providesDictionaryBuilder(): i_2 =
    i_2()
        .setDictionaryName("exclude")
        .setExclusion(true)

  // Default configuration with an added dictionary built from the extra inputs
  private class DictionaryConfigurationFactory(
      private val dictionaryBuilder: Provider<i_2>,
      private val defaultConfiguration: Provider<f_2>
  ) : ConfigurationFactory {

    override fun invoke(extraInputs: List<String>): f_2 {
      val dict = dictionaryBuilder.get().addWords(extraInputs, 0).createDictionary()
      return defaultConfiguration.get().also {
        it.dictionaries.add(dict)
      }
    }
  }

  private class NbvcxzPasswordStrengthScorer(
      provider: Provider<a_2>,
      private val configurationProvider: ConfigurationFactory
  ) : PasswordStrengthScorer {

    private val nbvcxz by lazy(provider)

    override fun score(password: String, extraInputs: List<String>): Int {
      // The configuration is swapped on the shared singleton before each estimate, so the score
      // reflects this call's inputs.
      nbvcxz.setConfiguration(configurationProvider(extraInputs))

      return nbvcxz.estimate(password).basicScore
    }
  }

  interface ConfigurationFactory : (List<String>) -> f_2
}
