/*
 * Shows a dialog listing an event's users and hands the tapped user back to the caller as a
 * fragment result. newInstance puts a request key and the event into the arguments, and the event
 * is read from them lazily on first use. onViewCreated loads the attendees in the view lifecycle's
 * coroutine scope, then builds the adapter once that lifecycle is at least CREATED.
 * MemberListAdapter puts the local user first and everyone else after, each group under its own
 * label. A tap dismisses the dialog and sends the chosen user under EXTRA_EVENT_USER to the
 * request key.
 */
package works.jubilee.timetree.ui.eventdetail

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import app.resources4.StringResources
import app.calendaruser.getDisplayName
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.databinding.AttendeeListDialogBinding
import works.jubilee.timetree.databinding.AttendeeUserListLabelItemBinding
import works.jubilee.timetree.databinding.AttendeeUserListMemberItemBinding
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.domain.EventUsersLoader
import works.jubilee.timetree.model.CalendarUserModel
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.common.BaseDialog
import works.jubilee.timetree.util.DateTimeUtils
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class EventMembersDialogFragment : AttendeeListDialogFragmentBase() {

    /**
     * Fails fast when the arguments lack the event key or hold null under it, so the dialog must
     * be created through newInstance.
     */
    private val event: OvenEvent by lazy {
        val bundle = requireArguments()
        require(bundle.containsKey(EXTRA_EVENT)) { "Bundle has no key $EXTRA_EVENT" }
        val value = requireNotNull(BundleCompat.getParcelable(bundle, EXTRA_EVENT, OvenEvent::class.java))
        value as? OvenEvent ?: error("Wrong type key $EXTRA_EVENT")
    }

    @Inject
    internal lateinit var calendarUserModel: CalendarUserModel

    @Inject
    internal lateinit var getAttendeesFromEvent: EventUsersLoader

    @Inject
    internal lateinit var localUserRepository: LocalUserRepositoryImpl

    private lateinit var binding: AttendeeListDialogBinding

    /**
     * Uses the inherited base color, and a close button with no listener, which only closes the
     * dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BaseDialog(requireContext()).apply {
            setBaseColor(this@EventMembersDialogFragment.baseColor)
            setNegativeButton(StringResources.common_close, null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container because the dialog places the root view itself.
        binding = AttendeeListDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Cancellation is rethrown, any other exception becomes a failed result
            val attendeesResult = try {
                Result.success(getAttendeesFromEvent(event))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            // The block runs only while the view lifecycle is at least CREATED, and not at all if
            // it is destroyed first. mapCatching also catches errors raised while building the
            // adapter, such as from requireUser, so they are logged like load failures.
            owner.lifecycle.withStateAtLeast(Lifecycle.State.CREATED) {
                attendeesResult.mapCatching { attendees ->
                    binding.memberList.adapter = MemberListAdapter(
                        requireContext(),
                        localUserRepository.requireUser(),
                        attendees
                    ) { user ->
                        dismiss()
                        // The dialog is dismissed before the result is sent under the request key
                        // given to newInstance.
                        setFragmentResult(
                            requireArguments().requireString(EXTRA_REQUEST_KEY),
                            bundleOf(EXTRA_EVENT_USER to user)
                        )
                    }
                }.onFailure { e ->
                    Log.w("EventMembersDialog", "Failed to show event attendees", e)
                }
            }
        }
    }

    /**
     * [EventMembersDialogFragment] のメンバーリスト
     */
    private class MemberListAdapter(
        private val context: Context,
        localUser: LocalUser,
        users: List<CalendarUser>,
        private val onMemberClicked: (CalendarUser) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Labels are Strings and users are CalendarUser objects in one list. Example: users [A, B,
         * C] with local user A gives ["me" label, A, "others (2)" label, B, C]. If the local user
         * is absent, neither the "me" label nor that group appears. An empty users list gives no
         * rows.
         */
        private val mItems: ArrayList<Any> = ArrayList<Any>().apply {
            val me = localUser.id
            val others = users.filter { it.id != me }
            val myUser = users.filter { it.id == me }.takeIf { it.isNotEmpty() }
            if (myUser != null) {
                add(context.getString(StringResources.member_list_me))
                addAll(myUser)
            }
            if (others.isNotEmpty()) {
                add(context.getString(StringResources.member_list_others, others.size.toString()))
                addAll(others)
            }
        }

        override fun getItemCount(): Int = mItems.size

        /**
         * The type comes from the item's class, so every String label maps to TYPE_LABEL.
         */
        override fun getItemViewType(position: Int): Int {
            return when (mItems[position]) {
                is CalendarUser -> TYPE_MEMBER
                else -> TYPE_LABEL
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                TYPE_LABEL -> {
                    val labelBinding = (holder as LabelViewHolder).binding

                    labelBinding.name.text = mItems[position] as String
                }

                else -> {
                    val user = mItems[position] as CalendarUser
                    val memberBinding = (holder as MemberViewHolder).binding
                    // The listener is set again on every bind, so a recycled holder always reports
                    // the user it now shows.
                    memberBinding.memberContainer.setOnClickListener { onMemberClicked(user) }
                    memberBinding.image.setCalendarUser(user)
                    memberBinding.name.text = user.getDisplayName(context)

                    // Visibility is set in both branches because a recycled holder may still show
                    // an earlier user's birthday. The birthday value is turned into a Long before
                    // formatting.
                    user.birthDay?.also {
                        memberBinding.birthday.isVisible = true
                        memberBinding.birthday.text = DateTimeUtils.formatDate(memberBinding.birthday.context, it.toLong())
                    } ?: run {
                        memberBinding.birthday.isVisible = false
                    }
                }
            }
        }

        /**
         * Every view type other than TYPE_MEMBER gets a label holder, which matches
         * getItemViewType.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                TYPE_MEMBER -> {
                    MemberViewHolder(AttendeeUserListMemberItemBinding.inflate(inflater, parent, false))
                }

                else -> {
                    LabelViewHolder(AttendeeUserListLabelItemBinding.inflate(inflater, parent, false))
                }
            }
        }

        private class MemberViewHolder(val binding: AttendeeUserListMemberItemBinding) : RecyclerView.ViewHolder(binding.root)
        private class LabelViewHolder(val binding: AttendeeUserListLabelItemBinding) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {

        private const val EXTRA_EVENT = "event"
        private const val EXTRA_REQUEST_KEY = "request_key"
        /**
         * Callers read the selected CalendarUser from the result bundle under this key.
         */
        const val EXTRA_EVENT_USER = "event_user"

        private const val TYPE_MEMBER = 0
        private const val TYPE_LABEL = 1

        /**
         * The caller listens for the fragment result under requestKey to get the selected user.
         */
        fun newInstance(requestKey: String, event: OvenEvent): EventMembersDialogFragment {
            return EventMembersDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_REQUEST_KEY to requestKey,
                    EXTRA_EVENT to event
                )
            }
        }
    }
}
