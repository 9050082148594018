/*
 * Lets the user recolor and resize one clock received in the "SELECTED_CLOCK" extra, with a live
 * preview, and stores the result in the clock database. setupClockView keeps the incoming clock as
 * originalClock and edits a copy in editClock; analog clocks are previewed by AnalogClockView,
 * digital ones through a DigitalClocks wrapper around a view from createViewByType. setupTabs
 * lists the editable parts from the clock's flags, and the selected label decides which color
 * field applyColor writes. Color taps, picker results and seek bar releases all end in
 * updateSaveButtons, which shows save and reset only while the copy differs from the original.
 * Saving inserts a new row or, for a stored clock, asks whether to overwrite or save as new, and
 * every exit sets RESULT_OK with an "IS_AD_SHOWN" flag.
 */
package com.jalsavan.notifyedgealwayson.activities

import app.edgelist.ColorAdapter
import app.edgelist.OptionAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import com.common.module.storage.AppPref
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.jalsavan.notifyedgealwayson.R
import com.jalsavan.notifyedgealwayson.datalayers.database.EdgesAndClocksDatabase
import com.jalsavan.notifyedgealwayson.datalayers.models.AnalogClock
import com.jalsavan.notifyedgealwayson.datalayers.models.DigitalClocks
import app.databinding.ClockEditBinding
import app.callback.AdCompleteCallback
import app.listeners.ColorClickListener
import app.listeners.OnEditableSelectedListener
import app.dialog.AdUtils
import app.dialog.AppState
import app.dialog.DialogUtils
import app.dialog.Utils
import ui.clock.AnalogClockView

class ClockEditActivity : BaseActivity<ClockEditBinding>(ClockEditBinding::inflate),
    AdCompleteCallback, ColorClickListener, OnEditableSelectedListener, View.OnClickListener {

  /**
   * Hands this activity to BaseActivity as the ad completion callback, so onComplete below runs
   * when it fires.
   */
  override val completionListener: AdCompleteCallback get() = this
  private var analogClockView: AnalogClockView? = null
  private var editClock: AnalogClock? = null
  private var digitalClocks: DigitalClocks? = null
  /**
   * Background index read from the "SELECTED_BACKGROUND" preference and used as an index into
   * AppState.backgrounds.
   */
  private var selectedIndex = 0
  lateinit var colorAdapter: ColorAdapter
  /**
   * Index into editableLabels for the part whose color is being edited; 0 is the first label
   * setupTabs added.
   */
  private var selectedPosition = 0
  private val editableLabels = mutableListOf<String>()
  /**
   * The clock exactly as received; updateSaveButtons compares editClock against it to detect
   * edits.
   */
  private var originalClock: AnalogClock? = null

  /**
   * Position 0 opens the picker seeded with the selected part's current color, falling back to
   * white when no color is set or the tab is outer color. Any other position applies that preset
   * from AppState.colorValues, then refreshes the previously highlighted row and the new one so
   * the highlight moves.
   */
  override fun onColorClick(pos: Int, isGradient: Boolean) {
    if (pos == 0) {
      val initialColor = when (editableLabels[selectedPosition]) {
        getString(R.string.hour) -> editClock?.hourColor ?: "#FFFFFF"
        getString(R.string.minute) -> editClock?.minuteColor ?: "#FFFFFF"
        getString(R.string.second) -> editClock?.secondColor ?: "#FFFFFF"
        getString(R.string.background) -> editClock?.backgroundColor ?: "#FFFFFF"
        getString(R.string.date) -> editClock?.dateColor ?: "#FFFFFF"
        else -> "#FFFFFF"
      }
      showColorPicker(Color.parseColor(initialColor))
    } else {
      applyColor(value = AppState.colorValues[pos])
      val selectedColor = colorAdapter.selectedPosition
      colorAdapter.selectedPosition = pos
      colorAdapter.notifyItemChanged(selectedColor)
      colorAdapter.notifyItemChanged(pos)
      analogClockView?.applyColorFilters()
    }
    updateSaveButtons()
  }

  /**
   * Copies the chosen part's current color into slot 0 of the shared AppState.colorValues so the
   * first swatch shows it. The date and outer color tabs map to null, which leaves slot 0
   * unchanged.
   */
  override fun onOptionSelected(position: Int) {
    this.selectedPosition = position
    when (editableLabels[this.selectedPosition]) {
      getString(R.string.hour) -> editClock?.hourColor
      getString(R.string.minute) -> editClock?.minuteColor
      getString(R.string.second) -> editClock?.secondColor
      getString(R.string.background) -> editClock?.backgroundColor
      else -> null
    }?.let {
      AppState.colorValues[0] = it
    }
    colorAdapter.notifyItemChanged(0)
    updateSaveButtons()
  }

  /**
   * Both buttons share one condition. Because editClock comes from copy(), == compares field
   * values, so undoing an edit by hand hides the buttons again.
   */
  fun updateSaveButtons() {
    editClock?.let {
      binding.saveButton.visibility =
        if (it == originalClock) View.GONE else View.VISIBLE
      binding.resetButton.visibility =
        if (it == originalClock) View.GONE else View.VISIBLE
    }
  }

  /**
   * Order matters: selectedIndex must be read before setupClockView shows the background, and
   * setupTabs reads editClock's flags, which setupClockView sets.
   */
  fun init() {
    val pref = AppPref.getInstance().sharedPreferences
    selectedIndex = pref.getInt("SELECTED_BACKGROUND", 0)
    setupToolbar()
    setupClockView()
    setupListeners()
    setupTabs()
  }

  /**
   * An id of 0 marks a clock not yet stored and goes straight to insert. For a stored clock the
   * first dialog action overwrites its row and the second saves a copy as a new row.
   */
  private fun saveClock(clock: AnalogClock) {
    if (clock.id == 0) {
      insertClockAndFinish(clock)
    } else {
      DialogUtils.showSaveDialog(
        this,
        R.drawable.ic_clock_resave,
        getString(R.string.customised_clock_query_text),
        {
          val dao = EdgesAndClocksDatabase.getDatabase(this).clockDao
          dao.updateClock(clock)
          Intent().apply {
            putExtra("SELECTED_CLOCK", clock)
            putExtra("IS_AD_SHOWN", false)
            setResult(RESULT_OK, this)
          }
          finish()
        },
        {
          // Resetting the id to 0 makes the clock count as unstored, and insertClockAndFinish then
          // replaces it with the new row id.
          clock.id = 0
          insertClockAndFinish(clock)
        },
        getString(R.string.save),
        getString(R.string.save_as_new)
      )
    }
  }

  private fun insertClockAndFinish(clock: AnalogClock) {
    val dao = EdgesAndClocksDatabase.getDatabase(this).clockDao
    // The returned row id is narrowed to Int and written onto the clock before it is put in the
    // result, so the caller receives the stored id.
    val id = dao.insertClock(clock)
    Intent().apply {
      clock.id = id.toInt()
      putExtra("SELECTED_CLOCK", clock)
      putExtra("IS_AD_SHOWN", false)
      setResult(RESULT_OK, this)
    }
    finish()
  }

  private fun showBackgroundIcon(index: Int) {
    binding.backgroundImage.setBackgroundResource(AppState.backgrounds[index])
  }

  /**
   * The selected label picks the field on editClock. For digital clocks the color is also parsed
   * and pushed to DigitalClocks: the hour tab sets timeColor and the second tab sets the
   * background color, while the minute tab changes only editClock. Color.parseColor throws
   * IllegalArgumentException on a string it cannot parse.
   */
  private fun applyColor(value: String) {
    val isHour = editableLabels[selectedPosition] == getString(R.string.hour)
    if (isHour) {
      editClock?.hourColor = value
      if (editClock?.isDigital == true) {
        digitalClocks?.timeColor = Color.parseColor(value)
        editClock?.hourColor = value
      }
    } else if (editableLabels[selectedPosition] == getString(R.string.minute)) {
      editClock?.minuteColor = value
    } else if (editableLabels[selectedPosition] == getString(R.string.second)) {
      editClock?.secondColor = value
      if (editClock?.isDigital == true) {
        digitalClocks?.backgroundColor = Color.parseColor(value)
        editClock?.backgroundColor = value
      }
    } else if (editableLabels[selectedPosition] == getString(R.string.background)) {
      editClock?.backgroundColor = value
      if (editClock?.isDigital == true) {
        digitalClocks?.backgroundColor = Color.parseColor(value)
        editClock?.backgroundColor = value
      }
    } else if (editableLabels[selectedPosition] == getString(R.string.outer_color)) {
      editClock?.outerColor = value
      if (editClock?.isDigital == true) {
        digitalClocks?.outerColor = Color.parseColor(value)
        editClock?.outerColor = value
      }
    } else if (editableLabels[selectedPosition] == getString(R.string.date)) {
      editClock?.dateColor = value
      if (editClock?.isDigital == true) {
        digitalClocks?.dateColor = Color.parseColor(value)
        editClock?.dateColor = value
      }
    }
    updateSaveButtons()
  }

  /**
   * Labels are added in a fixed order (hour, minute, second, background, outer color, date),
   * skipping parts whose flag is off. selectedPosition indexes this list, so with only minute and
   * date enabled, position 1 is date.
   */
  private fun setupTabs() {
    editableLabels.clear()
    if (editClock?.isHourEditable == true) editableLabels.add(
      getString(R.string.hour)
    )
    if (editClock?.isMinuteEditable == true) editableLabels.add(
      getString(R.string.minute)
    )
    if (editClock?.isSecondEditable == true) editableLabels.add(
      getString(R.string.second)
    )
    if (editClock?.isBackgroundEditable == true) editableLabels.add(
      getString(R.string.background)
    )
    if (editClock?.isOuterColorEditable == true) editableLabels.add(
      getString(R.string.outer_color)
    )
    if (editClock?.isDateEditable == true) editableLabels.add(
      getString(R.string.date)
    )

    binding.editableOptions.adapter =
      OptionAdapter(editableLabels, this)
    binding.editableOptions.layoutManager =
      LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    // The adapter is given the shared AppState.colorValues list, so writes to its slots appear
    // once the matching row is notified.
    colorAdapter = ColorAdapter(AppState.colorValues, this)
    binding.colorList.adapter = colorAdapter
    binding.colorList.layoutManager =
      LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
  }

  private fun setupClockView() {
    binding.clockLayout.removeAllViews()
    // A missing extra yields null: no preview is built, and the seek bar is left unchanged.
    val clock = intent.getSerializableExtra("SELECTED_CLOCK") as AnalogClock?
    originalClock = clock
    // Edits go to a copy so originalClock stays the baseline. Reset calls this method again,
    // discarding edits by taking a fresh copy.
    if (clock != null) editClock = clock.copy()
    editClock?.let {
      // seek bar progress 0 corresponds to a width of 25%
      val defaultWidthPercent = (it.widthPercent - 0.25)
      // Inverse of the seek bar listener's formula: a width of 0.5 gives (0.5 - 0.25) * 1000 =
      // progress 250.
      binding.clockSizeSeekBar.progress = (defaultWidthPercent * 1000.0f).toInt()
    }
    clock?.let {
      if (!it.isDigital) {
        // The view receives editClock itself, so later field changes show after applyColorFilters
        // or requestLayout.
        analogClockView = AnalogClockView(this, editClock)
        binding.clockLayout.addView(analogClockView)
      } else {
        val digitalView = createViewByType(this, it.viewId, it.widthPercent)
        // If no view is created, nothing is added to the layout and digitalClocks keeps its
        // previous value.
        digitalView?.let { view ->
          digitalClocks = DigitalClocks(
            clockId = it.viewId,
            clockView = view,
            hourSize = it.hourSize,
            minuteSize = it.minuteSize,
            bothSize = it.bothSize,
            dateSize = it.dateSize,
            isXml = it.isXml
          ).apply {
            // The clock stores colors as strings; they are parsed into the Int colors
            // DigitalClocks uses.
            editClock?.dateColor?.let { c -> dateColor = Color.parseColor(c) }
            editClock?.hourColor?.let { c -> timeColor = Color.parseColor(c) }
            editClock?.backgroundColor?.let { c -> backgroundColor = Color.parseColor(c) }
            editClock?.outerColor?.let { c -> outerColor = Color.parseColor(c) }
            widthPercent = it.widthPercent
          }
          binding.clockLayout.addView(digitalClocks?.clockView)
        }
      }
    }
    showBackgroundIcon(selectedIndex)
  }

  private fun setupListeners() {
    binding.clockSizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(sb: SeekBar?, p: Int, fromUser: Boolean) {}
      override fun onStartTrackingTouch(sb: SeekBar?) {}
      // Width is applied only when the drag ends. Progress p maps to (p + 250) / 1000, so progress
      // 250 gives 0.5 and progress 0 gives 0.25.
      override fun onStopTrackingTouch(sb: SeekBar?) {
        sb?.let {
          editClock?.widthPercent = ((it.progress + 250) / 1000f)
          analogClockView?.requestLayout()
          digitalClocks?.widthPercent = ((it.progress + 250) / 1000f)
          digitalClocks?.clockView?.invalidate()
          updateSaveButtons()
        }
      }
    })
    // All four views are routed to onClick, which switches on the view id.
    binding.backgroundLabel.setOnClickListener(this)
    binding.resetButton.setOnClickListener(this)
    binding.saveButton.setOnClickListener(this)
    binding.topBar.ivSettings.setOnClickListener(this)
  }

  private fun setupToolbar() {
    binding.topBar.titleText.visibility = View.GONE
    binding.topBar.ivSettings.setImageResource(R.drawable.ic_back)
    binding.topBar.ivAction.visibility = View.GONE
  }

  private fun showColorPicker(initialColor: Int) {
    ColorPickerDialog.newBuilder().setColor(initialColor).create().apply {
      setColorPickerDialogListener(object : ColorPickerDialogListener {
        override fun onColorSelected(dialogId: Int, color: Int) {
          // A picked color always goes into slot 1, the custom swatch, which then becomes the
          // highlighted row.
          AppState.colorValues[1] = Utils.toHexColor(color)
          applyColor(AppState.colorValues[1])
          analogClockView?.applyColorFilters()
          colorAdapter.selectedPosition = 1
          colorAdapter.notifyItemChanged(1)
          updateSaveButtons()
        }

        override fun onDialogDismissed(dialogId: Int) {}
      })
    }.show(supportFragmentManager, "")
  }

  @Suppress("DEPRECATION")
  override fun onBackPressed() {
    // Save button visibility stands in for unsaved changes: with none, the activity returns
    // RESULT_OK with IS_AD_SHOWN false; otherwise the user is asked to discard first.
    if (binding.saveButton.visibility == View.GONE) {
      Intent().apply {
        putExtra("IS_AD_SHOWN", false)
        setResult(RESULT_OK, this)
      }
      finish()
    } else confirmDiscard()
  }

  private fun confirmDiscard() {
    // Yes finishes with IS_AD_SHOWN set to true; No only closes the dialog.
    DialogUtils.showSaveDialog(
      this,
      R.drawable.ic_clock_resave,
      getString(R.string.do_you_want_to_discard_this_clock),
      {
        Intent().apply {
          putExtra("IS_AD_SHOWN", true)
          setResult(RESULT_OK, this)
        }
        finish()
      },
      {},
      getString(R.string.yes),
      getString(R.string.no)
    )
  }

  override fun onClick(view: View?) {
    when (view?.id) {
      R.id.ivSettings -> onBackPressed()
      R.id.tvSave -> editClock?.let { saveClock(it) }
      // Reset rebuilds the preview from the intent extra and the tabs from the fresh copy, then
      // hides the buttons because the copy again equals the original.
      R.id.tvReset1 -> {
        setupClockView()
        setupTabs()
        updateSaveButtons()
      }
    }
  }

  override fun onComplete() {
    // Shows a banner when an ad is available; otherwise the container is hidden so it takes no
    // space. onResume repeats this check.
    if (AdUtils.isAdAvailable()) return AdUtils.showBanner(this, binding.ads.adContainer)
    else binding.ads.adContainer.visibility = View.GONE
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    init()
  }

  override fun onResume() {
    super.onResume()
    if (AdUtils.isAdAvailable()) return AdUtils.showBanner(this, binding.ads.adContainer)
    else binding.ads.adContainer.visibility = View.GONE
  }

}
