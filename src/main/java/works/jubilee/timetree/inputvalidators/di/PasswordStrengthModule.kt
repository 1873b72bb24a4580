package works.jubilee.timetree.inputvalidators.di

import dagger.Module
import dagger.Provides
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.inputvalidators.PasswordStrengthScorer

@Module
class PasswordStrengthModule {
    /**
     * Only one of this module and ZxcvbnPasswordStrengthModule can be installed, since both bind
     * PasswordStrengthScorer.
     */
    @Singleton
    @Provides
    fun providesNbvcxz(): qf.a_2 = qf.a_2()

    /**
     * Unscoped, so each Provider.get() returns a fresh configuration and added dictionaries do not
     * pile up across calls.
     */
    @Provides
    fun providesDefaultConfiguration(): tf.f_2 = tf.g_2().createConfiguration()

    @Provides
    fun providesDictionaryBuilder(): tf.i_2 =
        tf.i_2().setDictionaryName("exclude").setExclusion(true)

    @Provides
    fun providesConfiguration(
        dictionaryBuilder: Provider<tf.i_2>,
        defaultConfiguration: Provider<tf.f_2>,
    ): ConfigurationProvider = DictionaryConfigurationProvider(dictionaryBuilder, defaultConfiguration)

    @Provides
    @Singleton
    fun providesPasswordStrengthScorer(
        nbvcxzProvider: Provider<qf.a_2>,
        configurationProvider: ConfigurationProvider,
    ): PasswordStrengthScorer =
        NbvcxzPasswordStrengthScorer(
            nbvcxzProvider = nbvcxzProvider,
            configurationProvider = configurationProvider,
        )

    interface ConfigurationProvider : (List<String>) -> tf.f_2

    private class DictionaryConfigurationProvider(
        private val dictionaryBuilder: Provider<tf.i_2>,
        private val defaultConfiguration: Provider<tf.f_2>,
    ) : ConfigurationProvider {
        /**
         * Builds a new dictionary from this call's words and adds it to a fresh default
         * configuration.
         */
        override fun invoke(extraInputs: List<String>): tf.f_2 {
            val dictionary =
                dictionaryBuilder.get()
                    .addWords(extraInputs, 0)
                    .createDictionary()

            return defaultConfiguration.get().apply { dictionaries.add(dictionary) }
        }
    }

    private class NbvcxzPasswordStrengthScorer(
        nbvcxzProvider: Provider<qf.a_2>,
        private val configurationProvider: ConfigurationProvider,
    ) : PasswordStrengthScorer {
        /**
         * Created on the first score call, not at injection.
         */
        private val nbvcxz: qf.a_2 by lazy(nbvcxzProvider)

        override fun score(password: String, extraInputs: List<String>): Int {
            // The shared instance's configuration is replaced on every call, so a score reflects
            // only the extraInputs passed with it.
            nbvcxz.setConfiguration(configurationProvider(extraInputs))
            return nbvcxz.estimate(password).basicScore
        }
    }
}
