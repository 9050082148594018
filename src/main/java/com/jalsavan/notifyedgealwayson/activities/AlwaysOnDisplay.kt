/*
 * Hosts the always-on display screen: a switch turns the feature on or off, and three horizontal
 * lists show analog clocks, digital clocks and the user's saved collection. Turning the switch on
 * needs the overlay permission. If the permission is missing, a dialog asks for it, and the answer
 * comes back through a result launcher before the preference is saved and the service is started.
 * Tapping a section header opens a full list screen. Tapping a clock opens a preview. Both screens
 * return through one launcher, whose result can refresh the lists, move the selection mark and
 * record whether an ad was already shown.
 */
package com.jalsavan.notifyedgealwayson.activities

import app.edgelist.ClockListAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.common.module.storage.AppPref
import com.google.gson.Gson
import com.jalsavan.notifyedgealwayson.R
import app.databinding.ActivityAlwaysOnDisplayBinding
import com.jalsavan.notifyedgealwayson.datalayers.database.EdgesAndClocksDatabase
import com.jalsavan.notifyedgealwayson.datalayers.models.AnalogClock
import app.callback.AdCompleteCallback
import app.listeners.OnClockClickListener
import app.dialog.AdUtils
import app.dialog.AppState
import app.dialog.DialogUtils
import app.dialog.Utils

class AlwaysOnDisplay :
    BaseActivity<ActivityAlwaysOnDisplayBinding>(AlwaysOnDisplayBindingInflater), AdCompleteCallback,
    View.OnClickListener, OnClockClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Set from the child screens' "IS_AD_SHOWN" extra. While true, going back skips the
     * interstitial.
     */
    private var adShown = false
    private lateinit var analogClocksAdapter: ClockListAdapter
    private lateinit var digitalClocksAdapter: ClockListAdapter
    private lateinit var myCollectionAdapter: ClockListAdapter

    /**
     * Shared by CommonAdapterActivity and AlwaysOnForegroundActivity, so both results go through
     * handleCommonAdapterResult.
     */
    private val commonAdapterLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleCommonAdapterResult(result)
        }

    private val overlayPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleOverlayPermissionResult(result)
        }

    /**
     * Backing list for the collection adapter. It is cleared and refilled in place on deletion, so
     * the adapter keeps the same list object.
     */
    private val clockList = mutableListOf<AnalogClock>()

    /**
     * Points ad completion callbacks back at this activity's onComplete.
     */
    override val completionListener: AdCompleteCallback get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        init()
    }

    private fun init() {
        setupToolbar()
        AdUtils.loadAd(this)
        restoreAlwaysOnState()
        setClickListeners()
        // When nothing is stored under "ALWAYS_ON_CLOCK" (the "" default comes back), the first
        // analog clock is saved as Gson JSON. This runs before setupRecyclerViews, so a stored
        // clock exists by the time the lists are built.
        if (AppPref.getInstance().sharedPreferences.getString("ALWAYS_ON_CLOCK", "") == "") {
            AppPref.getInstance().setValue(
                "ALWAYS_ON_CLOCK", Gson().toJson(
                    AppState.analogClocks()[0]
                )
            )
        }
        setupRecyclerViews()
    }

    private fun setupToolbar() {
        binding.toolbar.titleText.text = getString(R.string.always_on_display)
        binding.toolbar.ivBack.visibility = View.GONE
        // The back arrow is drawn in the settings slot while ivBack is hidden. onClick therefore
        // routes ivSettings to onBackPressed.
        binding.toolbar.ivSettings.setImageResource(R.drawable.ic_back)
    }

    private fun setClickListeners() {
        binding.tvAlwaysOnDisplaySettings.setOnClickListener(this)
        binding.ivNavigate.setOnClickListener(this)
        binding.toolbar.ivSettings.setOnClickListener(this)
        binding.swAlwaysOn.setOnCheckedChangeListener(this)
        binding.ivNavigateAnalog.setOnClickListener(this)
        binding.ivNavigateDigital.setOnClickListener(this)
        binding.ivNavigateMyClocks.setOnClickListener(this)
        binding.tvAnalogClock.setOnClickListener(this)
        binding.tvDigitalClock.setOnClickListener(this)
        binding.tvMyCollection.setOnClickListener(this)
    }

    /**
     * All three adapters get the same selected id, so the mark for the active clock can show in
     * whichever list holds it. Only the collection adapter is built with useClockId = true.
     */
    private fun setupRecyclerViews() {
        val selectedId = Utils.getAlwaysOnClockId()
        binding.rvAnalogClocks.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        analogClocksAdapter = ClockListAdapter(this, AppState.analogClocks(), this, selectedId)
        binding.rvAnalogClocks.adapter = analogClocksAdapter

        binding.rvDigitalClocks.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        digitalClocksAdapter = ClockListAdapter(this, AppState.digitalClocks(), this, selectedId)
        binding.rvDigitalClocks.adapter = digitalClocksAdapter

        val clockDao = EdgesAndClocksDatabase.getDatabase(this).clockDao
        // Each saved clock is passed through copy(), sorted by AnalogClock's natural order, and
        // given widthPercent 0.24 for the horizontal strip.
        clockList += (clockDao.getAllClocks()
            .toList()
            .map { it.copy() } as MutableList<AnalogClock>)
            .apply { sort() }
            .onEach { clock -> clock.widthPercent = 0.24f }

        binding.rvMyCollection.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        myCollectionAdapter = ClockListAdapter(this, clockList, this, selectedId, useClockId = true)
        binding.rvMyCollection.adapter = myCollectionAdapter

        updateEmptyViewVisibility()
    }

    /**
     * An empty collection hides its title, its arrow and its list together. A non-empty one shows
     * all three.
     */
    private fun updateEmptyViewVisibility() {
        val isEmpty = clockList.isEmpty()
        binding.tvMyCollection.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.ivNavigateMyClocks.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.rvMyCollection.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    private fun restoreAlwaysOnState() {
        binding.swAlwaysOn.isChecked = AppPref.getInstance().sharedPreferences.getBoolean("IS_ALWAYS_ON", false)
    }

    /**
     * Uses the same banner-or-hide logic as onComplete, so the banner is checked again each time
     * the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        if (AdUtils.isAdAvailable()) {
            AdUtils.showBanner(this, binding.layoutAds.adContainer)
        } else {
            binding.layoutAds.adContainer.visibility = View.GONE
        }
    }

    /**
     * Each section's arrow and title lead to the same place. The shared AppState.selectedClocks
     * list is refilled with that section's clocks before CommonAdapterActivity is launched, with
     * ADAPTER_ITEM set to 0 (analog), 1 (digital) or 2 (collection).
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivSettings -> onBackPressed()
            R.id.ivNavigate, R.id.tvAlwaysOnDisplaySettings -> {
                startActivity(Intent(this, AlwaysOnDisplaySettingsActivity::class.java))
            }
            R.id.ivNavigateAnalog, R.id.tvAnalogClock -> {
                AppState.selectedClocks().clear()
                AppState.selectedClocks().addAll(AppState.analogClocks())
                openCommonAdapter(0)
            }
            R.id.ivNavigateDigital, R.id.tvDigitalClock -> {
                AppState.selectedClocks().clear()
                AppState.selectedClocks().addAll(AppState.digitalClocks())
                openCommonAdapter(1)
            }
            R.id.ivNavigateMyClocks, R.id.tvMyCollection -> {
                AppState.selectedClocks().clear()
                AppState.selectedClocks().addAll(clockList)
                openCommonAdapter(2)
            }
        }
    }

    private fun openCommonAdapter(selectedItem: Int) {
        commonAdapterLauncher.launch(Intent(this, CommonAdapterActivity::class.java).apply {
            putExtra("ADAPTER_ITEM", selectedItem)
        })
    }

    override fun onComplete() {
        if (AdUtils.isAdAvailable()) {
            AdUtils.showBanner(this, binding.layoutAds.adContainer)
        } else {
            binding.layoutAds.adContainer.visibility = View.GONE
        }
    }

    /**
     * The listener is detached first, so setting isChecked in code does not call back into this
     * method. With the permission, the choice is saved and the listener reattached. Without it,
     * the switch is forced off and stays detached until the dialog's deny path or the overlay
     * result reattaches it. The service start runs in both branches.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        binding.swAlwaysOn.setOnCheckedChangeListener(null)
        if (Utils.canDrawOverlays(this)) {
            AppPref.getInstance().setValue("IS_ALWAYS_ON", isChecked)
            binding.swAlwaysOn.setOnCheckedChangeListener(this)
        } else {
            binding.swAlwaysOn.isChecked = false
            requestOverlayPermission()
        }
        Utils.startAlwaysOnService(this)
    }

    /**
     * Allow opens the system overlay settings through overlayPermissionLauncher. Deny keeps the
     * switch off and restores its listener.
     */
    private fun requestOverlayPermission() {
        DialogUtils.showTwoButtonDialog(
            this,
            title = getString(R.string.overlay_permission),
            message = getString(R.string.overlay_alwayson_message),
            onAllow = {
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                overlayPermissionLauncher.launch(intent)
            },
            onDeny = {
                binding.swAlwaysOn.isChecked = false
                binding.swAlwaysOn.setOnCheckedChangeListener(this)
            }
        )
    }

    /**
     * Goes through commonAdapterLauncher, so the preview's result can also update the selection
     * and the adShown flag.
     */
    override fun onClockClicked(clock: AnalogClock) {
        if (clock is AnalogClock) {
            val intent = Intent(this, AlwaysOnForegroundActivity::class.java)
            intent.putExtra("SELECTED_CLOCK", clock)
            commonAdapterLauncher.launch(intent)
        }
    }

    @SuppressLint("NotifyDataSetChanged", "MissingSuperCall")
    override fun onBackPressed() {
        // Shows an interstitial only if no child screen has reported one. The activity finishes
        // directly without calling super.
        if (!adShown) AdUtils.showInterstitial(this)
        finish()
    }

    /**
     * adShown is read from any returned data, even when the child screen is cancelled. Refreshes
     * happen only on RESULT_OK. The current always-on id is compared with the analog adapter's id
     * alone. When they differ, all three adapters take the new id and redraw fully.
     */
    private fun handleCommonAdapterResult(result: ActivityResult) {
        result.data?.let {
            adShown = it.getBooleanExtra("IS_AD_SHOWN", false)
        }
        if (result.resultCode == RESULT_OK) {
            result.data?.apply {
                refreshClocks(
                    isEdited = getBooleanExtra("IS_EDITED", false),
                    isDeleted = getBooleanExtra("IS_DELETED", false)
                )
                adShown = getBooleanExtra("IS_AD_SHOWN", false)

                if (analogClocksAdapter.selectedId != Utils.getAlwaysOnClockId()) {
                    analogClocksAdapter.selectedId = Utils.getAlwaysOnClockId()
                    digitalClocksAdapter.selectedId = Utils.getAlwaysOnClockId()
                    myCollectionAdapter.selectedId = Utils.getAlwaysOnClockId()
                    analogClocksAdapter.notifyDataSetChanged()
                    digitalClocksAdapter.notifyDataSetChanged()
                    myCollectionAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun handleOverlayPermissionResult(result: ActivityResult) {
        // Whatever the result, the switch state is checked again against the actual permission. If
        // the permission is still missing, the dialog is shown again, so this repeats until the
        // user grants or denies. The service start runs either way.
        setPendingRefresh(false)
        if (Utils.canDrawOverlays(this)) {
            binding.swAlwaysOn.isChecked = true
            AppPref.getInstance().setValue("IS_ALWAYS_ON", true)
            binding.swAlwaysOn.setOnCheckedChangeListener(this)
        } else {
            requestOverlayPermission()
        }
        Utils.startAlwaysOnService(this)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshClocks(isEdited: Boolean, isDeleted: Boolean) {
        // A deletion reloads the collection from the database the same way setup does (copy, sort,
        // width 0.24). The clocks go into the existing clockList, and then the collection adapter
        // rebuilds its items.
        if (isDeleted) {
            val clockDao = EdgesAndClocksDatabase.getDatabase(this).clockDao
            val clocks = clockDao.getAllClocks()
                .toList()
                .map { it.copy() } as MutableList<AnalogClock>
            clockList.clear()
            clocks.sort()
            clockList += clocks
            clockList.forEach { clock -> clock.widthPercent = 0.24f }
            myCollectionAdapter.buildItems()
        }

        // An edit may have changed the active clock, so all three adapters take the current id and
        // rebuild. The empty-view check then runs after every refresh, whichever flags were set.
        if (isEdited) {
            val selectedId = Utils.getAlwaysOnClockId()
            analogClocksAdapter.selectedId = selectedId
            digitalClocksAdapter.selectedId = selectedId
            myCollectionAdapter.selectedId = selectedId
            analogClocksAdapter.buildItems()
            digitalClocksAdapter.buildItems()
            myCollectionAdapter.buildItems()
        }
        updateEmptyViewVisibility()
    }
}
