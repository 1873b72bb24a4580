/*
 * Hosts a Compose screen for picking a member relationship and hands the pick back to the activity
 * through the fragment result API. showOn builds the fragment with Parcelable Args, swaps it into
 * a container and listens on the activity's fragment manager under REQUEST_KEY. The screen's
 * callbacks call postResult, which sends a Result under that same key. A skip travels as
 * MemberRelationship.Unknown.
 */
package works.jubilee.timetree.obvero.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResult
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import androidx.fragment.compose.content
import kotlinx.parcelize.Parcelize
import app.theme2.DayNightManager
import works.jubilee.timetree.memberrelationship.domain.MemberRelationship
import works.jubilee.timetree.memberrelationship.domain.MemberRelationshipType
import javax.inject.Inject

class SelectMemberRelationshipFragment : InjectableSelectMemberRelationshipFragment() {

    @Inject
    internal lateinit var materialThemer: DayNightManager

    /**
     * Reads the Args that showOn stored with asMavericksArgs, so a fragment created without such
     * arguments has nothing to read here.
     */
    private val args by args<Args>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return content {
            SelectMemberRelationshipFragmentScreen(
                args = args,
                onSkipped = { postResult() },
                onSelected = { postResult(it) }
            )
        }
    }

    @Parcelize
    data class Result(val selectedMemberRelationship: MemberRelationship) : Parcelable

    @Parcelize
    data class Args(
        val relationships: MemberRelationshipType,
        val initialSelection: MemberRelationship? = null
    ) : Parcelable

    companion object {
        private const val REQUEST_KEY = "select_member_relationship"

        // Posting Unknown tells the listener that the selection was skipped.
        private fun SelectMemberRelationshipFragment.postResult(
            memberRelationship: MemberRelationship = MemberRelationship.Unknown
        ) {
            // Result is wrapped the same way as Args, which is why the listener in showOn looks it
            // up under the "mavericks:arg" key.
            setFragmentResult(
                REQUEST_KEY,
                Result(memberRelationship).asMavericksArgs()
            )
        }

        fun showOn(
            activity: FragmentActivity,
            @IdRes container: Int,
            relationships: MemberRelationshipType,
            initialSelection: MemberRelationship? = null,
            onSkipped: () -> Unit = {},
            onSelected: (MemberRelationship) -> (Unit) = {}
        ): SelectMemberRelationshipFragment {
            val selectMemberRelationshipFragment = SelectMemberRelationshipFragment().apply {
                arguments = Args(relationships, initialSelection).asMavericksArgs()
            }

            activity.supportFragmentManager.commit {
                replace(container, selectMemberRelationshipFragment)
            }
            // The listener is scoped to the activity and keyed only by REQUEST_KEY, so a later
            // showOn call replaces the callbacks registered by an earlier one.
            activity.supportFragmentManager.setFragmentResultListener(
                REQUEST_KEY,
                activity
            ) { _, bundle ->
                val selected = BundleCompat.getParcelable(bundle, "mavericks:arg", Result::class.java)
                // A bundle that holds no Result is dropped without calling either callback.
                if (selected != null) {
                    // Unknown is the skip marker, so an explicit Unknown selection from the screen
                    // also ends up in onSkipped.
                    if (selected.selectedMemberRelationship == MemberRelationship.Unknown) {
                        onSkipped()
                    } else {
                        onSelected(selected.selectedMemberRelationship)
                    }
                }
            }

            return selectMemberRelationshipFragment
        }
    }
}
