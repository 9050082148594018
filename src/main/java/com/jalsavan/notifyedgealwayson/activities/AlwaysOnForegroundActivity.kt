/*
 * Shows a full-screen clock over the lock screen in one of three modes, chosen by the IS_ALWAYS_ON
 * and IS_EDGE_LIGHT intent extras: always-on display, edge lighting, or, with neither set, a
 * preview of one clock with edit and save buttons. onCreate reads the mode first, then init sets
 * window flags, system bars and content, in that order. In the always-on and edge-light modes,
 * onResume registers a battery receiver and a notification receiver. The first notification builds
 * the edge animation and registers a receiver whose events close the screen. The shared
 * main-thread handler carries delayed work, and taps, pauses and that receiver clear it before
 * finishing the task.
 */
package com.jalsavan.notifyedgealwayson.activities

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import com.common.module.storage.AppPref
import com.google.gson.Gson
import com.jalsavan.notifyedgealwayson.R
import com.jalsavan.notifyedgealwayson.datalayers.database.EdgesAndClocksDatabase
import com.jalsavan.notifyedgealwayson.datalayers.models.AnalogClock
import com.jalsavan.notifyedgealwayson.datalayers.models.DigitalClocks
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeHandle
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeModel
import app.databinding.AlwaysOnForegroundBinding
import com.jalsavan.notifyedgealwayson.service.AlwaysOnForegroundService
import app.callback.AdCompleteCallback
import app.base.GestureClickListener
import app.dialog.AdUtils
import app.dialog.AppState
import app.base.BaseActivity
import app.dialog.Utils
import ui.clock.AnalogClockView

class AlwaysOnForegroundActivity :
    BaseActivity<AlwaysOnForegroundBinding>(AlwaysOnForegroundBinding::inflate),
    AdCompleteCallback {

    /**
     * Built lazily by the first NOTIFICATION broadcast in edge-light mode; it stays null until
     * then, which is how notificationReceiver tells the first event from later ones.
     */
    var edgeModel: EdgeModel? = null
    var edgeHandle: EdgeHandle? = null

    /**
     * True while the double-tap hint is shown; it stops battery updates from overwriting the hint
     * and stops repeated double taps from restarting it.
     */
    var animating = false
    private var alwaysOn = false
    var edgeLight = false

    // Restores the battery level label after the unlock hint was shown
    val hideRunnable = Runnable {
        binding.doubleTapLabel.startAnimation(zoomInAnimation)
        binding.doubleTapLabel.text = "${batteryLevel.toInt()}%"
        animating = false
    }

    private var clock: AnalogClock? = null

    override val completionListener: AdCompleteCallback?
        get() = this

    /**
     * Last battery percentage shown; it starts at 0, so the first broadcast with a non-zero level
     * updates the label unless the hint is showing.
     */
    var batteryLevel = 0f
    /**
     * Holds the ANIMATION_FINISHED action used to register screenReceiver; onResume sets it and
     * notificationReceiver reads it.
     */
    lateinit var intentFilter: IntentFilter
    /**
     * Stays null until the first resume in always-on or edge-light mode; once non-null it marks
     * the two receivers as registered.
     */
    private var notificationFilter: IntentFilter? = null

    private fun loadSelectedBackground() {
        // The stored index defaults to 0, the first entry of AppState.backgrounds.
        selectedBackground =
            AppPref.getInstance().sharedPreferences.getInt("SELECTED_BACKGROUND", 0)
        setBackgroundImage(selectedBackground)
    }

    private fun setupTouchListener() {
        // The listener is set only in the always-on and edge-light modes, so alwaysOn ||
        // !edgeLight holds exactly in always-on mode. There a single tap closes the screen and a
        // double tap shows the unlock hint; in edge-light-only mode a single tap does nothing and
        // a double tap closes.
        binding.root.setOnClickListener(object : GestureClickListener() {
            override fun onSingleTap(view: View?) {
                if (alwaysOn || !edgeLight) {
                    animating = false
                    // Clears pending hint restores, the screen-timer callback and edge animation
                    // posts, so none of them run against the finishing activity.
                    handler.removeCallbacksAndMessages(null)
                    finishAndRemoveTask()
                }
            }

            override fun onDoubleTap(view: View?) {
                if (alwaysOn || !edgeLight) {
                    if (!animating) {
                        binding.doubleTapLabel.startAnimation(zoomInAnimation)
                        binding.doubleTapLabel.text = getString(R.string.double_tap_to_unlock)
                        animating = true
                        // Re-posting restarts the 5000 ms timer; after it, hideRunnable puts back
                        // the battery text and clears animating.
                        handler.removeCallbacks(hideRunnable)
                        handler.postDelayed(hideRunnable, 5000)
                    }
                } else {
                    handler.removeCallbacksAndMessages(null)
                    finishAndRemoveTask()
                }
            }
        })
    }

    /**
     * Runs before setContentView. Both lock-screen modes get fullscreen, but only always-on
     * acquires the lock; ACQUIRE_CAUSES_WAKEUP turns the screen on, and the lock is released
     * automatically after 500 ms.
     */
    private fun acquireWakeLockIfNeeded() {
        if (alwaysOn || edgeLight) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val briefWakeLock = (getSystemService(POWER_SERVICE) as PowerManager).newWakeLock(
                PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                getString(R.string.wakename)
            )
            if (alwaysOn) briefWakeLock?.acquire(500)
        }
    }

    private fun setBackgroundImage(backgroundIndex: Int) {
        binding.selectedBackground.setImageResource(
            AppState.backgrounds[backgroundIndex]
        )
    }

    private fun clearTranslucentFlag(activity: Activity) {
        val window = activity.window
        val layoutParams = window.attributes
        // Only FLAG_TRANSLUCENT_STATUS is cleared; the and with its inverse leaves every other
        // window flag as it was.
        layoutParams.flags =
            layoutParams.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
        window.attributes = layoutParams
    }

    private fun setupScreenTimer() {
        // SCREEN_TIMER picks how long the always-on screen stays lit: 0 keeps it on through
        // FLAG_KEEP_SCREEN_ON while the window is visible, and 1 uses the timed wake lock below.
        val screenTimer = AppPref.getInstance().sharedPreferences.getInt("SCREEN_TIMER", 0)
        if (screenTimer == 0 && alwaysOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // powerManager is set by setupWindowFlags, which init calls before initContent reaches
        // this point. The lock is created in both lock-screen modes because playHandleAnimation
        // uses it to wake the screen for each edge animation.
        wakeLock = powerManager?.newWakeLock(
            PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            getString(R.string.wakename)
        )

        val screenTimerValue = AppPref.getInstance().sharedPreferences.getInt("SCREEN_TIMER", 0)
        if (screenTimerValue == 1 && alwaysOn) {
            val defaultTime = AppPref.getInstance().sharedPreferences.getInt("DEFAULT_TIME", 5)
            // DEFAULT_TIME is in minutes: the default 5 gives 5 × 60000 = 300000 ms of wake lock,
            // and the service gets setAlwaysOn(true) when that time has passed.
            wakeLock?.acquire(defaultTime * 60000L)
            handler.postDelayed({
                AlwaysOnForegroundService.setAlwaysOn(true)
            }, defaultTime * 60000L)
        }
    }

    private fun enterFullscreen() {
        // Lets content draw under the status bar; with the translucent flag cleared and a
        // transparent status-bar color, the background shows through.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        clearTranslucentFlag(this)
        window.statusBarColor = Color.TRANSPARENT
    }

    private fun setupClock(analogClock: AnalogClock, save: Boolean = false) {
        if (!save) {
            if (analogClock.id != 0)
                analogClock.widthPercent =
                    EdgesAndClocksDatabase.getDatabase(this).getClockDao().getClockWidth(analogClock.id)
            else
                if (!alwaysOn)
                    analogClock.widthPercent = 0.5f

        }
        // clock and analogClock are one object, so after this block a clock with id 0 has
        // widthPercent 0.5 and any other id has its stored database width, whatever the branch
        // above did.
        clock = analogClock
        if (analogClock.id == 0) {
            clock?.widthPercent = 0.5f
        } else {
            clock?.widthPercent =
                EdgesAndClocksDatabase.getDatabase(this).getClockDao().getClockWidth(analogClock.id)

        }
        if (!analogClock.isDigital) {
            binding.clockLayout.removeAllViews()
            // The IS_ALWAYS_ON extra is passed as the third argument, the same flag the digital
            // branch gives DigitalClocks as shouldUpdate.
            var clockView = AnalogClockView(
                this, analogClock,
                intent.getBooleanExtra("IS_ALWAYS_ON", false),
            )
            binding.clockLayout.addView(
                clockView
            )
        } else {
            val clockView =
                createViewByType(this, analogClock.viewId, analogClock.widthPercent)
            clockView?.let {
                val digitalClocks = DigitalClocks(
                    clockId = analogClock.viewId,
                    clockView = it,
                    hourSize = analogClock.hourSize,
                    minuteSize = analogClock.minuteSize,
                    bothSize = analogClock.bothSize,
                    dateSize = analogClock.dateSize,
                    isXml = analogClock.isXml,
                    shouldUpdate = intent.getBooleanExtra("IS_ALWAYS_ON", false)
                )
                // The clock's stored colors are applied, built-in (id 0) or saved. Color.parseColor
                // throws IllegalArgumentException on a malformed color string.
                if (clock != null) {
                    clock?.hourColor?.let {
                        digitalClocks.timeColor = Color.parseColor(it)
                    }
                    clock?.dateColor?.let {
                        digitalClocks.dateColor = Color.parseColor(it)
                    }
                    clock?.backgroundColor?.let {
                        digitalClocks.backgroundColor = (Color.parseColor(it))
                    }
                    clock?.outerColor?.let {
                        digitalClocks.outerColor = (Color.parseColor(it))
                    }
                }

                digitalClocks.widthPercent = analogClock.widthPercent

                binding.clockLayout.removeAllViews()
                binding.clockLayout.addView(digitalClocks.clockView)
            }
        }
    }

    private fun setupToolbarListeners() {
        binding.topBar.ivEdit.setOnClickListener {
            val intent = Intent(this, ClockEditActivity::class.java)
            // Sends the current clock, with its width and colors, to the editor; clockEditLauncher
            // takes the edited copy back.
            intent.putExtra("SELECTED_CLOCK", clock)
            clockEditLauncher.launch(intent)

        }
        binding.topBar.saveButton.setOnClickListener {
            // The saved JSON is what initContent later reads under ALWAYS_ON_CLOCK when the screen
            // opens in always-on mode.
            val clockJson = Gson().toJson(clock)
            AppPref.getInstance().setValue("ALWAYS_ON_CLOCK", clockJson)
            val returnIntent = Intent()
            returnIntent.putExtra("IS_EDITED", true)
            returnIntent.putExtra("IS_DELETED", true)
            returnIntent.putExtra("IS_AD_SHOWN", true)
            returnIntent.putExtra(AppState.resultKey, true)
            setResult(RESULT_OK, returnIntent)
            finish()
        }
        binding.topBar.ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setupToolbarVisibility() {
        binding.topBar.ivMenu.visibility = View.GONE
        binding.topBar.ivBack.setImageResource(R.drawable.ic_back)

        // Visibility
        binding.topBar.saveButton.visibility = View.VISIBLE
        binding.topBar.ivEdit.visibility = View.VISIBLE
    }

    // ─── Broadcast Receivers & Launcher ───────────────────────────────────────

    private val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // Level 57 with scale 100 gives 57.0, shown as "57%"; level 3 with scale 4 gives 75.0.
            // The label is left alone while the unlock hint is showing.
            val percent = level * 100 / scale.toFloat()
            if (batteryLevel != percent && !animating) {
                batteryLevel = percent
                binding.doubleTapLabel.text = "${percent.toInt()}%"
            }
        }
    }

    private val notificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Acts only when edgeLight is set. The first event loads the selected edge and builds
            // a handle that neither loops nor autoplays. It adds the handle's view and plays it
            // 200 ms later, registers screenReceiver and plays again at 500 ms. Later events only
            // replay the existing handle.
            if (!edgeLight) return
            if (edgeModel == null) {
                edgeModel = context?.let { Utils.getSelectedEdge(it) }
                edgeHandle = context?.let { ctx -> edgeModel?.let { EdgeHandle(it, ctx) } }

                edgeHandle?.isLoop = false
                edgeHandle?.shouldPlay = false

                handler.postDelayed({
                    binding.root.addView(edgeHandle?.animeView)
                    AppState.isHandleVisible = false
                    edgeHandle?.playAnimation()
                }, 200)

                // intentFilter is already set: onResume sets it in the same call that registers
                // this receiver, and onReceive runs on the main thread only after onResume
                // returns.
                context?.registerReceiver(screenReceiver, intentFilter)
                Handler(Looper.getMainLooper()).postDelayed({ playHandleAnimation() }, 500)
            } else {
                playHandleAnimation()
            }
        }
    }

    private val clockEditLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // A result without data is ignored. isEdited is set even when no clock comes back, so a
        // later back press still reports IS_EDITED.
        val data: Intent = result.data ?: return@registerForActivityResult
        isEdited = true
        if (data.hasExtra("SELECTED_CLOCK")) {
            val selectedClock = data.getSerializableExtra("SELECTED_CLOCK") as AnalogClock
            // save = true skips the first width lookup; the edited clock still ends with its
            // database width, or 0.5 for id 0.
            setupClock(selectedClock, true)
        }
    }

    private var selectedBackground = 0
    private var isEdited = false
    private var isAdShown = false

    private var wakeLock: PowerManager.WakeLock? = null
    private var powerManager: PowerManager? = null
    var zoomInAnimation: Animation? = null

    /**
     * Starts at construction time, so screenReceiver ignores an ANIMATION_FINISHED that arrives
     * within 1 s of the activity being created.
     */
    var lastEventTime = System.currentTimeMillis()
    private var wasPaused = false

    val screenReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Acts only in edge-light-only mode. An event 1500 ms after the previous one schedules
            // the close, while one 600 ms after does not; both move lastEventTime forward.
            if (alwaysOn || !edgeLight) return
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastEventTime > 1000) {
                // Drops pending edge posts so none of them add views or play after finishing
                // starts.
                handler.removeCallbacksAndMessages(null)
                Handler(Looper.getMainLooper()).postDelayed({
                    finishAndRemoveTask()
                }, 500)
            }
            lastEventTime = currentTime
        }
    }

    val handler = Handler(Looper.getMainLooper())

    private fun initContent() {
        // The lock-screen modes hide the toolbar and rely on taps; preview mode keeps the toolbar
        // and shows the clock from SELECTED_CLOCK.
        if (alwaysOn || edgeLight) {
            binding.doubleTapLabel.visibility = View.VISIBLE
            hideToolbarViews()

            if (alwaysOn) {
                // Falls back to the JSON of Utils.getDefaultClock when no clock has been saved
                // yet.
                val clockJson = AppPref.getInstance().sharedPreferences.getString(
                    "ALWAYS_ON_CLOCK",
                    Gson().toJson(
                        Utils.getDefaultClock()
                    )
                )

                val alwaysOnClock = Gson().fromJson(clockJson.toString(), AnalogClock::class.java)
                // Cleared again in onDestroy.
                AppState.isRunning = true
                setupClock(alwaysOnClock, true)
            } else {
                // Edge-light-only mode shows no clock and no battery label; onCreate later turns
                // this transparent root black.
                binding.doubleTapLabel.visibility = View.GONE
                binding.root.setBackgroundColor(Color.TRANSPARENT)
                binding.selectedBackground.background = null
            }
            setupScreenTimer()
            val dimBackground = AppPref.getInstance().sharedPreferences.getBoolean("DIM_BACKGROUND", false)
            if (dimBackground) {
                window.apply {
                    val layout = attributes
                    // 0.1f overrides the system brightness for this window only.
                    layout.screenBrightness = 0.1f;
                    attributes = layout
                }
            }
            setupTouchListener()
        } else {
            // Without a SELECTED_CLOCK extra, the preview shows no clock and the toolbar buttons
            // get no listeners.
            val intent = intent.getSerializableExtra("SELECTED_CLOCK") ?: return
            setupClock(intent as AnalogClock)

            setupToolbarListeners()
            setupToolbarVisibility()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The mode flags are read first because every later step in onCreate and init branches on
        // them.
        alwaysOn = intent.getBooleanExtra("IS_ALWAYS_ON", false)
        edgeLight = intent.getBooleanExtra("IS_EDGE_LIGHT", false)
        super.onCreate(savedInstanceState)
        loadZoomAnimation()
        acquireWakeLockIfNeeded()
        setContentView(binding.root)
        init()

        // Edge-light-only mode runs on black with the background view hidden, so only the edge
        // animation shows.
        if (!alwaysOn && edgeLight){
            binding.background.visibility = View.INVISIBLE
            binding.root.setBackgroundColor(Color.BLACK)
        }

    }

    private fun loadZoomAnimation() {
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in)
    }

    private fun hideSystemBars() {
        if (alwaysOn || edgeLight) {
            // Android 11 and later hide the bars through the insets controller, older versions
            // through FLAG_FULLSCREEN; enterFullscreen follows either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.hide(WindowInsets.Type.statusBars())
                window.insetsController?.hide(WindowInsets.Type.navigationBars())
            } else {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
            enterFullscreen()
        }
    }
    private fun setupWindowFlags() {
        // Must run before initContent, whose setupScreenTimer builds the wake lock from
        // powerManager.
        powerManager = getSystemService(POWER_SERVICE) as PowerManager?
        handler.removeCallbacksAndMessages(null)

        // On Android 8.1 and later setShowWhenLocked(true) runs in every mode, preview included;
        // the flag path for older versions applies only to the lock-screen modes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            if (alwaysOn || edgeLight) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                )
                // Adds FLAG_FULLSCREEN on top of the flags above; setFlags changes only bits in
                // the mask, so FLAG_TURN_SCREEN_ON stays set.
                if (!alwaysOn && edgeLight) {
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                                WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                }
            }
        }
    }

    private fun hideToolbarViews() {
        binding.topBar.ivBack.visibility = View.GONE
        binding.topBar.titleText.visibility = View.GONE
        binding.topBar.ivSettings.visibility = View.GONE
        binding.topBar.ivMenu.visibility = View.GONE
        binding.topBar.root.visibility = View.GONE
    }



    private fun playHandleAnimation() {
        // Acquiring and releasing at once lets ACQUIRE_CAUSES_WAKEUP turn the screen on before the
        // edge animation plays, without keeping the lock held.
        AppState.isHandleVisible = false
        wakeLock?.acquire()
        wakeLock?.release()
        edgeHandle?.playAnimation()
    }

    private fun finishIfNeeded() {
        // Same condition as a single tap: it closes always-on and preview screens, never
        // edge-light-only ones.
        if (alwaysOn || !edgeLight) {
            animating = false
            handler.removeCallbacksAndMessages(null)
            finishAndRemoveTask()
        }
    }

    // ─── Back Press ───────────────────────────────────────────────────────────

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The lock-screen modes ignore back; only taps, pauses and screenReceiver close them.
        if (alwaysOn || edgeLight)
            return

        // The preview result carries IS_EDITED and IS_DELETED only after a clock came back from
        // the editor. IS_AD_SHOWN goes with an interstitial whenever isAdShown is false.
        val returnIntent = if (isEdited) {
            Intent().apply {
                putExtra("IS_DELETED", true)
                putExtra("IS_EDITED", true)
                if (!isAdShown){
                    putExtra("IS_AD_SHOWN", true)
                    AdUtils.showInterstitial(this@AlwaysOnForegroundActivity)
                }
            }
        } else {
            Intent().apply {
                if (!isAdShown){
                    putExtra("IS_AD_SHOWN", true)
                    AdUtils.showInterstitial(this@AlwaysOnForegroundActivity)
                }
            }
        }
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    // ─── Ad ───────────────────────────────────────────────────────────────────

    override fun onComplete() {
        // Banners show only in preview mode; the lock-screen modes hide the container in onResume.
        if (!alwaysOn && !edgeLight) {
            if (AdUtils.isAdAvailable()) {
                AdUtils.showBanner(this, binding.ads.adContainer)
            } else {
                binding.ads.adContainer.visibility = View.GONE
            }
        }
    }

    // ─── Cleanup ──────────────────────────────────────────────────────────────

    override fun onDestroy() {
        AppState.isRunning = false
        // Set false on every destroy, which undoes the setAlwaysOn(true) posted by the screen
        // timer.
        AlwaysOnForegroundService.setAlwaysOn(false)
        // Only the lock-screen modes register the battery and notification receivers.
        // screenReceiver is registered only after the first notification, so unregistering it can
        // throw and is caught.
        if (alwaysOn || edgeLight) {
            unregisterReceiver(batteryReceiver)
            unregisterReceiver(notificationReceiver)

            if (edgeLight) {
                try {
                    unregisterReceiver(screenReceiver)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (!isFinishing) {
            // A second pause that is not caused by finishing closes the screen
            if (wasPaused) {
                finishIfNeeded()
                wasPaused = false
            }
            // wasPaused is left true even after the reset above, so every later non-finishing
            // pause also calls finishIfNeeded; that call never closes edge-light-only screens.
            wasPaused = true
        }
    }

    override fun onResume() {
        if (!alwaysOn && !edgeLight) {
            if (AdUtils.isAdAvailable()) {
                AdUtils.showBanner(this, binding.ads.adContainer)
            } else {
                binding.ads.adContainer.visibility = View.GONE
            }
        } else {
            BaseActivity.setPendingRefresh(false)

            // The filters are built, and the receivers registered, once; a receiver registered
            // again on a later resume would get each broadcast twice.
            if (notificationFilter == null) {
                notificationFilter = IntentFilter().apply { addAction("NOTIFICATION") }
                registerReceiver(notificationReceiver, notificationFilter)
                registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            }

            if (!this::intentFilter.isInitialized) {
                // Built once and reused each time the first notification registers screenReceiver.
                intentFilter = IntentFilter().apply { addAction("ANIMATION_FINISHED") }
            }
            binding.ads.adContainer.visibility = View.GONE
        }

        super.onResume()
    }

    // ─── Init ─────────────────────────────────────────────────────────────────

    fun init() {
        // Window flags come before system bars, and both come before initContent, which needs
        // powerManager; the background image loads last and only in always-on mode.
        AdUtils.loadAd(this)
        setupWindowFlags()
        hideSystemBars()
        initContent()
        if (alwaysOn) loadSelectedBackground()
    }
}
