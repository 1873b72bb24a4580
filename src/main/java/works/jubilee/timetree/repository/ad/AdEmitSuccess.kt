/*
 * Completes a waiting RxJava Single with the ad it is handed.
 */
package works.jubilee.timetree.repository.ad

import io.reactivex.SingleEmitter

internal class AdEmitSuccess(
  private val emitter: SingleEmitter<Ad>
) : (Ad) -> Unit {

  override fun invoke(ad: Ad) {
    emitter.onSuccess(ad)
  }
}
