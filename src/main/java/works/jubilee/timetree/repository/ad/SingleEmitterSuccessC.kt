/*
 * Forwards each received ad to the wrapped SingleEmitter as its success value.
 */
package works.jubilee.timetree.repository.ad

import io.reactivex.SingleEmitter

private class SingleEmitterSuccessC(
    private val emitter: SingleEmitter<AdModel>
) : (AdModel) -> Unit {
    override fun invoke(it: AdModel) {
        emitter.onSuccess(it)
    }
}
