/*
 * Supplies the EXCEPTION_MAPPERS set, which holds only an IgnoredExceptionMapper; the binding is
 * unscoped, so each injection gets a fresh set and mapper.
 */
package works.jubilee.timetree.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import works.jubilee.timetree.core.error.ExceptionMapper
import javax.inject.Named

@Module
@InstallIn(SingletonComponent::class)
class ExceptionMappersModule {

    @Named("EXCEPTION_MAPPERS")
    @Provides
    fun providesExceptionMappers(): @JvmSuppressWildcards Set<ExceptionMapper> {
        return setOf(IgnoredExceptionMapper())
    }
}
