package works.jubilee.timetree.ui.calendarmonthly

/**
 * eventsHeight を invoke() 経由で取得する
 */
@Suppress("FunctionName")
private fun EventsHeightAccessor(receiver: DailyEventAdapter): () -> Int =
    { receiver.eventsHeight }
