/*
 * Models a user's sign-in method as a sealed set of serializable kinds: Email decodes an integer
 * status bitmask through bit tests, while Apple and Facebook hold profile data.
 */
package auth

import android.net.Uri
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class AuthDomainModel {
    @Serializable
    @SerialName("works.jubilee.timetree.domain.auth.AuthDomainModel.Email")
    data class Email(val uid: String, val status: Int) : AuthDomainModel() {
        companion object {
            private const val FLAG_REGISTERED = 0b00000001
            private const val FLAG_AUTHENTICATED = 0b00000010
            private const val FLAG_FORGOT_PASSWORD = 0b00000100
            private const val FLAG_CHANGE_EMAIL = 0b00001000
            private const val FLAG_BLOCKED = 0b1000000000000000
        }

        private fun isRegistered() = (status and FLAG_REGISTERED) != 0

        fun isAuthenticated() = (status and FLAG_AUTHENTICATED) != 0

        fun isForgotPassword() = (status and FLAG_FORGOT_PASSWORD) != 0

        fun isChangeEmail() = (status and FLAG_CHANGE_EMAIL) != 0

        private fun isBlocked() = (status and FLAG_BLOCKED) != 0

        /**
         * Setting bit 15 disables an account even when it is authenticated; for example,
         * 0b1000000000000010 is not enabled.
         */
        fun isEnabled() = isAuthenticated() && !isBlocked()

        /**
         * True only between registration and authentication; for example, status 1.
         */
        val isAuthenticating get() = isRegistered() && !isAuthenticated()
    }

    @Serializable
    @SerialName("works.jubilee.timetree.domain.auth.AuthDomainModel.Apple")
    data class Apple(val name: String) : AuthDomainModel()

    @Serializable
    @SerialName("works.jubilee.timetree.domain.auth.AuthDomainModel.Facebook")
    data class Facebook(val name: String, @Contextual val picture: Uri) : AuthDomainModel()
}
