/*
 * Binds three rows of a plain layout to actions. Only the included toolbar is bound, through its
 * tbTop root. The toolbar's settings icon slot is reused as the back button, since tapping it
 * finishes the activity.
 */
package com.jalsavan.notifyedgealwayson.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.databinding.ToolbarBinding
import app.dialog.DialogUtils
import app.dialog.Utils
import app.dialog.Utils.shareText
import com.jalsavan.notifyedgealwayson.R
import com.module.utils.showRateAppDialog

/** Settings: share the app, look for an update, rate it. */
class SettingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        // requireViewById throws if tbTop is absent rather than returning null.
        val toolbar = ToolbarBinding.bind(ActivityCompat.requireViewById(this, R.id.tbTop))
        toolbar.titleText.text = getString(R.string.settings)
        toolbar.ivSettings.setImageResource(R.drawable.ic_back)
        toolbar.ivSettings.setOnClickListener { finish() }
        ActivityCompat.requireViewById<View>(this, R.id.tvShare).setOnClickListener { shareText(getString(R.string.share_text)) }
        ActivityCompat.requireViewById<View>(this, R.id.tvCheckUpdate).setOnClickListener { DialogUtils.showDialogForCheckUpdate(this) }
        // The lambda passed to showRateAppDialog is what opens the store.
        ActivityCompat.requireViewById<View>(this, R.id.tvRateUs).setOnClickListener { showRateAppDialog(this) { Utils.openPlayStore(this) } }
    }
}
