/*
 * Shows the attendees of one event in a dialog and reports which attendee the user tapped. A
 * caller builds it with newInstance, which stores a request key and the event in the arguments,
 * and the event is read back lazily when the view is created. onViewCreated loads the attendees in
 * a coroutine on the view lifecycle, then setMemberAdapter fills the list. The adapter puts the
 * local user first and everyone else after, each group under a text label. Tapping a member closes
 * the dialog and posts a fragment result under the stored request key, carrying that member under
 * EXTRA_EVENT_USER.
 */
package works.jubilee.timetree.ui.eventdetail

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import androidx.recyclerview.widget.RecyclerView
import app.calendaruser.getDisplayName
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import com.wada811.viewbindingktx.viewBinding
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.databinding.DialogAttendeeListBinding
import works.jubilee.timetree.databinding.AttendeeUserListLabelItemBinding
import works.jubilee.timetree.databinding.ViewAttendeeUserListMemberItemBinding
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.domain.AttendeesFunction
import works.jubilee.timetree.model.CalendarUserRepository
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.common.BaseDialog
import works.jubilee.timetree.util.TimeTreeDateUtils
import javax.inject.Inject

class AttendeeListDialog : AttendeeListDialogFragmentBase(LayoutIds.dialog_attendee_list) {
    @Inject
    internal lateinit var calendarUserModel: CalendarUserRepository

    @Inject
    internal lateinit var getAttendeesFromEvent: AttendeesFunction

    @Inject
    internal lateinit var localUserRepository: LocalUserRepositoryImpl

    /**
     * Throws IllegalArgumentException when the key is absent, and fails again when the stored
     * value is null or not an OvenEvent, so the dialog must be created through newInstance.
     */
    private val event: OvenEvent by lazy {
        val bundle = requireArguments()
        require(bundle.containsKey(EXTRA_EVENT)) { "Bundle has no key $EXTRA_EVENT" }
        val parcelable: Parcelable = requireNotNull(BundleCompat.getParcelable(bundle, EXTRA_EVENT, OvenEvent::class.java))
        parcelable as? OvenEvent ?: error("Wrong type key $EXTRA_EVENT")
    }

    private val binding: DialogAttendeeListBinding by viewBinding(DialogAttendeeListBinding::bind)

    /**
     * Only a close button is added, and it is given no listener.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BaseDialog(requireContext()).apply {
        setBaseColor(baseColor)
        setNegativeButton(StringResources.common_close, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lifecycleOwner = viewLifecycleOwner
        val targetState = Lifecycle.State.CREATED
        // The coroutine runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed.
        lifecycleOwner.lifecycleScope.launch {
            val calendarUserResult = try {
                Result.success(getAttendeesFromEvent(event))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            // The adapter is only set once the view lifecycle has reached the target state.
            lifecycleOwner.lifecycle.withStateAtLeast(targetState) {
                setMemberAdapter(calendarUserResult)
            }
        }
    }

    /**
     * A failed Result sets nothing. Any exception while building the adapter, such as one from
     * requireUser, is swallowed by runCatching, and the list is left without an adapter.
     */
    private fun setMemberAdapter(calendarUserResult: Result<List<CalendarUser>>) {
        calendarUserResult.onSuccess { eventUsers ->
            runCatching {
                binding.memberList.adapter = MemberListAdapter(
                    requireContext(),
                    localUserRepository.requireUser(),
                    eventUsers
                ) { calendarUser ->
                    dismiss()
                    setFragmentResult(
                        requireArguments().requireString(EXTRA_REQUEST_KEY),
                        bundleOf(
                            EXTRA_EVENT_USER to calendarUser
                        )
                    )
                }
            }
        }
    }

    private class MemberListAdapter(
        private val context: Context,
        localUser: LocalUser,
        users: List<CalendarUser>,
        private val onMemberClicked: (CalendarUser) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Holds label strings and CalendarUser objects in display order, and the view type of each
         * row comes from the runtime class of its entry.
         */
        private val mItems = ArrayList<Any>()

        init {
            // Every user whose id equals the local user's id lands in the first group. Example:
            // users A (local), B and C give five items: the "me" label, A, the "others" label
            // formatted with 2, then B and C. An empty list gives no items and no labels.
            val (me, others) = users.partition { it.id == localUser.id }
            if (me.isNotEmpty()) {
                mItems.add(context.getString(StringResources.member_list_me))
                mItems.addAll(me)
            }
            if (others.isNotEmpty()) {
                mItems.add(
                    context.getString(StringResources.member_list_others, others.size.toString())
                )
                mItems.addAll(others)
            }
        }

        override fun getItemCount(): Int = mItems.size
        /**
         * Anything that is not a CalendarUser, which here means a label string, is shown as a
         * label row.
         */
        override fun getItemViewType(position: Int) = if (mItems[position] is CalendarUser) TYPE_MEMBER else TYPE_LABEL

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return if (viewType == TYPE_MEMBER) {
                MemberViewHolder(
                    ViewAttendeeUserListMemberItemBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    )
                )
            } else {
                LabelViewHolder(
                    AttendeeUserListLabelItemBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    )
                )
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The casts rely on onCreateViewHolder having built the holder that matches the same
            // view type.
            if (getItemViewType(position) == TYPE_LABEL) {
                holder as LabelViewHolder
                holder.binding.name.text = mItems[position] as String
            } else {
                holder as MemberViewHolder
                val calendarUser = mItems[position] as CalendarUser

                holder.binding.apply {
                    // The listener is set on every bind, so a recycled row reports the user it now
                    // shows.
                    memberContainer.setOnClickListener {
                        onMemberClicked(calendarUser)
                    }
                    image.setCalendarUser(calendarUser)
                    name.text = calendarUser.getDisplayName(context)

                    // Rows without a birthday hide the field, so a recycled row does not keep an
                    // earlier user's date.
                    if (calendarUser.birthDay == null) {
                        birthday.visibility = View.GONE
                    } else {
                        birthday.visibility = View.VISIBLE
                        birthday.text =
                            TimeTreeDateUtils.formatDate(birthday.context, calendarUser.birthDay!!.toLong())
                    }
                }
            }
        }

        private class MemberViewHolder(val binding: ViewAttendeeUserListMemberItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        private class LabelViewHolder(val binding: AttendeeUserListLabelItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        const val EXTRA_EVENT_USER = "event_user"
        private const val EXTRA_EVENT = "event"
        private const val EXTRA_REQUEST_KEY = "request_key"
        /**
         * Returned by getItemViewType and compared in onCreateViewHolder and onBindViewHolder to
         * choose the row layout.
         */
        private const val TYPE_MEMBER = 0
        private const val TYPE_LABEL = 1

        /**
         * The request key is later read with requireString, so it must be present for a tap to
         * post its result.
         */
        fun newInstance(requestKey: String, event: OvenEvent) = AttendeeListDialog().apply {
            arguments = bundleOf(
                EXTRA_REQUEST_KEY to requestKey,
                EXTRA_EVENT to event
            )
        }
    }
}
