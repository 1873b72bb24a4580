package works.jubilee.timetree.di.component.domain;

import javax.inject.Singleton;

import works.jubilee.timetree.domain.GetMemorialdayInstances;

/**
 * Component class to inject instances in GetMemorialdayInstances class
 */
@Singleton
public interface GetMemorialdayInstancesComponent {
    /**
     * Singleton scope holds per component object; separately built components share no repository.
     */
    void inject(GetMemorialdayInstances getMemorialdayInstances);
}
