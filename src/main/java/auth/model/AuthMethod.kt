/*
 * Models the ways a user can sign in as a sealed hierarchy that kotlinx.serialization can encode
 * polymorphically; Email derives its sign-in state from bit flags in its status integer.
 */
package auth.model

import android.net.Uri
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class AuthMethod {
    @Serializable
    @SerialName("works.jubilee.timetree.domain.auth.AuthDomainModel.Email")
    data class Email(val uid: String, val status: Int) : AuthMethod() {
        companion object {
            private const val FLAG_REGISTERED = 0x01
            private const val FLAG_AUTHENTICATED = 0x02
            private const val FLAG_FORGOT_PASSWORD = 0x04
            private const val FLAG_CHANGE_EMAIL = 0x08
            private const val FLAG_BLOCKED = 0x8000
        }

        private val isRegistered: Boolean
            get() = status and FLAG_REGISTERED != 0

        private val isBlocked: Boolean
            get() = status and FLAG_BLOCKED != 0

        val isAuthenticated: Boolean
            get() = status and FLAG_AUTHENTICATED != 0

        /**
         * True only when registered but not authenticated, for example a status of 0x01.
         */
        val isAuthenticating: Boolean
            get() = isRegistered && !isAuthenticated

        val isForgotPassword: Boolean
            get() = status and FLAG_FORGOT_PASSWORD != 0

        val isChangeEmail: Boolean
            get() = status and FLAG_CHANGE_EMAIL != 0

        val isEnabled: Boolean
            get() = isAuthenticated && !isBlocked
    }

    @Serializable
    @SerialName("works.jubilee.timetree.domain.auth.AuthDomainModel.Apple")
    data class Apple(val name: String) : AuthMethod()

    @Serializable
    @SerialName("works.jubilee.timetree.domain.auth.AuthDomainModel.Facebook")
    data class Facebook(val name: String, @Contextual val picture: Uri) : AuthMethod()
}
