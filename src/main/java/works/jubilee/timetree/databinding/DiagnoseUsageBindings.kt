/*
 * Wires a diagnose-usage screen's views to an activity and a form state, both stored in a map kept
 * as the root view's tag. Setting either variable, or picking an index in the relationship or
 * children selector, calls executeBinding. That call posts one cached Runnable to the root view,
 * so several changes made before it runs produce a single pass of bindDiagnoseUsageView. That pass
 * reads both variables through requireNotNull, so both must be set before the posted run executes.
 */
package works.jubilee.timetree.databinding

import android.util.ArrayMap
import works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageActivity
import works.jubilee.timetree.ui.diagnoseusage.DiagnosisFormState

fun DiagnoseUsageBinding.executeBinding() {
    val r = bindRunnable
    // Removing the pending copy first keeps only the latest request queued; this works because
    // bindRunnable returns the same instance on every call.
    root.removeCallbacks(r)
    root.post(r)
}

/**
 * Activitys
 */
var DiagnoseUsageBinding.activity: DiagnoseUsageActivity?
    get() = tagMap["activity"] as? DiagnoseUsageActivity
    set(value) {
        tagMap["activity"] = value
        executeBinding()
    }

/**
 * Viewmodels
 */
var DiagnoseUsageBinding.viewModel: DiagnosisFormState?
    get() = tagMap["viewModel"] as? DiagnosisFormState
    set(value) {
        tagMap["viewModel"] = value
        executeBinding()
    }

private fun DiagnoseUsageBinding.runBinding() {
    bindDiagnoseUsageView()
}

private fun DiagnoseUsageBinding.bindDiagnoseUsageView() {
    informationGender.setOnClickListener { requireNotNull(activity).onGenderSectionClicked() }
    informationGenderSelected.text = requireNotNull(viewModel).getDisplayGenderText()
    // Writing the index back to the form state and rebinding refreshes diagnoseButton, whose
    // enabled state comes from isAllItemInput.
    informationRelationshipSelector.setSelectedChangeListener { _, selectedIndex ->
        requireNotNull(viewModel).relationshipSelectedIdx = selectedIndex
        executeBinding()
    }
    informationRelationshipSelector.selectedIdx = requireNotNull(viewModel).relationshipSelectedIdx
    informationRelationshipSelector.baseColor = requireNotNull(viewModel).color
    informationChildrenSelector.setSelectedChangeListener { _, selectedIndex ->
        requireNotNull(viewModel).childrenSelectedIdx = selectedIndex
        executeBinding()
    }
    informationChildrenSelector.selectedIdx = requireNotNull(viewModel).childrenSelectedIdx
    informationChildrenSelector.baseColor = requireNotNull(viewModel).color
    informationPurpose.setOnClickListener { requireNotNull(activity).onPurposeSectionClicked() }
    informationPurposeSelected.text = requireNotNull(viewModel).selectedPurposes
    diagnoseButton.isEnabled = requireNotNull(viewModel).isAllItemInput()
    diagnoseButton.setOnClickListener { requireNotNull(activity).onDiagnoseButtonClicked() }
    bottomSheetOutsideBg.setOnClickListener { requireNotNull(activity).onBottomSheetOutSideClicked() }
}

private val DiagnoseUsageBinding.bindRunnable: Runnable
    get() = tagMap.getOrPut("bindRunnable") { Runnable { runBinding() } } as Runnable

// Binding variables are kept in a map stored as the root view's tag.
private val DiagnoseUsageBinding.tagMap: MutableMap<String, Any?>
    get() = root.tag as? MutableMap<String, Any?> ?: ArrayMap<String, Any?>().also { root.tag = it }
