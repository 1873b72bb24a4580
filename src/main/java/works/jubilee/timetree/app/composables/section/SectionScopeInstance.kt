/*
 * Collects the items a section declares and turns option groups into single-selection composables.
 * Building the class runs the caller's builder lambda at once, and each item or options call
 * appends a SectionItem to a private list, tagged with a divider type worked out from the two
 * flags; sectionItems returns that list as an immutable list. Options calls wrap OptionsContent in
 * an item. OptionsContent keeps the selected value in remembered state and hands it, with a
 * wrapped callback, to SingleChoiceSectionScope, whose optionItems it composes with dividers
 * between them. ColumnScope modifiers are forwarded to the column scope passed in.
 */
package works.jubilee.timetree.app.composables.section

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measured
import androidx.compose.ui.layout.VerticalAlignmentLine
import okhttp3.internal.toImmutableList

/**
 * Implementation holding content for [Section]
 */
internal class SectionScopeInstance(
    private val columnScope: ColumnScope,
    content: SectionScope.() -> Unit,
) : ColumnScope by columnScope, SectionScope {

    // Model for all items within this section
    data class SectionItem constructor(
        val animatedVisibility: (() -> Boolean)? = null,
        val content: @Composable () -> Unit,
        val dividerType: DividerType = DividerType.UNDEFINED,
    )

    /**
     * UNDEFINED marks items added without divider flags, while NONE marks items whose caller
     * passed false for both flags, so the two cases stay apart.
     */
    internal enum class DividerType {
        UNDEFINED,
        NONE,
        BEFORE,
        AFTER,
        BOTH,
    }

    // A mutable list containing items to be displayed in this section
    private val sectionContent = mutableListOf<SectionItem>()

    // Collect the items declared by the content lambda
    init {
        // Runs the builder during construction, so sectionContent must be declared above this
        // block; property initializers run in order, and the list would not exist yet if it came
        // later.
        content()
    }

    /**
     * Return an immutable list containing all items to be displayed in this section
     */
    internal val sectionItems: List<SectionItem>
        get() = sectionContent.toImmutableList()

    /******************************************************************
     * Section exposure of ColumnScope functions and properties
     *****************************************************************/
    override fun Modifier.align(
        alignment: Alignment.Horizontal,
    ) : Modifier =
        with(columnScope) { this@align.align(alignment) }

    /**
     * Modifier calls are forwarded to the wrapped column scope, so they resolve against the
     * enclosing column's layout.
     */
    override fun Modifier.alignBy(
        alignmentLineBlock: (Measured) -> Int
    ) : Modifier =
        with(columnScope) { this@alignBy.alignBy(alignmentLineBlock) }

    override fun Modifier.alignBy(
        alignmentLine: VerticalAlignmentLine
    ) : Modifier =
        with(columnScope) { this@alignBy.alignBy(alignmentLine) }

    override fun Modifier.weight(
        weight: Float,
        fill: Boolean,
    ) : Modifier =
        with(columnScope) { this@weight.weight(weight, fill) }

    /******************************************************************
     * Section specific extensions
     *****************************************************************/
    override fun item(
        animatedVisibility: (() -> Boolean)?,
        content: @Composable () -> Unit,
    ) {
        // Always use UNDEFINED divider type for this item
        sectionContent.add(SectionItem(animatedVisibility, content))
    }

    /**
     * Maps the two flags to one divider type: true/true gives BOTH, true/false BEFORE, false/true
     * AFTER, false/false NONE.
     */
    override fun item(
        animatedVisibility: (() -> Boolean)?,
        dividerBefore: Boolean,
        dividerAfter: Boolean,
        content: @Composable () -> Unit,
    ) {
        sectionContent.add(when {
            // BOTH is tested first, because the single-flag branches below would otherwise also
            // match when both flags are true.
            dividerBefore && dividerAfter -> SectionItem(
                animatedVisibility,
                content,
                DividerType.BOTH
            )
            dividerBefore -> SectionItem(
                animatedVisibility,
                content,
                DividerType.BEFORE
            )
            dividerAfter -> SectionItem(
                animatedVisibility,
                content,
                DividerType.AFTER
            )
            else -> SectionItem(
                animatedVisibility,
                content,
                DividerType.NONE
            )
        })
    }

    /**
     * Registers the option group as one ordinary item, so it takes its place in sectionContent in
     * call order like any other item.
     */
    override fun <T : Any> options(
        animatedVisibility: (() -> Boolean)?,
        initialSelection: T?,
        onOptionSelected: (T) -> Unit,
        content: SectionOptionScope<T>.() -> Unit,
    ) {
        // Default to use UNDEFINED divider type
        item(animatedVisibility) {
            OptionsContent(
                animatedVisibility,
                initialSelection,
                onOptionSelected,
                content,
            )
        }
    }

    /**
     * Same as the overload above, but the divider flags pass through to the flag-taking item
     * overload.
     */
    override fun <T : Any> options(
        animatedVisibility: (() -> Boolean)?,
        dividerBefore: Boolean,
        dividerAfter: Boolean,
        initialSelection: T?,
        onOptionSelected: (T) -> Unit,
        content: SectionOptionScope<T>.() -> Unit,
    ) {
        item(
            animatedVisibility,
            dividerBefore,
            dividerAfter
        ) {
            OptionsContent(
                animatedVisibility,
                initialSelection,
                onOptionSelected,
                content,
            )
        }
    }

    /**
     * remember has no keys here, so initialSelection only seeds the state on first composition;
     * later changes to it do not reset the selection while this stays in composition.
     */
    @Composable
    private fun <T : Any> OptionsContent(
        animatedVisibility: (() -> Boolean)?,
        initialSelection: T?,
        onOptionSelected: (T) -> Unit,
        content: SectionOptionScope<T>.() -> Unit,
    ) {
        // To be reused across all items in this option as a set
        val (selectedOption, setSelectedOption) = remember { mutableStateOf(initialSelection) }
        // Update to use latest content lambda
        val updatedContentLambda by rememberUpdatedState(content)
        // Modified onOptionSelected lambda that also update selectedOption state
        val updatedOnOptionSelectedLambda = remember(onOptionSelected, setSelectedOption) {
            { option: T ->
                setSelectedOption(option)
                // Local state is set before the caller's callback runs; the lambda is rebuilt only
                // when onOptionSelected or the setter changes.
                onOptionSelected(option)
            }
        }
        // Scope instance providing the option items
        val optionSectionScopeInstance = SingleChoiceSectionScope(
            this,
            selectedOption,
            updatedOnOptionSelectedLambda,
            updatedContentLambda
        )

        // Support animatedVisibility filter
        if (animatedVisibility != null) {
            // The visibility lambda is invoked during composition, so any Compose state it reads
            // makes this function recompose when that state changes.
            val isCurrentOptionVisible by rememberUpdatedState(animatedVisibility.invoke())

            AnimatedVisibility(visible = isCurrentOptionVisible) {
                val optionItems = optionSectionScopeInstance.optionItems
                // A divider comes before every item except the first, so three option items give
                // two dividers and a single item gives none.
                optionItems.forEachIndexed { index, item ->
                    // Add dividers between items
                    if (index > 0 && index <= optionItems.count() - 1)
                        SectionItemDivider()
                    item.invoke()
                }
            }
        } else {
            // Without a visibility lambda the option items are composed directly, with the same
            // divider rule as the animated branch.
            val optionItems = optionSectionScopeInstance.optionItems
            optionItems.forEachIndexed { index, item ->
                // Add dividers between items
                if (index > 0 && index <= optionItems.count() - 1)
                    SectionItemDivider()
                item.invoke()
            }
        }
    }
}
