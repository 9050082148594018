/*
 * Edits one edge-lighting animation passed in through the intent and shows a live preview through
 * an EdgeHandle. init loads the model, keeps an untouched original beside an editable copy, then
 * sets up the toolbar, listeners, visible controls, seekbars and the solid and gradient colour
 * lists. Those lists share the AppState lists colorValues and gradientPairs. Each edit writes the
 * same value to both edgeModel and edgeHandle, then calls refreshVisibility, so reset and save
 * appear only while the copy differs from the original. Saving updates or inserts the model
 * through the database DAO and finishes, and going back with changes first asks whether to discard
 * them.
 */
package com.jalsavan.notifyedgealwayson.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.jalsavan.notifyedgealwayson.R
import com.jalsavan.notifyedgealwayson.datalayers.database.EdgesAndClocksDatabase
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeHandle
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeModel
import app.base.BaseActivity
import app.edgelist.ColorAdapter
import app.edgelist.GradientColorAdapter
import app.databinding.ActivityEdgeLightingBinding
import app.callback.AdCompleteCallback
import app.dialog.AdUtils.isAdAvailable
import app.dialog.AdUtils.showBanner
import app.dialog.AppState.colorValues
import app.dialog.AppState.gradientPairs
import app.dialog.DialogUtils.showDialogForGradient
import app.dialog.DialogUtils.showSaveDialog
import app.dialog.Utils.toHexColor
import app.listeners.ColorClickListener

class EdgeLightningActivity :
    BaseActivity<ActivityEdgeLightingBinding>(ActivityEdgeLightingBinding::inflate),
    AdCompleteCallback, SeekBar.OnSeekBarChangeListener,
    View.OnClickListener, ColorClickListener {

    /**
     * Builds the preview view added to llEdgeLights; its properties are set alongside the matching
     * edgeModel fields on each edit, and reset points it at a fresh model.
     */
    lateinit var edgeHandle: EdgeHandle
    /**
     * Working copy that every control writes into; reset replaces it with a new copy of
     * originalEdgeModel.
     */
    lateinit var edgeModel: EdgeModel

    /**
     * Baseline from the intent; refreshVisibility compares against it and tvReset copies from it,
     * so it is never edited.
     */
    private lateinit var originalEdgeModel: EdgeModel

    lateinit var colorsAdapter: ColorAdapter
    lateinit var gradientAdapter: GradientColorAdapter
    lateinit var gradientPair: Pair<String, String>

    // Reset and save are shown once the edited model differs from the original one in a setting
    // that EdgeModel's equals compares.
    fun refreshVisibility() {
        val visibility = if (edgeModel != originalEdgeModel) View.VISIBLE else View.GONE

        binding.tvReset.visibility = visibility
        binding.tvSave.visibility = visibility
    }


    // Load model from intent

    private fun loadIntentModel() {
        // The non-null cast fails if the "ANIMATION" extra is missing or is not an EdgeModel.
        originalEdgeModel = intent.getSerializableExtra("ANIMATION") as EdgeModel
        // Edits go to the copy so the original stays the baseline for refreshVisibility and reset.
        edgeModel = originalEdgeModel.copy()

        // gradientPair is rebuilt as hex strings from startColor and secondColor, so the gradient
        // matching in setupColorsAndGradients compares strings in the same form as the entries in
        // gradientPairs.
        edgeModel.apply {
            startColor = originalEdgeModel.startColor
            secondColor = originalEdgeModel.secondColor
            gradientPair =
                Pair(toHexColor(startColor), toHexColor(secondColor))
        }

        // The handle is built on edgeModel, and its animeView becomes the on-screen preview.
        edgeHandle = EdgeHandle(edgeModel, this)
        binding.llEdgeLights.addView(edgeHandle.animeView)

        gradientPair = Pair(gradientPairs.first().first, gradientPairs.first().second)
    }

    // Color & gradient adapters

    private fun setupColorsAndGradients() {
        binding.rvCommonColorType.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        colorsAdapter = ColorAdapter(colorValues, this)
        gradientAdapter = GradientColorAdapter(gradientPairs, this)

        // Solid colour
        if (colorValues.contains(toHexColor(edgeModel.color))) {
            // The colour's index in colorValues becomes the selected position.
            colorsAdapter.selectedPosition = colorValues.indexOf(toHexColor(edgeModel.color))
            // For a model with id 0 the selection moves one further: a colour found at index 3
            // selects position 4.
            if (edgeModel.id == 0) colorsAdapter.selectedPosition++
        } else {
            // Slot 1 holds the custom colour, and slot 0 opens the picker. colorValues is a shared
            // list, so this overwrite stays in place after this screen closes.
            colorValues.set(1, toHexColor(edgeModel.color))
            colorsAdapter.selectedPosition = 1
        }

        // Gradient
        var gradientFound = false
        // There is no early exit, so if several pairs match, the last matching index stays
        // selected.
        gradientPairs.forEachIndexed { index, pair ->
            if (pair.first == edgeModel.gradientPair.first &&
                pair.second == edgeModel.gradientPair.second
            ) {
                gradientAdapter.selectedPosition = index
                gradientFound = true
            }
        }
        // If no pair matches, slot 1 of the shared gradientPairs is overwritten with the model's
        // pair, as is done for colours, and that slot is selected.
        if (!gradientFound) {
            gradientPairs.set(1, edgeModel.gradientPair)
            gradientAdapter.selectedPosition = 1
        }

        // Both adapters are refreshed after their selected positions are set, so the first bind
        // shows the right highlight.
        gradientAdapter.notifyDataSetChanged()
        colorsAdapter.notifyDataSetChanged()

        // Only one list is shown at a time; the model's isGradientSelected picks which adapter
        // fills the shared RecyclerView.
        binding.rvCommonColorType.adapter =
            if (edgeModel.isGradientSelected) gradientAdapter else colorsAdapter
    }

    // UI helpers

    private fun setupViewVisibility() {

        // Hidden at load because the copy still matches the original; refreshVisibility shows them
        // later.
        binding.tvReset.visibility = View.GONE
        binding.tvSave.visibility = View.GONE

        // Each availability flag here only shows its controls; nothing in this method hides them
        // when the flag is false.
        if (edgeModel.isSpreadAvailable) {
            binding.tvSpread.visibility = View.VISIBLE
            binding.sbSpread.visibility = View.VISIBLE
        }

        if (edgeModel.isLengthAvailable) {
            binding.vDivider4.visibility = View.VISIBLE

            binding.tvLength.visibility = View.VISIBLE

            binding.sbLength.visibility = View.VISIBLE
        }

        if (edgeModel.isSpeedAvailable) {
            binding.tvSpeed.visibility = View.VISIBLE

            binding.sbSpeed.visibility = View.VISIBLE
        }

        // The gradient flag works the other way round: the solid and gradient chips are hidden
        // when gradients are unavailable.
        if (!edgeModel.isGradientAvailable) {
            binding.tvGradient.visibility = View.GONE
            binding.tvSolid.visibility = View.GONE
        }

        if (edgeModel.isRadiusAvailable) {
            binding.vDivider5.visibility = View.VISIBLE

            binding.tvRadius.visibility = View.VISIBLE

            binding.sbRadius.visibility = View.VISIBLE
        }

        if (edgeModel.isReverseAvailable) {
            binding.vColorAboveDivider.visibility = View.VISIBLE

            binding.tvDirections.visibility = View.VISIBLE

            binding.llDirections.visibility = View.VISIBLE
        }

        // The direction chips reflect isReverse: anticlockwise is selected when it is true.
        if (edgeModel.isReverse) {
            selectChip(binding.tvAntiClockwise)
            deselectChip(binding.tvClockwise)
        } else {
            selectChip(binding.tvClockwise)
            deselectChip(binding.tvAntiClockwise)
        }

        // syncControls runs before the adapters exist, which is why it checks isInitialized;
        // setupColorsAndGradients then creates them and sets the adapter.
        syncControls()
        setupColorsAndGradients()
    }

    private fun deselectChip(view: AppCompatTextView) {
        view.background = ContextCompat.getDrawable(this, R.drawable.drawable_unselected_time_chip)
        view.setTextColor(Color.parseColor("#878787"))
    }

    private fun selectChip(view: AppCompatTextView) {
        view.background = ContextCompat.getDrawable(this, R.drawable.drawable_selected_time_chip)
        view.setTextColor(Color.WHITE)
    }





    /**
     * Float settings are stored in seekbars as thousandths and truncated: a lengthPercent of 0.25
     * gives progress 250, and 0.2505 also gives 250. onStopTrackingTouch divides by 1000 to turn
     * progress back into a float.
     */
    private fun syncControls() {
        binding.sbSpeed.progress = edgeModel.speed
        binding.sbLength.progress = (edgeModel.lengthPercent * 1000).toInt()
        binding.sbRadius.progress = (edgeModel.radius * 1000).toInt()
        binding.sbSpread.progress = (edgeModel.spread * 1000).toInt()

        if (edgeModel.isGradientSelected) {
            selectChip(binding.tvGradient); deselectChip(binding.tvSolid)
            // Guards the first call from setupViewVisibility, made before the adapters are
            // created.
            if (::gradientAdapter.isInitialized) {
                binding.rvCommonColorType.adapter = gradientAdapter
            }
        } else {
            selectChip(binding.tvSolid); deselectChip(binding.tvGradient)
            if (::colorsAdapter.isInitialized) {
                binding.rvCommonColorType.adapter = colorsAdapter
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.ivAction.visibility = View.GONE
        binding.toolbar.ivSettings.setImageResource(R.drawable.ic_back)
    }

    /**
     * A single listener, this activity, serves every control; onClick dispatches by view id and
     * onStopTrackingTouch by seekbar identity.
     */
    private fun bindListeners() {
        // SeekBars
        binding.sbSpread.setOnSeekBarChangeListener(this)
        binding.sbSpeed.setOnSeekBarChangeListener(this)
        binding.sbLength.setOnSeekBarChangeListener(this)
        binding.sbRadius.setOnSeekBarChangeListener(this)


        binding.tvSolid.setOnClickListener(this)
        binding.tvGradient.setOnClickListener(this)
        binding.tvReset.setOnClickListener(this)
        binding.toolbar.ivSettings.setOnClickListener(this)
        binding.tvSave.setOnClickListener(this)
        binding.tvClockwise.setOnClickListener(this)
        binding.tvAntiClockwise.setOnClickListener(this)
    }

    /**
     * Opens the colour picker starting at selectedColor; a chosen colour goes into slot 1 of the
     * shared colorValues and becomes the selection.
     */
    private fun showColorPicker(
        selectedColor: Int
    ) {
        val colorPickerDialog = ColorPickerDialog.newBuilder()
            .setColor(selectedColor)
            .create()
        colorPickerDialog.setColorPickerDialogListener(object : ColorPickerDialogListener {
            override fun onColorSelected(dialogId: Int, color: Int) {

                // Slot 1 is the custom-colour slot, so a picked colour replaces whatever custom
                // colour was there and stays in the shared list.
                colorValues.set(1, toHexColor(color))

                edgeModel.color = color
                edgeHandle.color = color

                // Both the old and the new positions are redrawn so the highlight moves from one
                // item to the other.
                val before = colorsAdapter.selectedPosition
                colorsAdapter.selectedPosition = 1
                colorsAdapter.notifyItemChanged(1)
                colorsAdapter.notifyItemChanged(before)
                refreshVisibility()
            }

            override fun onDialogDismissed(dialogId: Int) {}
        })
        colorPickerDialog.show(supportFragmentManager, "")
    }

    // Save / Discard

    private fun onSaveClicked() {
        // A nonzero id is a stored edge, so the dialog offers to overwrite it or save a copy; id 0
        // is inserted directly.
        if (edgeModel.id != 0) {
            val title: String = getString(R.string.customised_edge_query_text)
            val positive: String = getString(R.string.save)
            val negative: String = getString(R.string.save_as_new)

            // The first button updates the existing row and returns EDITED_MODEL; the second
            // inserts a new row and returns NEW_MODEL.
            showSaveDialog(
                this,
                R.drawable.ic_edge_pop,
                title,
                onExistingSave = {
                    val resultIntent = Intent()
                    resultIntent.putExtra("ACTION", getString(R.string.edited))
                    resultIntent.putExtra("EDITED_MODEL", edgeModel)
                    setResult(Activity.RESULT_OK, resultIntent)
                    EdgesAndClocksDatabase.getDatabase(this).clockDao.updateEdges(edgeModel)
                    finish()
                },
                onCreateNew = {
                    edgeModel.id = 0
                    val insertedId =
                        EdgesAndClocksDatabase.getDatabase(this).clockDao.insertEdges(edgeModel)
                    edgeModel.id = insertedId.toInt()

                    val resultIntent = Intent()
                    resultIntent.putExtra(
                        "ACTION",
                        getString(R.string.new_word)
                    )
                    resultIntent.putExtra("ADAPTER_ITEM", 4)
                    resultIntent.putExtra("NEW_MODEL", edgeModel)
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                },
                button1 = positive,
                button2 = negative
            )
        } else {
            // For id 0 the model is inserted, and this screen opens CommonAdapterActivity with
            // ADAPTER_ITEM 4 instead of returning a result.
            EdgesAndClocksDatabase.getDatabase(this).clockDao.insertEdges(edgeModel)
            val intent = Intent(this@EdgeLightningActivity, CommonAdapterActivity::class.java)
            intent.putExtra("ADAPTER_ITEM", 4)
            intent.putExtra("IS_AD_SHOWN", false)
            intent.putExtra("IS_FROM_NEW", true)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Yes finishes with RESULT_OK and an empty intent, which drops the edits; the No callback does
     * nothing here.
     */
    private fun confirmDiscard() {
        val titleText = getString(R.string.do_you_want_to_discard_this_animation)
        val positiveText = getString(R.string.yes)
        val negativeText = getString(R.string.no)

        showSaveDialog(
            context = this,
            iconId = R.drawable.ic_edge_pop,
            message = titleText,
            onExistingSave = {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            },
            onCreateNew = {

            },
            button1 = positiveText,
            button2 = negativeText
        )
    }

    // Base overrides

    override val completionListener: AdCompleteCallback get() = this

    /**
     * loadIntentModel must run before setupViewVisibility, which reads edgeModel and builds the
     * adapters from it.
     */
    fun init() {
        setupToolbar()
        bindListeners()
        loadIntentModel()
        setupViewVisibility()
    }

    /**
     * tvReset's visibility acts as the unsaved-changes flag, because refreshVisibility sets it
     * from the model comparison.
     */
    override fun onBackPressed() {
        if (binding.tvReset.visibility != View.GONE) confirmDiscard()
        else {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    /**
     * The shared click handler for chips, toolbar back, reset and save, chosen by view id.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvReset -> {
                // Rebuilds the copy exactly as loadIntentModel does, so reset returns to the same
                // state as at launch.
                edgeModel = originalEdgeModel.copy()
                edgeModel.apply {
                    startColor = originalEdgeModel.startColor
                    secondColor = originalEdgeModel.secondColor
                    gradientPair =
                        Pair(toHexColor(startColor), toHexColor(secondColor))
                }
                // The handle is pointed at the new model, and setParams reapplies its settings to
                // the preview.
                edgeHandle.edgeModel = edgeModel
                edgeHandle.setParams()

                // Same colour selection rule as in setupColorsAndGradients, including the slot 1
                // overwrite and the id 0 shift.
                if (colorValues.contains(toHexColor(edgeModel.color))) {
                    colorsAdapter.selectedPosition =
                        colorValues.indexOf(toHexColor(edgeModel.color))
                    if (edgeModel.id == 0) colorsAdapter.selectedPosition++
                } else {
                    colorValues.set(1, toHexColor(edgeModel.color))
                    colorsAdapter.selectedPosition = 1
                }

                // Unlike setup, there is no fallback here: if no pair matches, the gradient
                // selection keeps its previous index.
                gradientPairs.forEachIndexed { index, pair ->
                    if (pair.first == edgeModel.gradientPair.first &&
                        pair.second == edgeModel.gradientPair.second
                    ) gradientAdapter.selectedPosition = index
                }

                colorsAdapter.notifyDataSetChanged()
                gradientAdapter.notifyDataSetChanged()
                // Resets the seekbars, the solid and gradient chips and the shown adapter from the
                // restored model.
                syncControls()
                // The restored copy matches the original, so reset and save are hidden again.
                refreshVisibility()
            }

            R.id.ivSettings -> onBackPressed()
            R.id.tvSave -> onSaveClicked()

            R.id.tvSolid -> {
                binding.rvCommonColorType.adapter = colorsAdapter
                selectChip(binding.tvSolid)
                edgeHandle.isGradient = false
                edgeModel.isGradientSelected = false
                refreshVisibility()
                // The gradient chip is only restyled when it is visible, since it is hidden for
                // models without gradients.
                if (binding.tvGradient.visibility == View.VISIBLE) deselectChip(binding.tvGradient)
            }

            R.id.tvGradient -> {

                // Switches the preview and the model to the gradient mode, then shows the gradient
                // list.
                edgeHandle.isGradient = true
                edgeModel.isGradientSelected = true
                refreshVisibility()
                binding.rvCommonColorType.adapter = gradientAdapter
                selectChip(binding.tvGradient)
                deselectChip(binding.tvSolid)
            }

            // Direction chips write isReverse to both the handle and the model.
            R.id.tvClockwise -> {
                edgeHandle.isReverse = false
                edgeModel.isReverse = false
                refreshVisibility()
                selectChip(binding.tvClockwise)
                deselectChip(binding.tvAntiClockwise)
            }

            R.id.tvAntiClockwise -> {
                edgeHandle.isReverse = true
                edgeModel.isReverse = true
                refreshVisibility()
                selectChip(binding.tvAntiClockwise)
                deselectChip(binding.tvClockwise)
            }
        }
    }

    /**
     * Same banner logic as onResume: show a banner when an ad is available, otherwise hide the
     * container.
     */
    override fun onComplete() {
        if (isAdAvailable()) {
            showBanner(this, binding.adsContainer.adContainer)
        } else {
            binding.adsContainer.adContainer.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        init()
    }

    /**
     * Left empty, so settings change only when a drag ends, and the progress values set by
     * syncControls never write back into the model.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onResume() {
        super.onResume()
        if (isAdAvailable()) {
            showBanner(this, binding.adsContainer.adContainer)
        } else {
            binding.adsContainer.adContainer.visibility = View.GONE
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    /**
     * Compared by identity against the bound seekbars; for example, sbRadius at progress 35 gives
     * a radius of 0.035.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {

        when (seekBar) {
            binding.sbSpeed -> {
                edgeModel.speed = seekBar.progress
                edgeHandle.speed = seekBar.progress
            }

            binding.sbSpread -> {
                val spread = (seekBar.progress) / 1000f
                edgeModel.spread = spread
                edgeHandle.spread = spread
            }

            binding.sbLength -> {
                val lengthPercent = (seekBar.progress) / 1000f
                edgeModel.lengthPercent = lengthPercent
                edgeHandle.lengthPercent = lengthPercent
            }

            binding.sbRadius -> {
                val radius = (seekBar.progress) / 1000f
                edgeModel.radius = radius
                edgeHandle.radius = radius
            }
        }
        // Runs for any seekbar, so reset and save update after each drag.
        refreshVisibility()
    }

    override fun onColorClick(position: Int, isGradient: Boolean) {
        if (!isGradient) {
            // Position 0 is the picker entry and opens the picker seeded with colorValues[0]. Only the
            // other positions select a colour directly.
            if (position == 0) {
                showColorPicker(Color.parseColor(colorValues[0]))
            } else {

                edgeModel.isGradientSelected = false
                edgeHandle.isGradient = false
                edgeModel.color = Color.parseColor(colorValues[position])
                edgeHandle.color = Color.parseColor(colorValues[position])
                val before = colorsAdapter.selectedPosition
                colorsAdapter.selectedPosition = position
                colorsAdapter.notifyItemChanged(before)
                colorsAdapter.notifyItemChanged(position)
                refreshVisibility()
            }
        } else {
            // Gradient position 0 opens the gradient dialog, starting from the custom pair in slot
            // 1.
            if (position == 0) {
                showDialogForGradient(this, gradientPairs[1])
            } else {
                // The old and new positions are both redrawn so the highlight moves.
                val before = gradientAdapter.selectedPosition
                gradientAdapter.selectedPosition = position
                gradientAdapter.notifyItemChanged(before)
                gradientAdapter.notifyItemChanged(position)

                edgeModel.isGradientSelected = true
                edgeHandle.isGradient = true
                // The pair from the shared list goes into both the model and the preview.
                edgeModel.gradientPair = gradientPairs[position]
                edgeHandle.gradientPair = gradientPairs[position]
                refreshVisibility()
            }
        }
    }
}
