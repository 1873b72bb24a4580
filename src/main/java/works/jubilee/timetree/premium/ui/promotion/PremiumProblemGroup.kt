/*
 * Sorts PremiumProblem entries into fixed singleton groups, each holding an ordered list. The
 * groups overlap: Problem1 and Problem2 are in both the basic and standard groups, and Problem3 to
 * Problem5 also appear in the mid and advanced groups. The extended group holds only Problem7 to
 * Problem11.
 */
package works.jubilee.timetree.premium.ui.promotion

/**
 * Being sealed, a when over a group can be exhaustive across these five objects; the list order is
 * the order written here.
 */
sealed class PremiumProblemGroup(val problems: List<PremiumProblem>) {
    object BasicProblemGroup : PremiumProblemGroup(
        problems = listOf(
            PremiumProblem.Problem1,
            PremiumProblem.Problem2
        )
    )

    object StandardProblemGroup : PremiumProblemGroup(
        problems = listOf(
            PremiumProblem.Problem1,
            PremiumProblem.Problem2,
            PremiumProblem.Problem3,
            PremiumProblem.Problem4,
            PremiumProblem.Problem5
        )
    )

    object MidProblemGroup : PremiumProblemGroup(
        problems = listOf(
            PremiumProblem.Problem3,
            PremiumProblem.Problem6
        )
    )

    object AdvancedProblemGroup : PremiumProblemGroup(
        problems = listOf(
            PremiumProblem.Problem4,
            PremiumProblem.Problem5
        )
    )

    object ExtendedProblemGroup : PremiumProblemGroup(
        problems = listOf(
            PremiumProblem.Problem7,
            PremiumProblem.Problem8,
            PremiumProblem.Problem9,
            PremiumProblem.Problem10,
            PremiumProblem.Problem11
        )
    )
}
