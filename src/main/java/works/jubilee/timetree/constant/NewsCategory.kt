package works.jubilee.timetree.constant

import android.os.Parcelable
import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

/**
 * ニュースカテゴリー
 *
 * @property id ID
 * @property label ラベル
 */
@Stable
@Parcelize
data class NewsCategory(
    val id: String,
    val label: String,
) : Parcelable
