package works.jubilee.timetree.features.home.usecase

import aicompletion.AiCompletionEvent
import aicompletion.AiCompletionResult
import android.net.Uri
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import java.io.File

/**
 * Fixed debug data holds two timed events and one all-day event, and the last has no place. The
 * all-day event runs from midnight to the next midnight in UTC. Every event takes the same
 * labelColor, and the placeholder file is never read here.
 */
internal fun sampleAiCompletionResult(labelColor: Int?) = AiCompletionResult(
    File("dummy.png"),
    listOf(
        AiCompletionEvent(
            title = "日本×アメリカ",
            allDay = false,
            startTime = Instant.parse("2022-01-01T19:00:00Z"),
            endTime = Instant.parse("2022-01-01T21:00:00Z"),
            zoneId = ZoneId.of("Asia/Tokyo"),
            dateTimeLabel = "2022年1月1日(土) 19:00〜21:00",
            note = "メモです",
            place = "東京スタジアム",
            originalUrl = Uri.parse("https://example.com"),
            labelColor = labelColor,
        ),
        AiCompletionEvent(
            title = "フランス×ドイツ",
            allDay = false,
            startTime = Instant.parse("2022-01-01T19:00:00Z"),
            endTime = Instant.parse("2022-01-01T21:00:00Z"),
            zoneId = ZoneId.of("Asia/Tokyo"),
            dateTimeLabel = "2022年1月1日(土) 19:00〜21:00",
            note = "メモです",
            place = "横浜国際総合競技場",
            originalUrl = Uri.parse("https://example.com"),
            labelColor = labelColor,
        ),
        AiCompletionEvent(
            title = "オランダ×ブラジル(終日)",
            allDay = true,
            startTime = Instant.parse("2022-01-01T00:00:00Z"),
            endTime = Instant.parse("2022-01-02T00:00:00Z"),
            zoneId = ZoneOffset.UTC,
            dateTimeLabel = "2022年1月1日(土) 終日",
            note = "メモです",
            place = null,
            originalUrl = Uri.parse("https://example.com"),
            labelColor = labelColor,
        )
    )
)
