/*
 * Picks the repository observation stream for one placement, given the ad configs; only the Daily
 * branch uses position and priority.
 */
package works.jubilee.timetree.repository.ad

import io.reactivex.ObservableSource

internal class PlacementAdSource(
  private val placement: Ad.Placement,
  private val repository: AdRepository,
  private val calendarId: Long,
  private val position: Int,
  private val priority: Int
) : (AdConfigs) -> ObservableSource<out Ad> {

  /**
   * This is used as an expression with no else branch, so every Placement value needs a branch
   * here or the code will not compile.
   */
  override fun invoke(adConfig: AdConfigs): ObservableSource<out Ad> = when(placement) {
    // NOTE: 各広告表示場所ごとに観測関数の分岐をわける
    Ad.Placement.MainStreetTop ->
      repository.observeMainStreetTopAds(calendarId, adConfig)
    Ad.Placement.Daily ->
      repository.observeDailyAds(calendarId, position, priority, adConfig)
    Ad.Placement.Creation ->
      repository.observeAds(calendarId, adConfig)
  }
}
