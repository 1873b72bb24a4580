package animation

import v.q_2
import x.y_2

/**
 * Interface for animations that approach a particular offset.
 *
 * Given an initial offset and initial velocity, [approachAnimation] runs the animation
 * and reports each step through onAnimationStep.
 *
 * [T] type of animation offset
 * [V] type of animation vector
 */
internal interface ApproachAnimation<T, V: q_2> {
    /**
     * Reports each step through onAnimationStep and returns the offset still left together with
     * the state to continue.
     */
    suspend fun approachAnimation(
        scope: y_2,
        offset: T,
        velocity: T,
        onAnimationStep: (T) -> Unit
    ): ApproachResult<T, V>
}
