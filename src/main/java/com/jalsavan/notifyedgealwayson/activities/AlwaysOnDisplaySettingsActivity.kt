/*
 * Shows and saves the always-on display settings: a screen-timer mode kept as the SCREEN_TIMER
 * preference (0 for always on, 1 for default time), a dim-background switch, and a default time of
 * 5, 10, 15 or 20 chosen by tapping chips. On creation, init first restores the saved state into
 * the views and only then attaches the listeners, so restoring does not write anything back. The
 * two radio buttons are kept mutually exclusive by hand. Whichever button is checked is made
 * non-clickable, and listeners are detached while the other button is changed in code. A banner ad
 * is shown in adContainer when one is available and the container is hidden otherwise.
 */
package com.jalsavan.notifyedgealwayson.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import app.callback.AdCompleteCallback
import app.dialog.AdUtils
import com.common.module.storage.AppPref
import com.jalsavan.notifyedgealwayson.R
import app.databinding.ActivityAlwaysOnDisplaySettingsBinding

class AlwaysOnDisplaySettingsActivity :
    BaseActivity<ActivityAlwaysOnDisplaySettingsBinding>(
        AlwaysOnDisplaySettingsBindingInflater
    ), AdCompleteCallback, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    // 0 selects the always-on option, any other value the default-time option
    private val screenTimerMode =
        AppPref.getInstance().sharedPreferences.getInt("SCREEN_TIMER", 0)

    /**
     * Uses the mode read once when the activity was constructed, so it reflects the state at
     * opening. Making the checked button non-clickable means a tap can only ever turn a button on.
     */
    private fun updateTimerToggleClickable() {
        if (screenTimerMode == 0) {
            binding.rbAlwaysOn.isClickable = false
        } else {
            binding.rbDefaultTime.isClickable = false
        }
    }

    /**
     * Switches to the default-time mode and stores SCREEN_TIMER as 1. Each button's listener is
     * removed around its programmatic change so onCheckedChanged is not re-entered by these
     * writes.
     */
    private fun selectAlwaysOnOption() {
        binding.rbDefaultTime.setOnCheckedChangeListener(null)
        binding.rbDefaultTime.isChecked = true
        binding.rbDefaultTime.setOnCheckedChangeListener(this)
        binding.rbAlwaysOn.setOnCheckedChangeListener(null)
        binding.rbAlwaysOn.isChecked = false
        binding.rbAlwaysOn.setOnCheckedChangeListener(this)
        binding.rbDefaultTime.isClickable = false
        binding.rbAlwaysOn.isClickable = true
        AppPref.getInstance().setValue("SCREEN_TIMER", 1)
    }

    /**
     * Reached from both the preview text and the settings row, and passes ADAPTER_ITEM 3 as an
     * extra.
     */
    private fun openCommonAdapter() {
        val intent = Intent(this, CommonAdapterActivity::class.java)
        intent.putExtra("ADAPTER_ITEM", 3)
        navigateToDifferentScreen(intent)
    }

    private fun bindListeners() {

        updateTimerToggleClickable()

        binding.llAlwaysOn.setOnClickListener(this)
        binding.llDefaultTime.setOnClickListener(this)

        binding.rbAlwaysOn.setOnCheckedChangeListener(this)
        binding.rbDefaultTime.setOnCheckedChangeListener(this)

        binding.swDimBackground.setOnCheckedChangeListener(this)

        binding.tv5.setOnClickListener(this)
        binding.tv10.setOnClickListener(this)
        binding.tv15.setOnClickListener(this)
        binding.tv20.setOnClickListener(this)

        binding.tvPreview.setOnClickListener { openCommonAdapter() }
        binding.llSettingsEntry.setOnClickListener { openCommonAdapter() }
        binding.toolbar.ivBack.setOnClickListener { finish() }
    }

    /**
     * Runs before bindListeners, so setting isChecked here triggers no onCheckedChanged and does
     * not rewrite the preferences it just read.
     */
    private fun loadDimBackgroundSetting() {
        binding.swDimBackground.isChecked =
            AppPref.getInstance().sharedPreferences.getBoolean("DIM_BACKGROUND", false)
        if (screenTimerMode == 0) {
            binding.rbAlwaysOn.isChecked = true
            binding.llTimeOptions.visibility = View.GONE
        } else {
            binding.rbDefaultTime.isChecked = true
            binding.llTimeOptions.visibility = View.VISIBLE
        }
        highlightDefaultTimeChip()
    }

    private fun highlightDefaultTimeChip() {
        // An unset DEFAULT_TIME counts as 5, which highlights tv5. A stored value outside
        // 5/10/15/20 returns early, and every chip keeps its layout background.
        val chip = when (AppPref.getInstance().sharedPreferences.getInt("DEFAULT_TIME", 5)) {
            5 -> binding.tv5
            10 -> binding.tv10
            15 -> binding.tv15
            20 -> binding.tv20
            else -> return
        }
        chip.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_selected_time_chip_new)
    }

    private fun setupToolbar() {
        binding.toolbar.titleText.text = getString(R.string.always_on_display_settings)
        binding.toolbar.ivBack.setImageResource(R.drawable.ic_back)
        binding.toolbar.ivAction.visibility = View.GONE
    }

    fun init() {
        setupToolbar()
        // Order matters: state is restored before any listener exists.
        loadDimBackgroundSetting()
        bindListeners()
    }

    /**
     * Returns this activity as the AdCompleteCallback, whose onComplete is implemented below.
     */
    override val completionListener: AdCompleteCallback get() = this

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llAlwaysOn -> {
                // The guard avoids re-checking a checked button. Setting it true fires
                // onCheckedChanged, which performs the actual mode switch.
                if (!binding.rbAlwaysOn.isChecked) {
                    binding.rbAlwaysOn.isChecked = true
                }
            }

            R.id.llDefaultTime -> {
                if (!binding.rbDefaultTime.isChecked) {
                    binding.rbDefaultTime.isChecked = true
                }
            }

            // Each chip stores its minutes, moves the highlight by clearing all four and then
            // marking itself, and also forces the default-time mode. For example, tapping tv10
            // stores DEFAULT_TIME 10 and SCREEN_TIMER 1.
            R.id.tv5 -> {
                AppPref.getInstance().setValue("DEFAULT_TIME", 5)
                resetTimeChipBackgrounds()
                binding.tv5.background =
                    ContextCompat.getDrawable(this, R.drawable.drawable_selected_time_chip_new)
                selectAlwaysOnOption()
            }

            R.id.tv10 -> {
                AppPref.getInstance().setValue("DEFAULT_TIME", 10)
                resetTimeChipBackgrounds()
                binding.tv10.background =
                    ContextCompat.getDrawable(this, R.drawable.drawable_selected_time_chip_new)
                selectAlwaysOnOption()
            }

            R.id.tv15 -> {
                AppPref.getInstance().setValue("DEFAULT_TIME", 15)
                resetTimeChipBackgrounds()
                binding.tv15.background =
                    ContextCompat.getDrawable(this, R.drawable.drawable_selected_time_chip_new)
                selectAlwaysOnOption()
            }

            R.id.tv20 -> {
                AppPref.getInstance().setValue("DEFAULT_TIME", 20)
                resetTimeChipBackgrounds()
                binding.tv20.background =
                    ContextCompat.getDrawable(this, R.drawable.drawable_selected_time_chip_new)
                selectAlwaysOnOption()
            }
        }
    }

    private fun resetTimeChipBackgrounds() {
        binding.tv5.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_unselected_time_chip)
        binding.tv10.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_unselected_time_chip)
        binding.tv15.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_unselected_time_chip)
        binding.tv20.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_unselected_time_chip)
    }

    override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean) {
        when (view) {
            // The switch writes its state straight to DIM_BACKGROUND on every change.
            binding.swDimBackground -> AppPref.getInstance().setValue("DIM_BACKGROUND", isChecked)
            // isChecked is not consulted here. This branch only runs on becoming checked, because
            // the one code path that unchecks rbAlwaysOn detaches its listener first. It stores
            // mode 0 and hides the time chips.
            binding.rbAlwaysOn -> {
                binding.rbDefaultTime.setOnCheckedChangeListener(null)
                binding.rbDefaultTime.isChecked = false
                binding.rbDefaultTime.setOnCheckedChangeListener(this)
                binding.rbAlwaysOn.isClickable = false
                binding.rbDefaultTime.isClickable = true
                AppPref.getInstance().setValue("SCREEN_TIMER", 0)
                binding.llTimeOptions.visibility = View.GONE
            }

            // Shows the chips. selectAlwaysOnOption then unchecks rbAlwaysOn silently and stores
            // mode 1.
            binding.rbDefaultTime -> {
                binding.llTimeOptions.visibility = View.VISIBLE
                selectAlwaysOnOption()
            }
        }
    }

    /**
     * If a banner ad is available it is shown in adContainer. Otherwise the container is collapsed
     * with GONE so it takes no space.
     */
    override fun onComplete() {
        if (AdUtils.isAdAvailable())
            AdUtils.showBanner(this, binding.adLayout.adContainer)
        else
            binding.adLayout.adContainer.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        init()
    }

    override fun onResume() {
        super.onResume()
        // Repeats the banner check on every resume, so returning to the screen refreshes whether
        // the ad container is shown.
        if (AdUtils.isAdAvailable())
            AdUtils.showBanner(this, binding.adLayout.adContainer)
        else
            binding.adLayout.adContainer.visibility = View.GONE
    }
}
