/*
 * Exposes two ready-made composable lambdas that show the family relationship picker with Child
 * preselected and the common next button. One is sized for a bottom sheet and the other for a full
 * screen.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.runtime.Composable
import app.resources4.StringResources
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope
import works.jubilee.timetree.memberrelationship.domain.MemberRelationship
import works.jubilee.timetree.memberrelationship.domain.MemberRelationshipType

object SelectMemberRelationshipComposables {
    /**
     * Runs inside a ModalDialogColumnScope, so it can only be placed where a modal dialog supplies
     * that receiver. It passes isFullScreenVersion as false.
     */
    val bottomSheetRelationshipLambda: @Composable ModalDialogColumnScope.() -> Unit =
        {
            SelectMemberRelationshipScreen(
                flavor = MemberRelationshipType.Family,
                buttonTextResource = StringResources.common_next,
                initialItem = MemberRelationship.Family.Child,
                isFullScreenVersion = false,
            )
        }

    /**
     * Needs no receiver, so it fits anywhere a plain composable does, and it passes
     * isFullScreenVersion as true.
     */
    val familyRelationshipLambda: @Composable () -> Unit = {
        SelectMemberRelationshipScreen(
            flavor = MemberRelationshipType.Family,
            buttonTextResource = StringResources.common_next,
            initialItem = MemberRelationship.Family.Child,
            isFullScreenVersion = true,
        )
    }
}
