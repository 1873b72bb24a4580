package animation

import androidx.compose.animation.core.AnimationState
import v.m_2
import v.x_2
import x.y_2

/**
 * [ApproachAnimation] that starts from the given velocity and decays with
 * [decayAnimationSpec].
 */
internal class DecayApproachAnimation(
    private val decayAnimationSpec: x_2<Float>
) : ApproachAnimation<Float, m_2> {
    /**
     * The animation state starts at value 0f with the given velocity. The offset reaches
     * approachDecay separately rather than through the state.
     */
    override suspend fun approachAnimation(
        scope: y_2,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit
    ): ApproachResult<Float, m_2> =
        scope.approachDecay(
            offset,
            AnimationState(0f, velocity),
            decayAnimationSpec,
            onAnimationStep
        )
}
