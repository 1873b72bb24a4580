/*
 * Finds photos on the device whose added time falls within a calendar event's time span, and emits
 * them as picture suggestions for that event. getUseCaseObservable dispatches on Params: a single
 * instance goes through matchByEvent and a list goes through matchByEvents. Both paths check the
 * app setting and storage read permission, load local images for the needed time window via
 * fileRepository, and run instances through matchInstance's exclusion rules. Only Matched results
 * reach subscribers, and each new match is recorded through
 * eventPicSuggestRepository.applySuggested before it is emitted. Repository calls block inside the
 * Rx sources, so they run on whatever scheduler the subscription uses.
 */
package works.jubilee.timetree.domain

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.core.content.PermissionChecker
import android.util.Log
import io.reactivex.Observable
import io.reactivex.Single
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.EventSuggestion2
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.repository.FileRepository
import works.jubilee.timetree.repository.LocalImage
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.repository.eventpicsuggest.EventPicSuggestRepository
import works.jubilee.timetree.util.CalendarUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SuggestPicture @Inject constructor(
        private val context: Context,
        private val appManager: AppManager,
        private val fileRepository: FileRepository,
        private val eventPicSuggestRepository: EventPicSuggestRepository,
        private val eventActivityRepository: EventActivityRepository
) : UseCase<SuggestPicture.Result.Matched, SuggestPicture.Params>() {

    /**
     * Both branches drop NotMatched results, so a subscriber sees only matches, and an empty
     * stream means nothing was suggested.
     */
    override fun getUseCaseObservable(params: Params): Observable<Result.Matched> {
        return when (params) {
            is Params.Instance -> {
                matchByEvent(params.instance)
                        .toObservable()
                        .doOnNext { Log.d("PicSuggest", it.toString()) }
                        .filter { it is Result.Matched }
                        .cast(Result.Matched::class.java)
                        .doOnNext { result ->
                            Log.d("PicSuggest", "サジェスト済みとして保存")
                            // Marks the event as suggested with the match's timestamp before the
                            // item is passed downstream; blockingAwait rethrows a failed save,
                            // which turns it into an error in the stream.
                            eventPicSuggestRepository.applySuggested(result.instance.eventId, result.suggestedAt).blockingAwait()
                        }
            }
            is Params.Instances -> {
                // The multi-event path saves its own new match inside matchByEvents, so nothing is
                // saved here; re-emitted earlier suggestions are filtered to Matched as well.
                matchByEvents(params.instances)
                        .doOnNext { Log.d("PicSuggest", it.toString()) }
                        .filter { it is Result.Matched }
                        .cast(Result.Matched::class.java)
            }
        }
    }

    private fun matchByEvents(
            instances: List<OvenInstance>): Observable<Result> {
        // Emits at most one new match plus re-evaluations of earlier open suggestions, then
        // completes; each guard below emits a single NotMatched and returns early.
        return Observable.create<Result> { emitter ->

            if (!isPicSuggestEnabled()) {
                emitter.onNext(Result.NotMatched("PicSuggest が無効な場合は除外"))
                emitter.onComplete()
                return@create
            }

            if (!hasReadImagePermission()) {
                emitter.onNext(Result.NotMatched("画像読み込み権限がない場合は除外"))
                emitter.onComplete()
                return@create
            }

            if (!instances.any()) {
                emitter.onNext(Result.NotMatched("予定がない場合は除外"))
                emitter.onComplete()
                return@create
            }

            val events = instances.map { it.ovenEvent }
            Log.d("PicSuggest", "events: ${events.map { "${it.id}: ${it.title}" }}")

            // 全てのイベントの日時を含むような、画像を検索する。
            val range = events.map { event ->
                computeDateRange(event)
            }
            // One query covers every event: the window runs from the earliest start to the latest
            // end, e.g. ranges 100..200 and 150..400 give 100..400 seconds. The !! calls cannot
            // fail because an empty list was rejected above.
            val localImages = fetchPictures(
                    LongRange(
                            range.minBy { it.first }!!.first,
                            range.maxBy { it.last }!!.last)
            )
            Log.d("PicSuggest", "pictures: ${localImages.map { it.contentUri }}")

            // Keeps stored suggestions for these events that are neither refused nor posted and
            // whose event has no image already posted in its activity.
            val picSuggests = eventPicSuggestRepository.find(events)
                    .toObservable()
                    .flatMapIterable { it }
                    .filter { canSuggest(it) }
                    .filter { picSuggest ->
                        val event = events.first { it.id == picSuggest.eventId }
                        !hasPostedPictures(event)
                    }
                    .blockingIterable().toList()

            // 以下の場合には new すらも表示しない
            // - １週間以内にサジェストがすでにある場合

            // サジェストの時刻が１週間以内かどうかを判定
            val timeOneWeekAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7)
            // Any such open suggestion made within the last 604,800,000 ms (seven days) blocks a
            // new suggestion for the whole batch.
            val hasRecentSuggest = picSuggests.any { it.suggestedAt >= timeOneWeekAgo }

            val matched = if (hasRecentSuggest) {
                Log.d("PicSuggest", "1週間以内にサジェストが存在する")
                null
            } else {
                Log.d("PicSuggest", "1週間以内にサジェストがなかったら新規サジェストを表示する")
                // Takes the last instance, in list order, that matches and has no open suggestion
                // yet; lastElement().blockingGet() yields null when none qualifies.
                Observable.fromIterable(instances)
                        .map { matchInstance(it, localImages) }
                        .doOnNext { Log.d("PicSuggest", it.toString()) }
                        .filter { it is Result.Matched }
                        .cast(Result.Matched::class.java)
                        .filter { !picSuggests.map { it.eventId }.contains(it.instance.eventId) }
                        .lastElement()
                        .blockingGet()
            }
            // A new match is saved before it is emitted, so the stored suggestion already exists
            // when subscribers react.
            if (matched != null) {
                Log.d("PicSuggest", "サジェスト済みとして保存")
                eventPicSuggestRepository.applySuggested(
                        matched.instance.eventId,
                        matched.suggestedAt
                ).blockingAwait()
                emitter.onNext(matched)
            }

            // Open suggestions other than the one just created are re-run through matchInstance
            // with their stored record, so a still-valid match keeps its original suggestedAt;
            // NotMatched results here are dropped by getUseCaseObservable.
            picSuggests
                    .filter { picSuggest -> picSuggest.eventId != matched?.instance?.eventId }
                    .forEach { picSuggest ->
                        Log.d("PicSuggest", "suggest: ${picSuggest.eventId}")
                        val instance = instances.first { instance -> instance.ovenEvent.id == picSuggest.eventId }
                        emitter.onNext(matchInstance(instance, localImages, picSuggest))
                    }

            // Completion is signalled before the cleanup below, so suggestions of deleted events
            // are removed after subscribers have been told the stream ended.
            emitter.onComplete()
            Log.d("PicSuggest", "emitter.onComplete()")

            // 削除済みの予定のサジェストを削除する
            instances.filter { it.ovenEvent.isDeleted }
                    .forEach { instance ->
                        picSuggests.filter { it.eventId == instance.eventId }
                                .forEach { eventPicSuggestRepository.delete(it).blockingAwait() }
                    }
        }
    }

    /**
     * This path has no seven-day check; only the guards below and matchInstance's exclusion rules
     * apply.
     */
    private fun matchByEvent(instance: OvenInstance): Single<Result> {
        return Single.fromCallable {
            if (!isPicSuggestEnabled()) {
                return@fromCallable Result.NotMatched("PicSuggest が無効な場合は除外")
            }

            if (!hasReadImagePermission()) {
                return@fromCallable Result.NotMatched("画像読み込み権限がない場合は除外")
            }

            // Images are fetched for this one event's window only.
            val localImages = fetchPictures(computeDateRange(instance.ovenEvent))
            return@fromCallable matchInstance(instance, localImages)
        }
    }

    private fun fetchPictures(range: LongRange): List<LocalImage> {
        val localImages = fileRepository.getLocalImages(range).blockingGet()

        // A null result from the repository is treated as no images.
        return localImages ?: emptyList()
    }

    /**
     * @param suggestedAt non null: 時刻を上書きしない場合のみ指定する
     */
    internal fun matchInstance(
            instance: OvenInstance,
            localImages: List<LocalImage>,
            suggestedAt: EventSuggestion2? = null): Result {

        val event = instance.ovenEvent

        // Tests on event fields come first, and the two checks that block on repositories
        // (hasPostedPictures, hasActiveSuggest) run only if those pass.
        if (event.isLocalEvent()) {
            // 除外項目
            return Result.NotMatched("ローカルイベントは除外")
        }

        if (event.isKeep) {
            // 除外項目
            return Result.NotMatched("キープは除外")
        }

        if (event.isPublicEvent || event.isKeepPublicEvent || event.isSchedulePublicEvent) {
            // 除外項目
            return Result.NotMatched("公開イベント関連は除外")
        }

        if (event.hasRecurrences()) {
            // 除外項目
            return Result.NotMatched("繰り返し予定は除外")
        }

        if (hasPostedPictures(event)) {
            return Result.NotMatched("画像投稿済みは除外")
        }

        if (hasActiveSuggest(event)) {
            return Result.NotMatched("サジェスト済みは除外")
        }

        val range: LongRange = computeDateRange(event)

        val matchedImages = localImages
                .filter { image -> isInRange(image, range) }

        return if (matchedImages.isNotEmpty()) {
            Log.d("PicSuggest", "Matched: [${instance.eventId}: ${event.title}]")
            // When an existing suggestion record is passed, its suggestedAt is reused; otherwise
            // Matched's default timestamp applies.
            if (suggestedAt != null) {
                Result.Matched(instance, matchedImages, suggestedAt.suggestedAt)
            } else {
                Result.Matched(instance, matchedImages)
            }
        } else {
            Result.NotMatched("NotMatched")
        }
    }


    private fun isPicSuggestEnabled(): Boolean {
        return appManager.isPicSuggestEnabled()
    }

    private fun hasReadImagePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // READ_EXTERNAL_STORAGE is always granted for API<16
            PermissionChecker.PERMISSION_GRANTED ==
                    PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            true
        }
    }

    private fun hasActiveSuggest(
            event: OvenEvent
    ): Boolean {
        // True only when a stored suggestion exists and has been refused or posted; no record
        // gives false.
        return eventPicSuggestRepository.find(event).blockingGet()?.let { !canSuggest(it) } ?: false
    }

    internal fun hasPostedPictures(
            event: OvenEvent
    ): Boolean {
        // True if any activity of the event carries attached images; a null list gives false.
        return eventActivityRepository.loadByEventId(event.id)
                .blockingSingle()?.any { it.hasAttachmentImages() } ?: false
    }

    private fun canSuggest(picSuggest: EventSuggestion2): Boolean {
        return !picSuggest.isRefuse && !picSuggest.isPosted
    }

    /** 日付時刻をエポック秒で返す */
    internal fun computeDateRange(event: OvenEvent): LongRange {
        // Milliseconds become epoch seconds to compare with LocalImage.dateAddedSeconds, e.g.
        // startAt 1,700,000,000,000 and endAt 1,700,003,600,000 give 1,700,000,000..1,700,003,600.
        val start = event.startAt / 1000
        // All-day events ignore endAt and end at the millis CalendarUtils gives for the day
        // position after the start day, so a multi-day all-day event covers only its first day.
        val end = if (event.allDay) {
            val datePosition = CalendarUtils.getDatePosition(event.startAt)
            CalendarUtils.getMillisByDayPosition(datePosition + 1) / 1000
        } else {
            event.endAt / 1000
        }

        return LongRange(start, end)
    }

    private fun isInRange(image: LocalImage, range: LongRange): Boolean {
        // The range includes both ends; an image without an added time never matches.
        return image.dateAddedSeconds?.let { range.contains(it) } ?: false
    }

    /**
     * Instance is handled by matchByEvent, Instances by matchByEvents.
     */
    sealed class Params {
        class Instance(val instance: OvenInstance) : Params()
        class Instances(val instances: List<OvenInstance>) : Params()
    }

    sealed class Result {
        data class NotMatched(val reason: String) : Result()
        /**
         * The default suggestedAt keeps the device's local wall-clock fields but reinterprets them
         * as UTC, so the stored millis differ from the current instant by the local offset.
         */
        data class Matched(
                val instance: OvenInstance,
                val matchedPictures: List<LocalImage>,
                val suggestedAt: Long = DateTime(System.currentTimeMillis()).withZoneRetainFields(DateTimeZone.UTC).millis
        ) : Result()
    }
}
