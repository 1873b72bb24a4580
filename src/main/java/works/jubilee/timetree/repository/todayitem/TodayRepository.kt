/*
 * Fetches the Today screen content from the Today API, turns each module result into TodayItem
 * sections, and orders them using pin records kept in shared preferences. A call starts at
 * fetchContent, which defers requestContent. The response is then mapped module by module through
 * the to… extension functions, and the flat list passes through sortedByPin. Pins are stored as
 * one JSON list under the "today_pin" key and are read back on every lookup, so add, remove and
 * query all go through loadPinnedModules. getLastUpdateTime follows the same request, log and map
 * pattern for the last-update endpoint.
 */
package works.jubilee.timetree.repository.todayitem

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types
import io.reactivex.Single
import javax.inject.Inject
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber
import todayapi.TodayApi
import works.jubilee.timetree.api.client.infrastructure.ClientException
import works.jubilee.timetree.api.client.infrastructure.MoshiProvider
import works.jubilee.timetree.api.response.FortuneResponse
import works.jubilee.timetree.api.response.FortuneResultResponse
import works.jubilee.timetree.api.response.GenericArticlesResultV2Response
import works.jubilee.timetree.api.response.GreetingCardResultResponse
import works.jubilee.timetree.api.response.NewsArticlesResponse
import works.jubilee.timetree.api.response.NewsCategoryResponse
import works.jubilee.timetree.api.response.NewsResultResponse
import works.jubilee.timetree.api.response.NoticeResultResponse
import works.jubilee.timetree.api.response.SalesResponse
import works.jubilee.timetree.api.response.SalesResultV2Response
import works.jubilee.timetree.api.response.TodayContentV3Response
import works.jubilee.timetree.api.response.TodayLastUpdateTimeV2Response
import works.jubilee.timetree.api.response.WeatherResponse
import works.jubilee.timetree.api.response.WeatherResultV2Response
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.constant.HourlyForecast
import works.jubilee.timetree.constant.LastUpdateTime
import works.jubilee.timetree.constant.NewsCategory
import works.jubilee.timetree.constant.NewsItem
import works.jubilee.timetree.constant.SaleItem
import works.jubilee.timetree.model.TodayItem
import works.jubilee.timetree.constant.TodayItemType
import works.jubilee.timetree.constant.WeatherCode
import works.jubilee.timetree.constant.WeatherToday
import works.jubilee.timetree.repository.MediaIdProvider
import works.jubilee.timetree.repository.todayarticles.ArticleMapper

/**
 * Keeps no state of its own beyond the injected collaborators. Pins live only in
 * sharedPreferencesHelper, and xTimeTreeMediaA.value is passed as the first argument of every API
 * call.
 */
class TodayRepository @Inject constructor(
    private val xTimeTreeMediaA: MediaIdProvider,
    private val todayApi: TodayApi,
    private val remoteConfig: FirebaseRemoteConfig,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) {
    /**
     * Runs synchronously on the calling thread and may throw. fetchContent wraps it in a Single,
     * so the network work happens on subscription.
     */
    private fun requestContent(calendarId: String?, latitude: Int?, longitude: String?, elapsedTimeAfterRunning: Int?)
        : List<TodayItem> {
        // When the remote flag is off, no request is made and the result is a single Empty item
        // rather than an empty list.
        if (!remoteConfig.getBoolean("today_supports_now_api")) {
            return listOf(TodayItem.Empty)
        }

        // Builds the request description only for the debug log below. The real call is made
        // separately with the same five arguments, so a new parameter has to be added to both.
        val requestConfig = todayApi.getApiTodayV3NowRequestConfig(
            xTimeTreeMediaA.value,
            calendarId,
            latitude,
            longitude,
            elapsedTimeAfterRunning
        )
        Timber.tag("TodayApi")
            .d("todayApi.getApiTodayV3Now::request: baseUrl=${todayApi.baseUrl}, $requestConfig")
        val response = try {
            todayApi.getApiTodayV3Now(
                xTimeTreeMediaA.value,
                calendarId,
                latitude,
                longitude,
                elapsedTimeAfterRunning
            )
        } catch (e: ClientException) {
            Timber.tag("TodayApi").e(e)
            // A 410 status is handled like the flag being off and yields the single Empty item.
            // Every other client error is rethrown, and other exception types are not caught here,
            // so both reach the Single as errors.
            if (e.statusCode == 410) {
                return listOf(TodayItem.Empty)
            }
            throw e
        }

        Timber.tag("TodayApi").d("todayApi.getApiTodayV3Now::response: $response")
        return response.toContentItems()
    }

    /**
     * Unlike requestContent, there is no remote-config gate and no status is absorbed: any
     * ClientException is logged and rethrown.
     */
    private fun requestLastUpdateTime(): LastUpdateTime {
        val requestConfig = todayApi.getApiTodayV2LastUpdatedTimeRequestConfig(xTimeTreeMediaA.value)
        Timber.tag("TodayApi")
            .d("todayApi.getApiTodayV2LastUpdatedTime::request: baseUrl=${todayApi.baseUrl}, $requestConfig")
        val response = try {
            todayApi.getApiTodayV2LastUpdatedTime(xTimeTreeMediaA.value)
        } catch (e: ClientException) {
            Timber.tag("TodayApi").e(e)
            throw e
        }
        Timber.tag("TodayApi").d("todayApi.getApiTodayV2LastUpdatedTime::response: $response")
        return response.toLastUpdateTime()
    }

    /**
     * One pin record: the TodayItemType.itemType string of a pinned module and the millisecond
     * time it was pinned, which decides its place in sortedByPin.
     */
    @JsonClass(generateAdapter = true)
    data class TodayPinnedModule(
        /**
         * @see TodayItemType.itemType
         */
        val pinnedItemType: String,
        val pinnedAt: Long
    ) {
        companion object {
            /**
             * Serializes the whole list with a Moshi adapter for List<TodayPinnedModule>. The
             * resulting string is what is stored under "today_pin".
             */
            fun toJson(list: List<TodayPinnedModule>): String {
                return MoshiProvider.moshi.adapter<List<TodayPinnedModule>>(
                    Types.newParameterizedType(List::class.java, TodayPinnedModule::class.java)
                ).toJson(list)
            }

            /**
             * A null string gives an empty list, and so does JSON whose value is null, through
             * orEmpty. Malformed JSON is not caught here and surfaces as a Moshi exception.
             */
            fun fromJson(jsonString: String?): List<TodayPinnedModule> {
                if (jsonString == null) return emptyList()
                return MoshiProvider.moshi.adapter<List<TodayPinnedModule>>(
                    Types.newParameterizedType(List::class.java, TodayPinnedModule::class.java)
                ).fromJson(jsonString).orEmpty()
            }
        }
    }

    /**
     * Orders pins by pinnedAt ascending, so the earliest pin comes first.
     */
    private class PinnedAtComparator : Comparator<TodayPinnedModule> {
        override fun compare(left: TodayPinnedModule, right: TodayPinnedModule): Int {
            return compareValues(left.pinnedAt, right.pinnedAt)
        }
    }

    /**
     * Orders content items by orderInArticles ascending; this is the server-given position used
     * before pins are applied.
     */
    private class ItemOrderComparator
        : Comparator<TodayItem.ContentItem> {
        override fun compare(left: TodayItem.ContentItem, right: TodayItem.ContentItem) =
            compareValues(left.orderInArticles, right.orderInArticles)
    }

    private fun loadPinnedModules(): List<TodayPinnedModule> {
        // When nothing is stored yet, a single pin of TodayItemType.Unknown stamped with the
        // current time is written. From then on the key holds a JSON list, and removing every pin
        // writes an empty list rather than clearing the key.
        if (sharedPreferencesHelper.getString("today_pin", null) == null) {
            sharedPreferencesHelper.apply(
                "today_pin",
                TodayPinnedModule.toJson(
                    listOf(
                        TodayPinnedModule(
                            TodayItemType.Unknown().itemType,
                            System.currentTimeMillis()
                        )
                    )
                )
            )
        }
        // Sorting with PinnedAtComparator means callers never depend on the order in which pins
        // were written to the stored list.
        return TodayPinnedModule
            .fromJson(sharedPreferencesHelper.getString("today_pin", null))
            .sortedWith(PinnedAtComparator())
    }

    /**
     * Builds the flat list in this order: greeting card, notice, a Group of the header with
     * weather, news and fortune, then each article module, then sales. Modules mapped to null are
     * dropped by listOfNotNull, so the Group may hold only the header. Articles are spread in so
     * each becomes its own top-level entry. sortedByPin then sets the final order.
     */
    private fun TodayContentV3Response.toContentItems(): List<TodayItem> {
        return sortedByPin(
            listOfNotNull(
                greetingCard?.toGreetingCardSection(),
                notice?.toNoticeSection(),
                TodayItem.Group(
                    listOfNotNull(
                        TodayItem.Header,
                        weather.toWeatherSection(),
                        news.toNewsSection(),
                        fortune.toFortuneSection(),
                    )
                ),
                *articles.mapNotNull { it.toArticlesSection() }.toTypedArray(),
                sales.toSalesSection(),
            )
        )
    }

    private fun TodayLastUpdateTimeV2Response.toLastUpdateTime(): LastUpdateTime {
        return LastUpdateTime(this)
    }

    /**
     * UnsupportedModule returns null, which leaves weather out of the Group. NoParameters,
     * NoRecords and InvalidParameter share the Empty variant. UnsupportedParameter and ServerError
     * each have their own variant.
     */
    private fun WeatherResultV2Response.toWeatherSection(): TodayItem.WeatherSection? {
        return when (status) {
            WeatherResultV2Response.ResultV2Status.Success -> {
                resource!!.toWeather()
            }
            WeatherResultV2Response.ResultV2Status.UnsupportedModule -> {
                null
            }
            WeatherResultV2Response.ResultV2Status.NoParameters,
            WeatherResultV2Response.ResultV2Status.NoRecords,
            WeatherResultV2Response.ResultV2Status.InvalidParameter -> {
                TodayItem.WeatherSection.Empty
            }
            WeatherResultV2Response.ResultV2Status.UnsupportedParameter -> {
                TodayItem.WeatherSection.UnsupportedParameter
            }
            WeatherResultV2Response.ResultV2Status.ServerError -> {
                TodayItem.WeatherSection.Error
            }
        }
    }

    private fun toNewsCategories(value: List<NewsCategoryResponse>): List<NewsCategory> {
        return value.map { NewsCategory(it.id, it.label) }
    }

    /**
     * Only Success produces a section, with one Notice per entry in resource.notices. Every other
     * status drops the notice from the list.
     */
    private fun NoticeResultResponse.toNoticeSection(): TodayItem.NoticeSection? {
        return when (status) {
            NoticeResultResponse.ResultStatus.Success -> {
                TodayItem.NoticeSection(
                    resource.notices.map { notice ->
                        TodayItem.NoticeSection.Notice(
                            notice.id,
                            notice.title,
                            notice.url,
                            notice.publishedAt
                        )
                    }
                )
            }
            else -> {
                null
            }
        }
    }

    /**
     * Each publishedAt is converted to the Asia/Tokyo zone before formatting, so the text shows
     * that zone's local time whatever the device zone is. With "M/d H:mm", month, day and hour are
     * not zero-padded but minutes are, so nine minutes past seven prints as 7:09.
     */
    private fun NewsArticlesResponse.toNewsArticles(): TodayItem.NewsSection {
        return TodayItem.NewsSection.Articles(
            newsArticles.map { article ->
                NewsItem.Article(
                    article.id,
                    article.title,
                    article.publisher,
                    article.url,
                    article.image,
                    article.publishedAt
                        .atZoneSameInstant(org.threeten.bp.ZoneId.of("Asia/Tokyo"))
                        .format(DateTimeFormatter.ofPattern("M/d H:mm")),
                    toNewsCategories(article.categories)
                )
            }
        )
    }

    /**
     * UnsupportedModule leaves news out of the Group. NoParameters, NoRecords and ServerError all
     * map to the same Empty variant, so callers cannot tell them apart.
     */
    private fun NewsResultResponse.toNewsSection(): TodayItem.NewsSection? {
        return when (status) {
            NewsResultResponse.Status.Success -> {
                resource.toNewsArticles()
            }
            NewsResultResponse.Status.UnsupportedModule -> {
                null
            }
            NewsResultResponse.Status.NoParameters -> {
                TodayItem.NewsSection.Empty
            }
            NewsResultResponse.Status.NoRecords, NewsResultResponse.Status.ServerError -> {
                TodayItem.NewsSection.Empty
            }
        }
    }

    /**
     * UnsupportedModule leaves fortune out of the Group. InvalidParameter and NoParameters give
     * the InvalidParameter variant, while NoRecords and ServerError give Error.
     */
    private fun FortuneResultResponse.toFortuneSection(): TodayItem.FortuneSection? {
        return when (status) {
            FortuneResultResponse.Status.Success -> {
                resource!!.toFortune()
            }
            FortuneResultResponse.Status.UnsupportedModule -> {
                null
            }
            FortuneResultResponse.Status.InvalidParameter, FortuneResultResponse.Status.NoParameters -> {
                TodayItem.FortuneSection.InvalidParameter
            }
            FortuneResultResponse.Status.NoRecords, FortuneResultResponse.Status.ServerError -> {
                TodayItem.FortuneSection.Error
            }
        }
    }

    private fun FortuneResponse.toFortune(): TodayItem.FortuneSection {
        return TodayItem.FortuneSection.Fortune(
            text,
            signName,
            signBackgroundImage,
            color,
            item
        )
    }

    /**
     * A successful module keeps its type, title and orderInArticles, and each resource goes
     * through ArticleMapper.toArticle with false as the second argument. Any other status returns
     * null, which the caller's mapNotNull removes entirely.
     */
    private fun GenericArticlesResultV2Response.toArticlesSection(): TodayItem.ArticlesSection? {
        return when (status) {
            GenericArticlesResultV2Response.Status.Success -> {
                TodayItem.ArticlesSection(
                    type,
                    title,
                    resources.map { r ->
                        ArticleMapper.toArticle(r, false)
                    },
                    orderInArticles
                )
            }
            GenericArticlesResultV2Response.Status.UnsupportedModule,
            GenericArticlesResultV2Response.Status.NoRecords,
            GenericArticlesResultV2Response.Status.ServerError -> {
                null
            }
        }
    }

    /**
     * Success passes this result's orderInArticles into the section, so the sales section carries
     * its server position. Any other status drops it.
     */
    private fun SalesResultV2Response.toSalesSection(): TodayItem.SalesSection? {
        return when (status) {
            SalesResultV2Response.Status.Success -> {
                resource!!.toSaleItems(orderInArticles)
            }
            SalesResultV2Response.Status.UnsupportedModule,
            SalesResultV2Response.Status.NoRecords,
            SalesResultV2Response.Status.ServerError -> {
                null
            }
        }
    }

    /**
     * There is no status check here: the card exists exactly when resource is non-null.
     */
    private fun GreetingCardResultResponse.toGreetingCardSection(): TodayItem.GreetingCardSection? {
        return resource?.let { resource ->
            TodayItem.GreetingCardSection(
                resource.text,
                resource.url,
                resource.textColor,
                resource.backgroundImage,
                resource.backgroundColor
            )
        }
    }

    private fun SalesResponse.toSaleItems(order: Int): TodayItem.SalesSection {
        return TodayItem.SalesSection(
            featuredSaleItems.map {
                SaleItem(
                    it.itemId,
                    it.itemName,
                    it.price,
                    it.discountPrice,
                    it.discountRate,
                    it.itemImageUrl,
                    it.itemProviderMediumLogo,
                    it.itemUrl
                )
            },
            order
        )
    }

    /**
     * Today's summary takes its code, high and low from days[0]. The hourly list flattens the
     * hours of every day in days order, so it can run past the first day. Each raw code goes
     * through WeatherCode.get.
     */
    private fun WeatherResponse.toWeather(): TodayItem.WeatherSection {
        return TodayItem.WeatherSection.Weather(
            cityName,
            WeatherToday.create(
                WeatherCode.get(days[0].weatherCode),
                days[0].highestTemperature,
                days[0].lowestTemperature
            ),
            days
                .flatMap { it.hours }
                .map {
                    HourlyForecast.create(
                        it.forecastedAt,
                        WeatherCode.get(it.weatherCode),
                        it.temperature
                    )
                }
        )
    }

    /**
     * Reads the current pins, appends one stamped with the current time only when no pin of that
     * itemType exists, and writes the whole list back. Adding a type that is already pinned keeps
     * its original pinnedAt, so re-pinning does not move it.
     */
    fun addTodayPinnedModule(type: TodayItemType) {
        sharedPreferencesHelper.apply(
            "today_pin",
            TodayPinnedModule.toJson(
                loadPinnedModules().toMutableList().apply {
                    if (none { it.pinnedItemType == type.itemType }) {
                        add(TodayPinnedModule(type.itemType, System.currentTimeMillis()))
                    }
                }
            )
        )
    }

    private fun TodayPinnedModule.matchesPinnedType(type: TodayItemType): Boolean {
        return this.pinnedItemType == type.itemType
    }

    /**
     * Goes through loadPinnedModules, so even this query writes the Unknown seed when nothing is
     * stored yet.
     */
    fun isTodayPinnedModule(type: TodayItemType): Boolean {
        return loadPinnedModules().any { pinnedModule ->
            pinnedModule.matchesPinnedType(type)
        }
    }

    /**
     * Removes every pin matching the type, not just the first, then writes the list back. Removing
     * a type that is not pinned rewrites the same list.
     */
    fun removeTodayPinnedModule(type: TodayItemType) {
        sharedPreferencesHelper.apply(
            "today_pin",
            TodayPinnedModule.toJson(
                loadPinnedModules().toMutableList().apply {
                    removeIf { pinnedModule ->
                        pinnedModule.matchesPinnedType(type)
                    }
                }
            )
        )
    }

    /**
     * Returns the first greeting card, the first notice, the special content items, and then the
     * Group together with the other content items. Entries of any other kind are dropped, as are
     * extra greeting cards and notices. Content items are first sorted by orderInArticles, and
     * partition keeps that order in both halves.
     */
    fun sortedByPin(items: List<TodayItem>): List<TodayItem> {
        val contentItems = items
            .filterIsInstance<TodayItem.ContentItem>()
            .sortedWith(ItemOrderComparator())
            .partition { it.isSpecialContent }

        // The group and the other content are ordered by pin time; items that are not pinned go last.
        val groupSection = listOf(
            items.firstOrNull { it is TodayItem.Group },
            *contentItems.second.map { it as TodayItem }.toTypedArray()
        ).let {
            // The Group slot is always first in the list, even as null when there is no Group. A
            // size above one therefore means at least one non-special content item exists, and
            // only then is pin order applied.
            if (it.size > 1) {
                // Each entry's key is the pinnedAt of the first pin whose itemType matches the
                // entry's type, or Long.MAX_VALUE when none matches or the entry is null. sortedBy
                // is stable, so ties keep their earlier order with the Group ahead. For example,
                // Group pinned at 500, article A pinned at 200 and article B unpinned gives A,
                // Group, B. A null Group sorts last and is removed by filterNotNull.
                it.sortedBy { v2ItemsContainer ->
                    (
                        loadPinnedModules().firstOrNull { pinnedModule ->
                            pinnedModule.pinnedItemType == v2ItemsContainer?.type?.itemType
                        }
                        )?.pinnedAt ?: Long.MAX_VALUE
                }
            } else {
                it
            }
        }

        // Greeting card and notice come first, followed by the special content.
        return (
            listOf(
                items.firstOrNull { it is TodayItem.GreetingCardSection },
                items.firstOrNull { it is TodayItem.NoticeSection },
            ) + contentItems.first.map { it as TodayItem } + groupSection
            ).filterNotNull()
    }

    /**
     * Nothing runs until the Single is subscribed, and each subscription makes a new request.
     * Exceptions from requestContent reach the subscriber as errors. No scheduler is set here, so
     * the caller chooses the thread.
     */
    fun fetchContent(
        calendarId: String?,
        latitude: Int?,
        longitude: String?,
        elapsedTimeAfterRunning: Int?
    ): Single<List<TodayItem>> {
        return Single.fromCallable { requestContent(calendarId, latitude, longitude, elapsedTimeAfterRunning) }
    }

    /**
     * Uses the same deferral as fetchContent, applied to requestLastUpdateTime.
     */
    fun getLastUpdateTime(): Single<LastUpdateTime> {
        return Single.fromCallable { requestLastUpdateTime() }
    }
}
