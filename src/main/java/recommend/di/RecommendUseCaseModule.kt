/*
 * Dagger module that builds the two recommendation use cases, GetRandomRecommendData and
 * SyncRecommendData, each wrapping the RecommendDataRepository that Dagger injects.
 */
package recommend.di

import dagger.Module
import dagger.Provides

import app.recommend3.RecommendDataRepository
import javax.inject.Singleton
import works.jubilee.timetree.domain.recommend.usecase.GetRandomRecommendData
import works.jubilee.timetree.domain.recommend.usecase.SyncRecommendData

@Module
class RecommendUseCaseModule {
    @Singleton
    @Provides
    fun provideGetRecommendDataUseCase(
        recommendRepository: RecommendDataRepository,
    ): GetRandomRecommendData {
        return GetRandomRecommendData(recommendRepository)
    }

    @Singleton
    @Provides
    fun provideSyncRecommendDataUseCase(
        recommendRepository: RecommendDataRepository,
    ): SyncRecommendData {
        return SyncRecommendData(recommendRepository)
    }
}
