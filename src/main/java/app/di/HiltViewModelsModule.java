package app.di;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * The view models that the screens get through Hilt's view model factory (by viewModels()): each
 * bound into the view-model component's map, and its key into the activity component's key set,
 * which the factory checks first.
 */
@Module
public interface HiltViewModelsModule {

    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.common.TimePickerViewModel.class)
    @HiltViewModelMap
    ViewModel bindTimePickerViewModel(works.jubilee.timetree.ui.common.TimePickerViewModel viewModel);

    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.eventedit.CustomReminderPickerDialogViewModel.class)
    @HiltViewModelMap
    ViewModel bindCustomReminderPickerDialogViewModel(works.jubilee.timetree.ui.eventedit.CustomReminderPickerDialogViewModel viewModel);

    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.eventedit.ReminderPickerDialogViewModel.class)
    @HiltViewModelMap
    ViewModel bindReminderPickerDialogViewModel(works.jubilee.timetree.ui.eventedit.ReminderPickerDialogViewModel viewModel);

    @Binds
    @IntoMap
    @LazyClassKey(works.jubilee.timetree.ui.locationpicker.LocationPickerViewModel.class)
    @HiltViewModelMap
    ViewModel bindLocationPickerViewModel(works.jubilee.timetree.ui.locationpicker.LocationPickerViewModel viewModel);

    @Module
    final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.common.TimePickerViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideTimePickerViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.eventedit.CustomReminderPickerDialogViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideCustomReminderPickerDialogViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.eventedit.ReminderPickerDialogViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideReminderPickerDialogViewModelKey() {
            return true;
        }

        @Provides
        @IntoMap
        @LazyClassKey(works.jubilee.timetree.ui.locationpicker.LocationPickerViewModel.class)
        @HiltViewModelMap.KeySet
        static boolean provideLocationPickerViewModelKey() {
            return true;
        }
    }
}
