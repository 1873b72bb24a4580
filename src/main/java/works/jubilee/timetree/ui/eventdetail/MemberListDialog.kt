/*
 * Shows the users who liked an event in a dialog and returns the one tapped to the caller through
 * the fragment result API. newInstance stores a request key and the event in the arguments.
 * onCreateDialog reads the event back, loads its liked users and hands them, with the local user,
 * to a private adapter. The adapter splits the users into the local user and everyone else, with a
 * text label above each group. A tap goes through a callback that dismisses the dialog and posts
 * the user under the stored request key.
 */
package works.jubilee.timetree.ui.eventdetail

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import app.calendaruser.getDisplayName
import app.resources4.StringResources
import javax.inject.Inject
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.databinding.DialogLikedUsersListBinding
import works.jubilee.timetree.databinding.LikedUserListLabelItemBinding
import works.jubilee.timetree.databinding.LikedUserListMemberItemBinding
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.common.BaseDialog
import works.jubilee.timetree.util.TimeTreeDateUtils

class MemberListDialog : LikedUsersListDialogBase() {
  @Inject
  internal lateinit var localUserRepository: LocalUserRepositoryImpl


  @SuppressLint("DiscouragedApi")
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val binding = DialogLikedUsersListBinding.inflate(LayoutInflater.from(requireContext()))
    val dialog = BaseDialog(requireContext()).apply {
      setContentView(binding.root)
      setBaseColor(this@MemberListDialog.baseColor)
      setNegativeButton(StringResources.common_close, null)
    }
    val args = requireArguments()
    // A missing event argument fails at once, so an instance made without newInstance cannot open.
    if (!args.containsKey(EXTRA_EVENT)) {
      throw IllegalArgumentException("Bundle has no key $EXTRA_EVENT")
    }
    val parcelable: Parcelable =
      BundleCompat.getParcelable(args, EXTRA_EVENT, OvenEvent::class.java)
        ?: throw IllegalArgumentException("Required value was null.")
    val event = parcelable as? OvenEvent
      ?: throw IllegalStateException("Wrong type key $EXTRA_EVENT")
    // The liked users come back as a list right away, before the adapter is built from them.
    val members = AppServices.ovenEventActivityModel.loadLikedUsersByEventId(event.id)
    // Only this user's id is used, to decide which users fall under the "me" label.
    val me = localUserRepository.requireUser()
      binding.memberList.adapter = MemberListAdapter(
        requireContext(),
        me,
        members,
        onMemberClick = {
          returnSelectedUser(it)
        }
      )
    return dialog
  }

  private class MemberListAdapter(
    private val context: Context,
    currentUser: LocalUser,
    users: List<CalendarUser>,
    private val onMemberClick: (CalendarUser) -> Unit = {}
  ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Holds a flat mix of String labels and CalendarUser rows, and the element type alone picks
    // the view type for each position.
    private val mItems = ArrayList<Any>()

    private class MemberViewHolder(val binding: LikedUserListMemberItemBinding) :
      RecyclerView.ViewHolder(binding.root)

    private class LabelViewHolder(val binding: LikedUserListLabelItemBinding) :
      RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int) = if (mItems[position] is CalendarUser) TYPE_MEMBER else TYPE_LABEL

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      when (getItemViewType(position)) {
        TYPE_LABEL -> {
          holder as LabelViewHolder
          holder.binding.name.text = mItems[position] as String
        }

        TYPE_MEMBER -> {
          holder as MemberViewHolder
          val user = mItems[position] as CalendarUser
          holder.binding.apply {
            // A fresh listener is set on every bind, so a recycled row reports the user it now
            // shows rather than an earlier one.
            memberContainer.setOnClickListener {
              onMemberClick(user)
            }
            image.setCalendarUser(user)
            name.text = user.getDisplayName(root.context)
            // Both branches set visibility because holders are reused, so a row with no birthday
            // must not keep a previous user's date.
            if (user.birthDay == null) {
              birthday.isVisible = false
            } else {
              birthday.isVisible = true
              birthday.text = TimeTreeDateUtils.formatDate(context, user.birthDay!!.toLong())
            }
          }
        }
      }
    }

    override fun getItemCount() = mItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return when (viewType) {
        // Any view type other than TYPE_MEMBER builds a label holder.
        TYPE_MEMBER -> MemberViewHolder(
          LikedUserListMemberItemBinding.inflate(LayoutInflater.from(context), parent, false)
        )
        else -> LabelViewHolder(
          LikedUserListLabelItemBinding.inflate(LayoutInflater.from(context), parent, false)
        )
      }
    }

    // Example: with users A (me), B and C, the items become [me label, A, others label with "2",
    // B, C]. A group with no users gets no label, so an empty user list gives an empty adapter.
    init {
      val me = currentUser.id
      val meList = users.filter { it.id == me }
      val others = users.filter { it.id != me }
      if (meList.isNotEmpty()) {
        mItems.add(context.getString(StringResources.member_list_me))
        mItems.addAll(meList)
      }
      if (others.isNotEmpty()) {
        // The label is given the count of the other users as text.
        mItems.add(context.getString(StringResources.member_list_others, others.size.toString()))
        mItems.addAll(others)
      }
    }
  }

  companion object {
    private const val TYPE_MEMBER = 0
    private const val TYPE_LABEL = 1

    private const val EXTRA_EVENT = "event"
    private const val EXTRA_REQUEST_KEY = "request_key"
    const val EXTRA_EVENT_USER = "event_user"

    /**
     * The request key is kept so that the chosen user is returned under the same key the caller
     * listens on.
     */
    fun newInstance(requestKey: String, event: OvenEvent): MemberListDialog {
      return MemberListDialog().also {
        it.arguments = bundleOf(
          EXTRA_REQUEST_KEY to requestKey,
          EXTRA_EVENT to event
        )
      }
    }
  }

  /**
   * Dismisses first, then sends the chosen user under the key given to newInstance. The !! throws
   * if the arguments lack that key.
   */
  private fun returnSelectedUser(user: CalendarUser) {
    dismiss()
    val requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)!!
    setFragmentResult(
      requestKey,
      bundleOf(
        EXTRA_EVENT_USER to user
      )
    )
  }
}
