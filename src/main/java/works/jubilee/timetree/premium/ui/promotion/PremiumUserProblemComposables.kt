/*
 * Holds composable lambdas that show one UserProblemView, either bare or wrapped in a Material
 * Surface.
 */
package works.jubilee.timetree.premium.ui.promotion

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import app.resources3.DrawableIds
import app.resources4.StringResources

object PremiumUserProblemComposables {

    internal val userProblemSurfaceLambda = @Composable { Surface {
        userProblemTextLambda()
    }}

    /**
     * Passes the same icon and text ids that PremiumProblem.Problem1 holds, written out here
     * rather than read from the enum.
     */
    internal val userProblemTextLambda = @Composable { UserProblemView(
        icon = DrawableIds.user_female_01,
        text = StringResources.premium_promotion_user_problem_text_1
    )}
}
