package works.jubilee.timetree.api.client.infrastructure

import com.squareup.moshi.Moshi

/** The Moshi of the media API's clients (todayapi.TodayApi) and of what the app stores in their form. */
object MoshiProvider {
    val moshi: Moshi = Moshi.Builder().add(OffsetDateTimeAdapter()).add(LocalDateAdapter()).build()
}
