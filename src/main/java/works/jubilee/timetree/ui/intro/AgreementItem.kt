/*
 * Lists the items a user is asked to agree to, each with a title string resource and an optional
 * sub text resource, which only AgeRequirement sets. The companion maps each item one-to-one to a
 * ButtonType through a private lookup table.
 */
package works.jubilee.timetree.ui.intro

import app.resources4.StringResources

/**
 * Items that make up a [UserAgreement].
 */
enum class AgreementItem(
    val titleResourceId: Int,
    val subTextResourceId: Int? = null
) {
    AgeRequirement(
        titleResourceId = StringResources.terms_of_service_agreement_check_age_14_years_old_or_older,
        subTextResourceId = StringResources.terms_of_service_agreement_check_age_additional_message
    ),
    TermsOfService(titleResourceId = StringResources.terms_of_service_agreement_terms),
    PrivacyPolicy(titleResourceId = StringResources.terms_of_service_agreement_privacy_policy);

    companion object {
        /**
         * getValue throws if an item has no entry, so each new item needs one here.
         */
        private val itemsToButtonTypes: Map<AgreementItem, ButtonType> = mapOf(
            AgeRequirement to ButtonType.AgeRequirement,
            TermsOfService to ButtonType.TOS,
            PrivacyPolicy to ButtonType.PrivacyPolicy,
        )

        /**
         * Used to map [AgreementItem] to [ButtonType].
         */
        internal fun AgreementItem.toButtonType(): ButtonType = itemsToButtonTypes.getValue(this)
    }
}
