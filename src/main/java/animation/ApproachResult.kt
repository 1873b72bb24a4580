package animation

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector

/**
 * Result of [ApproachAnimation.approachAnimation]: the [remainingOffset] and the
 * [currentAnimationState] to continue the animation with.
 */
internal class ApproachResult<T, V : AnimationVector>(
    val remainingOffset: T,
    val currentAnimationState: AnimationState<T, V>
) {
    /**
     * Allows destructuring, e.g. val (remaining, state) = result.
     */
    operator fun component1(): T = remainingOffset

    operator fun component2(): AnimationState<T, V> = currentAnimationState
}
