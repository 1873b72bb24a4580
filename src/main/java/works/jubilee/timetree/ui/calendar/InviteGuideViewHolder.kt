/*
 * Wraps a calendar list row binding and gives each row its own coroutine Job slot and RxJava
 * CompositeDisposable for work tied to that row.
 */
package works.jubilee.timetree.ui.calendar

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.Job

import works.jubilee.timetree.databinding.GlobalCalendarListItemBinding
import works.jubilee.timetree.ui.common.BindingViewHolder

private class InviteGuideViewHolder(
    binding: GlobalCalendarListItemBinding,
) : BindingViewHolder<GlobalCalendarListItemBinding>(binding) {

    var job: Job? = null
    val disposables = CompositeDisposable()
}
