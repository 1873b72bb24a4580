/*
 * Pairs each promotion problem with a drawable for its icon and a string resource for its text, so
 * UI code can take both ids from one enum entry. The annotations on the fields let Android lint
 * check that each id is the right kind of resource.
 */
package works.jubilee.timetree.premium.ui.promotion

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources3.DrawableIds
import app.resources4.StringResources

enum class PromotionProblem(
    @DrawableRes
    val icon: Int,
    @StringRes
    val text: Int
) {
    Problem1(
        icon = DrawableIds.user_female_01,
        text = StringResources.premium_promotion_user_problem_text_1
    ),
    Problem2(
        icon = DrawableIds.user_male_01,
        text = StringResources.premium_promotion_user_problem_text_2
    ),
    Problem3(
        icon = DrawableIds.user_male_02,
        text = StringResources.premium_promotion_user_problem_text_3
    ),
    Problem4(
        icon = DrawableIds.user_female_02,
        text = StringResources.premium_promotion_user_problem_text_4
    ),
    Problem5(
        icon = DrawableIds.user_male_03,
        text = StringResources.premium_promotion_user_problem_text_5
    ),
    Problem6(
        icon = DrawableIds.user_female_03,
        text = StringResources.premium_promotion_user_problem_text_6
    ),
    /**
     * Problem7 to Problem11 reuse the icons of Problem1 to Problem5 in the same order, so only the
     * text tells them apart; Problem7 and Problem1, for example, both show user_female_01.
     */
    Problem7(
        icon = DrawableIds.user_female_01,
        text = StringResources.premium_promotion_user_problem_text_7
    ),
    Problem8(
        icon = DrawableIds.user_male_01,
        text = StringResources.premium_promotion_user_problem_text_8
    ),
    Problem9(
        icon = DrawableIds.user_male_02,
        text = StringResources.premium_promotion_user_problem_text_9
    ),
    Problem10(
        icon = DrawableIds.user_female_02,
        text = StringResources.premium_promotion_user_problem_text_10
    ),
    Problem11(
        icon = DrawableIds.user_male_03,
        text = StringResources.premium_promotion_user_problem_text_11
    ),
}
