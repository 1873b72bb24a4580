/*
 * Immutable model of one authorized OAuth app, Serializable for Java serialization.
 */
package app.oauth

import java.io.Serializable

data class AuthorizedOAuthApp(
    val id: Long,
    val name: String,
    val iconUrl: String?,
    val connectListed: Boolean
) : Serializable
