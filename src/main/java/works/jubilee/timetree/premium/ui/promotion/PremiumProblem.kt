/*
 * Pairs each user-problem entry with a drawable id and a string resource id. The icons repeat:
 * Problem7 to Problem11 use the same icon sequence as Problem1 to Problem5, and only Problem6 has
 * the female_03 icon. Because of that, only the text id tells a repeated entry apart.
 */
package works.jubilee.timetree.premium.ui.promotion

import app.resources3.DrawableIds
import app.resources4.StringResources

/**
 * Both icon and text are raw Int resource ids; nothing in this enum resolves or checks them.
 */
enum class PremiumProblem(val icon: Int, val text: Int) {
    Problem1(DrawableIds.user_female_01, StringResources.premium_promotion_user_problem_text_1),
    Problem2(DrawableIds.user_male_01, StringResources.premium_promotion_user_problem_text_2),
    Problem3(DrawableIds.user_male_02, StringResources.premium_promotion_user_problem_text_3),
    Problem4(DrawableIds.user_female_02, StringResources.premium_promotion_user_problem_text_4),
    Problem5(DrawableIds.user_male_03, StringResources.premium_promotion_user_problem_text_5),
    Problem6(DrawableIds.user_female_03, StringResources.premium_promotion_user_problem_text_6),
    Problem7(DrawableIds.user_female_01, StringResources.premium_promotion_user_problem_text_7),
    Problem8(DrawableIds.user_male_01, StringResources.premium_promotion_user_problem_text_8),
    Problem9(DrawableIds.user_male_02, StringResources.premium_promotion_user_problem_text_9),
    Problem10(DrawableIds.user_female_02, StringResources.premium_promotion_user_problem_text_10),
    Problem11(DrawableIds.user_male_03, StringResources.premium_promotion_user_problem_text_11)
}
