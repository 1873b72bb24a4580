package works.jubilee.timetree.util;

import app.config3.BuildConfigValues;

public final class ImagePickFragmentMembersInjector implements nd.b_2<ImagePickFragment> {
    private final zd.g_2<BuildConfigValues> buildConfigFieldsProvider;

    public ImagePickFragmentMembersInjector(zd.g_2<BuildConfigValues> provider) {
        this.buildConfigFieldsProvider = provider;
    }

    public static nd.b_2<ImagePickFragment> create(zd.g_2<BuildConfigValues> provider) {
        return new ImagePickFragmentMembersInjector(provider);
    }

    /**
     * Static, so the same assignment can be made without an injector instance.
     */
    public static void injectBuildConfigFields(ImagePickFragment instance, BuildConfigValues buildConfigFields) {
        instance.buildConfigFields = buildConfigFields;
    }

    /**
     * Reads the provider on every call, so each injection receives whatever the provider returns
     * at that moment.
     */
    @Override
    public void injectMembers(ImagePickFragment instance) {
        injectBuildConfigFields(instance, this.buildConfigFieldsProvider.get());
    }
}
