/*
 * Shows an event's file attachments in a RecyclerView list, in either an edit mode (upload
 * progress, retry and delete controls) or a detail mode (tap to open, expiry text). Each Item
 * carries a fixed ViewType whose ordinal is the integer view type, and onCreateViewHolder maps
 * that integer back to one holder class. onBindViewHolder casts the holder, the item and the
 * adapter's single callback to matching kinds. FileViewHolder.bind draws the thumbnail, the name
 * and the expired fading shared by both modes, and each subclass then sets its own controls. PDF
 * thumbnails load asynchronously into per-holder disposables, which are cleared when a holder is
 * recycled.
 */
package works.jubilee.timetree.ui.eventedit

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.annotation.AttrRes
import coil3.request.fallback
import coil3.size.Scale
import designsystem.obtainThemeColor
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.time.LocalDateTime
import app.res.ThemeColorResources as ColorResources
import app.res.DimenResources as DimenRes
import app.resources4.StringResources
import app.theme2.DayNightManager
import works.jubilee.timetree.core.ui.display.setImageFile
import works.jubilee.timetree.core.ui.display.setImageResource
import works.jubilee.timetree.core.ui.display.setImageUrl
import works.jubilee.timetree.databinding.EventAttachmentFileItemBinding
import works.jubilee.timetree.databinding.EventAttachmentFileListItemAddBinding
import works.jubilee.timetree.features.fileattachment.FileAttachment as EventAttachmentFile
import works.jubilee.timetree.features.fileattachment.FileAttachmentType
import works.jubilee.timetree.features.fileattachment.PdfThumbnailLoader
import works.jubilee.timetree.features.fileattachment.areContentsTheSame

/**
 * context is used only to build the inflater. The one callback must suit every file item
 * submitted: an EditCallback for FileInEditItem and a DetailCallback for FileInDetailItem.
 */
class EventFileAttachmentAdapter(
    context: Context,
    private val materialThemer: DayNightManager,
    private val callback: Callback
) : ListAdapter<EventFileAttachmentAdapter.Item, EventFileAttachmentAdapter.AttachmentViewHolder>(diffCallback) {
    /**
     * The view type is fixed by each subclass's constructor, so getItemViewType reads it without a
     * when.
     */
    sealed class Item(val viewType: ViewType) {
        /**
         * Groups both file modes so that FileViewHolder.bind can draw either one from the shared
         * file property.
         */
        sealed class FileItem(viewType: ViewType, open val file: EventAttachmentFile.NamedAttachment) : Item(viewType)
        data class FileInEditItem(override val file: EventAttachmentFile.NamedAttachment) : FileItem(ViewType.FileInEdit, file)
        /**
         * Narrows file to ExpirableAttachment so that detail binding can call expirationStatus().
         * expireAt is handed to onClick unchanged.
         */
        data class FileInDetailItem(override val file: EventAttachmentFile.ExpirableAttachment, val expireAt: LocalDateTime?): FileItem(ViewType.FileInDetail, file)

        /**
         * A single shared instance. The diff callback treats any two AddItems as the same item,
         * but areContentsTheSame returns false for them, so each diff reports this row as changed.
         */
        object AddItem : Item(ViewType.Add)
    }

    sealed interface Callback {
        interface EditCallback : Callback {
            fun onClickAdd()
            fun onClickDelete(file: EventAttachmentFile.NamedAttachment)
            fun onClickUploadRetry(file: EventAttachmentFile.UploadFailedAttachment, index: Int)
        }
        interface DetailCallback : Callback {
            fun onClick(file: EventAttachmentFile.ExpirableAttachment, expireAt: LocalDateTime?)
        }
    }

    //region ViewHolder definitions
    sealed class AttachmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Holds the PDF thumbnail subscription started in bind. It is cleared on recycle, so a
         * late bitmap is not drawn into a holder that now shows another file.
         */
        protected val disposables = CompositeDisposable()

        fun dispose() {
            // clear() disposes the current subscriptions but leaves the container usable, so a
            // rebound holder can add new ones.
            disposables.clear()
        }

        /**
         * ValidStatus maps to an empty string. The day and hour statuses format their remaining
         * count, so ExpireInDays with remain 3 passes "3" into the string resource.
         */
        fun EventAttachmentFile.ExpirationStatus.asText(context: Context) = when (this) {
            EventAttachmentFile.ExpirationStatus.ValidStatus -> ""
            is EventAttachmentFile.ExpirationStatus.ExpireInDays -> context.getString(StringResources.event_file_attachment_expires_in_days, remain.toString())
            is EventAttachmentFile.ExpirationStatus.ExpireInHours -> context.getString(StringResources.event_file_attachment_expires_in_hours, remain.toString())
            EventAttachmentFile.ExpirationStatus.ExpiredStatus -> context.getString(StringResources.event_file_attachment_expired)
        }

        /**
         * Sets a click listener only in edit mode. With a DetailCallback the row gets no listener.
         */
        class AddViewHolder(private val binding: EventAttachmentFileListItemAddBinding) : AttachmentViewHolder(binding.root) {
            fun bind(callback: Callback) {
                when (callback) {
                    is Callback.EditCallback -> binding.root.setOnClickListener { callback.onClickAdd() }
                    is Callback.DetailCallback -> {}
                }
            }
        }

        sealed class FileViewHolder(private val binding: EventAttachmentFileItemBinding) : AttachmentViewHolder(binding.root) {
            /**
             * The thumbnail source depends on the attachment kind, and branch order decides it. A
             * ThumbnailedAttachment uses its remote URL. A FileBackedAttachment uses the local
             * file for image types, a rendered page for PDF, and the type icon otherwise. Any
             * other kind gets the type icon. Scale type is set on every path because holders are
             * reused.
             */
            fun bind(item: Item.FileItem, materialThemer: DayNightManager) {
                //region file thumbnail, name
                binding.name.text = item.file.fileName
                when(val file = item.file) {
                    is EventAttachmentFile.ThumbnailedAttachment -> {
                        val thumbnailUrl = file.thumbnailUrl
                        binding.thumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
                        // A null thumbnailUrl becomes a null Uri, and Coil's fallback then shows
                        // the type icon.
                        binding.thumbnail.setImageUrl(thumbnailUrl?.let { Uri.parse(it) }) {
                            fallback(item.file.type.iconResId)
                        }
                    }
                    is EventAttachmentFile.FileBackedAttachment -> {
                        when(file.type) {
                            in FileAttachmentType.Companion.image() -> {
                                binding.thumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
                                binding.thumbnail.setImageFile(file.file) {
                                    fallback(item.file.type.iconResId)
                                }
                            }
                            FileAttachmentType.PDF -> {
                                // The same pixel size is used for width and height, so the PDF
                                // render is square.
                                val thumbnailSize = binding.thumbnail.context.resources.getDimensionPixelSize(DimenRes.space_36dp)
                                // The lambda given to load sets the fit-centred type icon. A
                                // successful result replaces the thumbnail with the rendered
                                // bitmap. The subscription is added to disposables so that
                                // recycling cancels it.
                                PdfThumbnailLoader.load(file.file, thumbnailSize, thumbnailSize) {
                                    binding.thumbnail.scaleType = ImageView.ScaleType.FIT_CENTER
                                    binding.thumbnail.setImageResource(item.file.type.iconResId, scale = Scale.FIT)
                                }.doOnSuccess {
                                    binding.thumbnail.setImageBitmap(it)
                                }.subscribe().addTo(disposables)
                            }
                            else -> {
                                binding.thumbnail.scaleType = ImageView.ScaleType.FIT_CENTER
                                binding.thumbnail.setImageResource(item.file.type.iconResId, scale = Scale.FIT)
                            }
                        }
                    }
                    else -> {
                        binding.thumbnail.scaleType = ImageView.ScaleType.FIT_CENTER
                        binding.thumbnail.setImageResource(item.file.type.iconResId, scale = Scale.FIT)
                    }
                }
                //endregion

                //region grey layer for expired item in file list
                val file = item.file
                // Only an expirable attachment whose status is ExpiredStatus is faded: alpha is
                // 0.3 in night mode and 0.5 in day mode. Every other item is reset to 1 so that a
                // reused holder does not keep an earlier fade.
                if (file is EventAttachmentFile.ExpirableAttachment && file.expirationStatus() == EventAttachmentFile.ExpirationStatus.ExpiredStatus) {
                    val alpha = if (materialThemer.isNightModeEnabled()) { 0.3f } else { 0.5f }
                    binding.thumbnail.alpha = alpha
                    binding.name.alpha = alpha
                    binding.info.alpha = alpha
                } else {
                    binding.thumbnail.alpha = 1f
                    binding.name.alpha = 1f
                    binding.info.alpha = 1f
                }
                //endregion
            }
        }

        class FileInEditViewHolder(private val binding: EventAttachmentFileItemBinding) : FileViewHolder(binding) {
            fun bind(item: Item.FileInEditItem, callback: Callback.EditCallback, materialThemer: DayNightManager) {
                bind(item, materialThemer)
                // The row itself takes no taps in edit mode. Actions go through the retry and
                // delete buttons only.
                binding.root.isClickable = false
                // A file that is both pending and retryable shows the grey layer and the retry
                // button but no spinner. A pending-only file shows the grey layer and the spinner.
                binding.grayout.isVisible = item.file is EventAttachmentFile.PendingAttachment || item.file is EventAttachmentFile.RetryableAttachment
                binding.progress.isVisible = item.file is EventAttachmentFile.PendingAttachment && item.file !is EventAttachmentFile.RetryableAttachment
                binding.retry.isVisible = item.file is EventAttachmentFile.RetryableAttachment
                binding.retry.setOnClickListener {
                    // The listener is set for every item, but the button is visible only for a
                    // RetryableAttachment. The cast to UploadFailedAttachment throws for any file
                    // that is not one. The index is the holder's position at click time.
                    callback.onClickUploadRetry(item.file as EventAttachmentFile.UploadFailedAttachment, absoluteAdapterPosition)
                }
                binding.deleteButton.isVisible = true
                binding.deleteButton.setOnClickListener {
                    callback.onClickDelete(item.file)
                }
            }
        }

        class FileInDetailViewHolder(private val binding: EventAttachmentFileItemBinding) : FileViewHolder(binding) {
            fun bind(item: Item.FileInDetailItem, callback: Callback.DetailCallback, materialThemer: DayNightManager) {
                bind(item, materialThemer)
                // Re-enables the root and the name because an expired item bound earlier to this
                // holder disables them.
                binding.root.isEnabled = true
                binding.root.isClickable = true
                binding.root.setOnClickListener {
                    callback.onClick(item.file, item.expireAt)
                }
                binding.name.isEnabled = true
                //region expired message under the title in file list
                binding.info.isVisible = true
                // Read once, so the text and the colour choice below come from the same status.
                val expirationStatus = item.file.expirationStatus()
                binding.info.text = expirationStatus.asText(binding.info.context)
                // Day and hour warnings use the theme's colorError. Expired rows use the secondary
                // text colour and disable the root and the name. ValidStatus hides the info line
                // that was made visible above.
                when(expirationStatus) {
                    EventAttachmentFile.ExpirationStatus.ValidStatus -> binding.info.isVisible = false
                    is EventAttachmentFile.ExpirationStatus.ExpireInDays -> binding.info.setTextColor(binding.root.context.obtainThemeColor(com.google.android.material.R.attr.colorError))
                    is EventAttachmentFile.ExpirationStatus.ExpireInHours -> binding.info.setTextColor(binding.root.context.obtainThemeColor(com.google.android.material.R.attr.colorError))
                    EventAttachmentFile.ExpirationStatus.ExpiredStatus -> {
                        binding.root.isEnabled = false
                        binding.name.isEnabled = false
                        binding.info.setTextColor(binding.root.context.obtainThemeColor(ColorResources.textColorSecondary))
                    }
                }
                //endregion

                binding.grayout.isVisible = false
                binding.progress.isVisible = false
                binding.retry.isVisible = false
                binding.deleteButton.isVisible = false
            }
        }
    }
    //endregion

    //region list adapter
    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Item>() {
            // Contents are compared only between two file items, through the attachment's
            // areContentsTheSame. Any pair that involves AddItem returns false.
            override fun areContentsTheSame(oldItem: Item, newItem: Item) = if (oldItem is Item.FileItem && newItem is Item.FileItem) { oldItem.file.areContentsTheSame(newItem.file) } else { false }
            // File rows are identified by fileName alone, so two attachments with the same name
            // count as one item for moves and animations. An AddItem matches only another AddItem.
            override fun areItemsTheSame(oldItem: Item, newItem: Item) = if (oldItem is Item.FileItem && newItem is Item.FileItem) { oldItem.file.fileName == newItem.file.fileName } else { oldItem is Item.AddItem && newItem is Item.AddItem }
        }
    }

    private val inflater = LayoutInflater.from(context)

    override fun getItemViewType(position: Int): Int = getItem(position).viewType.ordinal

    enum class ViewType {
        FileInEdit,
        FileInDetail,
        Add
    }

    /**
     * ViewType.values() is indexed by the ordinal from getItemViewType. A value outside 0..2 would
     * throw here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder =  when(ViewType.values()[viewType]) {
        ViewType.FileInEdit -> AttachmentViewHolder.FileInEditViewHolder(EventAttachmentFileItemBinding.inflate(inflater, parent, false))
        ViewType.FileInDetail -> AttachmentViewHolder.FileInDetailViewHolder(EventAttachmentFileItemBinding.inflate(inflater, parent, false))
        ViewType.Add -> AttachmentViewHolder.AddViewHolder(EventAttachmentFileListItemAddBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val item = getItem(position)
        // The view type is derived again from the position. Each cast relies on RecyclerView
        // passing a holder that was created for that same type.
        when(ViewType.values()[getItemViewType(position)]) {
            // The casts require the callback to match the item kind: FileInEdit items need a
            // Callback.EditCallback and FileInDetail items a Callback.DetailCallback, or binding throws
            // ClassCastException.
            ViewType.FileInEdit -> (holder as AttachmentViewHolder.FileInEditViewHolder).bind(item as Item.FileInEditItem, callback as Callback.EditCallback, materialThemer)
            ViewType.FileInDetail -> (holder as AttachmentViewHolder.FileInDetailViewHolder).bind(item as Item.FileInDetailItem, callback as Callback.DetailCallback, materialThemer)
            ViewType.Add -> (holder as AttachmentViewHolder.AddViewHolder).bind(callback)
        }
    }

    /**
     * Disposing after the superclass call stops any PDF thumbnail load still running for the old
     * item.
     */
    override fun onViewRecycled(holder: AttachmentViewHolder) {
        super.onViewRecycled(holder)
        holder.dispose()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The cache is cleared through PdfThumbnailLoader itself rather than through an instance,
        // so the call also affects any other user of that loader.
        PdfThumbnailLoader.clearCache()
    }
    //endregion
}
