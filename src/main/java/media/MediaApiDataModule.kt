/*
 * Hilt module that builds one app-wide MediaApiDataSource from the RecommendApi, the media header
 * string and the coroutine dispatchers.
 */
package media

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import app.recommend2.RecommendApi
import javax.inject.Named
import javax.inject.Singleton
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.mediaapi.MediaApiDataSource

@Module
@InstallIn(SingletonComponent::class)
class MediaApiDataModule {
    @Provides
    @Singleton
    fun provideRecommendApiDataSource(
        recommendApi: RecommendApi,
        @Named(MediaApiModule.MEDIA_HEADER_A) xTimeTreeMediaA: String,
        appCoroutineDispatchers: AppCoroutineDispatchers
    ): MediaApiDataSource =
        MediaApiDataSource(
            recommendApi,
            xTimeTreeMediaA,
            appCoroutineDispatchers,
        )
}
