/*
 * Acts as a (Uri) -> Uri function that swaps a placeholder token in a survey URL for a
 * DigestUtils.sha256 hash of a fixed prefix joined with the local user's id.
 */
package works.jubilee.timetree.features.announcement

import android.net.Uri
import app.user.LocalUserProvider
import javax.inject.Inject
import works.jubilee.timetree.core.core.DigestUtils

class SurveyUrlReplacer @Inject constructor(
    private val localUserRepository: LocalUserProvider,
) : (Uri) -> Uri {
    companion object {
        const val SURVEY_USER_ID_REPLACEMENT = "__HASHED_USER_ID__"
    }

    private fun hashedUserId(): String? =
        localUserRepository.getUserDomainModel()?.let { user -> DigestUtils.sha256("survey_user_id${user.id}") }

    override fun invoke(url: Uri): Uri {
        // With no local user, the URL is returned as is, and the placeholder stays in it.
        val hashedUserId = hashedUserId() ?: return url
        // String.replace substitutes every occurrence of the token, and the result is parsed back
        // into a Uri.
        return Uri.parse(url.toString().replace(SURVEY_USER_ID_REPLACEMENT, hashedUserId))
    }
}
