/*
 * Shows a bottom sheet where the user ticks reasons from a fixed set of subscription reasons and
 * hands the final choice back to the caller. newInstance packs a request key, a title string
 * resource and the reasons already chosen into the arguments. onViewCreated reads them back and
 * gives ReasonsAdapter a mutable list that row clicks edit in place. When the sheet is dismissed,
 * that same list is sent as a fragment result under the caller's request key.
 */
package works.jubilee.timetree.ui.subscription.nps

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.wada811.viewbindingktx.viewBinding
import androidx.core.os.bundleOf
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.core.core.putEnumList
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.ui.bottomsheet.ExpandedOffsetBottomSheetFragment
import works.jubilee.timetree.databinding.DialogPremiumNpsQuestionnaireBinding
import works.jubilee.timetree.databinding.ViewPremiumNpsReasonsListItemBinding
import works.jubilee.timetree.domain.subscription.SubscribeReason
import works.jubilee.timetree.ui.common.BindingViewHolder

class PremiumNpsQuestionnaireDialog : ExpandedOffsetBottomSheetFragment(LayoutIds.dialog_premium_nps_questionnaire) {

    /**
     * The adapter does not own the selection: it only edits the list it was given, and the
     * fragment reads that list again on dismiss.
     */
    private class ReasonsAdapter(
        val selectedReasons: MutableList<SubscribeReason>
    ) : ListAdapter<SubscribeReason, BindingViewHolder<*>>(diffCallback) {

        companion object {
            private val diffCallback = object : DiffUtil.ItemCallback<SubscribeReason>() {
                override fun areItemsTheSame(oldItem: SubscribeReason, newItem: SubscribeReason): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(oldItem: SubscribeReason, newItem: SubscribeReason): Boolean {
                    // Returning false marks every item as changed, so each submitted row is bound
                    // again.
                    return false
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            with(holder.binding as ViewPremiumNpsReasonsListItemBinding) {
                val item = getItem(position)
                name.text = root.context.getString(item.title)
                check.isChecked = selectedReasons.contains(item)
                rootContainer.setOnClickListener {
                    // The checkbox is toggled by hand, and the list is then changed to match its
                    // new state.
                    with(check) { isChecked = !this.isChecked }
                    // Choosing "no features" clears every other reason; any other choice drops "no features"
                    if (check.isChecked && item == SubscribeReason.NoFeatures) {
                        // Example: with [AdFree, Vertical] selected, ticking NoFeatures clears the
                        // list and the add below leaves [NoFeatures].
                        selectedReasons.clear()
                    } else {
                        selectedReasons.remove(SubscribeReason.NoFeatures)
                        // Example: with [NoFeatures] selected, ticking AdFree drops both entries
                        // and then adds AdFree back, giving [AdFree]. Unticking an item only
                        // removes it.
                        selectedReasons.remove(item)
                    }

                    if (check.isChecked) {
                        selectedReasons += item
                    }

                    // Every row is rebound, because one click can change other rows' checkboxes,
                    // as when NoFeatures clears them.
                    notifyDataSetChanged()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = ViewPremiumNpsReasonsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }
    }

    // Binds the view through the generated static bind(View) method, looked up reflectively
    private val binding by viewBinding {
        DialogPremiumNpsQuestionnaireBinding::class.java.getMethod("bind", View::class.java).invoke(null, it) as DialogPremiumNpsQuestionnaireBinding
    }

    private lateinit var adapter: ReasonsAdapter

    /**
     * Fixed display order of the rows. Saved reasons not in this list stay selected but get no
     * row.
     */
    private val list = listOf(
        SubscribeReason.EventAttachment,
        SubscribeReason.Vertical,
        SubscribeReason.PriorityPin,
        SubscribeReason.AdFree,
        SubscribeReason.PremiumSupport,
        SubscribeReason.NoFeatures
    )

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reads the adapter assigned in onViewCreated, so it sends the list as the user left it.
        setFragmentResult(
            requireArguments().requireString(EXTRA_REQUEST_KEY),
            Bundle().apply { putEnumList(EXTRA_SELECTED_REASONS, adapter.selectedReasons) }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title argument holds a string resource id, not text.
        binding.title.text = getString(requireArguments().getInt(EXTRA_TITLE))

        adapter = ReasonsAdapter(
            selectedReasons = requireArguments().getIntegerArrayList(EXTRA_SELECTED_REASONS).orEmpty().mapNotNull {
                SubscribeReason.values().getOrNull(it)
            }.toMutableList()
        )

        binding.list.adapter = adapter
        adapter.submitList(list)
    }

    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_TITLE = "title"
        /**
         * Public because callers read the result bundle under this same key.
         */
        const val EXTRA_SELECTED_REASONS = "selected_reasons"

        fun newInstance(requestKey: String, @StringRes title: Int, selectedReasons: List<SubscribeReason>): PremiumNpsQuestionnaireDialog {
            return PremiumNpsQuestionnaireDialog().apply {
                arguments = bundleOf(
                    EXTRA_REQUEST_KEY to requestKey,
                    EXTRA_TITLE to title
                ).apply {
                    putEnumList(EXTRA_SELECTED_REASONS, selectedReasons)
                }
            }
        }
    }
}
