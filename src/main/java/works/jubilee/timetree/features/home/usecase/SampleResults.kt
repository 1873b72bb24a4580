/*
 * Builds a fixed AiCompletionResult holding three events, which the image completion use case
 * returns on its debug branch instead of calling the repository. Every event takes the label color
 * passed in, which may be null.
 */
package works.jubilee.timetree.features.home.usecase

import works.jubilee.timetree.domain.aicompletion.AiCompletionEvent
import works.jubilee.timetree.domain.aicompletion.AiCompletionResult
import android.net.Uri
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import java.io.File

/**
 * The two timed events share the same instants, 19:00 to 21:00 UTC for two hours, and differ only
 * in name and location. The all-day event runs 24 hours from midnight UTC, uses the UTC offset as
 * its zone and has a null location. displayEventTerm is a fixed string that is not computed from
 * these instants.
 */
internal fun sampleAiCompletionResult(labelColor: Int?) = AiCompletionResult(
    File("dummy.png"),
    listOf(
        AiCompletionEvent(
            name = "日本×アメリカ",
            isAllDay = false,
            startAt = Instant.parse("2022-01-01T19:00:00Z"),
            endAt = Instant.parse("2022-01-01T21:00:00Z"),
            originTimeZoneId = ZoneId.of("Asia/Tokyo"),
            displayEventTerm = "2022年1月1日(土) 19:00〜21:00",
            memo = "メモです",
            location = "東京スタジアム",
            url = Uri.parse("https://example.com"),
            labelColor = labelColor,
        ),
        AiCompletionEvent(
            name = "フランス×ドイツ",
            isAllDay = false,
            startAt = Instant.parse("2022-01-01T19:00:00Z"),
            endAt = Instant.parse("2022-01-01T21:00:00Z"),
            originTimeZoneId = ZoneId.of("Asia/Tokyo"),
            displayEventTerm = "2022年1月1日(土) 19:00〜21:00",
            memo = "メモです",
            location = "横浜国際総合競技場",
            url = Uri.parse("https://example.com"),
            labelColor = labelColor,
        ),
        AiCompletionEvent(
            name = "オランダ×ブラジル(終日)",
            isAllDay = true,
            startAt = Instant.parse("2022-01-01T00:00:00Z"),
            endAt = Instant.parse("2022-01-02T00:00:00Z"),
            originTimeZoneId = ZoneOffset.UTC,
            displayEventTerm = "2022年1月1日(土) 終日",
            memo = "メモです",
            location = null,
            url = Uri.parse("https://example.com"),
            labelColor = labelColor,
        )
    )
)
