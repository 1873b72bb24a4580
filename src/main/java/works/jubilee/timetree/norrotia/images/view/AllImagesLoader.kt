/*
 * Rebuilds the detail content by fetching image pages in order, converting them to content items
 * and finding the initially selected image, whose index also becomes the model's page.
 */
package works.jubilee.timetree.norrotia.images.view

private fun isInitialImage(
    state: SyveMexImagesDetailViewModel.State,
    image: SyveMexImagesDetailViewModel.State.Content.ContentItem
): Boolean {
    return image.id == state.content.initialImageId
}

// Loads every page up to the next page and points the model at the initially selected image.
internal suspend fun loadAllImages(
    state: SyveMexImagesDetailViewModel.State,
    model: SyveMexImagesDetailViewModel
): SyveMexImagesDetailViewModel.State.Content {
    val items = mutableListOf<SyveMexImagesDetailViewModel.State.Content.ContentItem>()
    // nextPage is exclusive: 3 fetches pages 0, 1 and 2, and 0 fetches nothing.
    for (page in 0 until state.content.nextPage) {
        val calendarImages = model.getImages(
            state.content.norroTiaId,
            state.content.widgetUUID,
            page
        )
        items.addAll(calendarImages.images.map { model.toContentItem(it) })
    }
    val initialImageIndex =
        model.indexOfFirstOrNull(items, predicate = { isInitialImage(state, it) })
    // This is -1 when the initial image is absent, including when no pages were loaded.
    model.page = initialImageIndex ?: -1
    return state.content.copy(
        initialImageIndex = initialImageIndex,
        items = items
    )
}
