/*
 * Builds a FormRequest that posts user feedback, together with device and app details, to a Google
 * Forms response URL as a urlencoded body. Each argument fills one fixed form entry key.
 */
package works.jubilee.timetree.net.request

import java.util.Locale
import okhttp3.FormBody
import works.jubilee.timetree.type.VersionName

@Suppress("SpellCheckingInspection")
internal class FeedbackFormRequest {
    companion object {
        private const val URL = "https://docs.google.com/forms/d/YOUR_FORM_ID/formResponse"

        /**
         * Feedback defaults to an empty string and language to "en", the code of Locale.ENGLISH.
         * All other fields must be given, and client is sent as its toString text.
         */
        operator fun invoke(
            feedback: String = "",
            language: String = Locale.ENGLISH.language,
            country: String,
            os: String,
            client: VersionName,
            model: String,
            display: String,
            userId: String,
            uuid: String
        ) = FormRequest(
            URL,
            FormBody.Builder()
                .add("entry.1558783482", language)
                .add("entry.1844620540", country)
                .add("entry.868617146", os)
                .add("entry.2026180508", client.toString())
                .add("entry.1911844167", model)
                .add("entry.1145878037", display)
                .add("entry.1647906426", userId)
                .add("entry.722394422", uuid)
                .add("entry.859849676", feedback)
                .build()
        )
    }
}
