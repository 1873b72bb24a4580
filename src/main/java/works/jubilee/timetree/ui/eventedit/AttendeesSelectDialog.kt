/*
 * A bottom-sheet dialog lets the user pick event attendees from the users of one calendar. On
 * creation it shows its layout, then loads the calendar's users in a coroutine, sorts them into
 * self, real members and the rest, and marks the ones already in the initial selection before
 * handing them to a private adapter. The adapter shows each non-empty group under a label row and
 * toggles a user's selection on tap. After each tap it calls back to the dialog, which rebuilds
 * the summary text and the double-booking notice from the adapter's selected users. Callers read
 * the final choice through enabledAttendees.
 */
package works.jubilee.timetree.ui.eventedit

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendaruser.asEventAttendee
import app.calendaruser.getDisplayName
import app.calendaruser.isRealUser
import app.res.ThemeColorResources as ColorResources
import com.google.android.material.bottomsheet.BottomSheetDialog
import designsystem.obtainThemeColor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import works.jubilee.timetree.util.ThemeColors
import app.calendar4.TooltipType
import works.jubilee.timetree.core.core.ARGBColor
import works.jubilee.timetree.core.ui.display.backgroundTint
import works.jubilee.timetree.databinding.AttendeeListLabelItemBinding
import works.jubilee.timetree.databinding.AttendeeListMemberItemBinding
import works.jubilee.timetree.databinding.AttendeesSelectDialogBinding
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.domain.GetCalendarUsersUseCase
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.common.ProfileImageView
import works.jubilee.timetree.ui.common.TooltipController
import works.jubilee.timetree.ui.common.TooltipPresenter

class AttendeesSelectDialog(
    context: Context,
    private val calendarId: Long,
    private val tooltipManager: TooltipController,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val getUsersFromCalendars: GetCalendarUsersUseCase,
    private val initialSelectedAttendees: List<CalendarUser>,
    private val doubleBookingAttendees: List<EventAttendee>,
) : BottomSheetDialog(context) {
    /**
     * Set once the double-booking tooltip has been shown and never reset, so it appears at most
     * once for the life of this dialog even as rows are rebound.
     */
    private var isTooltipShown: Boolean = false
    private val binding: AttendeesSelectDialogBinding by lazy { createBinding(context) }

    /**
     * Built during construction. Its callbacks point back at this dialog, so a tap inside the list
     * refreshes the dialog's header and the dialog decides whether a tooltip appears.
     */
    private val adapter = AttendeeAdapter(
        context = context,
        layoutInflater = layoutInflater,
        doubleBookingAttendees = doubleBookingAttendees,
        onShowDoubleBookingTooltip = ::showDoubleBookingTooltipIfNeeded,
        updateUI = ::updateUI,
    )

    init {
        setContentView(binding.root)
        binding.memberList.layoutManager = LinearLayoutManager(context)
        binding.memberList.adapter = adapter
        // The list starts empty and is filled only when this load finishes. Until then the header
        // shows the no-attendees text.
        lifecycleScope.launch {
            // Load failures are kept in the result; cancellation still propagates.
            val result = try {
                Result.success(loadAttendees(calendarId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            // Suspends until the dialog's lifecycle is at least CREATED before touching the
            // adapter. A failed result skips the mapCatching block, so on a load error the list
            // stays empty. An exception thrown inside the block is caught into a result that is
            // then dropped.
            withStateAtLeast(Lifecycle.State.CREATED) {
                result.mapCatching {
                    adapter.attendees = it.toMutableList()
                    updateUI()
                }
            }
        }
        // Runs right away, before the load completes, so the header is filled from the empty
        // selection.
        updateUI()
    }

    private fun createBinding(context: Context): AttendeesSelectDialogBinding {
        return AttendeesSelectDialogBinding.inflate(LayoutInflater.from(context))
    }

    // Orders the list as self, real members, then virtual members.
    @SuppressLint("NotifyDataSetChanged")
    private suspend fun loadAttendees(calendarId: Long): List<ListItem.Attendee> {
        val attendees = mutableListOf<ListItem.Attendee>()
        val entities = getUsersFromCalendars(listOf(calendarId))
        val selfUserId = localUserRepository.requireUser().id
        // When the calendar returns exactly one user, that user is listed as Self without
        // comparing ids. Otherwise self is found by id, and if it is absent there is no Self row.
        // With zero users this branch runs and returns an empty list.
        if (entities.size != 1) {
            entities.find { it.id == selfUserId }?.let { user ->
                attendees += ListItem.Attendee.create(
                    type = ListItem.Attendee.AttendeeType.Self,
                    user = user,
                    selectedUsers = this.initialSelectedAttendees,
                )
            }

            // Real users other than self, kept in the order the use case returned them.
            val members = entities
                .filter { it.id != selfUserId && it.isRealUser }
            attendees += members.map { user ->
                ListItem.Attendee.create(
                    type = ListItem.Attendee.AttendeeType.Member,
                    user = user,
                    selectedUsers = this.initialSelectedAttendees,
                )
            }

            // Users other than self that are not real users go into the WelroLio group.
            val wellaLor = entities
                .filter { it.id != selfUserId && !it.isRealUser }
            attendees += wellaLor.map { user ->
                ListItem.Attendee.create(
                    type = ListItem.Attendee.AttendeeType.WelroLio,
                    user = user,
                    selectedUsers = this.initialSelectedAttendees,
                )
            }
        } else {
            attendees += ListItem.Attendee.create(
                type = ListItem.Attendee.AttendeeType.Self,
                user = entities[0],
                selectedUsers = initialSelectedAttendees,
            )
        }
        return attendees
    }

    private fun showDoubleBookingTooltipIfNeeded(
        user: CalendarUser,
        holder: AttendeesSelectDialog.MemberViewHolder
    ) {
        val tooltipType = TooltipType.ATTENDEES_DOUBLE_BOOKING
        // The tooltip needs three things: the tooltip manager has not completed it yet, it has not
        // been shown in this dialog, and the user's attendee form is in the double-booking list.
        if (!tooltipManager.isCompleted(tooltipType) && !isTooltipShown && doubleBookingAttendees.contains(
                user.asEventAttendee()
            )
        ) {
            isTooltipShown = true
            // The tooltip is anchored to this row's double-booking marker and appears once that
            // view is attached.
            TooltipPresenter.showTooltipOnAttached(tooltipType, holder.binding.doubleBooking)
        }
    }

    private fun updateDoubleBookingInfo() {
        // The notice is visible while at least one selected user is double-booked, and hidden
        // otherwise or when nothing is selected.
        binding.informationDoubleBooking.visibility =
            if (enabledAttendees.any { doubleBookingAttendees.contains(it.asEventAttendee()) }) View.VISIBLE else View.GONE
    }

    /**
     * The summary names the first selected user, adds the own-user label when that user is self,
     * and then adds a "more" phrase for the rest. Selection is sorted by group, so a selected self
     * always comes first. For example, with self plus two members selected, the text is the self
     * name, the own label, and the "more" phrase with "2".
     */
    private fun updateInformationText() {
        val members = enabledAttendees
        val list = if (members.isEmpty()) {
            context.getString(StringResources.attendees_none)
        } else {
            val attendee = members[0]
            var list = attendee.getDisplayName(context)
            if (members[0].id == localUserRepository.requireUser().id) {
                list += "(" + context.getString(StringResources.member_list_own) + ")"
            }

            if (members.size > 1) {
                list += context.getString(StringResources.attendees_title_more, (members.size - 1).toString())
            }
            list
        }

        binding.information.text = context.getString(StringResources.attendees_title_format, list)
    }

    private fun updateUI() {
        updateInformationText()
        updateDoubleBookingInfo()
    }

    /**
     * The currently selected users, ordered Self, then Member, then WelroLio, with load order kept
     * inside each group.
     */
    val enabledAttendees: List<CalendarUser>
        get() = adapter.getSelectedMembers()

    fun getView(): View {
        return window!!.decorView
    }

    class MemberViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val binding: AttendeeListMemberItemBinding = AttendeeListMemberItemBinding.bind(this.itemView)
    }

    class LabelViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val binding: AttendeeListLabelItemBinding = AttendeeListLabelItemBinding.bind(this.itemView)
    }

    private class AttendeeAdapter(
        private val context: Context,
        private val layoutInflater: LayoutInflater,
        private val doubleBookingAttendees: List<EventAttendee>,
        private val onShowDoubleBookingTooltip: (user: CalendarUser, MemberViewHolder) -> Unit,
        private val updateUI: () -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The theme's brand color, used at 10% alpha to tint a row that becomes selected on tap.
         */
        val baseColor = context.obtainThemeColor(ColorResources.brandColor)

        /**
         * Assigning a new list replaces it and redraws every row. Taps change entries in place
         * with replaceAll and do not go through this setter.
         */
        var attendees: MutableList<ListItem.Attendee> = ArrayList()
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * sortedBy is a stable sort, so users within one group keep their order in attendees.
         */
        fun getSelectedMembers(): List<CalendarUser> {
            return this.attendees
                .filter { it.selected }
                .sortedBy { it.type.ordinal }
                .map { it.user }
                .toList()
        }

        /**
         * Matches by id and rebuilds the full selected list on each call, which happens once per
         * row bind.
         */
        private fun isSelected(user: CalendarUser): Boolean {
            return getSelectedMembers().any { it.id == user.id }
        }

        // Each non-empty attendee group is preceded by its label.
        val items: List<ListItem>
            get() {
                val selected = mutableListOf<ListItem>()
                ListItem.Attendee.AttendeeType.entries.forEach { type ->
                    val memberList = attendees.filter { it.type == type }
                    if (memberList.isNotEmpty()) {
                        selected.add(ListItem.Label(type))
                        selected.addAll(memberList)
                    }
                }
                return selected
            }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            // Label rows report 0 and attendee rows report 1, matching the branches in
            // onCreateViewHolder.
            return items[position].typeId
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            when (item) {
                is ListItem.Attendee -> {
                    // The cast relies on getItemViewType mapping every Attendee item to the view
                    // type that creates a MemberViewHolder.
                    val memberHolder = holder as MemberViewHolder
                    memberHolder.binding.image.setCalendarUser(item.user)
                    memberHolder.binding.name.text =
                        item.user.getDisplayName(memberHolder.binding.name.context)

                    val selected = isSelected(item.user)
                    memberHolder.binding.joinButton.isChecked = selected
                    memberHolder.binding.rootContainer.isSelected = selected

                    memberHolder.binding.doubleBooking.visibility =
                        if (doubleBookingAttendees.contains(item.user.asEventAttendee())) View.VISIBLE else View.GONE

                    // Offered on every bind. The dialog's own checks decide whether the tooltip is
                    // actually shown.
                    onShowDoubleBookingTooltip(item.user, memberHolder)

                    memberHolder.itemView.setOnClickListener {
                        // isSelected holds the state before the toggle and drives the tint and
                        // checkbox below.
                        val isSelected =
                            attendees.find { attendee: ListItem.Attendee -> attendee.user.id == item.user.id }?.selected
                                ?: false
                        // Attendee is immutable, so the matching entry is swapped for a copy with
                        // selected flipped. Every entry with that user id is toggled.
                        attendees.replaceAll {
                            if (it.user.id == item.user.id) {
                                it.copy(selected = !it.selected)
                            } else {
                                it
                            }
                        }
                        // The row is restyled directly instead of being rebound. A newly selected
                        // row gets the brand color at 10% alpha, and a deselected row gets
                        // colorSurface.
                        memberHolder.binding.rootContainer.backgroundTint(
                            if (!isSelected) ARGBColor(baseColor, 0.1f).toARGB()
                            else context.obtainThemeColor(com.google.android.material.R.attr.colorSurface)
                        )
                        memberHolder.binding.joinButton.isChecked = !isSelected
                        // Refreshes the dialog's summary and double-booking notice from the new
                        // selection.
                        updateUI()
                    }
                }

                is ListItem.Label -> {
                    val labelHolder = holder as LabelViewHolder
                    // The number of users in this label's group. It fills the format strings of
                    // the Member and WelroLio labels, while the Self label uses a fixed string.
                    val count = attendees.count { it.type == item.type }
                    when (item.type) {
                        ListItem.Attendee.AttendeeType.Self -> {
                            labelHolder.binding.name.text =
                                context.getString(StringResources.member_list_own)
                        }

                        ListItem.Attendee.AttendeeType.Member -> {
                            labelHolder.binding.name.text =
                                context.getString(StringResources.member_list_section_normal_members, count)
                        }

                        ListItem.Attendee.AttendeeType.WelroLio -> {
                            labelHolder.binding.name.text =
                                context.getString(
                                    StringResources.member_list_section_virtual_members,
                                    count
                                )
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                ListItem.Label.ID -> {
                    val labelItemView = layoutInflater
                        .inflate(LayoutIds.view_attendee_list_label_item, viewGroup, false)
                    return LabelViewHolder(labelItemView)
                }

                ListItem.Attendee.ID -> {
                    val attendeeItemView = layoutInflater.inflate(
                        LayoutIds.view_attendee_list_member_item, viewGroup, false
                    )
                    return MemberViewHolder(attendeeItemView)
                }

                else -> throw IllegalStateException("Unrecognized type")
            }
        }
    }

    /**
     * typeId serves as the RecyclerView view type for each row kind.
     */
    sealed class ListItem(val typeId: Int) {
        data class Label(val type: Attendee.AttendeeType) : ListItem(ID) {
            companion object {
                const val ID = 0
            }
        }

        data class Attendee(
            val type: AttendeeType,
            val user: CalendarUser,
            val selected: Boolean
        ) : ListItem(ID) {
            /**
             * The declaration order sets both the group order in items and the sort order in
             * getSelectedMembers.
             */
            enum class AttendeeType {
                Self,
                Member,
                WelroLio
            }

            companion object {
                const val ID = 1

                /**
                 * A user starts as selected when any initially selected user has the same id.
                 */
                fun create(
                    type: AttendeeType,
                    user: CalendarUser,
                    selectedUsers: List<CalendarUser>
                ): Attendee {
                    return Attendee(
                        type = type,
                        user = user,
                        selected = selectedUsers.any { it.id == user.id }
                    )
                }
            }
        }
    }
}
