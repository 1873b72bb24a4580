/*
 * A LinearLayout that shows the first three or six of a list of image URLs as center-cropped
 * thumbnails. When there are more URLs than the limit, it puts a "+N" count on the last shown
 * slot. Tapping a thumbnail posts an ImagePreviewEvent to the default EventBus. init resets every
 * slot, label and container before filling them, so the same view can be filled again with new
 * URLs. AssistantImageMaxSize allows only the limits 3 and 6.
 */
package works.jubilee.timetree.ui.assistant

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import de.greenrobot.event.EventBus
import works.jubilee.timetree.R
import works.jubilee.timetree.constant.EventBusMessages
import works.jubilee.timetree.databinding.AssistantMultiImageViewBinding
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity
import works.jubilee.timetree.util.ImageLoader

class AssistantMultiImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val binding: AssistantMultiImageViewBinding = DataBindingUtil.inflate(
            inflater, R.layout.assistant_multi_image_view, this, true
    )

    /**
     * Order matters: init uses a URL's position as the index into this list, and
     * take(maxSize.size) keeps that index below six.
     */
    private var imageViews = arrayListOf(
            binding.image1,
            binding.image2,
            binding.image3,
            binding.image4,
            binding.image5,
            binding.image6
    )

    private lateinit var maxSize: AssistantImageMaxSize

    private fun loadImage(view: ImageView, url: String) {
        ImageLoader.with(context)
                .load(url)
                .centerCrop()
                .error(R.drawable.ic_error)
                .into(view)
    }

    @SuppressLint("SetTextI18n")
    fun init(imageUrls: List<String>, size: AssistantImageMaxSize, actionType: ImagePreviewActivity.ActionType) {
        // Slots 0 to 2 become GONE, while slots 3 to 5 become INVISIBLE and so still take up
        // layout space inside the bottom container.
        imageViews.forEachIndexed { index, imageView ->
            imageView.setImageDrawable(null)
            if (index <= 2) {
                imageView.visibility = GONE
            } else {
                imageView.visibility = View.INVISIBLE
            }
        }
        binding.image3RemainText.visibility = GONE
        binding.image6RemainText.visibility = GONE

        binding.image3Container.visibility = View.GONE
        binding.bottomContainer.visibility = View.GONE

        maxSize = size

        // The bottom row is shown only when the limit is six and there are more than three URLs.
        // For example, four URLs show slot 4, and slots 5 and 6 stay invisible.
        if (maxSize.size == AssistantImageMaxSize.MAX_IMAGE_SIZE_SIX && imageUrls.size > AssistantImageMaxSize.MAX_IMAGE_SIZE_THREE) {
            binding.bottomContainer.visibility = View.VISIBLE
        }

        imageUrls.take(maxSize.size).forEachIndexed { index, url ->
            imageViews[index].visibility = View.VISIBLE
            loadImage(imageViews[index], url)
            // The third slot's container appears only once a third URL exists.
            if (index == 2) {
                binding.image3Container.visibility = View.VISIBLE
            }

            // The count goes on the last slot of the limit. For example, eight URLs with a limit
            // of six set image6RemainText to "+2", and five URLs with a limit of three set
            // image3RemainText to "+2".
            if (index == maxSize.size - 1) {
                if (imageUrls.size > maxSize.size) {
                    val count = imageUrls.size - maxSize.size
                    when (maxSize.size) {
                        AssistantImageMaxSize.MAX_IMAGE_SIZE_THREE -> {
                            binding.image3RemainText.text = "+$count"
                            binding.image3RemainText.visibility = View.VISIBLE
                        }
                        AssistantImageMaxSize.MAX_IMAGE_SIZE_SIX -> {
                            binding.image6RemainText.text = "+$count"
                            binding.image6RemainText.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // The event carries the whole URL list, including URLs past the limit, together with
            // the tapped position.
            imageViews[index].setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    EventBus.getDefault().post(EventBusMessages.ImagePreviewEvent(imageUrls, index, actionType))
                }
            })
        }
    }

    /**
     * Construction throws IllegalArgumentException for any size other than 3 or 6. This is why the
     * when in init covers every size it can receive.
     */
    data class AssistantImageMaxSize(val size: Int) {

        init {
            if (size == MAX_IMAGE_SIZE_THREE || size == MAX_IMAGE_SIZE_SIX) {
                return
            }
            throw IllegalArgumentException("Invalid maxSize")
        }

        companion object {
            const val MAX_IMAGE_SIZE_THREE = 3
            const val MAX_IMAGE_SIZE_SIX = 6
        }
    }
}
