package ui.layout

/**
 * Wraps [PaddingValues] as insets.
 *
 * The insets passed in from the modifier local are added to the padding.
 */
private class PaddingInsets(
    private val paddingValues: PaddingValues,
) : InsetsCalculator() {

    /**
     * Sums the padding with the modifier-local insets, so padding is added on top of them rather
     * than replacing them.
     */
    override fun calculateInsets(modifierLocalInsets: Insets): Insets {
        return paddingValues.asInsets().add(modifierLocalInsets)
    }

    /**
     * Equality rests only on paddingValues, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaddingInsets) return false
        return other.paddingValues == paddingValues
    }

    override fun hashCode(): Int {
        return paddingValues.hashCode()
    }
}
