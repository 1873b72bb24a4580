/*
 * Injected singleton that, when constructed, obtains a FacebookSdk instance from its provider and
 * then enables the SDK's automatic initialization.
 */
package works.jubilee.timetree.ui.thirdpartysignin

import com.facebook.FacebookSdk
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class FacebookSdkInitializer @Inject constructor(
        facebookSdkProvider: Provider<FacebookSdk>
) {

    interface ResultSupplier : () -> Any

    init {
        @Suppress("DEPRECATION")
        facebookSdkProvider.get()
        FacebookSdk.setAutoInitEnabled(true)
    }
}
