/*
 * Drives the list of edge effects and the edge-light switch through SharedPreferences flags. The
 * switch listener either stores IS_EDGE_LIGHT and restarts the always-on service, or unchecks
 * itself and offers the missing settings page. Two result launchers react on return: one re-ticks
 * the switch so the checks repeat, and the other reloads SELECTED_EDGE into the adapter.
 */
package com.jalsavan.notifyedgealwayson.activities

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseActivity
import app.callback.AdCompleteCallback
import app.databinding.EdgeLightingListBinding
import app.dialog.AdUtils
import app.dialog.AppState
import app.dialog.DialogUtils
import app.dialog.Utils
import app.edgelist.EdgeListAdapter
import app.listeners.OnItemActionListener
import com.common.module.storage.AppPref
import com.jalsavan.notifyedgealwayson.R

/**
 * The built-in edge lights: each row previews its edge, Apply makes it the one that plays on
 * notifications and Edit opens it in the editor. The switch turns edge lighting on, asking for
 * overlay and notification-listener access first, as the home screen does.
 */
class EdgeLightningListActivity :
    BaseActivity<EdgeLightingListBinding>(EdgeLightingListBinding::inflate),
    AdCompleteCallback, OnItemActionListener, CompoundButton.OnCheckedChangeListener {

    override val completionListener: AdCompleteCallback get() = this

    private lateinit var edgeAdapter: EdgeListAdapter

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Back from system settings: turning the switch on again checks both accesses once more.
        setPendingRefresh(false)
        binding.swEdgeLight.isChecked = true
    }

    private val edgeEditLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // A saved edge may have been applied on the way, so every row re-reads the selection.
        edgeAdapter.selectedEdgeId = AppPref.getInstance().getValue("SELECTED_EDGE", AppState.edgeModels[0].viewId)
        edgeAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.titleText.text = getString(R.string.edge_lighting)
        binding.toolbar.ivSettings.visibility = View.GONE
        binding.toolbar.ivAction.visibility = View.GONE
        binding.toolbar.ivBack.setImageResource(R.drawable.ic_back)
        binding.toolbar.ivBack.setOnClickListener { onBackPressed() }

        // Each model is copied, so setting fields on the adapter's items leaves
        // AppState.edgeModels unchanged. The copy is shallow.
        edgeAdapter = EdgeListAdapter(this, AppState.edgeModels.map { it.copy() }.toMutableList(), false, this)
        binding.rvAdapter.adapter = edgeAdapter

        binding.ivNavigate.setOnClickListener { openMyEdgeLights() }
        binding.tvMyEdgeLights.setOnClickListener { openMyEdgeLights() }
        restoreSwitch()
    }

    private fun openMyEdgeLights() {
        val intent = Intent(this, CommonAdapterActivity::class.java)
        intent.putExtra("ADAPTER_ITEM", 4)
        // Launched through edgeEditLauncher, so returning from the list also refreshes the
        // selected edge.
        edgeEditLauncher.launch(intent)
    }

    /** Shows the stored flag, forced off when a permission it needs is gone. */
    private fun restoreSwitch() {
        // If either access is missing, the stored flag is forced off before it is shown, so the
        // switch cannot appear on without both.
        if (!Utils.canDrawOverlays(this) || !Utils.isNotificationListenerEnabled(this)) {
            AppPref.getInstance().setValue("IS_EDGE_LIGHT", false)
        }
        // The listener is detached while the value is set, so restoring the switch does not run
        // onCheckedChanged and raise a permission prompt.
        binding.swEdgeLight.setOnCheckedChangeListener(null)
        binding.swEdgeLight.isChecked = AppPref.getInstance().sharedPreferences.getBoolean("IS_EDGE_LIGHT", false)
        binding.swEdgeLight.setOnCheckedChangeListener(this)
        Utils.startAlwaysOnService(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Overlay access is checked first, and listener access only once overlay access is
        // present, so at most one dialog appears for each toggle.
        if (isChecked && !Utils.canDrawOverlays(this)) {
            askPermission(getString(R.string.overlay_permission), getString(R.string.overlay_alwayson_message),
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        } else if (isChecked && !Utils.isNotificationListenerEnabled(this)) {
            askPermission(getString(R.string.notification_permission), getString(R.string.always_on_notification_message),
                "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
        } else {
            AppPref.getInstance().setValue("IS_EDGE_LIGHT", isChecked)
            Utils.startAlwaysOnService(this)
        }
    }

    private fun askPermission(title: String, message: String, settingsAction: String) {
        // The switch is unchecked silently because the flag is stored only once both accesses
        // exist. The dialog's confirm button opens the settings page through permissionLauncher,
        // and cancel does nothing.
        binding.swEdgeLight.setOnCheckedChangeListener(null)
        binding.swEdgeLight.isChecked = false
        binding.swEdgeLight.setOnCheckedChangeListener(this)
        DialogUtils.showTwoButtonDialog(this, title, message, { permissionLauncher.launch(Intent(settingsAction)) }, {})
    }

    override fun onItemAction(position: Int, checked: Boolean, action: String) {
        // Only the Edit action is handled here; any other action string is ignored.
        if (action == getString(R.string.edit)) {
            val intent = Intent(this, EdgeLightningActivity::class.java)
            intent.putExtra("ANIMATION", edgeAdapter.lstEdges[position])
            edgeEditLauncher.launch(intent)
        }
    }

    override fun onComplete() {
        AdUtils.showBanner(this, binding.adsContainer.adContainer)
    }

    override fun onResume() {
        AdUtils.showBanner(this, binding.adsContainer.adContainer)
        super.onResume()
    }
}
