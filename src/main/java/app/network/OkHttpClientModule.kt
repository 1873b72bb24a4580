/*
 * Dagger module that provides a named singleton OkHttpClient, derived from the injected base
 * client.
 */
package app.network

import dagger.Module
import dagger.Provides
import works.jubilee.timetree.core.net.CommonRequestHeadersInterceptor
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
class OkHttpClientModule {

    @Provides
    @Named(value = "NewOkHttpClient")
    @Singleton
    fun provideOkHttpClient(
        okHttpClient: OkHttpClient,
        commonRequestHeadersInterceptor: CommonRequestHeadersInterceptor,
    ): OkHttpClient {
        val builder = okHttpClient.newBuilder()
        // Index 0 runs the header interceptor before interceptors the base client already has.
        builder.interceptors().add(0, commonRequestHeadersInterceptor)
        return builder.build()
    }
}
