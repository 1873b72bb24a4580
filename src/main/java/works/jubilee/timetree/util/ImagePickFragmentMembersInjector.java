/*
 * Sets ImagePickFragment's buildConfigFields from a provider. injectMembers fetches one
 * BuildConfigValues per call and assigns it through the static setter, which can also be called
 * directly.
 */
package works.jubilee.timetree.util;

import app.config3.BuildConfigValues;

public final class ImagePickFragmentMembersInjector implements dagger.MembersInjector<ImagePickFragment> {
    private final dagger.internal.Provider<BuildConfigValues> buildConfigFieldsProvider;

    public ImagePickFragmentMembersInjector(dagger.internal.Provider<BuildConfigValues> provider) {
        this.buildConfigFieldsProvider = provider;
    }

    public static dagger.MembersInjector<ImagePickFragment> create(dagger.internal.Provider<BuildConfigValues> provider) {
        return new ImagePickFragmentMembersInjector(provider);
    }

    public static void injectBuildConfigFields(ImagePickFragment instance, BuildConfigValues buildConfigFields) {
        instance.buildConfigFields = buildConfigFields;
    }

    @Override
    public void injectMembers(ImagePickFragment instance) {
        // get() runs on every injection, so each fragment receives whatever the provider yields at
        // that moment.
        injectBuildConfigFields(instance, this.buildConfigFieldsProvider.get());
    }
}
