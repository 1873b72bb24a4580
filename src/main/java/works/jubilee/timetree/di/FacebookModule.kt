/*
 * Sets up the Facebook SDK once per component and hands out its login manager and current access
 * token. The SDK binding installs a one-thread executor, then initializes the SDK with the
 * application. The other two bindings take a Provider of the SDK and call it first, so setup
 * always comes before use.
 */
package works.jubilee.timetree.di

import android.app.Application
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.Executors
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.ui.thirdpartysignin.FacebookInitializer

@Module
@InstallIn(SingletonComponent::class)
class FacebookModule {

    @Singleton
    @Provides
    fun providesFacebookClient(application: Application): FacebookSdk {
        val fb = FacebookSdk
        // The executor is set before sdkInitialize, so initialization already runs with it.
        FacebookSdk.setExecutor(Executors.newScheduledThreadPool(1))
        FacebookSdk.sdkInitialize(application)
        return fb
    }

    @Singleton
    @Provides
    fun providesFacebookLoginManager(facebookSdkProvider: Provider<FacebookSdk>): LoginManager {
        // Makes sure the SDK is initialized before the login manager is used
        facebookSdkProvider.get()
        return LoginManager.getInstance()
    }

    @Provides
    fun providesCurrentFacebookAccessToken(
        facebookSdkProvider: Provider<FacebookSdk>,
    ): FacebookInitializer.Supplier {
        // The token is read each time the supplier is called, not at injection, so holders always
        // see the current token.
        return FacebookInitializer.Supplier {
            fetchCurrentAccessToken(facebookSdkProvider)
        }
    }

    private fun fetchCurrentAccessToken(facebookSdkProvider: Provider<FacebookSdk>): AccessToken? {
        // Makes sure the SDK is initialized before the token is read
        facebookSdkProvider.get()
        return AccessToken.getCurrentAccessToken()
    }
}
