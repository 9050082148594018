/*
 * Shows one list screen picked by the ADAPTER_ITEM extra. Values 0 to 3 build an ItemListAdapter
 * over clocks or backgrounds, and higher values build an EdgeListAdapter over edges read from the
 * database. setupAdapter is posted 300 ms after the first onResume, so code that can run before
 * then checks isInitialized on the adapters. The adapters call back into onItemSelected and
 * onItemAction. These drive a selection mode in the top bar and launch editors, whose results
 * return through clockEditLauncher and edgeEditLauncher. onBackPressed first undoes selection mode
 * or an unsaved choice, and only then does finishWithResult return IS_EDITED, IS_DELETED and
 * IS_AD_SHOWN.
 */
package com.jalsavan.notifyedgealwayson.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseActivity
import app.base.GridSpacingDecoration
import app.databinding.CommonAdapterBinding
import app.dialog.AdUtils
import app.dialog.AppState
import app.dialog.DialogUtils
import app.dialog.Utils
import app.edgelist.EdgeListAdapter
import app.edgelist.ItemListAdapter
import com.common.module.storage.AppPref
import com.google.gson.Gson
import com.jalsavan.notifyedgealwayson.R
import com.jalsavan.notifyedgealwayson.datalayers.database.EdgesAndClocksDatabase
import com.jalsavan.notifyedgealwayson.datalayers.models.AnalogClock
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeModel
import app.callback.AdCompleteCallback
import app.listeners.OnItemActionListener
import app.listeners.OnItemSelectedListener

/**
 * Acts as its own ad callback and as the selection and action listener for whichever adapter
 * setupAdapter builds.
 */
class CommonAdapterActivity : BaseActivity<CommonAdapterBinding>(CommonAdapterBinding::inflate), AdCompleteCallback, OnItemSelectedListener, OnItemActionListener {
    private lateinit var commonAdapter: ItemListAdapter
    /**
     * Sent back as IS_EDITED. It is set when a clock edit returns with IS_EDITED, or when the
     * deleted clocks include the stored always-on clock.
     */
    private var isEdited = false
    /**
     * Screen kind, read from ADAPTER_ITEM in init and 0 when the extra is missing: 0 and 1 are
     * clock lists, 2 is the clock collection, 3 is backgrounds and 4 is edges (see getTitleText).
     */
    private var adapterItem = 0
    /**
     * True only from onCreate to the end of the first onResume, so setupAdapter is posted once per
     * instance and not on later resumes.
     */
    private var needsRefresh = false
    /**
     * finishWithResult shows an interstitial only while this is false, then sets it to true.
     */
    private var isAdShown = false
    private lateinit var edgeAdapter: EdgeListAdapter
    private var isDeleted = false // track if any repo actions happened
    /**
     * Taken from AppState.resultKey in the clock editor's OK result. When true, this screen closes
     * at once and finishWithResult forces IS_AD_SHOWN to false.
     */
    private var closeOnResult = false
    /**
     * Result of AlwaysOnForegroundActivity, launched by launchAlwaysOn. The clock reload, the
     * reset and the close request happen only on RESULT_OK. updateSaveVisibility runs for any
     * result code.
     */
    private val clockEditLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // Always read ad shown status first
        result.data?.let { data ->
            isAdShown = data.getBooleanExtra("IS_AD_SHOWN", false)
        }

        if (result.resultCode == RESULT_OK) {
            val data: Intent? = result.data
            if (data != null) {
                closeOnResult = data.getBooleanExtra(AppState.resultKey, false)

                // The adapter holds its own copy of the clocks (see getSourceList), so an edit
                // must reload both AppState.selectedClocks() and adapter.items from the database.
                // adapter.clockItems is cleared so that buildClockItems rebuilds it from the new
                // items.
                val edited = data.getBooleanExtra("IS_EDITED", false)
                if (edited) {
                    val adapter = commonAdapter
                    val updated =
                        EdgesAndClocksDatabase.getDatabase(this).getClockDao().getAllClocks().toList().toMutableList()

                    AppState.selectedClocks().clear()
                    adapter.items.clear()
                    adapter.clockItems.clear()

                    adapter.items.addAll(updated)
                    AppState.selectedClocks().addAll(updated)

                    isEdited = true
                    adapter.buildClockItems()
                }
            }
            // Moves the adapter's highlighted id back to Utils.getAlwaysOnClockId(), and redraws
            // only when the two differ.
            resetBackground()

            // Any OK result is reported to the caller as IS_DELETED, whether or not a clock was
            // removed.
            isDeleted = true

            // If closed from inside launched activity, then finish current activity too
            if (closeOnResult) {
                // Goes through the normal back logic. After resetBackground the highlighted id
                // matches the stored clock, so for item 2 this finishes unless selection mode is
                // on.
                onBackPressed()
            }
        }
        updateSaveVisibility()

    }
    /**
     * Filled once from the database in setupAdapter for item 4. Positions from onItemAction and
     * the select-all loop index into it.
     */
    private val edgeList = mutableListOf<EdgeModel>()
    /**
     * Row under edit, stored before the edge editor opens so its result can replace that row. It
     * is -1 until the first edit.
     */
    private var editPosition: Int = -1
    /**
     * The ACTION extra is compared with localized strings. R.string.edited replaces the row at
     * editPosition and R.string.new_word appends a new edge. Any other action, or a cancelled
     * result, changes nothing.
     */
    private val edgeEditLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data

                when (data?.getStringExtra("ACTION")) {
                    getString(R.string.edited) -> {
                        val edited =
                            data?.getSerializableExtra("EDITED_MODEL") as EdgeModel
                        edgeAdapter.replaceEdge(edited, editPosition)
                    }

                    getString(R.string.new_word) -> {
                        val newModel =
                            data?.getSerializableExtra("NEW_MODEL") as EdgeModel
                        edgeAdapter.addEdge(newModel)
                    }
                }

            }
        }

    /**
     * Returns this activity, so onComplete below is the callback handed out.
     */
    override val completionListener: AdCompleteCallback
        get() = this

    /**
     * Turns the tapped row into a key and opens the editor for each clock in
     * AppState.selectedClocks() that matches it. For item 2 the key is the clock's id; otherwise
     * it is the viewId, so every clock sharing that viewId is launched.
     */
    override fun onItemSelected(position: Int) {

        val adapter = commonAdapter

        // The type of the first item decides the list kind. An empty list or a list of backgrounds
        // skips straight to updateSaveVisibility.
        when (adapter.items.firstOrNull()) {
            is AnalogClock -> {
                val selId = if (isClockAdapter()) {
                    (commonAdapter.items[position] as AnalogClock).id
                } else {
                    (commonAdapter.items[position] as AnalogClock).viewId
                }

                for (item in AppState.selectedClocks()) {

                    val clock = item as AnalogClock
                    if (adapterItem == 2) {
                        if (clock.id == selId) {
                            launchAlwaysOn(clock)
                        }
                    } else {
                        if (clock.viewId == selId) {
                            launchAlwaysOn(clock)
                        }
                    }
                }
            }
        }
        updateSaveVisibility()
    }

    /**
     * Dispatches on the action string by comparing it with localized resource strings. Clock
     * actions toggle AnalogClock ids in commonAdapter.selectedIds, edge actions toggle ids in
     * edgeAdapter.checkedIds, and edit opens EdgeLightningActivity for that edge.
     */
    override fun onItemAction(position: Int, checked: Boolean, action: String) {
        when {
            action == getString(R.string.edit) -> {
                editPosition = position
                val intent = Intent(this, EdgeLightningActivity::class.java)
                intent.putExtra("ANIMATION", edgeList[position])
                edgeEditLauncher.launch(intent)
            }

            action == getString(R.string.long_click) -> {
                // Adds to any ids already marked. The ids are AnalogClock.id, the same key the
                // delete handler matches against.
                commonAdapter.selectedIds.add((commonAdapter.items[position] as AnalogClock).id)
                commonAdapter.notifyDataSetChanged()
                showSelectMode()
                updateSelectAllIcon()
            }

            action == getString(R.string.click) -> {
                val selected = commonAdapter.selectedIds

                if (selected.contains((commonAdapter.items[position] as AnalogClock).id)) {
                    commonAdapter.selectedIds.remove((commonAdapter.items[position] as AnalogClock).id)
                } else {
                    commonAdapter.selectedIds.add((commonAdapter.items[position] as AnalogClock).id)
                }
                updateSelectAllIcon()
                // When clicks leave nothing checked, the top bar and the adapter return to normal
                // mode.
                if (commonAdapter.selectedIds.isEmpty()) {
                    resetSelection()
                }
                commonAdapter.notifyItemChanged(position)
            }

            // An edge long press shows the top-bar selection mode first, then checks the pressed
            // edge's id.
            action == getString(R.string.long_click_edge) -> {
                showSelectMode()
                edgeAdapter.checkedIds.add(edgeAdapter.lstEdges[position].id)
                edgeAdapter.notifyItemChanged(position)
                updateSelectAllIcon()
            }

            action == getString(R.string.click_edge) -> {
                val selected = edgeAdapter.checkedIds
                val id: Int = edgeAdapter.lstEdges[position].id
                if (selected.contains(id)) {
                    edgeAdapter.checkedIds.remove(id)

                } else {
                    edgeAdapter.checkedIds.add(id)

                }
                updateSelectAllIcon()
                if (edgeAdapter.checkedIds.size == 0) {
                    resetSelection()
                }
                edgeAdapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Called once from onCreate. adapterItem is read before setupToolbar because the title depends
     * on it.
     */
    fun init() {
        checkAdShown()
        AdUtils.loadAd(this)
        adapterItem = intent.getIntExtra("ADAPTER_ITEM", 0)
        setupToolbar()
        setupListeners()
    }

    /**
     * Back is resolved in layers. Item 2 leaves selection mode, then reverts an unsaved clock
     * choice when clock items exist, and otherwise finishes. Item 4 leaves edit mode or finishes.
     * Other items revert an unsaved choice and finish only when none is pending.
     */
    override fun onBackPressed() {
        // Before the delayed setupAdapter there is nothing to revert, so back leaves.
        if (!::commonAdapter.isInitialized && !::edgeAdapter.isInitialized) return finishWithResult()
        when (adapterItem) {

            2 -> {
                val adapter = commonAdapter

                // First check: is selection mode active?
                when {

                    adapter.isSelecting -> {
                        resetSelection()
                        return
                    }

                    // A highlighted id that differs from the stored always-on clock counts as an
                    // unsaved choice.
                    adapter.selectedId != Utils.getAlwaysOnClockId() -> {
                        if (adapter.clockItems.isNotEmpty()) {
                            commitBackground()
                        } else {
                            finishWithResult()
                        }

                        return
                    }

                    else -> {
                        finishWithResult()
                        return
                    }
                }
            }

            // With edit mode off, this when ends without a return, so control reaches
            // finishWithResult below.
            4 -> if (edgeAdapter.editMode) {
                resetSelection()
                updateSaveVisibility()
                return
            }

            else -> {
                commitBackground()
                return
            }
        }

        finishWithResult()
    }

    /**
     * Shows the banner when an ad is ready and otherwise collapses its container, the same check
     * onResume makes.
     */
    override fun onComplete() {
        if (AdUtils.isAdAvailable()) {
            AdUtils.showBanner(this, binding.ads.adContainer)
        } else {
            binding.ads.adContainer.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        init()
        // Set after init so that the first onResume posts setupAdapter.
        needsRefresh = true
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            // The adapter is built 300 ms later on the main thread. Taps and back presses in that
            // window find no adapter, which the isInitialized checks handle.
            Handler(Looper.getMainLooper()).postDelayed({
                setupAdapter()
            }, 300)
        }
        if (AdUtils.isAdAvailable()) {
            AdUtils.showBanner(this, binding.ads.adContainer)
        } else {
            binding.ads.adContainer.visibility = View.GONE
        }

        // Cleared so later resumes, such as the return from an editor, keep the current adapter
        // instead of building a second one.
        needsRefresh = false
    }

    private fun checkAdShown() {
        // The incoming IS_AD_SHOWN is used only when IS_FROM_NEW is set; otherwise isAdShown stays
        // false.
        if (intent.getBooleanExtra("IS_FROM_NEW", false)) {
            isAdShown = intent.getBooleanExtra("IS_AD_SHOWN", false)
        }
    }

    /**
     * Leaves selection mode on whichever adapters exist: it restores the title, hides delete and
     * select-all, clears the checked ids and redraws. It leaves selectedId and the save button as
     * they are.
     */
    private fun resetSelection() {

        binding.topBar.titleText.text = getTitleText()
        binding.topBar.deleteButton.visibility = View.GONE
        binding.topBar.selectAllButton.visibility = View.GONE

        if (::edgeAdapter.isInitialized) {
            edgeAdapter.editMode = false
            edgeAdapter.checkedIds.clear()
            edgeAdapter.notifyDataSetChanged()
        }

        if (::commonAdapter.isInitialized) {
            commonAdapter.selectedIds.clear()
            commonAdapter.isSelecting = false
            commonAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Needs commonAdapter to exist. It is reached only from the clock editor result, which
     * requires a tapped clock row.
     */
    private fun resetBackground() {

        val adapter = commonAdapter

        if (adapter.selectedId != Utils.getAlwaysOnClockId()) {
            adapter.selectedId = Utils.getAlwaysOnClockId()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * A visible save button means an unsaved choice, so back reverts it and stays. The button is
     * hidden here so that the next back finishes.
     */
    private fun commitBackground() {
        if (binding.topBar.saveButton.visibility == View.VISIBLE) {
            val adapter = commonAdapter

            // Backgrounds revert to the stored SELECTED_BACKGROUND, read as Int with default 0 and
            // widened to Long to match selectedId. Clocks revert to the always-on id.
            if (adapterItem == 3) {
                adapter.selectedId = AppPref.getInstance().sharedPreferences.getInt("SELECTED_BACKGROUND", 0).toLong()
            } else {
                adapter.selectedId = Utils.getAlwaysOnClockId()
            }
            binding.topBar.saveButton.visibility = View.GONE
            adapter.notifyDataSetChanged()
        } else {
            finishWithResult()
        }
    }

    /**
     * Only changes the top bar; callers mark ids in the adapter themselves. The icon starts as
     * unselect-all, and updateSelectAllIcon sets it from the counts.
     */
    private fun showSelectMode() {
        binding.topBar.titleText.text = getString(R.string.select)
        binding.topBar.deleteButton.visibility = View.VISIBLE
        binding.topBar.selectAllButton.setImageResource(R.drawable.ic_unselect_all)
        binding.topBar.selectAllButton.visibility = View.VISIBLE

    }

    /**
     * Wires the top-bar buttons once from init, before any adapter exists. Each handler reads
     * commonAdapter or edgeAdapter only when tapped.
     */
    private fun setupListeners() {
        binding.topBar.ivBack.setOnClickListener { onBackPressed() }

        // ---------- SAVE ----------
        binding.topBar.saveButton.setOnClickListener {

            // Saving applies only to backgrounds. The chosen id is stored as SELECTED_BACKGROUND
            // and the screen closes at once with IS_AD_SHOWN true, skipping finishWithResult. For
            // other items a tap does nothing.
            if (adapterItem == 3) {
                val pref = AppPref.getInstance()
                pref.setValue("SELECTED_BACKGROUND", commonAdapter.selectedId.toInt())
                val resultIntent = Intent()
                resultIntent.putExtra("IS_AD_SHOWN", true)
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }

        binding.topBar.selectAllButton.setOnClickListener {
            if (::edgeAdapter.isInitialized) {
                // Select-all toggles: fewer checked ids than edges checks every edge, otherwise
                // all are cleared. When an edge adapter exists, the clock branch below is never
                // reached.
                if (edgeAdapter.checkedIds.size < edgeList.size) {

                    for (i in edgeList.indices) {
                        edgeAdapter.checkedIds.add(edgeList[i].id)
                        edgeAdapter.notifyItemChanged(i)
                    }
                    binding.topBar.selectAllButton.setImageResource(R.drawable.ic_select_al)
                } else {

                    edgeAdapter.checkedIds.clear()
                    resetSelection()
                    binding.topBar.selectAllButton.setImageResource(R.drawable.ic_unselect_all)
                    edgeAdapter.notifyDataSetChanged()
                }
                return@setOnClickListener
            }

            val adapter = commonAdapter

            // adapter.items and AppState.selectedClocks() are reloaded and trimmed together, since
            // indices from one are used to read the other.
            if (adapter.selectedIds.size < AppState.selectedClocks().size) {

                adapter.selectedIds.clear()

                // Example: with 5 clocks and 2 checked, all 5 ids are set. With all 5 checked, the
                // else branch clears them and leaves selection mode.
                for (i in AppState.selectedClocks().indices) {
                    val clock = adapter.items[i] as AnalogClock
                    adapter.selectedIds.add(clock.id)
                    adapter.notifyItemChanged(i)
                }


                binding.topBar.selectAllButton.setImageResource(R.drawable.ic_select_al)
            } else {

                adapter.selectedIds.clear()

                resetSelection()

                binding.topBar.selectAllButton.setImageResource(R.drawable.ic_unselect_all)
                adapter.notifyDataSetChanged()
            }
        }

        binding.topBar.deleteButton.setOnClickListener {
            (adapterItem == 4).let {

                // Both list kinds confirm through the same dialog, with the icon and message
                // picked by item 4. The deletion runs in the second lambda; the first is empty.
                DialogUtils.showSaveDialog(
                    this,
                    if (it) R.drawable.ic_edge_pop
                    else R.drawable.ic_clock_resave,
                    getString(
                        if (it) R.string.selected_edgelights_delete
                        else R.string.selected_clocks_delete
                    ), {},
                    {
                        if (adapterItem == 4) {
                            // For each checked id, the matching edge is deleted from the database
                            // and its handle is removed at that index. The edgeList row is removed
                            // after the scan, so indices stay fixed while it runs.
                            for (id in edgeAdapter.checkedIds) {
                                var deleted = -1
                                for ((index, clock) in edgeList.withIndex()) {
                                    if (clock.id == id) {
                                        EdgesAndClocksDatabase.getDatabase(this)
                                            .getClockDao().deleteEdge(clock)
                                        edgeAdapter.handles.removeAt(index)
                                        deleted = index
                                    }
                                }
                                if (deleted != -1) {
                                    edgeList.removeAt(deleted)
                                }
                            }
                            edgeAdapter.editMode = false

                            // If the active edge was a saved one and was deleted, the first
                            // AppState.edgeModels entry becomes the selection. A built-in selection
                            // (matched by viewId, as in EdgeListAdapter) stays.
                            var isFound = false
                            for (clock in edgeAdapter.lstEdges) {
                                if (edgeAdapter.selectedEdgeId == clock.id) {
                                    isFound = true
                                }
                            }
                            // The fallback is written only when no remaining edge has the selected
                            // id and that id is below 1000. Reading index 0 needs
                            // AppState.edgeModels to be non-empty.
                            if (!isFound && edgeAdapter.selectedEdgeId < 1000) {
                                AppPref.getInstance()
                                    .setValue(
                                        "SELECTED_EDGE",
                                        AppState.edgeModels[0].viewId
                                    )
                            }
                            resetSelection()
                        }
                        if (adapterItem == 2) {
                            // Clocks follow the same pattern. The database delete comes first,
                            // then items and AppState.selectedClocks() are trimmed at the matched
                            // index so select-all can keep indexing one by the other.
                            for (id in commonAdapter.selectedIds) {
                                var deleted = -1
                                for ((index, clock) in commonAdapter.items.withIndex()) {
                                    if ((clock as AnalogClock).id == id) {
                                        EdgesAndClocksDatabase.getDatabase(this)
                                            .getClockDao().deleteClock(commonAdapter.items[index] as AnalogClock)
                                        // adapter.clockItems is trimmed at the same index as items, so
                                        // both must stay aligned.
                                        commonAdapter.clockItems.removeAt(index)
                                        deleted = index
                                    }
                                }
                                if (deleted != -1) {
                                    commonAdapter.items.removeAt(deleted)
                                    AppState.selectedClocks().removeAt(deleted)
                                }
                                // Redraws once for each deleted id, not once at the end.
                                commonAdapter.notifyDataSetChanged()
                            }
                            // If the stored always-on clock is one of those deleted, the first
                            // AppState.analogClocks() entry is saved as JSON. This needs that list
                            // to be non-empty. isEdited tells the caller to reload.
                            val isDeletedAlwaysOn = commonAdapter.selectedIds.contains(Utils.getAlwaysOnClockId().toInt())
                            // The check above must come before resetSelection, which empties
                            // selectedIds. The stored Long id is narrowed with toInt to match the
                            // clock ids.
                            commonAdapter.isSelecting = false
                            resetSelection()
                            if (isDeletedAlwaysOn) {
                                AppPref.getInstance().setValue(
                                    "ALWAYS_ON_CLOCK",
                                    Gson().toJson(AppState.analogClocks()[0])
                                )
                                isEdited = true
                            }
                        }
                        // Set whenever the delete is confirmed, for either list kind, so the
                        // caller is told to reload.
                        isDeleted = true
                    },
                    getString(R.string.cancel),
                    getString(R.string.delete)
                )
            }
        }
    }

    /**
     * Shows the all-selected icon when every row is checked and the unselect icon otherwise.
     * Clocks are counted against AppState.selectedClocks().size, which reload and delete keep
     * equal to the adapter's item count.
     */
    private fun updateSelectAllIcon() {

        if (::edgeAdapter.isInitialized) {

            when (edgeAdapter.checkedIds.size) {
                edgeList.size -> {
                    binding.topBar.selectAllButton.setImageResource(R.drawable.ic_select_al)
                }

                else -> {
                    binding.topBar.selectAllButton.setImageResource(R.drawable.ic_unselect_all)
                }
            }

        }

        if (::commonAdapter.isInitialized) {

            when (commonAdapter.selectedIds.size) {

                AppState.selectedClocks().size -> {
                    binding.topBar.selectAllButton.setImageResource(R.drawable.ic_select_al)
                }

                else -> {
                    binding.topBar.selectAllButton.setImageResource(R.drawable.ic_unselect_all)
                }
            }
        }
    }

    /**
     * Shows save when the highlighted id differs from the stored one and no selection is in
     * progress. Before the adapter exists, the button is left as it is.
     */
    private fun updateSaveVisibility() {
        if (::commonAdapter.isInitialized) {
            val adapter = commonAdapter

            val alwaysOnId = if (adapterItem == 3) {
                // Backgrounds use saved pref item (track saved state)
                AppPref.getInstance().sharedPreferences.getInt("SELECTED_BACKGROUND", 0).toLong()
            } else {
                // Clocks use always-on id
                Utils.getAlwaysOnClockId()
            }

            // If selection differs from saved/always-on and not selecting, show save
            if (adapter.selectedId != alwaysOnId && !adapter.isSelecting && adapter.selectedId != alwaysOnId) {
                binding.topBar.saveButton.visibility = View.VISIBLE
            } else {
                binding.topBar.saveButton.visibility = View.GONE
            }
        }
    }

    // ---------- INITIAL SETUP ----------
    private fun setupToolbar() {

        binding.topBar.ivBack.setImageResource(R.drawable.ic_back)
        binding.topBar.selectAllButton.visibility = View.GONE
        binding.topBar.deleteButton.visibility = View.GONE
        binding.topBar.saveButton.visibility = View.GONE
        binding.topBar.deleteButton.setImageResource(R.drawable.ic_delete)
        binding.topBar.selectAllButton.setImageResource(R.drawable.ic_unselect_all)
        binding.topBar.deleteButton.setPadding(20, 20, 20, 20)
        binding.topBar.selectAllButton.setPadding(20, 20, 20, 20)
        binding.topBar.titleText.text = getTitleText()

        if (adapterItem == 4) {
            binding.topBar.saveButton.visibility = View.GONE
        }
    }

    /**
     * Items 0 to 3 get a grid adapter seeded with the stored id, so the current choice is
     * highlighted. Item 4 loads its edges from the database. The empty text is the edge message
     * for item 4 and the clock message for all other items, backgrounds included.
     */
    private fun setupAdapter() {
        if (adapterItem <= 3) {
            val itemList = getSourceList().toMutableList()

            commonAdapter = ItemListAdapter(
                context = this,
                items = itemList,
                hasHeader = adapterItem == 3,
                isMulti = isClockAdapter(),
                selectedId = if (adapterItem == 3)
                    AppPref.getInstance().sharedPreferences.getInt("SELECTED_BACKGROUND", 0)
                        .toLong()
                else
                    Utils.getAlwaysOnClockId(),
                clickListener = this,
                selectionListener = this
            )

            // Item decorations stack on the list. This line runs once per instance because
            // needsRefresh is cleared after the first resume.
            val spacing = GridSpacingDecoration(
                3,
                10,
                true
            )

            binding.commonList.addItemDecoration(spacing)
            binding.commonList.adapter = commonAdapter

        } else {

            // Edges are appended, so the list starts empty only because setupAdapter runs once.
            edgeList.addAll(
                EdgesAndClocksDatabase.getDatabase(this).getClockDao().getAllEdges().toList().toMutableList()
            )
            edgeAdapter = EdgeListAdapter(this, edgeList, true, this)
            binding.commonList.adapter = edgeAdapter
            binding.progressBar.visibility = View.GONE
        }

        binding.commonList.setEmptyView(findViewById<LinearLayout>(R.id.llEmptyViewMain))
        binding.commonList.setEmptyData(
            getString(
                if (adapterItem == 4)
                    R.string.no_edge_lights
                else
                    R.string.no_clocks
            ), true, false
        )
        if (adapterItem <= 3) {
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun getSourceList(): List<Any> {
        return when (adapterItem) {
            // toList takes a snapshot, so later changes to AppState.selectedClocks() do not reach the
            // adapter by themselves. Backgrounds are passed as they are.
            0, 1, 2 -> AppState.selectedClocks().toList()
            // Item 3 and any unexpected value get AppState.backgrounds. For item 4, setupAdapter
            // never calls this.
            3 -> AppState.backgrounds
            else -> AppState.backgrounds
        }
    }

    private fun getTitleText(): String {
        return when (adapterItem) {
            0 -> getString(R.string.analog_clocks)
            1 -> getString(R.string.digital_clocks)
            2 -> getString(R.string.my_clock_collection)
            3 -> getString(R.string.backgrounds)
            4 -> getString(R.string.my_edge_lights)
            else -> ""
        }
    }

    /**
     * Reads the extra again instead of adapterItem; after init both give the same value.
     */
    private fun isClockAdapter(): Boolean {
        // Adapter item 2 is the user's clock collection
        return intent.getIntExtra("ADAPTER_ITEM", 0) == 2
    }

    /**
     * On the first call, while isAdShown is false, an interstitial is shown. IS_AD_SHOWN is then
     * overwritten, and the last put wins: true for items 0 to 2, false otherwise, and false again
     * when closeOnResult is set. Example: item 3 sends false even right after the interstitial.
     */
    private fun finishWithResult() {
        val intent = Intent().apply {
            putExtra("IS_EDITED", isEdited)
            putExtra("IS_DELETED", isDeleted)

            if (!isAdShown) {
                putExtra("IS_AD_SHOWN", true)
                isAdShown = true

                AdUtils.showInterstitial(this@CommonAdapterActivity)
            }
            when (adapterItem) {
                0, 1, 2 -> putExtra("IS_AD_SHOWN", true)
                else -> putExtra("IS_AD_SHOWN", false)
            }
            if (closeOnResult) {
                putExtra("IS_AD_SHOWN", false)
            }
        }

        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Passes the clock as SELECTED_CLOCK through clockEditLauncher, so its result arrives in the
     * handler at the top.
     */
    private fun launchAlwaysOn(clock: AnalogClock) {
        val intent = Intent(this, AlwaysOnForegroundActivity::class.java)
        intent.putExtra("SELECTED_CLOCK", clock)
        clockEditLauncher.launch(intent)
    }

}
