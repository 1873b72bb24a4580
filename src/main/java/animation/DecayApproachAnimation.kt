/*
 * Runs the approach phase as a decay animation: the target offset, a fresh animation state and the
 * stored decay spec go to the ScrollScope extension approachDecay, whose ApproachResult is
 * returned unchanged.
 */
package animation

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.gestures.ScrollScope

/**
 * [ApproachAnimation] that starts from the given velocity and decays with
 * [decayAnimationSpec].
 */
internal class DecayApproachAnimation(
    private val decayAnimationSpec: DecayAnimationSpec<Float>
) : ApproachAnimation<Float, AnimationVector1D> {
    /**
     * Each call creates a new AnimationState starting at 0f with the given velocity, so no motion
     * carries over from an earlier call.
     */
    override suspend fun approachAnimation(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit
    ): ApproachResult<Float, AnimationVector1D> =
        scope.approachDecay(
            offset,
            AnimationState(0f, velocity),
            decayAnimationSpec,
            onAnimationStep
        )
}
