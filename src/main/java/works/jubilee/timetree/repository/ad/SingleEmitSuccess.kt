/*
 * Forwards an ad to a SingleEmitter as its success value.
 */
package works.jubilee.timetree.repository.ad

import io.reactivex.SingleEmitter

internal class SingleEmitSuccess(
  private val emitter: SingleEmitter<Ad>
) : (Ad) -> Unit {

  override fun invoke(ad: Ad) {
    emitter.onSuccess(ad)
  }
}
