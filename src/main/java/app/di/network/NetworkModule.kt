/*
 * Hilt module that builds a singleton OkHttpClient, qualified by the name NewOkHttpClient, from an
 * injected base client.
 */
package app.di.network

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import works.jubilee.timetree.core.net.CommonRequestHeadersInterceptor

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {
    /**
     * newBuilder copies the base client's settings; inserting at index 0 runs the header
     * interceptor before every application interceptor already present.
     */
    @Provides
    @Singleton
    @Named("NewOkHttpClient")
    fun provideOkHttpClient(
        okHttpClient: OkHttpClient,
        commonRequestHeadersInterceptor: CommonRequestHeadersInterceptor
    ): OkHttpClient = okHttpClient
        .newBuilder()
        .apply { interceptors().add(index = 0, commonRequestHeadersInterceptor) }
        .build()
}
