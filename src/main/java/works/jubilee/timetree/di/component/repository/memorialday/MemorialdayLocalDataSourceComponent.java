/*
 * Declares the one inject entry point for MemorialdayLocalDataSource, within the @Singleton scope.
 */
package works.jubilee.timetree.di.component.repository.memorialday;

import javax.inject.Singleton;

import works.jubilee.timetree.repository.memorialday.MemorialdayLocalDataSource;

@Singleton
public interface MemorialdayLocalDataSourceComponent {
    void inject(MemorialdayLocalDataSource memorialdayLocalDataSource);
}
