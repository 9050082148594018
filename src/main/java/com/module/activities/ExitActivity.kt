/*
 * The screen ends in one of two ways, closing the task or returning RESULT_OK, and both buttons
 * and back lead to one of them.
 */
package com.module.activities

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.module.R

/**
 * Asks before leaving the app: Exit closes the app's task; Stay, or back, returns RESULT_OK to the
 * screen that asked.
 */
class ExitActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exit)
        // finishAffinity finishes this screen and the screens below it in the task that share its
        // affinity, without setting a result.
        ActivityCompat.requireViewById<TextView>(this, R.id.tvExit).setOnClickListener { finishAffinity() }
        ActivityCompat.requireViewById<TextView>(this, R.id.tvStay).setOnClickListener { stay() }
    }

    private fun stay() {
        setResult(RESULT_OK)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = stay()
}
