/*
 * Wires a PasswordStrengthScorer that uses one singleton Nbvcxz estimator. On each score call, the
 * scorer builds a Configuration from the default setup plus an exclusion dictionary made from the
 * caller's extra inputs. It sets that configuration on the shared estimator and only then
 * estimates, so the estimator's state is replaced on every call.
 */
package works.jubilee.timetree.inputvalidators.di

import javax.inject.Provider
import javax.inject.Singleton

import dagger.Module
import dagger.Provides
import me.gosimple.nbvcxz.Nbvcxz
import me.gosimple.nbvcxz.resources.Configuration
import me.gosimple.nbvcxz.resources.ConfigurationBuilder
import me.gosimple.nbvcxz.resources.DictionaryBuilder
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.inputvalidators.PasswordStrengthScorer

@Module
class PasswordConfigurationModule {

  @Provides
  @Singleton
  fun providesNbvcxz() = Nbvcxz()

  @Provides
  @Singleton
  fun providesPasswordStrengthScorer(
      nbvcxzProvider: Provider<Nbvcxz>,
      configurationProvider: ConfigurationFactory
  ): PasswordStrengthScorer = NbvcxzPasswordStrengthScorer(nbvcxzProvider, configurationProvider)

  /**
   * This binding and the two it reads through Providers are unscoped. Each get() therefore returns
   * a new builder and configuration, so extra words from earlier calls do not pile up in later
   * dictionaries.
   */
  @Provides
  fun providesConfiguration(
      dictionaryBuilder: Provider<DictionaryBuilder>,
      defaultConfiguration: Provider<Configuration>
  ): ConfigurationFactory =
    DictionaryConfigurationFactory(dictionaryBuilder, defaultConfiguration)

  @Provides
  fun providesDefaultConfiguration(): Configuration = ConfigurationBuilder().createConfiguration()

  /**
   * The words added later go into a dictionary named "exclude" that is flagged as an exclusion
   * dictionary.
   */
  @Provides
  fun providesDictionaryBuilder(): DictionaryBuilder =
    DictionaryBuilder()
        .setDictionaryName("exclude")
        .setExclusion(true)

  // Default configuration with an added dictionary built from the extra inputs
  private class DictionaryConfigurationFactory(
      private val dictionaryBuilder: Provider<DictionaryBuilder>,
      private val defaultConfiguration: Provider<Configuration>
  ) : ConfigurationFactory {

    override fun invoke(extraInputs: List<String>): Configuration {
      // Every extra input is added with rank 0.
      val dict = dictionaryBuilder.get().addWords(extraInputs, 0).createDictionary()
      // The added dictionary is attached to the fresh default configuration, and that same
      // configuration is returned.
      return defaultConfiguration.get().also {
        it.dictionaries.add(dict)
      }
    }
  }

  private class NbvcxzPasswordStrengthScorer(
      provider: Provider<Nbvcxz>,
      private val configurationProvider: ConfigurationFactory
  ) : PasswordStrengthScorer {

    private val nbvcxz by lazy(provider)

    override fun score(password: String, extraInputs: List<String>): Int {
      // The configuration must be set before estimate(), or the score would use whatever extra
      // inputs the previous call supplied.
      nbvcxz.setConfiguration(configurationProvider(extraInputs))

      return nbvcxz.estimate(password).basicScore
    }
  }

  /**
   * A named interface gives Dagger a distinct type to bind, instead of a bare function type.
   */
  interface ConfigurationFactory : (List<String>) -> Configuration
}
