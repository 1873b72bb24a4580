package animation

import androidx.compose.animation.core.AnimationVector
import androidx.compose.foundation.gestures.ScrollScope

/**
 * Interface for animations that approach a particular offset.
 *
 * Given an initial offset and initial velocity, [approachAnimation] runs the animation
 * and reports each step through onAnimationStep.
 *
 * [T] type of animation offset
 * [V] type of animation vector
 */
internal interface ApproachAnimation<T, V: AnimationVector> {
    /**
     * Reports each step through onAnimationStep and returns the offset still left together with
     * the state to continue.
     */
    suspend fun approachAnimation(
        scope: ScrollScope,
        offset: T,
        velocity: T,
        onAnimationStep: (T) -> Unit
    ): ApproachResult<T, V>
}
