package app.kpi

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources4.StringResources
import works.jubilee.timetree.R

/**
 * The satisfaction survey's answer: `value` is what the depkpi_feedback post sends as score; the
 * grid shows the entries in this order with their label and icon.
 */
enum class LansaVikScore(
    val value: String,
    @StringRes val label: Int,
    @DrawableRes val iconDefault: Int,
    @DrawableRes val iconSelected: Int,
) {
    VeryDisappointed("very_disappointed", StringResources.dependable_kpi_score_very_disappointed, R.drawable.ic_smile, R.drawable.ic_smile_filled),
    SomewhatDisappointed("somewhat_disappointed", StringResources.dependable_kpi_score_somewhat_disappointed, R.drawable.ic_smile, R.drawable.ic_smile_filled),
    NotDisappointed("not_disappointed", StringResources.dependable_kpi_score_not_disappointed, R.drawable.ic_smile, R.drawable.ic_smile_filled),
    NotUsed("not_used", StringResources.dependable_kpi_score_not_used, R.drawable.ic_smile, R.drawable.ic_smile_filled),
}
