/*
 * Loads the discovery feed page by page for Paging. Each load fetches discovery models for an
 * integer page key and converts each one into a feed Item with a formatted date range, a themed
 * color and its first image. Paging only moves forward, because pages carry no previous key and an
 * empty page ends the list. Fetch failures become error results, while coroutine cancellation is
 * rethrown.
 */
package works.jubilee.timetree.norrotia.discovery.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import org.threeten.bp.ZoneId as ZoneId2
import eventdate.TortaNorHelper
import java.util.concurrent.CancellationException
import javax.inject.Provider
import app.norrotia.model.NorroTiaDiscoveriesModel
import app.resources4.StringResources
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.tortanor.usecase.FetchNorroTiaDiscoveriesUseCase
import works.jubilee.timetree.norrotia.discovery.ui.NorroTiaFeedViewModel.State.Item

class NorroTiaFeedPagingSource(
    private val fetchNorroTiaDiscoveries: FetchNorroTiaDiscoveriesUseCase,
    private val tortaNorHelper: TortaNorHelper,
    private val dateTimeFormatter: EventDateFormatter,
    private val zoneIdProvider: Provider<ZoneId2>,
    private val localeManager: LocaleManager,
) : PagingSource<Int, Item>() {

    /**
     * On refresh, this picks the page nearest the last viewed position and derives its key from a
     * neighbour. A page with prevKey 2 yields 3; otherwise a nextKey of 4 yields 3. The result is
     * null when there is no anchor or neither key exists.
     */
    override fun getRefreshKey(state: PagingState<Int, Item>): Int? =
        state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)
        }?.let {
            it.prevKey?.plus(1) ?: it.nextKey?.minus(1)
        }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Item> {
        return try {
            // On the first load the key is null and is passed through unchanged, so the use case
            // decides which page comes first.
            val response = fetchNorroTiaDiscoveries(params.key)
            val items = response.map { toFeedItem(it) }
            // After an empty response nextKey is left null, which tells Paging there is nothing
            // more to append.
            LoadResult.Page(
                data = items,
                prevKey = null,
                nextKey = nextKey(params).takeIf { items.isNotEmpty() }
            )
        } catch (e: CancellationException) {
            // Rethrown so cancellation propagates instead of being turned into an error result by
            // the generic catch below.
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * After the first load (null key) comes page 1, then key 1 gives 2, and so on.
     */
    private fun nextKey(params: LoadParams<Int>): Int =
        params.key?.plus(1) ?: 1

    private fun toFeedItem(
        model: NorroTiaDiscoveriesModel,
    ): Item {
        // Items start unselected; uri is null when the event has no images.
        return Item(
            publicEventId = model.tortaNorDomainModel.id,
            uri = model.tortaNorDomainModel.getImageUrls().firstOrNull(),
            title = model.tortaNorDomainModel.title,
            date = dateTimeFormatter.formatEventTermOfDateTime(
                model.tortaNorDomainModel.startAt,
                model.tortaNorDomainModel.endAt,
                model.tortaNorDomainModel.isAllDay,
                zoneIdProvider.get(),
                localeManager.currentLocale,
                StringResources.cal_month_name_separator,
            ),
            calendarName = model.cyraNixDomainModel.name,
            color = tortaNorHelper.getThemedColor(model.tortaNorDomainModel.color),
            norroTiaEvent = model.tortaNorDomainModel,
            // The built event model carries no interest count; the feed shows the user's own mark.
            interestCount = 0,
            hasInterest = false,
        )
    }

}
