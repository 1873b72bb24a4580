package recommend.di

import app.recommend3.RecommendDataRepository
import javax.inject.Singleton
import works.jubilee.timetree.domain.recommend.usecase.GetRandomRecommendData
import works.jubilee.timetree.domain.recommend.usecase.SyncRecommendData

class RecommendUseCaseModule {
    @Singleton
    fun provideGetRecommendDataUseCase(
        recommendRepository: RecommendDataRepository,
    ): GetRandomRecommendData {
        return GetRandomRecommendData(recommendRepository)
    }

    @Singleton
    fun provideSyncRecommendDataUseCase(
        recommendRepository: RecommendDataRepository,
    ): SyncRecommendData {
        return SyncRecommendData(recommendRepository)
    }
}
