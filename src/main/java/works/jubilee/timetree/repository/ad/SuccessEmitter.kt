/*
 * Wraps a SingleEmitter so that handing it an ad signals success with that ad.
 */
package works.jubilee.timetree.repository.ad

import io.reactivex.SingleEmitter

internal class SuccessEmitter(
  private val emitter: SingleEmitter<Ad>
) : (Ad) -> Unit {

  override fun invoke(ad: Ad) {
    emitter.onSuccess(ad)
  }
}
