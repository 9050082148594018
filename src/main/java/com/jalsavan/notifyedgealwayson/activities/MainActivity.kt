/*
 * Main screen with two feature switches, always-on and edge light, whose on/off state is kept in
 * the IS_ALWAYS_ON and IS_EDGE_LIGHT preferences and which are only allowed on while the needed
 * grants exist: overlay for both, plus notification-listener access for edge light. Switch
 * changes, rows and toolbar icons all feed into the listener overrides, which show permission
 * dialogs whose settings screens return through the activity result launchers declared at the top.
 * Each launcher calls setPendingRefresh(false) and then re-checks the grant itself instead of
 * trusting the result code. Opening the feature screens also needs POST_NOTIFICATIONS on newer
 * Android, requested with codes 133 (always-on) or 122 (edge light). The screen also schedules
 * one-shot work, shows a banner ad, and offers rating and ad removal.
 */
package com.jalsavan.notifyedgealwayson.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.View.OnClickListener
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.callback.AdCompleteCallback
import app.base.BaseActivity
import app.databinding.ActivityMainBinding
import app.dialog.AdUtils
import app.dialog.AppState
import app.dialog.DialogUtils
import app.dialog.Utils
import app.dialog.WorkConfig
import com.common.module.storage.AppPref
import com.jalsavan.notifyedgealwayson.R
import com.jalsavan.notifyedgealwayson.datalayers.serverad.OnAdLoaded
import com.jalsavan.notifyedgealwayson.notification.workmanager.NotificationWorkStart
import com.module.activities.ExitActivity
import com.module.utils.showDialogBuyAdFree
import com.module.utils.showRateAppDialog
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * The activity is its own click, checked-change, ad-complete and ad-loaded listener, so view and
 * ad callbacks are all handled by the overrides below.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate),
    AdCompleteCallback, OnAdLoaded, OnClickListener, OnCheckedChangeListener {

    /**
     * True when the launching intent has the comeFromDemo extra, whatever its value; set once in
     * init and read only by adLoad.
     */
    private var fromDemo: Boolean = false

    /**
     * Returns from the overlay settings screen opened by showOverlayPermissionDialog. On a grant
     * the switch is checked before its listener is re-attached, so this does not call
     * onCheckedChanged again. On refusal the dialog is shown again, so the user loops until
     * granting or pressing the dialog's second button.
     */
    private val overlayLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        setPendingRefresh(false)
        if (Utils.canDrawOverlays(this)) {
            binding.includeAdsFree.swAlwaysOn.isChecked = true
            AppPref.getInstance().setValue("IS_ALWAYS_ON", true)
            Utils.startAlwaysOnService(this)
            binding.includeAdsFree.swAlwaysOn.setOnCheckedChangeListener(this)
        } else {
            showOverlayPermissionDialog()
        }
    }
    /**
     * Only a result equal to AppState.resultOk() reaches setPendingRefresh(false); any other
     * result leaves the activity as it is.
     */
    private val exitLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == AppState.resultOk()) setPendingRefresh(false)
    }
    /**
     * Returns from the app details screen opened for request code 133; the POST_NOTIFICATIONS
     * check runs again, opening AlwaysOnDisplay or asking once more.
     */
    private val alwaysOnLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        setPendingRefresh(false)
        startAlwaysOnIfPermitted()
    }

    /**
     * Shared by the edge light overlay dialog and the notification listener dialog, so both grants
     * are checked in order: overlay first, then listener. Example: overlay just granted but
     * listener still off leads straight to the listener dialog, whose settings screen returns here
     * again.
     */
    private val notificationListenerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        setPendingRefresh(false)
        if (Utils.canDrawOverlays(this)) {
            if (Utils.isNotificationListenerEnabled(this)) {
                binding.includeAdsFree.swEdgeLight.isChecked = true
                AppPref.getInstance().setValue("IS_EDGE_LIGHT", true)
                binding.includeAdsFree.swEdgeLight.setOnCheckedChangeListener(this)
                Utils.startAlwaysOnService(this)
            } else {
                binding.includeAdsFree.swEdgeLight.isChecked = false
                showNotificationPermissionDialog()
            }
        } else {
            showEdgeOverlayPermissionDialog()
        }
    }

    /**
     * Returns from the app details screen opened for request code 122 and retries opening the edge
     * light list.
     */
    private val edgeLightLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        setPendingRefresh(false)
        openEdgeLightList()
    }


    /**
     * Runs from onCreate. restoreSwitchStates runs before setupClickListeners, so setting the
     * saved switch values here cannot trigger onCheckedChanged.
     */
    private fun init() {
        fromDemo = intent.hasExtra("comeFromDemo")
        restoreSwitchStates()
        setupClickListeners()
        setUpToolbar()
        scheduleNotificationWork()
        initStatusBar()
        checkPurchasePending()
        Utils.startAlwaysOnService(this)
    }

    private fun initStatusBar() {
        applyStatusBar()
    }

    /**
     * Only calls loadServerAds with this activity; the ad outcome is handled in adLoad and
     * onComplete.
     */
    private fun applyStatusBar() {
        loadServerAds(this)
    }

    /**
     * Clears a saved flag when its grant is missing: edge light needs overlay and listener access,
     * always-on needs only overlay. Example: overlay revoked while both were on clears both keys,
     * so both switches show off. The service is started after the prefs are corrected.
     */
    private fun restoreSwitchStates() {
        if (!Utils.canDrawOverlays(this) || !Utils.isNotificationListenerEnabled(this)) {
            AppPref.getInstance().setValue("IS_EDGE_LIGHT", false)
        }
        if (!Utils.canDrawOverlays(this)) {
            AppPref.getInstance().setValue("IS_ALWAYS_ON", false)
        }
        Utils.startAlwaysOnService(this)

        binding.includeAdsFree.swEdgeLight.isChecked =
            AppPref(this).sharedPreferences.getBoolean(
                "IS_EDGE_LIGHT",
                false
            )
        binding.includeAdsFree.swAlwaysOn.isChecked =
            AppPref(this).sharedPreferences.getBoolean(
                "IS_ALWAYS_ON",
                false
            )
    }

    /**
     * Each feature's text label and its row share one onClick branch, so tapping either one opens
     * the same screen.
     */
    private fun setupClickListeners() {
        binding.apply {
            toolbar.ivRateHome.setOnClickListener(this@MainActivity)
            toolbar.ivSettings.setOnClickListener(this@MainActivity)
            toolbar.ivInApp.setOnClickListener(this@MainActivity)
            includeEdgeLight.tvAlwaysOn.setOnClickListener(this@MainActivity)
            includeEdgeLight.tvEdgeLight.setOnClickListener(this@MainActivity)
            includeAdsFree.rlEdgeLight.setOnClickListener(this@MainActivity)
            includeAdsFree.rlAlwaysOn.setOnClickListener(this@MainActivity)
            includeAdsFree.swAlwaysOn.setOnCheckedChangeListener(this@MainActivity)
            includeAdsFree.swEdgeLight.setOnCheckedChangeListener(this@MainActivity)

        }
    }

    private fun scheduleNotificationWork() {
        // Unique work: each creation of this activity replaces the pending one-shot request rather
        // than adding another.
        val workRequest = OneTimeWorkRequest.Builder(NotificationWorkStart::class.java)
            .setInitialDelay(WorkConfig.getIntervalMinutes(), TimeUnit.MINUTES)
            .build()

        WorkManager.getInstance(applicationContext)
            .enqueueUniqueWork("NotificationWorkStart", ExistingWorkPolicy.REPLACE, workRequest)
    }


    /**
     * Empty below Android 13, where notification posting is not a runtime permission; every
     * permission check, rationale check and request in this class uses this array.
     */
    private val notificationPermissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        else
            arrayOf()


    /**
     * Code 133 marks the always-on path for onRequestPermissionsResult and
     * showPermissionRationale. Any open dialog is dismissed before the request.
     */
    private fun startAlwaysOnIfPermitted() {
        if (DialogUtils.hasPermissions(this, notificationPermissions)) {
            openAlwaysOnDisplay()
        } else {
            DialogUtils.dismissDialog()
            DialogUtils.requestPermissions(this, notificationPermissions, 133)
        }
    }

    /**
     * Code 122 marks the edge light path. Unlike the always-on path, no dialog is dismissed first.
     */
    private fun openEdgeLightList() {
        if (DialogUtils.hasPermissions(this, notificationPermissions)) {
            navigateToDifferentScreen(
                Intent(
                    this, EdgeLightningListActivity::class.java
                ), showInterstitialAd = true
            )
        } else {
            DialogUtils.requestPermissions(this, notificationPermissions, 122)
        }
    }

    private fun openAlwaysOnDisplay() {
        navigateToDifferentScreen(Intent(this, AlwaysOnDisplay::class.java), showInterstitialAd = true)
    }

    /**
     * Without network an alert replaces the purchase dialog; queryProductDetails runs only from
     * the dialog's callback.
     */
    private fun onRemoveAdsClicked() {
        if (Utils.hasNetworkCapability(this)) {
            showDialogBuyAdFree(this) {
                queryProductDetails()
            }
        } else {
            DialogUtils.showAlertDialog(this)
        }
    }

    private fun setUpToolbar() {
        binding.toolbar.ivInApp.visibility = View.VISIBLE
        binding.toolbar.ivSettings.visibility = View.VISIBLE
        binding.toolbar.ivRateHome.visibility = View.VISIBLE
    }

    private fun openSettings() {
        navigateToDifferentScreen(
            Intent(
                this, SettingActivity::class.java
            ), showInterstitialAd = true
        )
    }



    /**
     * Applies the same banner rule as onResume, hides the remove-ads icon once REMOVE_ADS_KEY is
     * set, and checks again for a pending purchase.
     */
    override fun onComplete() {
        if (AdUtils.isAdAvailable()) {
            AdUtils.showBanner(
                this,
                binding.adsContainer.adContainer
            )
        } else {
            binding.adsContainer.adContainer.visibility = View.GONE
        }

        if (AppPref.getInstance().sharedPreferences.getBoolean(
                "REMOVE_ADS_KEY",
                false
            )
        )
            binding.toolbar.ivInApp.visibility = View.GONE

        checkPurchasePending()
    }

    /**
     * Points the inherited completionListener at this activity, so onComplete above is the
     * handler.
     */
    override val completionListener: AdCompleteCallback
        get() = this

    override fun adLoad(isLoad: Boolean) {
        // DemoActivity shows the stored answer, which is saved only when it held ads (isLoad).
        // When opened with the comeFromDemo extra, the isStatusChanged redirect is skipped.
        if (!fromDemo && isLoad) {
            if (AppPref.getInstance().sharedPreferences.getBoolean(
                    "isStatusChanged",
                    false
                )
            ) {
                // finish() follows, so this screen is not left on the back stack behind
                // DemoActivity.
                startActivity(Intent(this, DemoActivity::class.java))
                this.finish()
            }
        }
    }

    /**
     * Back always opens ExitActivity for a result instead of closing this screen; exitLauncher
     * handles what comes back.
     */
    override fun onBackPressed() {
        exitLauncher.launch(Intent(this, ExitActivity::class.java))
    }


    /**
     * Each branch first detaches its switch's listener, so the isChecked = false resets below do
     * not call back into this method. The listener is re-attached only when the change is saved;
     * otherwise it stays detached until a dialog button or launcher result re-attaches it.
     * Example: overlay granted, listener off, user turns edge light on: switch forced off, dialog
     * shown, pref unchanged.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView) {
            binding.includeAdsFree.swAlwaysOn -> {
                binding.includeAdsFree.swAlwaysOn.setOnCheckedChangeListener(null)
                if (!Utils.canDrawOverlays(this)) {
                    binding.includeAdsFree.swAlwaysOn.isChecked = false
                    showOverlayPermissionDialog()
                } else {
                    // Turning the switch off is saved here too; the pref simply takes the user's
                    // new value.
                    AppPref.getInstance().setValue("IS_ALWAYS_ON", isChecked)
                    binding.includeAdsFree.swAlwaysOn.setOnCheckedChangeListener(this)
                }
            }

            binding.includeAdsFree.swEdgeLight -> {
                binding.includeAdsFree.swEdgeLight.setOnCheckedChangeListener(null)
                if (!Utils.canDrawOverlays(this)) {
                    binding.includeAdsFree.swEdgeLight.isChecked = false
                    showEdgeOverlayPermissionDialog()
                } else {
                    if (!Utils.isNotificationListenerEnabled(this)) {
                        binding.includeAdsFree.swEdgeLight.isChecked = false
                        showNotificationPermissionDialog()
                    } else {
                        AppPref.getInstance().setValue("IS_EDGE_LIGHT", isChecked)
                        binding.includeAdsFree.swEdgeLight.setOnCheckedChangeListener(this)
                    }
                }
            }

            else -> return
        }
        // Reached after both switch branches, refused ones included, so the service is started
        // with whatever prefs are current.
        Utils.startAlwaysOnService(this)
    }

    /**
     * Dispatches by view id; a null view or an unlisted id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.tvAlwaysOn,
            R.id.rlAlwaysOn -> {
                startAlwaysOnIfPermitted()
            }

            R.id.tvEdgeLight,
            R.id.rlEdgeLight -> {
                openEdgeLightList()
            }

            R.id.ivSettings -> {
                openSettings()
            }

            R.id.ivRateHome -> {
                showRateAppDialog()
            }

            R.id.ivInApp -> {
                onRemoveAdsClicked()
            }
        }
    }

    /**
     * The first button opens overlay settings and returns through overlayLauncher. The second
     * leaves the switch off and re-attaches the listener that onCheckedChanged removed, setting
     * isChecked first so no callback fires.
     */
    private fun showOverlayPermissionDialog() {
        DialogUtils.showTwoButtonDialog(
            this@MainActivity,
            getString(R.string.overlay_permission),
            getString(R.string.overlay_alwayson_message),
            {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                )
                overlayLauncher.launch(intent)
            }, {
                binding.includeAdsFree.swAlwaysOn.isChecked = false
                binding.includeAdsFree.swAlwaysOn.setOnCheckedChangeListener(this@MainActivity)
            })
    }

    /**
     * Shown whenever IS_PURCHASE_PENDING is true; init and onComplete both call this, so it can
     * appear more than once per launch.
     */
    private fun checkPurchasePending() {
        if (AppPref.getInstance().sharedPreferences.getBoolean("IS_PURCHASE_PENDING", false))
            DialogUtils.showOkDialog(this)
    }

    /**
     * Same texts as showOverlayPermissionDialog, but it returns through
     * notificationListenerLauncher, so the listener check follows the overlay grant.
     */
    private fun showEdgeOverlayPermissionDialog() {
        DialogUtils.showTwoButtonDialog(
            this@MainActivity,
            getString(R.string.overlay_permission),
            getString(R.string.overlay_alwayson_message),
            {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                )
                notificationListenerLauncher.launch(intent)
            }, {
                binding.includeAdsFree.swEdgeLight.isChecked = false
                binding.includeAdsFree.swEdgeLight.setOnCheckedChangeListener(this@MainActivity)
            })
    }

    /**
     * Opens the notification listener settings by action string; the result comes back to the
     * launcher that re-checks both grants.
     */
    private fun showNotificationPermissionDialog() {
        DialogUtils.showTwoButtonDialog(
            this@MainActivity,
            getString(R.string.notification_permission),
            getString(R.string.always_on_notification_message),
            {
                val intent = Intent(
                    "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"
                )
                notificationListenerLauncher.launch(intent)
            }, {
                binding.includeAdsFree.swEdgeLight.isChecked = false
                binding.includeAdsFree.swEdgeLight.setOnCheckedChangeListener(this@MainActivity)
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun showRateAppDialog() {
        showRateAppDialog(this) {
            Utils.openPlayStore(this@MainActivity)
        }
    }


    /**
     * Dismisses any open dialog, then shows one whose second button does nothing. When
     * shouldShowRationale is false, the first button opens this app's details screen and the
     * request code chooses the return launcher: 133 goes to alwaysOnLauncher, 122 to
     * edgeLightLauncher, and any other code launches nothing. Otherwise it asks again with the
     * same code.
     */
    private fun showPermissionRationale(
        requestCode: Int,
        title: String,
        message: String
    ) {
        DialogUtils.dismissDialog()
        DialogUtils.showTwoButtonDialog(this, title, message,
            {
                if (!DialogUtils.shouldShowRationale(this, notificationPermissions)) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", packageName, null)
                    when (requestCode) {
                        133 -> {

                            // User denied permanently → open Settings
                            alwaysOnLauncher.launch(intent)
                        }

                        122 -> edgeLightLauncher.launch(intent)
                    }
                } else {
                    DialogUtils.requestPermissions(this, notificationPermissions, requestCode)
                }
            }) {}

    }

    /**
     * Success needs at least one result and all of them granted, so an empty grantResults counts
     * as a denial. Example: one permission asked, one granted, giving 1 of 1, so it proceeds. On
     * success the open method runs again, re-checks the grant and navigates. Any code other than
     * 122 takes the always-on path.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val accepted = ArrayList<String>()
        for (i in grantResults.indices) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                accepted.add(permissions[i])
            }
        }
        if (accepted.isNotEmpty() && accepted.size == grantResults.size) {
            if (requestCode == 122)
                openEdgeLightList()
            else
                startAlwaysOnIfPermitted()
        } else {
            showPermissionRationale(
                requestCode, "Notification Permission",
                "Require this permission for notify when notification upcoming."
            )
        }
    }

    /**
     * Re-syncs the switches with the grants each time the screen returns, since they may have
     * changed in settings. The remove-ads icon is hidden if REMOVE_ADS_KEY is true or if
     * IS_FROM_PLAY_STORE is not true; either one is enough.
     */
    override fun onResume() {
        restoreSwitchStates()
        if (AdUtils.isAdAvailable()) {
            AdUtils.showBanner(
                this,
                binding.adsContainer.adContainer
            )
        } else {
            binding.adsContainer.adContainer.visibility = View.GONE
        }

        if (AppPref.getInstance().sharedPreferences.getBoolean(
                "REMOVE_ADS_KEY",
                false
            )
        )
            binding.toolbar.ivInApp.visibility = View.GONE

        if (!AppPref.getInstance().sharedPreferences.getBoolean(
                "IS_FROM_PLAY_STORE",
                false
            )
        ) {
            binding.toolbar.ivInApp.visibility = View.GONE
        }
        super.onResume()
    }
}
