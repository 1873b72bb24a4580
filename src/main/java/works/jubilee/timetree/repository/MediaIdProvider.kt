package works.jubilee.timetree.repository

import javax.inject.Inject
import works.jubilee.timetree.net.apiclient.SessionRefreshInterceptor

/** The media header of the media server's calls ([value]: android/<versionName>). */
class MediaIdProvider @Inject constructor(private val sessionRefreshInterceptor: SessionRefreshInterceptor) {
    val value: String
        get() = sessionRefreshInterceptor.createMediaHeader()
}
