/*
 * Holds composable lambdas that show one fixed user problem row, bare and wrapped in a Material
 * Surface.
 */
package works.jubilee.timetree.premium.ui.promotion

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import app.resources3.DrawableIds
import app.resources4.StringResources

internal object UserProblemComposables {

    /**
     * Uses the same icon and text ids as PromotionProblem.Problem1.
     */
    internal val userProblemCardLambda = @Composable {
        UserProblemView(
            iconId = DrawableIds.user_female_01,
            textId = StringResources.premium_promotion_user_problem_text_1
        )
    }

    internal val userProblemSurfaceLambda = @Composable {
        Surface {
            userProblemCardLambda()
        }
    }
}
