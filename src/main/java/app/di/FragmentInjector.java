package app.di;

import androidx.fragment.app.Fragment;

@dagger.hilt.android.scopes.FragmentScoped
@dagger.Subcomponent(modules = FragmentInjector.SubcomponentsModule.class)
public abstract class FragmentInjector implements
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        works.jubilee.timetree.ui.debug.DebugAdsFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugCountryFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugImportCalendarFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugThemingFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugWelroLioFragmentInjector,
        works.jubilee.timetree.ui.eventedit.CustomReminderPickerDialogInjector

 {

  // The injector interfaces above are the ones the built Hilt bases cast their component to;
  // Dagger implements their inject methods and the Hilt accessors.

  @dagger.Subcomponent.Builder
  interface FragmentComponentBuilder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    @Override
    dagger.hilt.android.components.FragmentComponent build();

    /**
     * The return type is dagger.hilt.android.internal.builders.FragmentComponentBuilder, not this interface. A call chained after it therefore sees only
     * the build() signature that dagger.hilt.android.internal.builders.FragmentComponentBuilder itself declares.
     */
    @Override
    @dagger.BindsInstance
    dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(Fragment fragment);
  }

  @dagger.Module(subcomponents = ViewWithFragmentComponent.class)
  interface SubcomponentsModule {
    @dagger.Binds
    dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder(ViewWithFragmentComponent.ViewWithFragmentComponentBuilder builder);
  }
}
