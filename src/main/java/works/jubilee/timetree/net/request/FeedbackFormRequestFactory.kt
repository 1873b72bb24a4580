/*
 * Creates a form-encoded POST of the feedback text, with device, client and user details, to a
 * Google Forms response URL. Each value goes under its own form entry field.
 */
package works.jubilee.timetree.net.request

import okhttp3.FormBody
import java.util.Locale

class FeedbackFormRequestFactory {
    companion object {
        /**
         * フィードバックをフォームへ送信するリクエストを生成する
         */
        operator fun invoke(
            feedback: String = "",
            language: String = Locale.ENGLISH.language,
            country: String,
            os: String,
            client: String,
            model: String,
            display: String,
            userId: String,
            uuid: String
        ): FormPostRequest {
            // language defaults to English's code "en" and feedback defaults to empty. The other
            // fields have no defaults, so callers who rely on the defaults must name the later
            // arguments.
            return FormPostRequest(
                url = "https://docs.google.com/forms/d/FORM_ID/formResponse",
                body = FormBody.Builder()
                    .add("entry.1558783482", language)
                    .add("entry.1844620540", country)
                    .add("entry.868617146", os)
                    .add("entry.2026180508", client)
                    .add("entry.1911844167", model)
                    .add("entry.1145878037", display)
                    .add("entry.1647906426", userId)
                    .add("entry.722394422", uuid)
                    .add("entry.859849676", feedback)
                    .build()
            )
        }
    }
}
