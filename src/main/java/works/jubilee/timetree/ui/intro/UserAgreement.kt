package works.jubilee.timetree.ui.intro

/**
 * [UserAgreement] is a list of items the user is asked to agree to.
 * [items] is a list of AgreementItems that make up the agreement.
 *
 * [FirstTimeUserAgreement] contains all items, [LegacyUserAgreement] leaves out the terms of
 * service.
 */
sealed class UserAgreement(val items: List<AgreementItem>) {
    /**
     * Holds every AgreementItem, in declaration order.
     */
    data object FirstTimeUserAgreement : UserAgreement(
        listOf(
            AgreementItem.AgeRequirement,
            AgreementItem.TermsOfService,
            AgreementItem.PrivacyPolicy
        )
    )

    /**
     * Keeps the order of FirstTimeUserAgreement, with TermsOfService dropped.
     */
    data object LegacyUserAgreement : UserAgreement(
        listOf(
            AgreementItem.AgeRequirement,
            AgreementItem.PrivacyPolicy
        )
    )
}
