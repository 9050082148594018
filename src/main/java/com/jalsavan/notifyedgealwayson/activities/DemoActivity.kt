/*
 * Builds a promotional screen from ad data stored as JSON. Gson parses the JSON, Glide loads the
 * logo, and the description and button text are filled in. Tapping the navigate label opens the
 * stored store URL. Skipping opens MainActivity and closes this screen, while back closes the
 * whole task.
 */
package com.jalsavan.notifyedgealwayson.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import app.callback.AdCompleteCallback
import app.dialog.AdDataStore
import com.bumptech.glide.Glide
import com.common.module.model.AdDataResponse
import com.google.gson.Gson
import com.jalsavan.notifyedgealwayson.R
import app.databinding.DemoBinding

class DemoActivity : BaseActivity<DemoBinding>(DemoBindingInflater), View.OnClickListener {

    /**
     * Assigned in init during onCreate. onClick reads it, which is safe only because listeners are
     * bound after the assignment.
     */
    private lateinit var adDataResponse: AdDataResponse

    private fun openPlayStore(playStoreUrl: String?) {
        // A null URL does nothing. Otherwise an ACTION_VIEW intent is started for the parsed URI.
        if(playStoreUrl!=null) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(playStoreUrl)
            startActivity(intent)
        }
    }

    private fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // Flags MainActivity that it came from here. finish removes this screen from the back
        // stack.
        intent.putExtra("comeFromDemo", true)
        startActivity(intent)
        finish()
    }

    private fun bindClickListeners() {
        binding.navigateLabel.setOnClickListener(this)
        binding.skipButton.setOnClickListener(this)
    }

    private fun init() {
        adDataResponse = Gson().fromJson(AdDataStore.getAdData(this), AdDataResponse::class.java)
        val changeStatus = adDataResponse.changeStatus

        // Glide errors are caught and printed so the rest of the screen is still filled in.
        try {
            Glide.with(this)
                .load(changeStatus?.appLogo)
                .into(binding.logo)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        binding.description.text = changeStatus?.description
        val parts =
            changeStatus?.buttonText?.split("##".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()

        if (parts != null && parts.size == 2) {
            binding.name.text = parts[0]  // text before ##
            binding.navigateLabel.text = parts[1]  // text after ##
        } else {
            binding.navigateLabel.text = changeStatus?.buttonText
        }

        bindClickListeners()

    }

    /**
     * Closes this activity and the activities below it in the task rather than going back.
     */
    override fun onBackPressed() {
        finishAffinity()
    }

    /**
     * Null means no ad-completion callback is provided.
     */
    override val completionListener: AdCompleteCallback?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSkip -> {
                openMainActivity()
            }

            R.id.tvNavigate -> {
                openPlayStore(adDataResponse.changeStatus?.playStoreUrl)
            }
        }
    }

}
