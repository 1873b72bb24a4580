/*
 * Shows a calendar's members as a RecyclerView in which label rows head the own user and the other
 * members, and tapping a member adds it to or removes it from the attendees collection given to
 * init. populateItems fills one flat list with label string resource ids and CalendarUser objects.
 * The adapter shares that list and picks the row type from its position. init must run before
 * changeCalendarId, which clears and refills the same list and then notifies the adapter.
 */
package works.jubilee.timetree.ui.mainstreet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.k_2
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.R
import works.jubilee.timetree.databinding.ViewAttendeeListLabelItemBinding
import works.jubilee.timetree.databinding.ViewAttendeeListMemberItemBinding
import works.jubilee.timetree.db.BadgeHelper
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.model.CalendarManager
import app.resources4.StringResources as StringRes
class MemoAttendeesSelectableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Holds Int string resource ids for labels and CalendarUser objects for members. The adapter
     * keeps this same list, so it is changed in place and never replaced.
     */
    private val items: MutableList<Any> = mutableListOf()

    private class MemoAttendeesListAdapter(val context: Context,
                                           val items: List<Any>,
                                           val attendees: k_2<CalendarUser>)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == TYPE_MEMBER) {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.view_attendee_list_member_item, parent, false)
                MemberViewHolder(view)
            } else {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.view_attendee_list_label_item, parent, false)
                LabelViewHolder(view)
            }
        }

        override fun getItemCount(): Int = items.size

        // Rows 0 and 2 are labels, which matches the [own label, self, member label, others...]
        // layout only when exactly one user sits under the first label.
        override fun getItemViewType(position: Int): Int = if (position == 0 || position == 2) TYPE_LABEL else TYPE_MEMBER

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == TYPE_MEMBER) {
                val user = items[position] as CalendarUser
                val holderMember = viewHolder as MemberViewHolder
                // The checked state is read again from attendees on every bind, so recycled rows
                // never keep an old value.
                val isAttending = isAttending(user)

                holderMember.binding.image.setCalendarUser(user)
                holderMember.binding.name.text = BadgeHelper.getDisplayName(user, holderMember.binding.name.context)
                holderMember.binding.joinButton.isChecked = isAttending

                // The listener is set again on each bind so that a recycled holder toggles the
                // user it now shows.
                holderMember.itemView.setOnClickListener {
                    toggleAttendee(user, holderMember, it)
                }

            } else {
                val holder = viewHolder as LabelViewHolder
                holder.binding.name.setText(items[position] as Int)
            }
        }

        private fun isAttending(user: CalendarUser): Boolean {
            // Users are matched by id rather than by instance, so another CalendarUser object with
            // the same id still counts as attending.
            return attendees.find { user.id == it.id } != null
        }

        private fun toggleAttendee(user: CalendarUser, holderMember: MemberViewHolder, view: View) {
            val isAttending = isAttending(user)
            // Removes the first entry with a matching id, or adds the user. The button then flips
            // directly without a rebind, e.g. an attending user becomes unchecked.
            if (isAttending) attendees.removeAt(attendees.indexOfFirst { user.id == it.id })
            else attendees.add(user)
            holderMember.binding.joinButton.isChecked = !isAttending
        }

        class MemberViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
            val binding: ViewAttendeeListMemberItemBinding = ViewAttendeeListMemberItemBinding.bind(rootView)
        }

        class LabelViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
            val binding: ViewAttendeeListLabelItemBinding = ViewAttendeeListLabelItemBinding.bind(rootView)
        }
    }

    private fun populateItems(calendarId: Long) {
        val users = CalendarManager.calendarUsers().loadGenericUser(calendarId)
        // A single user gets only the own label followed by that user, with no members label.
        if (users.size == 1) {
            items.add(StringRes.member_list_own)
            items.add(users[0])
        } else {
            val ownUserId = CalendarManager.localUsers().user.id
            // The partition keeps the original order, e.g. users with ids [1, 2, 3] and own id 2
            // give self [2] and others [1, 3].
            val (self, others) = users.partition { ownUserId == it.id }

            items.add(StringRes.member_list_own as Int)
            items.addAll(self)

            items.add(StringRes.calendar_edit_member_list as Int)
            items.addAll(others)
        }
    }

    /**
     * Clearing and repopulating keeps the list reference that the adapter holds. The cast fails if
     * init has not set the adapter.
     */
    fun changeCalendarId(calendarId: Long) {
        items.clear()
        populateItems(calendarId)
        (adapter as MemoAttendeesListAdapter).notifyDataSetChanged()
    }

    /**
     * attendees is changed in place by the row toggles, so the caller sees every selection through
     * its own reference.
     */
    fun init(calendarId: Long, attendees: k_2<CalendarUser>) {
        populateItems(calendarId)
        adapter = MemoAttendeesListAdapter(context, items, attendees)
    }

    companion object {
        private const val TYPE_MEMBER: Int = 0
        private const val TYPE_LABEL: Int = 1
    }

}
