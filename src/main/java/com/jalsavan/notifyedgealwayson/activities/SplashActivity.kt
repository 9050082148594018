/*
 * Runs the list setup before anything else, since later screens depend on it, then waits SPLASH_MS
 * and replaces itself with MainActivity. Calling finish after startActivity drops the splash from
 * the back stack, so Back from the home screen does not return here.
 */
package com.jalsavan.notifyedgealwayson.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.base.BaseActivity
import app.callback.AdCompleteCallback
import app.databinding.ActivitySplashBinding
import app.dialog.Utils
import app.dialog.Utils.isInstalledFromStore
import com.common.module.storage.AppPref

/**
 * The launcher screen. It fills the swatches, gradient presets and built-in edges the other
 * screens read, notes whether the app came from a store, then opens the home screen.
 */
class SplashActivity : BaseActivity<ActivitySplashBinding>(ActivitySplashBinding::inflate) {

    /**
     * Null, because this screen registers no ad-completion callback.
     */
    override val completionListener: AdCompleteCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.populateColorList()
        Utils.populateGradientList()
        setupEdgeModels()
        AppPref.getInstance().setValue("IS_FROM_PLAY_STORE", isInstalledFromStore())
        // Posted on the main looper, so with SPLASH_MS at 1000 the home screen opens about one
        // second after onCreate.
        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, SPLASH_MS)
    }

    companion object {
        const val SPLASH_MS = 1000L
    }
}
