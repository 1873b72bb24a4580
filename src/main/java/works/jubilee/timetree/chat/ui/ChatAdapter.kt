package works.jubilee.timetree.chat.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import customtab.ChromeTabLauncher
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.lang.ref.WeakReference
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import kotlinx.coroutines.launch
import androidx.paging.PagingDataAdapter
import works.jubilee.timetree.components.profileicon.ui.ProfileIcon
import works.jubilee.timetree.core.datetime.toTimeFormat
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.state.BackgroundImageState
import works.jubilee.timetree.domain.chat.model.ChatDomainModel
import works.jubilee.timetree.features.chat.ChatDrawables
import works.jubilee.timetree.features.chat.ChatStringIds
import works.jubilee.timetree.features.chat.ChatViewIds
import works.jubilee.timetree.features.chat.databinding.ChatMemberUnknownItemBinding
import works.jubilee.timetree.features.chat.databinding.ChatMainUserChatUnknownItemBinding
import works.jubilee.timetree.features.chat.databinding.ChatSystemDividerItemBinding
import works.jubilee.timetree.features.chat.databinding.ChatUserCommentItemBinding
import works.jubilee.timetree.features.chat.databinding.UserChatImageItemBinding
import works.jubilee.timetree.features.chat.databinding.ViewChatMainMemberChatCommentItemBinding
import works.jubilee.timetree.features.chat.databinding.ViewChatMainMemberChatImageSingleItemBinding
import kotlinx.coroutines.flow.collectLatest
import app.calendar.entity.ChatMessageEntity.SyncStatus
import app.calendar.entity.ChatMessageEntity.UserType
import app.res.DimenResources
import app.res.ThemeColorResources
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.text.applyCommentStyle
import app.text.toEasyReadableDateFormat
import designsystem.obtainThemeColor
import designsystem.withAlpha

@SuppressLint("NotifyDataSetChanged")
class ChatAdapter @AssistedInject constructor(
  @Assisted private val viewModel: ChatMainViewModel,
  @Assisted private val lifecycleOwner: LifecycleOwner, @Assisted private val context: Context,
  private val backgroundImageDisplayState: BackgroundImageState,
  private val chromeCustomTabsLauncher: ChromeTabLauncher,
  private val localeManager: LocaleManager
) : PagingDataAdapter<ChatItem, RecyclerView.ViewHolder> (DIFF_CALLBACK) {
  /**
   * create takes only the view model, lifecycle owner and context. The other constructor
   * parameters are not passed through it.
   */
  @AssistedFactory
  interface Factory { fun create(viewModel: ChatMainViewModel, lifecycleOwner: LifecycleOwner, context: Context): ChatAdapter }

  private class UserCommentHolder(val binding: ChatUserCommentItemBinding) : RecyclerView.ViewHolder(binding.root)
  private class UserImageHolder(val binding: UserChatImageItemBinding) : RecyclerView.ViewHolder(binding.root)
  private class UserUnknownHolder(val binding: ChatMainUserChatUnknownItemBinding) : RecyclerView.ViewHolder(binding.root)
  private class MemberUnknownHolder(val binding: ChatMemberUnknownItemBinding) : RecyclerView.ViewHolder(binding.root)
  private class MemberCommentHolder(val binding: ViewChatMainMemberChatCommentItemBinding) : RecyclerView.ViewHolder(binding.root)
  private class MemberImageHolder(val binding: ViewChatMainMemberChatImageSingleItemBinding) : RecyclerView.ViewHolder(binding.root)
  private class DateHolder(val binding: ChatSystemDividerItemBinding) : RecyclerView.ViewHolder(binding.root)
  private class UnreadHolder(val binding: ChatSystemDividerItemBinding) : RecyclerView.ViewHolder(binding.root)

  private val paddingCommentHorizontal = context.resources.getDimensionPixelOffset(DimenResources.space_12dp)
  private val paddingCommentVertical = context.resources.getDimensionPixelOffset(DimenResources.space_8dp)
  private val dp4 = context.resources.getDimensionPixelOffset(DimenResources.space_4dp)
  private val dp6 = context.resources.getDimensionPixelOffset(DimenResources.space_6dp)
  private val dp8 = context.resources.getDimensionPixelOffset(DimenResources.space_8dp)
  private val dp12 = context.resources.getDimensionPixelOffset(DimenResources.space_12dp)
  private val dp20 = context.resources.getDimensionPixelOffset(DimenResources.space_20dp)
  /**
   * Links in comment text open in a Chrome custom tab using the adapter's context. OGP cards use
   * the row's context.
   */
  private val urlLauncher: (String) -> Unit = { href: String -> chromeCustomTabsLauncher.launch(context, href, true) }
  /**
   * A WeakReference does not keep the RecyclerView reachable. It is cleared on detach.
   */
  private var parentRecyclerView: WeakReference<RecyclerView>? = null

  private fun bindMemberComment(holder: MemberCommentHolder, chatItem: ChatDomainModel.CommentType, position: Int) {
    // isContinuity is true when the row at position + 1 is not in this row's group. That row then
    // gets the name, the icon and the "top" bubble. showDate is true when the row at position - 1
    // is not in the group. Example: one member's three messages in one minute at 4, 5 and 6 show
    // the date only at 4 and the name only at 6.
    val (isContinuity, showDate) = !isSameGroup(position, position + 1) to !isSameGroup(position - 1, position)
    // Holders are recycled, so the attachment must be hidden explicitly when there is no OGP. The
    // result decides which view the date is constrained to. Only the first OGP is shown.
    val isAttachmentExist = chatItem.ogps?.firstOrNull()?.let { ogp ->
      holder.binding.attachment.apply {
        visibility = View.VISIBLE
        setDescription(listOfNotNull(ogp.title, ogp.description).joinToString(" - "))
        setMetaIcon(ogp.favicon)
        setMetaText(ogp.url.authority ?: "")
        setImage(ogp.image)
        setOnClickListener { chromeCustomTabsLauncher.launch(holder.binding.root.context, ogp.url.toString(), true) }
      }
      true
    } ?: run {
      holder.binding.attachment.visibility = View.GONE
      false
    }
    holder.binding.setDateColor(dateColor(holder))
    holder.binding.setUserNameColor(userNameColor(holder))
    holder.binding.mainDate.bindDateText(if (showDate) chatItem.createdAt else null)
    // The constraint is touched only when the date is visible. A GONE date leaves it as it was.
    if (showDate) {
      holder.binding.mainDate.updateLayoutParams<ConstraintLayout.LayoutParams> {
        startToEnd = if (isAttachmentExist) ChatViewIds.attachment else ChatViewIds.main_text
      }
    }
    holder.binding.userName.apply {
      text = chatItem.userName
      visibility = if (isContinuity) View.VISIBLE else View.GONE
    }
    holder.binding.userProfileIcon.bindProfileIcon(chatItem, isContinuity)

    val backgroundDrawableId = when(backgroundImageDisplayState.hasBackgroundImage) {
      true -> if (isContinuity) {
        ChatDrawables.chat_main_member_chat_comment_top_bg_with_border
      } else {
        ChatDrawables.chat_main_member_chat_comment_append_bg_with_border
      }
      false -> if (isContinuity) {
        ChatDrawables.chat_main_member_chat_comment_top_bg
      } else {
        ChatDrawables.chat_main_member_chat_comment_append_bg
      }
    }
    holder.binding.mainText.applyCommentStyle(
      chatItem.comment, backgroundDrawableId,
      paddingCommentHorizontal, paddingCommentVertical, urlLauncher
    )
    holder.binding.root.setOnLongClickListener {
      viewModel.openActionMenuIfNeeded(chatItem)
      true
    }
    holder.binding.mainText.updateLayoutParams<ConstraintLayout.LayoutParams> {
      // In a ConstraintLayout, width 0 means the width is taken from the constraints.
      width = 0
      topMargin = if (isContinuity) dp4 else 0
    }
  }

  private fun bindMemberImage(holder: MemberImageHolder, chatItem: ChatDomainModel.ImageType, position: Int) {
    val (isContinuity, showDate) = !isSameGroup(position, position + 1) to !isSameGroup(position - 1, position)
    holder.binding.setDateColor(dateColor(holder))
    holder.binding.setUserNameColor(userNameColor(holder))
    holder.binding.mainDate.bindDateText(if (showDate) chatItem.createdAt else null)
    holder.binding.userName.apply {
      text = chatItem.userName
      visibility = if (isContinuity) View.VISIBLE else View.GONE
    }
    holder.binding.userProfileIcon.bindProfileIcon(chatItem, isContinuity)

    // images must hold at least one entry, or this throws. The container height is fitted to the
    // first thumbnail's size.
    holder.binding.imageContainer.fitImageHeight(
      holder.binding.image,
      chatItem.images[0].thumbnailWidth,
      chatItem.images[0].thumbnailHeight,
    )
    holder.binding.image.apply {
      loadImage(this, chatItem.images[0].url)
      setOnClickListener { viewModel.openImagePreview(chatItem) }
      setOnLongClickListener {
        viewModel.openActionMenuIfNeeded(chatItem)
        true
      }
    }

    // Only the first row of a group gets the dp4 top margin.
    holder.binding.imageContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
      topMargin = if (isContinuity) dp4 else 0
    }
  }

  private fun ProfileIcon.bindProfileIcon(chatItem: ChatDomainModel, isShowIcon: Boolean) {
    // INVISIBLE rather than GONE keeps the icon's space, so bubbles of later rows in a group stay
    // aligned.
    visibility = if (isShowIcon) View.VISIBLE else View.INVISIBLE
    // Guide messages get a fixed icon instead of the sender's profile image. Only UserType.User
    // opens a profile on click.
    if (chatItem.userType == UserType.Guide) {
      setImageResource(app.resource.DrawableIds.timetree_chat_guide_icon)
      setBackgroundColor(context.obtainThemeColor(ThemeColorResources.textColorLight))
    } else {
      setProfile(chatItem.userName, chatItem.userImageUri, chatItem.userId)
    }
    setOnClickListener {
      when (chatItem.userType) {
        UserType.User -> viewModel.openUserProfile(chatItem.userId)
        else -> {}
      }
    }
  }

  private fun bindMemberUnknown(holder: MemberUnknownHolder, chatItem: ChatDomainModel.UnknownType) {
    holder.binding.setDateColor(dateColor(holder))
    holder.binding.setUserNameColor(userNameColor(holder))
    holder.binding.userProfileIcon.setProfile(chatItem.userName, chatItem.userImageUri, chatItem.userId)
    holder.binding.userName.text = chatItem.userName
    holder.binding.mainDate.bindDateText(chatItem.createdAt)
    holder.binding.userProfileIcon.setOnClickListener {
      when (chatItem.userType) {
        UserType.User -> viewModel.openUserProfile(chatItem.userId)
        else -> {}
      }
    }
    // Starts the intent built for this app's own package name.
    holder.binding.unknownButton.setOnClickListener {
      holder.itemView.run {
        context.startActivity(context.packageName.buildStoreIntent(context))
      }
    }
  }

  private fun bindDate(holder: DateHolder, localDate: LocalDate) {
    holder.binding.applyDateColors()
    holder.binding.message.text = localDate.toEasyReadableDateFormat(
      localeManager.currentLocale,
      holder.itemView.context.getString(StringResources.today),
      holder.itemView.context.getString(StringResources.yesterday)
    )
  }

  /**
   * Date and unread dividers share these colours. They are stronger on a background image:
   * full-alpha light text on 30% dark surface, against 60% text on 5% surface.
   */
  private fun ChatSystemDividerItemBinding.applyDateColors() {
    val context = root.context
    val hasBackgroundImage = backgroundImageDisplayState.hasBackgroundImage
    setTextColor(context.obtainThemeColor(
        if (hasBackgroundImage) ThemeColorResources.textColorLight else ThemeColorResources.textColorPrimary
    ).withAlpha(if (hasBackgroundImage) 1F else 0.6F))
    setBackgroundColor(context.obtainThemeColor(
      if (hasBackgroundImage) ThemeColorResources.colorSurfaceDark else ThemeColorResources.colorSurfaceInverse
    ).withAlpha(if (hasBackgroundImage) 0.3F else 0.05F))
  }

  private fun bindUnread(holder: UnreadHolder) {
    holder.binding.applyDateColors()
    holder.binding.message.text = holder.itemView.resources.getString(StringResources.event_activity_unread_line)
  }

  private fun bindUserComment(holder: UserCommentHolder, chatItem: ChatDomainModel.CommentType, position: Int) {
    // Here the flag is not negated, so true selects the "append" bubble. That matches the member
    // rows, where isContinuity == false selects "append".
    val (isSameGroup, showDate) = isSameGroup(position, position + 1) to !isSameGroup(position - 1, position)
    val isAttachmentExist = chatItem.ogps?.firstOrNull()?.let { ogp ->
      holder.binding.attachment.apply {
        visibility = View.VISIBLE
        setDescription(listOfNotNull(ogp.title, ogp.description).joinToString(" - "))
        setMetaIcon(ogp.favicon)
        setMetaText(ogp.url.authority ?: "")
        setImage(ogp.image)
        setOnClickListener { chromeCustomTabsLauncher.launch(holder.binding.root.context, ogp.url.toString(), true) }
      }
      true
    } ?: run {
      holder.binding.attachment.visibility = View.GONE
      false
    }

    holder.binding.setDateColor(dateColor(holder))
    holder.binding.setReadColor(readColor(holder))
    holder.binding.mainDate.bindDateText(if (showDate) chatItem.createdAt else null)
    if (showDate) {
      holder.binding.mainDate.updateLayoutParams<ConstraintLayout.LayoutParams> {
        endToStart = if (isAttachmentExist) ChatViewIds.attachment else ChatViewIds.main_text
      }
    }

    val backgroundDrawableId = when(backgroundImageDisplayState.hasBackgroundImage) {
      true -> if (isSameGroup) {
        ChatDrawables.chat_main_user_chat_comment_append_bg_with_border
      } else {
        ChatDrawables.chat_main_user_chat_comment_top_bg_with_border
      }
      false -> if (isSameGroup) {
        ChatDrawables.chat_main_user_chat_comment_append_bg
      } else {
        ChatDrawables.chat_main_user_chat_comment_top_bg
      }
    }
    holder.binding.mainText.applyCommentStyle(
      chatItem.comment, backgroundDrawableId,
      paddingCommentHorizontal, paddingCommentVertical, urlLauncher
    )

    bindReadStatus(holder.binding.readIcon, holder.binding.readCount, chatItem.readCount, chatItem.readComplete, chatItem.showReadCount)

    holder.binding.root.setOnLongClickListener {
      viewModel.openActionMenuIfNeeded(chatItem)
      true
    }
    // The listener is cleared when the message has not failed, because a recycled holder may still
    // carry a previous message's resend action.
    holder.binding.retry.apply {
      visibility = if (chatItem.failed) View.VISIBLE else View.GONE
      when {
        chatItem.failed -> holder.binding.retry.setOnClickListener {
          showResendMenu(holder.binding.mainText, chatItem.messageId, isImage = false)
        }
        else -> setOnClickListener(null)
      }
    }
    // The spinner shows only while syncStatus is Sending.
    holder.binding.sendingIcon.apply {
      visibility = if (chatItem.syncStatus == SyncStatus.Sending) View.VISIBLE else View.GONE
    }
  }

  private fun bindUserImage(holder: UserImageHolder, chatItem: ChatDomainModel.ImageType, position: Int) {
    val showDate = !isSameGroup(position - 1, position)
    holder.binding.setDateColor(dateColor(holder))
    holder.binding.setReadColor(readColor(holder))
    holder.binding.mainDate.bindDateText(if (showDate) chatItem.createdAt else null)
    bindReadStatus(holder.binding.readIcon, holder.binding.readCount, chatItem.readCount, chatItem.readComplete, chatItem.showReadCount)
    holder.binding.imageContainer.fitImageHeight(
      holder.binding.image,
      chatItem.images[0].thumbnailWidth,
      chatItem.images[0].thumbnailHeight,
    )
    holder.binding.image.apply {
      loadImage(this, chatItem.images[0].url)
      // A sending image takes no tap, a failed one offers resend or delete, and any other opens
      // the preview. The long press always opens the action menu.
      when {
        chatItem.sending -> setOnClickListener(null)
        chatItem.failed -> setOnClickListener {
          showResendMenu(holder.binding.imageContainer, chatItem.messageId, isImage = true)
        }
        else -> setOnClickListener { viewModel.openImagePreview(chatItem) }
      }
      setOnLongClickListener {
        viewModel.openActionMenuIfNeeded(chatItem)
        true
      }
    }
    // The sync bar is shown for sending or failed images. Each branch below sets both the icon and
    // its click action, so a recycled holder does not keep the other state's cancel or resend
    // handler.
    holder.binding.syncContainer.root.visibility = if (
      chatItem.sending ||
      chatItem.failed
    ) View.VISIBLE else View.GONE
    if (chatItem.sending) {
      holder.binding.syncContainer.syncIcon.apply {
        setImageResource(DrawableIds.ic_cancel)
        setOnClickListener { viewModel.cancelImages(chatItem.messageId) }
      }
      holder.binding.syncContainer.syncMessage.setText(StringResources.chat_image_type_syncing)
      holder.binding.syncContainer.syncIndicator.isIndeterminate = true
    }
    if (chatItem.failed) {
      holder.binding.syncContainer.syncIcon.apply {
        setImageResource(DrawableIds.ic_error)
        setOnClickListener {
          showResendMenu(holder.binding.imageContainer, chatItem.messageId, isImage = true)
        }
      }
      holder.binding.syncContainer.syncMessage.setText(StringResources.chat_image_type_sync_failed)
      holder.binding.syncContainer.syncIndicator.isIndeterminate = false
    }

    holder.binding.retry.apply {
      visibility = if (chatItem.failed) View.VISIBLE else View.GONE
      when {
        chatItem.failed -> holder.binding.retry.setOnClickListener {
          showResendMenu(holder.binding.imageContainer, chatItem.messageId, isImage = true)
        }
        else -> setOnClickListener(null)
      }
    }
  }

  private fun bindReadStatus(readIconView: ImageView, readCountView: TextView, readCount: Int, readComplete: Boolean, showReadCount: Boolean) {
    readIconView.apply {
      visibility = if (showReadCount) View.VISIBLE else View.GONE
      // The icon drawable's level is 1 when reading is complete and 0 otherwise. The count is
      // hidden once reading is complete.
      drawable.setLevel(readComplete.booleanToInt())
    }
    readCountView.apply {
      visibility = if (showReadCount && readComplete.not()) View.VISIBLE else View.GONE
      text = readCount.toString()
    }
  }

  private fun bindUserUnknown(holder: UserUnknownHolder, chatItem: ChatDomainModel.UnknownType) {
    holder.binding.setDateColor(dateColor(holder))
    holder.binding.setReadColor(readColor(holder))
    holder.binding.mainDate.bindDateText(chatItem.createdAt)
    bindReadStatus(holder.binding.readIcon, holder.binding.readCount, chatItem.readCount, chatItem.readComplete, chatItem.showReadCount)
    holder.binding.unknownButton.setOnClickListener {
      holder.itemView.run {
        context.startActivity(context.packageName.buildStoreIntent(context))
      }
    }
  }

  /**
   * Delete calls deleteComment for both images and comments. Resend picks resendImages or
   * resendComment from isImage.
   */
  private fun showResendMenu(button: View, messageId: Long, isImage: Boolean = false) {
    PopupMenu(button.context, button, Gravity.END).apply {
      menuInflater.inflate(ChatStringIds.chat_resend, menu)
      setOnMenuItemClickListener {
        when (it.itemId) {
          ChatViewIds.resend -> {
            when (isImage) {
              true -> viewModel.resendImages(messageId)
              false -> viewModel.resendComment(messageId)
            }
          }
          ChatViewIds.delete -> viewModel.deleteComment(messageId)
        }
        false
      }
    }.show()
  }

  /**
   * A null time hides the view, which is how grouped rows drop their timestamp.
   */
  private fun TextView.bindDateText(dateTime: LocalDateTime?) {
    when (dateTime) {
      null -> visibility = View.GONE
      else -> {
        visibility = View.VISIBLE
        text = dateTime.toTimeFormat(context, locale = localeManager.currentLocale)
      }
    }
  }

  private fun dateColor(holder: RecyclerView.ViewHolder) = holder.textColorOnBackground()
  /**
   * With a background image, the read text uses the same colour as the date. Otherwise it uses the
   * theme's read colour.
   */
  private fun readColor(holder: RecyclerView.ViewHolder) = when (backgroundImageDisplayState.hasBackgroundImage) {
    true -> holder.textColorOnBackground()
    false -> holder.itemView.context.obtainThemeColor(
      ThemeColorResources.chatCommentUserReadColor
    )
  }

  /**
   * Bright backgrounds take dark text, dark backgrounds light text, and any other type the primary
   * text colour, all at 50% alpha.
   */
  private fun RecyclerView.ViewHolder.textColorOnBackground(): Int {
    val color = when(backgroundImageDisplayState.backgroundType) {
      BackgroundImageState.BackgroundType.Bright -> ThemeColorResources.textColorDark
      BackgroundImageState.BackgroundType.Dark -> ThemeColorResources.textColorLight
      else -> ThemeColorResources.textColorPrimary
    }
    return itemView.context.obtainThemeColor(
      color
    ).withAlpha(0.5F)
  }

  private fun Boolean.booleanToInt() = if (this) 1 else 0

  private fun userNameColor(holder: RecyclerView.ViewHolder) = holder.textColorOnBackground()

  private fun isSameGroup(
    thisPosition: Int,
    prevPosition: Int
  ): Boolean {
    return when {
      // Both ends must be in range, so the first row has no predecessor and the last has no
      // successor. Rows whose optChatDomainModel() is null (date and unread dividers) never group.
      // Two messages group only when they share a user and the minute of lastTimestamp, are both
      // comments or images, and neither has failed.
      thisPosition >= 0 && prevPosition < itemCount -> {
        val thisItem = getItem(thisPosition)?.optChatDomainModel() ?: return false
        val prevItem = getItem(prevPosition)?.optChatDomainModel() ?: return false
        val conditions = listOf(
          thisItem.userId == prevItem.userId,
          thisItem.lastTimestamp.epochMinutes == prevItem.lastTimestamp.epochMinutes,
          thisItem is ChatDomainModel.CommentType || thisItem is ChatDomainModel.ImageType,
          prevItem is ChatDomainModel.CommentType || prevItem is ChatDomainModel.ImageType,
          !thisItem.failed, !prevItem.failed
        )
        conditions.all { it }
      }
      else -> false
    }
  }

  fun getItemOffset(position: Int): Rect {
    return when (val viewType = getItemViewType(position)) {
      // An unread divider directly after a date divider gets no top gap, so the two dividers sit
      // together. Otherwise it gets dp8 above and dp20 below.
      ITEM_VIEW_TYPE_SYSTEM_CHAT_NEW -> when {
        position > 0 && getItemViewType(position - 1) == ITEM_VIEW_TYPE_SYSTEM_CHAT_DATE ->
          Rect(0, 0, 0, dp20)
        else ->
          Rect(0, dp8, 0, dp20)
      }
      ITEM_VIEW_TYPE_SYSTEM_CHAT_DATE ->
        Rect(0, dp8, 0, dp20)
      else ->
        when {
          // Consecutive messages of one group are spaced dp6, and group boundaries dp12.
          isSameGroup(position - 1, position) ->
            Rect(0, 0, 0, dp6)
          else ->
            Rect(0, 0, 0, dp12)
        }
    }
  }

  /**
   * Each cast relies on getItemViewType mapping the same ChatItem subtype and isOwner to the
   * matching holder. If the two disagree, a ClassCastException is thrown here.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = getItem(position) ?: return
    when (item) {
      is ChatItem.CommentItem -> {
        when (item.isOwner) {
          true -> bindUserComment(holder as UserCommentHolder, item.chatDomainModel, position)
          false -> bindMemberComment(holder as MemberCommentHolder, item.chatDomainModel, position)
        }
      }
      is ChatItem.ImageItem -> {
        when (item.isOwner) {
          true -> bindUserImage(holder as UserImageHolder, item.chatDomainModel, position)
          false -> bindMemberImage(holder as MemberImageHolder, item.chatDomainModel, position)
        }
      }
      is ChatItem.UnknownItem -> {
        when (item.isOwner) {
          true -> bindUserUnknown(holder as UserUnknownHolder, item.chatDomainModel)
          false -> bindMemberUnknown(holder as MemberUnknownHolder, item.chatDomainModel)
        }
      }
      is ChatItem.SystemDateItem -> bindDate(holder as DateHolder, item.localDate)
      is ChatItem.SystemNewItem -> bindUnread(holder as UnreadHolder)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      ITEM_VIEW_TYPE_USER_CHAT_COMMENT ->
        UserCommentHolder(ChatUserCommentItemBinding.inflate(inflater, parent, false))
      ITEM_VIEW_TYPE_USER_CHAT_IMAGE ->
        UserImageHolder(UserChatImageItemBinding.inflate(inflater, parent, false))
      ITEM_VIEW_TYPE_USER_CHAT_UNKNOWN ->
        UserUnknownHolder(ChatMainUserChatUnknownItemBinding.inflate(inflater, parent, false))
      ITEM_VIEW_TYPE_MEMBER_CHAT_UNKNOWN ->
        MemberUnknownHolder(ChatMemberUnknownItemBinding.inflate(inflater, parent, false))
      ITEM_VIEW_TYPE_MEMBER_CHAT_COMMENT ->
        MemberCommentHolder(ViewChatMainMemberChatCommentItemBinding.inflate(inflater, parent, false))
      ITEM_VIEW_TYPE_MEMBER_CHAT_IMAGE ->
        MemberImageHolder(ViewChatMainMemberChatImageSingleItemBinding.inflate(inflater, parent, false))
      ITEM_VIEW_TYPE_SYSTEM_CHAT_DATE ->
        DateHolder(ChatSystemDividerItemBinding.inflate(inflater, parent, false))
      ITEM_VIEW_TYPE_SYSTEM_CHAT_NEW ->
        UnreadHolder(ChatSystemDividerItemBinding.inflate(inflater, parent, false))
      else -> throw Exception("unsupported view type")
    }
  }

  override fun getItemViewType(position: Int): Int {
    // A null item or an unlisted ChatItem subtype throws, so every row must resolve to one of the
    // listed types.
    val item = getItem(position)
    return when {
      item is ChatItem.CommentItem -> when (item.isOwner) {
        true -> ITEM_VIEW_TYPE_USER_CHAT_COMMENT
        false -> ITEM_VIEW_TYPE_MEMBER_CHAT_COMMENT
      }
      item is ChatItem.ImageItem -> when (item.isOwner) {
        true -> ITEM_VIEW_TYPE_USER_CHAT_IMAGE
        false -> ITEM_VIEW_TYPE_MEMBER_CHAT_IMAGE
      }
      item is ChatItem.UnknownItem -> when (item.isOwner) {
        true -> ITEM_VIEW_TYPE_USER_CHAT_UNKNOWN
        false -> ITEM_VIEW_TYPE_MEMBER_CHAT_UNKNOWN
      }
      item is ChatItem.SystemDateItem -> ITEM_VIEW_TYPE_SYSTEM_CHAT_DATE
      item is ChatItem.SystemNewItem -> ITEM_VIEW_TYPE_SYSTEM_CHAT_NEW
      else -> throw Exception("unsupported view type")
    }
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    parentRecyclerView = WeakReference(recyclerView)
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    parentRecyclerView = null
  }

  /**
   * Collection stops with lifecycleOwner's lifecycleScope. collectLatest drops an unfinished
   * rebind when a newer background type arrives.
   */
  init {
    // Rebind the visible rows whenever the background image type changes
    lifecycleOwner.lifecycleScope.launch {
      backgroundImageDisplayState.backgroundImageTypeFlow.collectLatest {
        // When the adapter is not attached, there are no visible children to look up, so
        // everything is invalidated.
        val parent = parentRecyclerView?.get() ?: run {
          notifyDataSetChanged()
          return@collectLatest
        }
        // Only rows on screen are rebound, because their colours depend on the background type.
        // Children with no containing holder give -1 and are dropped.
        parent.children.map { parent.findContainingViewHolder(it)?.layoutPosition ?: -1 }
          .filter { it != -1 }
          .forEach { notifyItemChanged(it) }
      }
    }
  }

  companion object {
    /**
     * User rows are 1xx, member rows 2xx and system dividers 3xx. onCreateViewHolder and
     * getItemViewType must list the same values.
     */
    private const val ITEM_VIEW_TYPE_USER_CHAT_COMMENT = 100
    private const val ITEM_VIEW_TYPE_USER_CHAT_IMAGE = 101
    private const val ITEM_VIEW_TYPE_USER_CHAT_UNKNOWN = 103

    private const val ITEM_VIEW_TYPE_MEMBER_CHAT_COMMENT = 200
    private const val ITEM_VIEW_TYPE_MEMBER_CHAT_IMAGE = 201
    private const val ITEM_VIEW_TYPE_MEMBER_CHAT_UNKNOWN = 203

    private const val ITEM_VIEW_TYPE_SYSTEM_CHAT_DATE = 300
    private const val ITEM_VIEW_TYPE_SYSTEM_CHAT_NEW = 301

    private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChatItem>() {
      override fun areItemsTheSame(
        oldItem: ChatItem,
        newItem: ChatItem
      ): Boolean {
        return when {
          // Date dividers are matched by their day, and chat messages by messageId.
          oldItem is ChatItem.SystemDateItem && newItem is ChatItem.SystemDateItem -> {
            oldItem.localDate == newItem.localDate
          }
          else -> {
            val oldModel = oldItem.optChatDomainModel()
            // newItem is unwrapped only when oldItem is a chat message. Any other pairing falls
            // back to comparing timestamps.
            val newModel = if (oldModel != null) newItem.optChatDomainModel() else null
            if (oldModel != null && newModel != null) {
              oldModel.messageId == newModel.messageId
            } else {
              oldItem.timestamp == newItem.timestamp
            }
          }
        }
      }

      override fun areContentsTheSame(
        oldItem: ChatItem,
        newItem: ChatItem
      ): Boolean {
        // Uses ChatItem equality, so any changed field causes a rebind.
        return oldItem == newItem
      }
    }
  }
}
