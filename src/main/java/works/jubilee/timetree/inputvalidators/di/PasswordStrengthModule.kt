/*
 * Builds a nbvcxz-backed PasswordStrengthScorer and adds it to a set of scorers. On each score
 * call, the scorer asks ConfigurationProvider for a configuration made of the default setup plus
 * an exclusion dictionary built from that call's extra inputs. It installs this on the shared
 * Nbvcxz instance and then estimates the password. The dictionary builder and the configuration
 * are unscoped, so each call starts from fresh objects.
 */
package works.jubilee.timetree.inputvalidators.di

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.inputvalidators.PasswordStrengthScorer

@Module
class PasswordStrengthModule {
    @Singleton
    @Provides
    fun providesNbvcxz(): me.gosimple.nbvcxz.Nbvcxz = me.gosimple.nbvcxz.Nbvcxz()

    @Provides
    fun providesDefaultConfiguration(): me.gosimple.nbvcxz.resources.Configuration = me.gosimple.nbvcxz.resources.ConfigurationBuilder().createConfiguration()

    /**
     * Unscoped, so each Provider.get() yields a new builder, and words from one call never carry
     * into the next.
     */
    @Provides
    fun providesDictionaryBuilder(): me.gosimple.nbvcxz.resources.DictionaryBuilder =
        me.gosimple.nbvcxz.resources.DictionaryBuilder().setDictionaryName("exclude").setExclusion(true)

    @Provides
    fun providesConfiguration(
        dictionaryBuilder: Provider<me.gosimple.nbvcxz.resources.DictionaryBuilder>,
        defaultConfiguration: Provider<me.gosimple.nbvcxz.resources.Configuration>,
    ): ConfigurationProvider = DictionaryConfigurationProvider(dictionaryBuilder, defaultConfiguration)

    /**
     * IntoSet adds this scorer to an injected Set<PasswordStrengthScorer> rather than binding the
     * type alone.
     */
    @Provides
    @IntoSet
    @Singleton
    fun providesPasswordStrengthScorer(
        nbvcxzProvider: Provider<me.gosimple.nbvcxz.Nbvcxz>,
        configurationProvider: ConfigurationProvider,
    ): PasswordStrengthScorer =
        NbvcxzPasswordStrengthScorer(
            nbvcxzProvider = nbvcxzProvider,
            configurationProvider = configurationProvider,
        )

    interface ConfigurationProvider : (List<String>) -> me.gosimple.nbvcxz.resources.Configuration

    private class DictionaryConfigurationProvider(
        private val dictionaryBuilder: Provider<me.gosimple.nbvcxz.resources.DictionaryBuilder>,
        private val defaultConfiguration: Provider<me.gosimple.nbvcxz.resources.Configuration>,
    ) : ConfigurationProvider {
        override fun invoke(extraInputs: List<String>): me.gosimple.nbvcxz.resources.Configuration {
            val dictionary =
                dictionaryBuilder.get()
                    .addWords(extraInputs, 0)
                    .createDictionary()

            // A fresh default configuration on each call stops dictionaries from piling up; e.g.
            // extraInputs ["alice"] gives the defaults plus one dictionary holding "alice" at rank
            // 0.
            return defaultConfiguration.get().apply { dictionaries.add(dictionary) }
        }
    }

    private class NbvcxzPasswordStrengthScorer(
        nbvcxzProvider: Provider<me.gosimple.nbvcxz.Nbvcxz>,
        private val configurationProvider: ConfigurationProvider,
    ) : PasswordStrengthScorer {
        private val nbvcxz: me.gosimple.nbvcxz.Nbvcxz by lazy(nbvcxzProvider)

        override fun score(password: String, extraInputs: List<String>): Int {
            // The Nbvcxz instance is a singleton shared by all calls, so the configuration is set
            // right before estimate, which reads whatever configuration is current.
            nbvcxz.setConfiguration(configurationProvider(extraInputs))
            return nbvcxz.estimate(password).basicScore
        }
    }
}
