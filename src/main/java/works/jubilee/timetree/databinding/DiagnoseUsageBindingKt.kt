/*
 * Binds the diagnose-usage form's views to a model and an activity, both kept in a map stored on
 * the root view's tag. Setting either variable, or picking a tab, calls executeBinding, which
 * posts one shared Runnable to the root. Several changes in one message-loop turn therefore
 * collapse into a single bindViews pass. That pass copies model values into the views and wires
 * their clicks to activity methods. Both variables must be set before the posted pass runs,
 * because every read goes through requireNotNull.
 */
package works.jubilee.timetree.databinding

import android.util.ArrayMap
import android.view.View
import works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab
import works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageActivity
import works.jubilee.timetree.ui.diagnoseusage.DiagnosisFormModel

fun ActivityDiagnoseUsageBinding.executeBinding() {
    // Removing first works only because bindRunnable returns the same cached instance each time; a
    // fresh Runnable would not match, and passes would pile up.
    root.removeCallbacks(bindRunnable)
    root.post(bindRunnable)
}

private fun ActivityDiagnoseUsageBinding.runBinding() {
    bindViews()
}

@Suppress("NOTHING_TO_INLINE")
private inline fun ActivityDiagnoseUsageBinding.bindViews() {
    informationGender.setOnClickListener(this::onGenderSectionClick)
    // requireNotNull throws IllegalArgumentException here if viewModel is still null when the
    // posted pass runs.
    informationGenderSelected.text = requireNotNull(viewModel).displayGenderText
    informationRelationshipSelector.setSelectedChangeListener(this::onRelationshipSelected)
    informationRelationshipSelector.selectedIdx = requireNotNull(viewModel).relationshipSelectedIdx
    informationRelationshipSelector.baseColor = requireNotNull(viewModel).color
    informationChildrenSelector.setSelectedChangeListener(this::onChildrenSelected)
    informationChildrenSelector.selectedIdx = requireNotNull(viewModel).childrenSelectedIdx
    informationChildrenSelector.baseColor = requireNotNull(viewModel).color
    informationPurpose.setOnClickListener(this::onPurposeSectionClick)
    informationPurposeSelected.text = requireNotNull(viewModel).selectedPurposes
    diagnoseButton.isEnabled = (requireNotNull(viewModel).isAllItemInput)
    diagnoseButton.setOnClickListener(this::onDiagnoseButtonClick)
    bottomSheetOutsideBg.setOnClickListener(this::onBottomSheetOutsideClick)
}

@Suppress("NOTHING_TO_INLINE", "UNUSED_PARAMETER")
private inline fun ActivityDiagnoseUsageBinding.onGenderSectionClick(view: View) {
    requireNotNull(activity).onGenderSectionClicked()
}

@Suppress("NOTHING_TO_INLINE", "UNUSED_PARAMETER")
private inline fun ActivityDiagnoseUsageBinding.onRelationshipSelected(
    view: SingleSelectionViewSwitchTab?,
    index: Int
) {
    // The index goes into the model before rebinding, so the next pass recomputes isAllItemInput
    // and the diagnose button state from it.
    requireNotNull(viewModel).relationshipSelectedIdx = index
    executeBinding()
}

@Suppress("NOTHING_TO_INLINE", "UNUSED_PARAMETER")
private inline fun ActivityDiagnoseUsageBinding.onChildrenSelected(
    view: SingleSelectionViewSwitchTab?,
    index: Int
) {
    requireNotNull(viewModel).childrenSelectedIdx = index
    executeBinding()
}

@Suppress("NOTHING_TO_INLINE", "UNUSED_PARAMETER")
private inline fun ActivityDiagnoseUsageBinding.onPurposeSectionClick(view: View) {
    requireNotNull(activity).onPurposeSectionClicked()
}

@Suppress("NOTHING_TO_INLINE", "UNUSED_PARAMETER")
private inline fun ActivityDiagnoseUsageBinding.onDiagnoseButtonClick(view: View) {
    requireNotNull(activity).onDiagnoseButtonClicked()
}

@Suppress("NOTHING_TO_INLINE", "UNUSED_PARAMETER")
private inline fun ActivityDiagnoseUsageBinding.onBottomSheetOutsideClick(view: View) {
    requireNotNull(activity).onBottomSheetOutSideClicked()
}

private val ActivityDiagnoseUsageBinding.bindRunnable: Runnable
    get() {
        return variableMap.getOrPut("bindRunnable") { Runnable { runBinding() } } as Runnable
    }

private inline val ActivityDiagnoseUsageBinding.variableMap: MutableMap<String, Any?>
    get() {
        @Suppress("UNCHECKED_CAST")
        return root.tag as? MutableMap<String, Any?> ?: ArrayMap<String, Any?>().also {
            root.tag = it
        }
    }

var ActivityDiagnoseUsageBinding.activity: DiagnoseUsageActivity?
    get() = variableMap["activity"] as? DiagnoseUsageActivity
    set(value) {
        variableMap["activity"] = value
        // Since the bind is posted, setting activity and then viewModel in the same turn leaves
        // one pass, which runs after both are stored.
        executeBinding()
    }

var ActivityDiagnoseUsageBinding.viewModel: DiagnosisFormModel?
    get() = variableMap["viewModel"] as? DiagnosisFormModel
    set(value) {
        variableMap["viewModel"] = value
        executeBinding()
    }
