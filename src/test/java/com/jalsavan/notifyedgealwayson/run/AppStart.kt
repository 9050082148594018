/*
 * Walks the chain of screens the app opens at start and records each one. The loop builds each
 * activity from the intent the previous one started, gives it two seconds of looper time, prints
 * its visible views and saves a bitmap. It stops when no activity is started or after five
 * screens.
 */
package com.jalsavan.notifyedgealwayson.run

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The host's part of a start: launches the manifest's launcher activity with the app's own
 * Application, follows the screens the app opens, and prints what each shows (a PNG of it too,
 * under target/screens). Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var count = 0
        // The post-increment admits counts 0 to 4, so at most five screens are built even if
        // screens keep starting one another.
        while (intent != null && count++ < 5) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            println("== ${type.simpleName}")
            dump(activity.window.decorView, "")
            shot(activity, type.simpleName)
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    private fun dump(view: View, indent: String) {
        // A hidden view is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return
        // Ids that have no resource entry throw on lookup, so they print as nothing.
        val id = if (view.id != View.NO_ID) runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val state = (view as? CompoundButton)?.let { " [${if (it.isChecked) "on" else "off"}]" } ?: ""
        // A view with neither id nor text is not printed, but its children are still visited one
        // level deeper.
        if (id.isNotEmpty() || text.isNotEmpty()) println("$indent${view.javaClass.simpleName}$id$text$state")
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
    }

    private fun shot(activity: Activity, name: String) {
        val root = activity.window.decorView
        // A view with zero size has not been laid out, and createBitmap rejects zero dimensions.
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Real pixels are drawn only because the class runs in the NATIVE graphics mode.
        root.draw(android.graphics.Canvas(bitmap))
        val dir = File("target/screens").apply { mkdirs() }
        // PNG is lossless, so the quality value 100 has no effect.
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
