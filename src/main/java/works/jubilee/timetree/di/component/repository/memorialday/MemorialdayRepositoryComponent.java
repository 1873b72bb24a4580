/*
 * Declares the @Singleton-scoped component contract for filling a MemorialdayRepository's
 * dependencies.
 */
package works.jubilee.timetree.di.component.repository.memorialday;

import javax.inject.Singleton;

import works.jubilee.timetree.repository.memorialday.MemorialdayRepository;

@Singleton
public interface MemorialdayRepositoryComponent {
    void inject(MemorialdayRepository memorialdayRepository);
}
