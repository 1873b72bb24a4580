/*
 * Supplies a String header value for injection, built from the current BuildSettings. Each get()
 * reads the settings from the provider and delegates to the static provide method, which asks the
 * module and rejects a null result. Callers can use the static method without a factory instance;
 * create only wraps the constructor.
 */
package media;

import app.buildconfig.BuildSettings;

public final class MediaApiHeaderFactory implements dagger.internal.Factory<String> {

	private final MediaApiModule module;
	private final javax.inject.Provider<BuildSettings> buildConfigFieldsProvider;

	public MediaApiHeaderFactory(MediaApiModule paramMediaApiModule, javax.inject.Provider<BuildSettings> paramProvider) {
		this.module = paramMediaApiModule;
		this.buildConfigFieldsProvider = paramProvider;
	}

	public static MediaApiHeaderFactory create(MediaApiModule paramMediaApiModule, javax.inject.Provider<BuildSettings> paramProvider) {
		return new MediaApiHeaderFactory(paramMediaApiModule, paramProvider);
	}

	public static String provideMediaApiHeaderXTimeTreeMediaA(MediaApiModule paramMediaApiModule, BuildSettings paramBuildSettings) {
		String str = paramMediaApiModule.provideMediaApiHeaderXTimeTreeMediaA(paramBuildSettings);
		// Dagger's checkNotNullFromProvides throws if the module returns null, so a null header
		// never reaches the injection site.
		return dagger.internal.Preconditions.checkNotNullFromProvides(str);
	}

	@Override
	public String get() {
		// The provider is queried on every call and nothing is cached here.
		return provideMediaApiHeaderXTimeTreeMediaA(this.module, this.buildConfigFieldsProvider.get());
	}
}
