/*
 * Wraps withUpdatedExpiredTime as a plain function value of type (AdConfigs) -> AdConfigs.
 */
package works.jubilee.timetree.repository.ad

/**
 * ad cacheの有効時間を更新する
 *
 * @see [AdConfigs.withUpdatedExpiredTime]
 * */
object ExpiredTimeUpdater : (AdConfigs) -> AdConfigs {
    override fun invoke(adConfigs: AdConfigs): AdConfigs {
        return adConfigs.withUpdatedExpiredTime()
    }
}
