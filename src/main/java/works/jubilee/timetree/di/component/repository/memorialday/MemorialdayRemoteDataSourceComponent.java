/*
 * Declares injection for MemorialdayRemoteDataSource, plus a Builder contract. Its implementation
 * refuses to build unless an Application has been supplied through application().
 */
package works.jubilee.timetree.di.component.repository.memorialday;

import android.app.Application;

import javax.inject.Singleton;

import works.jubilee.timetree.repository.memorialday.MemorialdayRemoteDataSource;

@Singleton
public interface MemorialdayRemoteDataSourceComponent {
    void inject(MemorialdayRemoteDataSource memorialdayRemoteDataSource);

    interface Builder {
        Builder application(Application application);

        MemorialdayRemoteDataSourceComponent build();
    }
}
