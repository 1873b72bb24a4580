/*
 * A card view that inflates its attachment layout into itself and offers setters for a
 * description, an image, a meta text and a meta icon. Both image setters load the URI with Glide
 * into their view, with errorResourceId as the error drawable. A null URI hides that view instead.
 */
package works.jubilee.timetree.chat.ui.component

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import app.resources3.DrawableIds
import works.jubilee.timetree.features.chat.ChatStyleIds
import works.jubilee.timetree.features.chat.databinding.ViewAttachmentBinding

class AttachmentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = ChatStyleIds.Widget_App_CardView_Chat
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the layout's views become children of this card.
     */
    private val binding: ViewAttachmentBinding =
        ViewAttachmentBinding.inflate(LayoutInflater.from(context), this, true)

    fun setDescription(description: String?) {
        binding.description.text = description
    }

    fun setImage(uri: Uri?, @DrawableRes errorResourceId: Int? = DrawableIds.not_found_image) {
        if (uri != null) {
            // Made visible explicitly because an earlier call with a null URI leaves the view
            // GONE.
            binding.image.visibility = VISIBLE
            Glide.with(context)
                .load(uri)
                .error(errorResourceId)
                .into(binding.image)
        } else {
            binding.image.visibility = GONE
        }
    }

    fun setMetaText(text: String) {
        binding.metaText.text = text
    }

    /**
     * Mirrors setImage but targets metaIcon and defaults the error drawable to the link icon.
     */
    fun setMetaIcon(uri: Uri?, @DrawableRes errorResourceId: Int? = DrawableIds.ic_link) {
        if (uri != null) {
            binding.metaIcon.visibility = VISIBLE
            Glide.with(context)
                .load(uri)
                .error(errorResourceId)
                .into(binding.metaIcon)
        } else {
            binding.metaIcon.visibility = GONE
        }
    }
}
