/*
 * Hilt module giving singleton media API pieces: a base URL taken from the environment config, a
 * header value built from the app version name, and a RecommendApi built on that URL.
 */
package media

import app.buildconfig.BuildSettings
import app.buildconfig.EnvironmentConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import app.recommend2.RecommendApi
import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class MediaApiModule {
    companion object {
        /**
         * Qualifier names that keep the two String bindings apart; every consumer must use these
         * same constants.
         */
        const val MEDIA_HEADER_A = "XTimeTreeMediaA"
        const val MEDIA_BASE_URL = "MediaApiBaseUrl"
    }

    @Provides
    @Singleton
    @Named(MEDIA_BASE_URL)
    fun provideRecommendBaseUrl(environmentConfig: EnvironmentConfig): String =
        environmentConfig.mediaApiSSlUrl

    @Provides
    @Singleton
    @Named(MEDIA_HEADER_A)
    fun provideMediaApiHeaderXTimeTreeMediaA(buildConfigFields: BuildSettings): String {
        // A versionName of 1.2.3 yields android/1.2.3.
        return "android/${buildConfigFields.versionName}"
    }

    @Provides
    @Singleton
    fun provideRecommendApi(
        @Named(MEDIA_BASE_URL) mediaBaseUrl: String
    ): RecommendApi {
        return RecommendApi(mediaBaseUrl)
    }
}
