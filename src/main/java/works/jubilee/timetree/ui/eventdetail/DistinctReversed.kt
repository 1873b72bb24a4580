package works.jubilee.timetree.ui.eventdetail

import works.jubilee.timetree.model.AuthorHolder

internal object DistinctReversed : (List<AuthorHolder<*>>) -> List<AuthorHolder<*>> {
    // Removes duplicates while keeping the last occurrence of each item.
    override fun invoke(it: List<AuthorHolder<*>>): List<AuthorHolder<*>> {
        // Example: [a, b, a] gives [b, a]; duplicates are found with equals.
        return it.asReversed().distinct().asReversed()
    }
}
