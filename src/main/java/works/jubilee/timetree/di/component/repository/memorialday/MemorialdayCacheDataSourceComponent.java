/*
 * Declares the one inject entry point for MemorialdayCacheDataSource, within the @Singleton scope.
 */
package works.jubilee.timetree.di.component.repository.memorialday;

import javax.inject.Singleton;

import works.jubilee.timetree.repository.memorialday.MemorialdayCacheDataSource;

@Singleton
public interface MemorialdayCacheDataSourceComponent {
    void inject(MemorialdayCacheDataSource memorialdayCacheDataSource);
}
