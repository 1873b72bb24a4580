/*
 * Singleton-scoped Dagger component that injects its dependencies into an AppWidgetDay and into a
 * MemorialdaySelectItemCountryViewModel.
 */
package works.jubilee.timetree.di.component.repository.memorialday;

import javax.inject.Singleton;

import works.jubilee.timetree.model.AppWidgetDay;
import works.jubilee.timetree.ui.globalsetting.MemorialdaySelectItemCountryViewModel;

@Singleton
public interface MemorialdayRepositoryInjectComponent {
    void inject(AppWidgetDay target);

    void inject(MemorialdaySelectItemCountryViewModel target);

}
