package works.jubilee.timetree.ui.thirdpartysignin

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
     * Lets callers defer creating the initializer until it is invoked.
     */
    fun interface Supplier : () -> FacebookInitializer
}
