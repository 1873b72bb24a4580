/*
 * Supplies a RecommendApi by passing the media base URL from its provider to the module on each
 * get(). The static method is the shared path for both uses.
 */
package media;

import app.recommend2.RecommendApi;

public final class RecommendApiFactory implements dagger.internal.Factory<RecommendApi> {

	private final MediaApiModule module;
	private final javax.inject.Provider<String> mediaBaseUrlProvider;

	public RecommendApiFactory(MediaApiModule paramMediaApiModule, javax.inject.Provider<String> paramProvider) {
		this.module = paramMediaApiModule;
		this.mediaBaseUrlProvider = paramProvider;
	}

	public static RecommendApiFactory create(MediaApiModule paramMediaApiModule, javax.inject.Provider<String> paramProvider) {
		return new RecommendApiFactory(paramMediaApiModule, paramProvider);
	}

	public static RecommendApi provideRecommendApi(MediaApiModule paramMediaApiModule, String paramString) {
		RecommendApi recommendApi = paramMediaApiModule.provideRecommendApi(paramString);
		// A null API from the module fails here instead of being injected.
		return dagger.internal.Preconditions.checkNotNullFromProvides(recommendApi);
	}

	@Override
	public RecommendApi get() {
		// No instance is kept, so each get() runs the module method again.
		return provideRecommendApi(this.module, this.mediaBaseUrlProvider.get());
	}
}
