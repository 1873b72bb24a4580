package works.jubilee.timetree.ui.thirdpartysignin

import com.facebook.AccessToken
import com.facebook.FacebookSdk
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class FacebookInitializer @Inject constructor(facebookSdkProvider: Provider<FacebookSdk>) {
    /**
     * The SDK instance is obtained before auto-init is enabled. Being a singleton, this runs once
     * per component.
     */
    init {
        facebookSdkProvider.get()
        FacebookSdk.setAutoInitEnabled(true)
    }

    /**
     * Gives the current Facebook access token, or null when the user is not signed in to Facebook.
     */
    fun interface Supplier : () -> AccessToken?
}
