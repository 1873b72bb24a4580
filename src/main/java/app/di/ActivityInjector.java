package app.di;

import android.app.Activity;

@dagger.hilt.android.scopes.ActivityScoped
@dagger.Subcomponent(modules = {
    dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule.class,
    dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
    ActivityInjector.SubcomponentsModule.class,
    HiltViewModelsModule.KeyModule.class})
public abstract class ActivityInjector implements
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        works.jubilee.timetree.activities.ui.ActivitiesActivityComponent,
        works.jubilee.timetree.cyranix.ui.components.LinkInputActivityInjector,
        works.jubilee.timetree.cyranix.ui.components.NameInputActivityInjector,
        works.jubilee.timetree.cyranix.ui.components.OverviewInputActivityInjector,
        works.jubilee.timetree.features.notice.ui.NoticeActivityComponent,
        works.jubilee.timetree.core.compose.ActivityComposeComponent {

  // The injector interfaces above are the ones the built Hilt bases cast their component to;
  // Dagger implements their inject methods and the Hilt accessors.

  @dagger.Subcomponent.Builder
  interface ActivityComponentBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    @Override
    @dagger.BindsInstance
    dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(Activity activity);

    /**
     * The return type is dagger.hilt.android.components.ActivityComponent, which ActivityInjector itself implements, so an instance of a
     * concrete subclass satisfies it.
     */
    @Override
    dagger.hilt.android.components.ActivityComponent build();
  }

  // The child graphs' builders, for fragmentComponentBuilder(), viewComponentBuilder() and the
  // compose graph of composeInjectComponent().
  @dagger.Module(subcomponents = {FragmentInjector.class, ViewInjectorComponent.class, ApplicationComponentBase.class})
  interface SubcomponentsModule {
      @dagger.Binds
      dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder(FragmentInjector.FragmentComponentBuilder builder);

      @dagger.Binds
      dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder(ViewInjectorComponent.ViewComponentBuilder builder);

      @dagger.Binds
      works.jubilee.timetree.core.compose.ComposeInjectBuilders.Builder composeInjectComponent(ApplicationComponentBase.ApplicationComponentBuilder builder);
  }
}
