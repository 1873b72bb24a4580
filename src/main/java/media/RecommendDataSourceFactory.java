/*
 * Supplies a RecommendApiDataSource built by the data module from three injected inputs: a
 * RecommendApi, a String header value and the coroutine dispatchers. On each get(), the three
 * providers are resolved and passed to the static provide method, which calls the module and
 * rejects a null result. The factory holds no state beyond the module and providers given at
 * construction. Create is a plain wrapper around the constructor.
 */
package media;

import app.recommend2.RecommendApi;
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;
import works.jubilee.timetree.data.mediaapi.RecommendApiDataSource;

public final class RecommendDataSourceFactory implements dagger.internal.Factory<RecommendApiDataSource> {
	private final MediaApiDataModule module;
	private final javax.inject.Provider<RecommendApi> recommendApiProvider;
	/**
	 * Supplies the String passed as the second argument to the module's provide method.
	 */
	private final javax.inject.Provider<String> xTimeTreeMediaAProvider;
	private final javax.inject.Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

	public RecommendDataSourceFactory(MediaApiDataModule paramMediaApiDataModule, javax.inject.Provider<RecommendApi> paramProvider1, javax.inject.Provider<String> paramProvider2, javax.inject.Provider<AppCoroutineDispatchers> paramProvider3) {
		this.module = paramMediaApiDataModule;
		this.recommendApiProvider = paramProvider1;
		this.xTimeTreeMediaAProvider = paramProvider2;
		this.appCoroutineDispatchersProvider = paramProvider3;
	}

	public static RecommendDataSourceFactory create(MediaApiDataModule paramMediaApiDataModule, javax.inject.Provider<RecommendApi> paramProvider1, javax.inject.Provider<String> paramProvider2, javax.inject.Provider<AppCoroutineDispatchers> paramProvider3) {
		return new RecommendDataSourceFactory(paramMediaApiDataModule, paramProvider1, paramProvider2, paramProvider3);
	}

	public static RecommendApiDataSource provideRecommendApiDataSource(MediaApiDataModule paramMediaApiDataModule, RecommendApi paramRecommendApi, String paramString, AppCoroutineDispatchers paramAppCoroutineDispatchers) {
		RecommendApiDataSource recommendApiDataSource = paramMediaApiDataModule.provideRecommendApiDataSource(paramRecommendApi, paramString, paramAppCoroutineDispatchers);
		// A null data source from the module causes a Dagger not-null check failure here rather
		// than an injected null.
		return dagger.internal.Preconditions.checkNotNullFromProvides(recommendApiDataSource);
	}

	@Override
	public RecommendApiDataSource get() {
		// Providers are resolved left to right on each call, and nothing is cached, so every get()
		// builds a new data source unless the module itself reuses one.
		return provideRecommendApiDataSource(this.module, this.recommendApiProvider.get(), this.xTimeTreeMediaAProvider.get(), this.appCoroutineDispatchersProvider.get());
	}
}
