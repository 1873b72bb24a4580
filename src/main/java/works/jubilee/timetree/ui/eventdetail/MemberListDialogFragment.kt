/*
 * Shows the users who liked an event in a dialog list, with the current user under a "me" label
 * and everyone else under an "others" label. The event comes from the arguments that newInstance
 * sets, and its id is used to load the liked users. Tapping a member row closes the dialog. It
 * then posts that user as a fragment result under the caller's request key, stored as
 * EXTRA_EVENT_USER.
 */
package works.jubilee.timetree.ui.eventdetail

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import app.resources4.StringResources
import javax.inject.Inject
import works.jubilee.timetree.application.AppDependencies
import app.calendaruser.getDisplayName
import works.jubilee.timetree.databinding.DialogLikedUsersListBinding
import works.jubilee.timetree.databinding.LikedUserMemberItemBinding
import works.jubilee.timetree.databinding.ViewLikedUserListLabelItemBinding
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.common.BaseDialog
import works.jubilee.timetree.util.DateTimeUtils

class MemberListDialogFragment : BaseLikedUsersListDialogFragment() {
    @Inject
    internal lateinit var localUserRepository: LocalUserRepositoryImpl

    @SuppressLint("DiscouragedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogLikedUsersListBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog = BaseDialog(requireContext()).apply {
            setContentView(binding.root)
            setBaseColor(this@MemberListDialogFragment.getBaseColor())
            setNegativeButton(StringResources.common_close, null)
        }

        val args = requireArguments()
        // A missing event key throws IllegalArgumentException, so this dialog can only be built
        // through newInstance or with an equivalent bundle.
        require(args.containsKey(EXTRA_EVENT)) { "Bundle has no key $EXTRA_EVENT" }
        val parcelable = requireNotNull(BundleCompat.getParcelable(args, EXTRA_EVENT, OvenEvent::class.java))
        val event = parcelable as? OvenEvent ?: error("Wrong type key $EXTRA_EVENT")
        val users = AppDependencies.ovenEventActivityModel.loadLikedUsersByEventId(event.id)
        val me = localUserRepository.requireUser()
        // The click callback dismisses before posting the result. The request key is read again
        // from the arguments and is force-unwrapped, so a bundle without EXTRA_REQUEST_KEY fails
        // only when a member is tapped.
        binding.memberList.adapter = MemberListAdapter(requireContext(), me, users) {
            dismiss()
            setFragmentResult(requireArguments().getString(EXTRA_REQUEST_KEY)!!, bundleOf(EXTRA_EVENT_USER to it))
        }

        return dialog
    }

    private class MemberListAdapter(
        private val context: Context,
        currentUser: LocalUser,
        users: List<CalendarUser>,
        private val onMemberClick: (CalendarUser) -> Unit = {}
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // Holds a flat mix of String labels and CalendarUser rows in display order.
        // getItemViewType and onBindViewHolder rely on each element being one of those two types.
        private val mItems: ArrayList<Any> = ArrayList()

        // Builds the rows once, keeping the input order inside each group. For example, users
        // [A(me), B, C] give ["me label", A, "others label" with 2, B, C]. A group with no users
        // adds no label, so an empty list shows no rows at all.
        init {
            val uid = currentUser.id
            val myUsers = users.filter { it.id == uid }
            val othersUsers = users.filter { it.id != uid }
            if (myUsers.isNotEmpty()) {
                mItems.add(context.getString(StringResources.member_list_me))
                mItems.addAll(myUsers)
            }
            if (othersUsers.isNotEmpty()) {
                mItems.add(context.getString(StringResources.member_list_others, othersUsers.size.toString()))
                mItems.addAll(othersUsers)
            }
        }

        override fun getItemCount(): Int = mItems.size
        // The view type is chosen from the runtime class of the item, so any non-CalendarUser
        // entry is treated as a label.
        override fun getItemViewType(position: Int): Int {
            return when (mItems[position]) {
                is CalendarUser -> TYPE_MEMBER
                else -> TYPE_LABEL
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == TYPE_LABEL) {
                holder as HeaderViewHolder
                holder.binding.name.text = mItems[position] as String
            } else {
                val user = mItems[position] as CalendarUser
                holder as MemberViewHolder
                with (holder.binding) {
                    // The listener is set again on every bind, so a recycled row always reports
                    // the user it currently shows.
                    memberContainer.setOnClickListener {
                        onMemberClick(user)
                    }
                    image.setCalendarUser(user)
                    name.text = user.getDisplayName(root.context)
                    // Visibility is set in both branches because a recycled row may still carry
                    // the state of the previous user.
                    if (user.birthDay == null) {
                        birthday.visibility = View.GONE
                    } else {
                        birthday.visibility = View.VISIBLE
                        // birthDay is converted to Long and passed to DateTimeUtils.formatDate
                        // with the adapter's context.
                        birthday.text = DateTimeUtils.formatDate(context, user.birthDay!!.toLong())
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == TYPE_MEMBER) {
                MemberViewHolder(LikedUserMemberItemBinding.inflate(LayoutInflater.from(context), parent, false))
            } else {
                HeaderViewHolder(ViewLikedUserListLabelItemBinding.inflate(LayoutInflater.from(context), parent, false))
            }
        }

        private class MemberViewHolder(val binding: LikedUserMemberItemBinding) : RecyclerView.ViewHolder(binding.root)
        private class HeaderViewHolder(val binding: ViewLikedUserListLabelItemBinding) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        private const val TYPE_MEMBER = 0
        private const val TYPE_LABEL = 1
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_EVENT = "event"
        const val EXTRA_EVENT_USER = "event_user"
        /**
         * Packs the request key and the parcelable event into the arguments that onCreateDialog
         * later requires.
         */
        fun newInstance(
            requestKey: String,
            event: OvenEvent
        ): MemberListDialogFragment {
            return MemberListDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_REQUEST_KEY to requestKey,
                    EXTRA_EVENT to event
                )
            }
        }
    }
}
