/*
 * Names fixed, ordered selections of PromotionProblem entries; a caller picks one group object and
 * reads its problems list, whose order is the order written below. Groups overlap, so one entry
 * can appear in several of them.
 */
package works.jubilee.timetree.premium.ui.promotion

sealed class ProblemGroup(val problems: List<PromotionProblem>) {
    object ExtendedProblemGroup : ProblemGroup(
        listOf(
            PromotionProblem.Problem7,
            PromotionProblem.Problem8,
            PromotionProblem.Problem9,
            PromotionProblem.Problem10,
            PromotionProblem.Problem11,
        )
    )

    object BasicProblemGroup : ProblemGroup(
        listOf(
            PromotionProblem.Problem1,
            PromotionProblem.Problem2,
        )
    )

    /**
     * Holds Problem1 to Problem5; BasicProblemGroup holds the first two of these and
     * SubsetProblemGroup the last two.
     */
    object FullProblemGroup : ProblemGroup(
        listOf(
            PromotionProblem.Problem1,
            PromotionProblem.Problem2,
            PromotionProblem.Problem3,
            PromotionProblem.Problem4,
            PromotionProblem.Problem5,
        )
    )

    object MixedProblemGroup : ProblemGroup(
        listOf(
            PromotionProblem.Problem3,
            PromotionProblem.Problem6,
        )
    )

    object SubsetProblemGroup : ProblemGroup(
        listOf(
            PromotionProblem.Problem4,
            PromotionProblem.Problem5,
        )
    )
}
