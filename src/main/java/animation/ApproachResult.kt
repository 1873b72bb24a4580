package animation

import v.k_2
import v.q_2

/**
 * Result of [ApproachAnimation.approachAnimation]: the [remainingOffset] and the
 * [currentAnimationState] to continue the animation with.
 */
internal class ApproachResult<T, V : q_2>(
    val remainingOffset: T,
    val currentAnimationState: k_2<T, V>
) {
    /**
     * Allows destructuring, e.g. val (remaining, state) = result.
     */
    operator fun component1(): T = remainingOffset

    operator fun component2(): k_2<T, V> = currentAnimationState
}
