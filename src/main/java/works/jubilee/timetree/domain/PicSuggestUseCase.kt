/*
 * Decides whether device photos added during a calendar event's period should be suggested for
 * that event, and emits only the matches. A single-instance request checks the feature flag and
 * storage permission, applies a seven-day interval when the event has no suggestion history, runs
 * the per-event checks in buildResult, and stores the match as suggested. A batch request loads
 * images once for a period covering all events. It reads those events' suggestion history, emits
 * at most one new match when nothing was suggested in the last week, then re-emits earlier
 * suggestions that are still open. Repository calls block, so all work runs on the subscribing
 * thread.
 */
package works.jubilee.timetree.domain

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import timber.log.Timber
import works.jubilee.timetree.data.state.UserFlagsState
import works.jubilee.timetree.db.EventSuggestion2
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.repository.ImageRepository
import works.jubilee.timetree.repository.LocalImage
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.repository.eventpicsuggest.EventPicSuggestRepository
import works.jubilee.timetree.util.DateTimeUtils

/**
 * イベントに画像サジェストをするUseCase
 * 以下の条件を全て満たせば該当する
 * * サジェスト機能がONになっている
 * * 画像読み込み権限がある
 * * 公開イベント関連、キープ以外
 * * 繰り返し予定ではない
 * * 画像が投稿されていない
 * * サジェスト済みでない
 * * ローカルイベントではない
 * * イベント期間内に追加された画像がある
 */
class PicSuggestUseCase @Inject constructor(
    private val context: Context,
    private val userFlagsState: UserFlagsState,
    private val fileRepository: ImageRepository,
    private val eventPicSuggestRepository: EventPicSuggestRepository,
    private val eventActivityRepository: EventActivityRepository,
) : DisposableUseCase<PicSuggestUseCase.Result2.Matched, PicSuggestUseCase.Params>() {

    /**
     * Outcome for one instance; NotMatched carries a reason string that is only logged, because
     * getUseCaseObservable drops NotMatched before subscribers see it.
     */
    sealed class Result2 {
        /**
         * The default suggestedAt keeps the device's local wall-clock fields but reads them as
         * UTC, so in UTC+9 a local 12:00 is stored as 12:00 UTC, nine hours after the real
         * instant; isMatchWeekCriteria later compares these values with raw
         * System.currentTimeMillis().
         */
        class Matched(
            val instance: OvenInstance,
            val matchedPictures: List<LocalImage>,
            val suggestedAt: Long = DateTime(System.currentTimeMillis()).withZoneRetainFields(DateTimeZone.UTC).millis,
        ) : Result2() {
            override fun toString(): String {
                return "Matched: [${instance.eventId}: ${instance.ovenEvent.title}] matched: ${matchedPictures.size} pictures"
            }
        }

        /**
         * The instance is optional because the batch path's early exits refer to the whole
         * request, not one instance.
         */
        class NotMatched(
            val reason: String,
            val instance: OvenInstance? = null,
        ) : Result2() {
            override fun toString(): String {
                return if (instance != null) {
                    "NotMatched: [${instance.eventId}: ${instance.ovenEvent.title}] reason: $reason"
                } else {
                    "NotMatched: reason: $reason"
                }
            }
        }
    }

    /**
     * With isNeedSuggestInterval set to false, the seven-day interval checks are skipped on both
     * paths.
     */
    sealed class Params {
        /**
         * 対象のイベント
         */
        class InstanceParams @JvmOverloads constructor(
            val instance: OvenInstance,
            val isNeedSuggestInterval: Boolean = true,
        ) : Params()

        class InstancesParams @JvmOverloads constructor(
            val instances: List<OvenInstance>,
            val isNeedSuggestInterval: Boolean = true,
        ) : Params()
    }

    /**
     * The single path stores the match here, after filtering; the batch path stores its new match
     * inside createSuggestObservable instead, so this branch only filters.
     */
    override fun getUseCaseObservable(params: Params): Observable<Result2.Matched> {
        return when (params) {
            is Params.InstanceParams -> {
                findSuggestSingle(params.instance, params.isNeedSuggestInterval)
                    .toObservable()
                    .doOnNext { Timber.tag("PicSuggest").d("$it") }
                    .filter { it is Result2.Matched }
                    .cast(Result2.Matched::class.java)
                    .doOnNext {
                        Timber.tag("PicSuggest").d("サジェスト済みとして保存")
                        // Because blockingAwait runs inside doOnNext, the match reaches downstream
                        // only after the record is stored, and a failed store becomes an error of
                        // this stream.
                        eventPicSuggestRepository
                            .applySuggested(it.instance.eventId, it.suggestedAt)
                            .blockingAwait()
                    }
            }
            is Params.InstancesParams -> {
                createSuggestObservable(params.instances, params.isNeedSuggestInterval)
                    .doOnNext { Timber.tag("PicSuggest").d("$it") }
                    .filter { it is Result2.Matched }
                    .cast(Result2.Matched::class.java)
            }
        }
    }

    private fun findSuggestSingle(
        instance: OvenInstance,
        isNeedSuggestInterval: Boolean,
    ): Single<Result2> {
        // fromCallable defers every check and blocking query until subscription.
        return Single.fromCallable {
            when {
                !isPicSuggestEnabled() -> Result2.NotMatched("PicSuggest が無効な場合は除外", instance)
                // On Android 13 (TIRAMISU) and later the storage permission is not checked at all.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !hasStoragePermission() -> {
                    Result2.NotMatched("画像読み込み権限がない場合は除外", instance)
                }
                else -> {
                    // Null means this event has never had a suggestion record.
                    val ovenEventPicSuggest = eventPicSuggestRepository.find(instance.ovenEvent).blockingGet()
                    // サジェスト履歴がない場合、1週間以内に他のサジェストがあれば除外
                    if (ovenEventPicSuggest == null) {
                        // Only records that are neither refused nor posted, from any event, count
                        // toward the interval. The check runs only when this event has no history,
                        // so an event that already has a record bypasses the weekly limit.
                        val suggests = eventPicSuggestRepository
                            .findAll()
                            .toObservable()
                            .flatMapIterable { it }
                            .filter { it.isSuggestable }
                            .blockingIterable()
                            .toList()

                        if (isNeedSuggestInterval && suggests.isMatchWeekCriteria()) {
                            return@fromCallable Result2.NotMatched("1週間以内にサジェストが存在する場合は除外", instance)
                        }
                    }
                    // Passing the existing record lets a repeat match keep its original
                    // suggestedAt; buildResult still rejects it if that record is refused or
                    // posted.
                    buildResult(instance, loadLocalImages(instance.ovenEvent.toDateRange()), ovenEventPicSuggest)
                }
            }
        }
    }

    private fun createSuggestObservable(
        instances: List<OvenInstance>,
        isNeedSuggestInterval: Boolean,
    ): Observable<Result2> {
        // Each early exit emits one reason-only NotMatched and completes, which the caller then
        // filters out, leaving an empty stream.
        return Observable.create { emitter ->
            when {
                !isPicSuggestEnabled() -> {
                    emitter.onNext(Result2.NotMatched("PicSuggest が無効な場合は除外"))
                    emitter.onComplete()
                    return@create
                }
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !hasStoragePermission() -> {
                    emitter.onNext(Result2.NotMatched("画像読み込み権限がない場合は除外"))
                    emitter.onComplete()
                    return@create
                }
                instances.isEmpty() -> {
                    emitter.onNext(Result2.NotMatched("予定がない場合は除外"))
                    emitter.onComplete()
                    return@create
                }
            }

            val targetEvents = instances
                .map { it.ovenEvent }
                .also { Timber.tag("PicSuggest").d("events: ${it.map { e -> "${e.id}: ${e.title}" }}") }

            /** イベントのスケジュール期間を含む最小の日付区間 */
            val targetPeriod = targetEvents
                .map { it.toDateRange() }
                .run {
                    // The instances.isEmpty() exit above guarantees a minimum and maximum exist;
                    // for example, ranges 100..200 and 150..400 give 100..400.
                    val start = minByOrNull { it.first }!!.first
                    val end = maxByOrNull { it.last }!!.last
                    start..end
                }

            // One query covers every event's period; buildResult later narrows the list to each
            // event's own range.
            val localImages = loadLocalImages(targetPeriod)
                .also { Timber.tag("PicSuggest").d("pictures: ${it.size}") }

            // Suggestion records for the target events, sorted newest suggestedAt first.
            val recentlySuggested = eventPicSuggestRepository.find(targetEvents)
                .toObservable()
                .flatMapIterable { it }
                .toSortedList { o1, o2 -> o2.suggestedAt.compareTo(o1.suggestedAt) }
                .blockingGet()

            /** 1週間以内にサジェスト済みか否か */
            fun hasRecentlySuggest(): Boolean {
                // Skipping the interval makes hasRecentlySuggest false, so a new suggestion is
                // always attempted.
                if (!isNeedSuggestInterval) return false
                return recentlySuggested.isMatchWeekCriteria()
            }

            var recentlySuggestEmittedResult: Result2.Matched? = null
            if (hasRecentlySuggest()) {
                Timber.tag("PicSuggest").d("1週間以内にサジェストが存在する")
            } else {
                Timber.tag("PicSuggest").d("1週間以内にサジェストがなかったら新規サジェストを表示する")

                // lastElement keeps only the final match in instance order, and blockingGet on the
                // empty Maybe gives null when no new match exists. Events that already have a
                // record are excluded here even if that record is still open.
                recentlySuggestEmittedResult = Observable
                    .fromIterable(instances)
                    .map { instance ->
                        buildResult(instance, localImages)
                    }
                    .doOnNext { Timber.tag("PicSuggest").d("$it") }
                    .filter { it is Result2.Matched }
                    .cast(Result2.Matched::class.java)
                    .filter { matched ->
                        // サジェスト履歴があるイベントは除く
                        recentlySuggested
                            .asSequence()
                            .map { it.eventId }
                            .contains(matched.instance.eventId)
                            .not()
                    }
                    .lastElement()
                    .blockingGet()
                // Null means no event qualified for a new suggestion, so nothing is stored or
                // emitted.
                if (recentlySuggestEmittedResult != null) {
                    Timber.tag("PicSuggest").d("サジェスト済みとして保存")
                    eventPicSuggestRepository
                        .applySuggested(recentlySuggestEmittedResult.instance.eventId, recentlySuggestEmittedResult.suggestedAt)
                        .blockingAwait()
                    // Emitted after the record is stored, so a subscriber never sees a new
                    // suggestion that was not persisted.
                    emitter.onNext(recentlySuggestEmittedResult)
                }
            }

            // 今回新規にサジェストしたもの以外のサジェスト済みを流す
            recentlySuggested
                .asSequence()
                .filter { it.isSuggestable }
                .filter { !targetEvents.first { e -> e.id == it.eventId }.hasAttachedImages }
                .filter { it.eventId != recentlySuggestEmittedResult?.instance?.eventId }
                .toList()
                .forEach { ovenEventPicSuggest ->
                    val instance: OvenInstance = instances.first { instance ->
                        instance.ovenEvent.id == ovenEventPicSuggest.eventId
                    }
                    // buildResult can still return NotMatched here, for example when no images
                    // fall in the event's range; such results are filtered out in
                    // getUseCaseObservable.
                    emitter.onNext(buildResult(instance, localImages, ovenEventPicSuggest))
                }
            // Completion is signalled before the deletions below, so subscribers do not wait for
            // them; the deletions still run inside this callback.
            emitter.onComplete()

            /** 削除済みに紐づくサジェストを削除する */
            instances
                .filter { it.ovenEvent.isDeleted() }
                .forEach { targetInstance ->
                    recentlySuggested
                        .filter { it.eventId == targetInstance.eventId }
                        .forEach { suggest ->
                            eventPicSuggestRepository.delete(suggest).blockingAwait()
                        }
                }
        }
    }

    /**
     * 以下の条件を全て満たせば該当する
     * * ローカルイベントではない
     * * 公開イベント関連、キープ以外
     * * 繰り返し予定ではない
     * * 画像が投稿されていない
     * * サジェスト済みでない
     * * イベント期間内に追加された画像がある
     *
     * @param instance サジェスト対象の予定
     * @param pictures イベント開始と終了をカバーする範囲に存在する画像一覧
     * @param ovenEventPicSuggest 既存のサジェスト情報。あればその suggestedAt を引き継ぐ
     */
    private fun buildResult(
        instance: OvenInstance,
        pictures: List<LocalImage>,
        ovenEventPicSuggest: EventSuggestion2? = null,
    ): Result2 {
        // The checks run in order and return the first reason that applies, so cheaper property
        // checks precede the repository queries in hasAttachedImages and isSuggested.
        val ovenEvent = instance.ovenEvent

        if (ovenEvent.isLocalEvent()) {
            return Result2.NotMatched("ローカルイベントは除外", instance)
        }

        @Suppress("RedundantIf")
        if (ovenEvent.isKeep()) {
            return Result2.NotMatched("キープは除外", instance)
        }

        // 公開イベント関連（公開イベント、キープ公開、スケジュール公開）は除外
        if (ovenEvent.isPublicEvent() || ovenEvent.isKeepPublicEvent() || ovenEvent.isSchedulePublicEvent()) {
            return Result2.NotMatched("公開イベント関連は除外", instance)
        }

        if (ovenEvent.hasRecurrences()) {
            return Result2.NotMatched("繰り返し予定は除外", instance)
        }

        if (ovenEvent.hasAttachedImages) {
            return Result2.NotMatched("画像投稿済みは除外", instance)
        }

        // True only when a record exists and is refused or posted; an open record or no record
        // lets the event continue.
        if (ovenEvent.isSuggested()) {
            return Result2.NotMatched("サジェスト済みは除外", instance)
        }

        // Images loaded for a wider period are narrowed to this event's own range.
        val matched = pictures
            .filter { it.isAddedWithin(ovenEvent.toDateRange()) }

        return if (matched.isNotEmpty()) {
            // Reusing the stored suggestedAt stops a re-emitted suggestion from looking newly
            // suggested.
            ovenEventPicSuggest?.let { picSuggest ->
                Result2.Matched(instance, matched, picSuggest.suggestedAt)
            } ?: Result2.Matched(instance, matched)
        } else {
            Result2.NotMatched("NotMatched", instance)
        }
    }

    /**
     * 1週間以内にサジェストが存在するか否か
     */
    private fun List<EventSuggestion2>.isMatchWeekCriteria(): Boolean {
        // The threshold is now minus 604,800,000 ms; any record at or after it counts, for example
        // one from six days ago but not one from eight days ago.
        val threshold = System.currentTimeMillis().minus(TimeUnit.DAYS.toMillis(7))
        return any { it.suggestedAt >= threshold }
    }

    /**
     * 指定した日付区間で追加された画像か
     */
    private fun LocalImage.isAddedWithin(dateSecondsRange: LongRange): Boolean {
        // Images with no added date never match; both ends of the range are inclusive.
        return dateAddedSeconds != null && dateSecondsRange.contains(dateAddedSeconds!!)
    }

    /**
     * サジェスト済みか否か
     */
    private fun OvenEvent.isSuggested(): Boolean {
        // Comparing with false makes a missing record (null) count as not suggested.
        return eventPicSuggestRepository.find(this).blockingGet()?.isSuggestable == false
    }

    private val EventSuggestion2.isSuggestable: Boolean
        get() = !isRefuse && !isPosted

    /**
     * イベントに画像が添付されているか否か。
     */
    private val OvenEvent.hasAttachedImages: Boolean
        get() {
            // Only the first emission of the activity stream is used; a null list is treated as no
            // activities.
            val ovenEventActivities = eventActivityRepository
                .loadByEventId(id)
                .blockingSingle()
                ?: emptyList()
            return ovenEventActivities.any { it.hasAttachmentImages() }
        }

    /**
     * デバイス上の画像を読み込む日付区間（秒）。終日予定は翌日の開始までとする。
     */
    private fun OvenEvent.toDateRange(): LongRange {
        // Values are in seconds. For all-day events the end comes from endAt: the range runs
        // from the start to the start of the day after the last day, which is 86,400 s after a
        // midnight start for a one-day event.
        val eventStartDate = startAt / 1000
        val eventEndDate = if (allDay) {
            DateTimeUtils.getMillisByDayPosition(DateTimeUtils.getDatePosition(endAt) + 1) / 1000
        } else {
            endAt / 1000
        }

        // Both ends are included, so an image added exactly at the end second still matches.
        return eventStartDate..eventEndDate
    }

    /**
     * 指定した日付範囲から対象の画像を読み込む。
     *
     * @param dateRange イベントのスケジュール期間を含む最小の日付区間
     */
    private fun loadLocalImages(dateRange: LongRange): List<LocalImage> {
        // Images whose bucket name contains "Screenshots" in any letter case are dropped.
        return fileRepository
            .getLocalImages(dateRange)
            .blockingGet()
            // スクリーンショットはサジェスト対象外
            .filter { !it.bucketName.contains("Screenshots", ignoreCase = true) }
    }

    /**
     * READ_EXTERNAL_STORAGE is only consulted below Android 13, where granting it allows reading
     * device images.
     */
    @Suppress("DEPRECATION")
    private fun hasStoragePermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    /**
     * The feature flag is read on every call, so a change takes effect on the next subscription.
     */
    private fun isPicSuggestEnabled(): Boolean = userFlagsState.isPicSuggestEnabled
}
