/*
 * Shows, for one month of the last used calendar, what share of events each label holds, as a pie
 * graph and a label list, and lets the user share the graph as an image. onCreate reads the month,
 * then loadStatData loads labels and instances, counts events per label and turns the counts into
 * percentages. It then draws through updatePieGraph and setupLabelList. The labels list and the
 * two id-keyed maps are the shared state those methods read. Returning from the label editor runs
 * resetLabelData, which reloads labels and redraws.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.activity.result.contract.ActivityResultContracts
import permission.dialog.showPermissionDialog
import javax.inject.Inject
import app.launch.launchSafe

import works.jubilee.timetree.ViewIds as IdRes
import works.jubilee.timetree.R
import works.jubilee.timetree.core.core.MediaStoreHelper
import works.jubilee.timetree.core.permissions.PermissionRequests
import works.jubilee.timetree.core.permissions.PermissionRequestResult
import works.jubilee.timetree.core.ui.view.setupWithActivity
import works.jubilee.timetree.databinding.StatGraphBinding
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.domain.GetOvenInstances
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.calendarlabeledit.LabelEditActivity
import works.jubilee.timetree.ui.calendarlabeledit.LabelEditArgs
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.ShareUtils
import works.jubilee.timetree.util.disposeOnDestroy
import works.jubilee.timetree.util.ColorUtils.getLabelColor

/**
 * Showing calendar percentage by labels
 */
class StatGraphActivity : Hilt_StatGraphActivity(R.layout.activity_stat_graph) {
    companion object {
        private const val EXTRA_MONTH_POSITION = "month_position"
        private const val STAT_SHARE_FILE_NAME = "/stat_share.jpg"
        @JvmStatic
        fun createIntent(context: Context, monthPosition: Int): Intent {
            val intent = Intent(context, StatGraphActivity::class.java)
            intent.putExtra(EXTRA_MONTH_POSITION, monthPosition)
            return intent
        }
    }

    @Inject
    lateinit var shareUtils: ShareUtils
    @Inject
    lateinit var labelRepository: LabelRepository
    @Inject
    lateinit var localUserRepository: LocalUserRepositoryImpl
    @Inject
    lateinit var getOvenInstances: GetOvenInstances
    /**
     * Set in onCreate from the user's last used calendar, before any loading queries by it.
     */
    private var calendarId: Long = 0L
    private val bindingDelegate = lazy { StatGraphBinding.bind(requireViewById(R.id.root_container)) }
    /**
     * labelCounts and labelPercentages must hold an entry for every id in labels before
     * updatePieGraph runs, because it dereferences them with !!.
     */
    private val labels: MutableList<Label> = mutableListOf()
    private val labelCounts: MutableMap<Long, Int> = mutableMapOf()
    private val labelPercentages: MutableMap<Long, Float> = mutableMapOf()

    private var monthPosition = 0
    /**
     * The number of counted events across all labels; it is forced to 1 when none are counted so
     * the percentage division stays finite.
     */
    private var totalLabelCount = 0
    /**
     * Registered at construction, before the activity starts, as the result API requires. Any
     * result, including a cancel, triggers resetLabelData.
     */
    private val labelEditLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            resetLabelData()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        calendarId = localUserRepository.userLastUsedCalendarId
        val intent = intent
        monthPosition = intent.getIntExtra(
            EXTRA_MONTH_POSITION,
            DateTimeUtils.getMonthPosition(System.currentTimeMillis())
        )
        // If the calendar has no labels, loading returns early and nothing is drawn.
        loadStatData()
        binding.toolbar.toolbar.setupWithActivity(this, menuRes = R.menu.menu_actionbar_stat_graph) { item ->
            if (item.itemId == IdRes.share) {
                shareGraph()
                return@setupWithActivity true
            } else {
                return@setupWithActivity false
            }
        }
        // The month title set here is also inserted into the share text in shareGraph.
        binding.toolbar.toolbar.title = DateTimeUtils.formatYearMonthName(
            baseContext,
            DateTimeUtils.getMillisByMonthPosition(monthPosition)
        )
    }

    private val binding: StatGraphBinding
        get() = bindingDelegate.value

    private fun shareGraph() {
        // From Android 10 on, scoped storage applies, so a different permission request is made
        // than on older versions.
        val permissionRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PermissionRequests.ScopedStoragePermission.request(this)
            } else {
                PermissionRequests.LegacyStoragePermission.request(this)
            }
        permissionRequest.subscribe(
                { result ->
                    if (result is PermissionRequestResult.Granted) {
                        // The graph's current image is saved to a public directory, and
                        // blockingGet waits for the resulting URI before sharing starts.
                        val bitmap = binding.graph.image
                        val uri = MediaStoreHelper.saveToPublicDirectory(this, bitmap, STAT_SHARE_FILE_NAME)
                            .blockingGet()
                        val text = resources.getString(
                            R.string.stat_share_label,
                            binding.toolbar.toolbar.title,
                            "http://app.example/dl/stats"
                        )
                        shareUtils.shareWithImage(this, text, R.string.event_share_chooser_title, uri)
                    } else if (result is PermissionRequestResult.Rejected) {
                        // A rejection shows the permission dialog; any other non-granted result
                        // does nothing.
                        showPermissionDialog(result)
                    }
                },
            ).disposeOnDestroy(this)
    }

    /**
     * Keeps an instance when the months from its display start to its display end cover
     * mMonthPosition, so an event spanning several months counts in each of them. For example,
     * start month 5 and end month 7 with target 6 gives 5 ≤ 6 ≤ 7, so the instance is kept.
     */
    private fun filterInstancesForMonth(
        ovenInstances: List<OvenInstance>,
        mMonthPosition: Int,
    ): List<OvenInstance> {
        val filteredList: MutableList<OvenInstance> = mutableListOf()
        for (instance in ovenInstances) {
            val startMonthPosition =
                DateTimeUtils.getMonthPosition(
                    instance.getDisplayStartAt(this)
                )
            val endMonthPosition =
                DateTimeUtils.getMonthPosition(
                    instance.getDisplayEndAt(this)
                )
            if (startMonthPosition <= mMonthPosition && mMonthPosition <= endMonthPosition) {
                filteredList.add(instance)
            }
        }
        return filteredList
    }


    private fun resetLabelData() {
        // An empty label list becomes null, so the elvis returns without touching the existing
        // state.
        val labelData = labelRepository.loadByCalendarId(calendarId).blockingGet().ifEmpty { null } ?: return

        labels.clear()
        labels.addAll(labelData)
        // The redraw proceeds only when the first label already has a count, which means
        // loadStatData has filled the maps. Otherwise the labels are replaced but the screen is
        // not redrawn.
        labelCounts[labels[0].id]?.let {
            // A label added in the editor has no count yet; it is drawn as 0.
            for (label in labels) {
                labelCounts.getOrPut(label.id) { 0 }
                labelPercentages.getOrPut(label.id) { 0f }
            }
            updatePieGraph()
            setupLabelList()
        }
    }

    private fun loadStatData() {
        val labelData = labelRepository.loadByCalendarId(calendarId).blockingGet().ifEmpty { null } ?: return

        labels.clear()
        labels.addAll(labelData)
        // The container stays hidden until the counts are ready and is shown again in the
        // subscriber.
        binding.labelContainer.visibility = View.GONE
            // Emitted instances are gathered into one list, narrowed to the month, and delivered
            // through RxSchedulers' single schedulers.
            getOvenInstances.execute(
                GetOvenInstances.Params(
                    context = this,
                    days = 1,
                    monthPosition = monthPosition,
                    calendarId = calendarId,
                    isCache = false,
                    exportMode = false,
                    selectingDate = null
                )
            ).toList().map { instances ->
                filterInstancesForMonth(instances, monthPosition)
            }.compose(RxSchedulers.applySingleSchedulers()).subscribe { instances ->
                for (labelItem in labelData) {
                    // Setting every label to zero first gives each label id an entry, even when
                    // the label has no events.
                    labelCounts[labelItem.id] = 0
                    labelPercentages[labelItem.id] = 0f
                }
                totalLabelCount = 0
                for (item in instances) {
                    // Only events whose label id is already a key are counted; events with any
                    // other label id add to neither a count nor the total.
                    labelCounts[item.ovenEvent.labelId]?.let { it ->
                        labelCounts[item.ovenEvent.labelId] = it + 1
                        ++totalLabelCount
                    }
                }
                // With no events, every count is 0, so every percentage comes out as 0 instead of
                // dividing by zero.
                if (totalLabelCount == 0) {
                    totalLabelCount = 1
                }
                for (key in labelCounts.keys) {
                    // For example, 3 of 12 events gives 3 × 100 / 12 = 25.0.
                    labelPercentages[key] = labelCounts[key]?.times(100f)?.div(totalLabelCount) ?: 0f
                }
                binding.labelContainer.visibility = View.VISIBLE
                updatePieGraph()
                setupLabelList()
            }.disposeOnDestroy(this)
    }

    private fun setupLabelList() {
        // A new layout manager and adapter are set on each call, so resetLabelData rebuilds the
        // whole list.
        binding.labelList.layoutManager = LinearLayoutManager(this)
        binding.labelList.itemAnimator = null
        val adapter = StatGraphPieLabelAdapter(this, labels, labelPercentages)
        // Selecting any label opens the editor, and its result comes back through
        // labelEditLauncher.
        adapter.setOnLabelSelectedListener {
            launchLabelEdit()
        }
        binding.labelList.adapter = adapter
    }

    private fun updatePieGraph() {
        // Finds the label with the highest count. A tie keeps the earlier index, so counts [2, 5,
        // 5] pick index 1. labels must not be empty.
        var maxCountIndex = 0
        var maxCount = labelCounts[labels[0].id]!!
        for (i in 1 until labels.size) {
            labelCounts[labels[i].id]!!.let {
                if (it > maxCount) {
                    maxCountIndex = i
                    maxCount = it
                }
            }
        }
        // The top label is added first and the rest follow in list order, so the top label gets
        // the graph's first slice.
        binding.graph.clear()
        // Labels with a null or empty name are titled with the unspecified string.
        val title = if (labels[maxCountIndex].name.isNullOrEmpty()) {
            baseContext.getString(R.string.unspecified)
        } else {
            labels[maxCountIndex].name
        }
        labelCounts[labels[maxCountIndex].id]!!.let {
            binding.graph.add(
                getLabelColor(labels[maxCountIndex]),
                title,
                labelPercentages[labels[maxCountIndex].id]!!
            )
        }
        for (i in labels.indices) {
            if (i != maxCountIndex) {
                val titleItem = if (labels[i].name.isNullOrEmpty()) {
                    baseContext.getString(R.string.unspecified)
                } else {
                    labels[i].name
                }
                labelCounts[labels[i].id]!!.let {
                    binding.graph.add(
                        getLabelColor(labels[i]),
                        titleItem,
                        labelPercentages[labels[i].id]!!
                    )
                }
            }
        }
        // Redraws once, after all slices have been added.
        binding.graph.redraw()
    }

    private fun launchLabelEdit() {
        // The calendar id is read fresh from the repository here rather than taken from
        // calendarId.
        labelEditLauncher.launchSafe(
            LabelEditActivity.createIntent(this, LabelEditArgs.SharedCalendar(localUserRepository.userLastUsedCalendarId))
        )
    }
}
