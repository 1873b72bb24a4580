/*
 * Dagger subcomponent whose @ActivityRetainedScoped bindings are shared within one retained graph.
 * SubcomponentsModule binds Hilt's base builder types to the ActivityInjector and
 * ViewModelComponent builders, so activityComponentBuilder() yields an ActivityInjector builder.
 */
package app.di;

/**
 * A component to coordinate activity retained components.
 */
@dagger.hilt.android.scopes.ActivityRetainedScoped
@dagger.Subcomponent(modules = {
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule.class,
        ActivityRetainedComponent.SubcomponentsModule.class})
public abstract class ActivityRetainedComponent implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
    @dagger.Subcomponent.Builder
    interface ActivityRetainedComponentBuilder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        @Override
        @dagger.BindsInstance
        dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder);

        @Override
        dagger.hilt.android.components.ActivityRetainedComponent build();
    }

    /**
     * Declared as dagger.hilt.android.internal.builders.ActivityComponentBuilder, the type that ActivityComponent.ActivityComponentBuilder extends.
     */
    @Override
    public abstract dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder();

    // Exposes the lifecycle object tied to this retained scope.
    @Override
    public abstract dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle();

    // The child graphs' builders, for activityComponentBuilder() and the view-model factories.
    @dagger.Module(subcomponents = {ActivityInjector.class, ViewModelComponent.class})
    interface SubcomponentsModule {
        // @Binds alias: a request for Hilt's base ActivityComponentBuilder is served by
        // ActivityInjector.ActivityComponentBuilder.
        @dagger.Binds
        dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder(ActivityInjector.ActivityComponentBuilder builder);

        // Same aliasing for view models: the base ViewModelComponentBuilder resolves to
        // ViewModelComponent.ViewModelComponentBuilder.
        @dagger.Binds
        dagger.hilt.android.internal.builders.ViewModelComponentBuilder viewModelComponentBuilder(ViewModelComponent.ViewModelComponentBuilder builder);
    }
}
