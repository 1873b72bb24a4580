/*
 * Holds one event's recommendation content as an immutable, parcelable value that Compose can
 * treat as stable and Android can pass between components. The nested info stores two attachment
 * slots and three bottom slots as flat, numbered string fields.
 */
package works.jubilee.timetree.domain.recommend.model

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import kotlinx.parcelize.Parcelize
import java.util.UUID

/**
 * The default uuid is a random UUID with its hyphens stripped, so two instances built from equal
 * data still compare unequal.
 */
@Immutable
@Parcelize
data class RecommendDailyDataDomainModel(
    val eventId: String,
    val dailyInfo: RecommendDailyInfo,
    val uuid: String = UUID.randomUUID().toString().replace("-".toRegex(), ""),
) : Parcelable {

    /**
     * Every field is a required non-null String, so callers must supply a value for each slot.
     */
    @Immutable
    @Parcelize
    data class RecommendDailyInfo(
        val prefix: String,
        val keyword: String,
        val attach1Message: String,
        val attach1Service: String,
        val attach1IconUrl: String,
        val attach1ClickUrl: String,
        val attach2Message: String,
        val attach2Service: String,
        val attach2IconUrl: String,
        val attach2ClickUrl: String,

        val bottomMessage: String,
        val bottomInfo1Title: String,
        val bottomInfo1IconUrl: String,
        val bottomInfo1ClickUrl: String,
        val bottomInfo2Title: String,
        val bottomInfo2IconUrl: String,
        val bottomInfo2ClickUrl: String,
        val bottomInfo3Title: String,
        val bottomInfo3IconUrl: String,
        val bottomInfo3ClickUrl: String,
    ) : Parcelable
}
