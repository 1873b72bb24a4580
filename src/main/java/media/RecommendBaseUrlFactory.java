/*
 * Supplies the recommend base URL string by handing the current EnvironmentConfig to the module on
 * each get(). The static method can be called directly with an explicit module and config.
 */
package media;

import app.buildconfig.EnvironmentConfig;

public final class RecommendBaseUrlFactory implements dagger.internal.Factory<String> {

	private final MediaApiModule module;
	private final javax.inject.Provider<EnvironmentConfig> environmentConfigProvider;

	public RecommendBaseUrlFactory(MediaApiModule paramMediaApiModule, javax.inject.Provider<EnvironmentConfig> paramProvider) {
		this.module = paramMediaApiModule;
		this.environmentConfigProvider = paramProvider;
	}

	public static RecommendBaseUrlFactory create(MediaApiModule paramMediaApiModule, javax.inject.Provider<EnvironmentConfig> paramProvider) {
		return new RecommendBaseUrlFactory(paramMediaApiModule, paramProvider);
	}

	public static String provideRecommendBaseUrl(MediaApiModule paramMediaApiModule, EnvironmentConfig paramEnvironmentConfig) {
		String str = paramMediaApiModule.provideRecommendBaseUrl(paramEnvironmentConfig);
		// Dagger's not-null check throws if the module yields a null URL, so consumers never see
		// one.
		return dagger.internal.Preconditions.checkNotNullFromProvides(str);
	}

	@Override
	public String get() {
		// The config is fetched fresh from its provider for every call, so no URL is cached in
		// this factory.
		return provideRecommendBaseUrl(this.module, this.environmentConfigProvider.get());
	}
}
