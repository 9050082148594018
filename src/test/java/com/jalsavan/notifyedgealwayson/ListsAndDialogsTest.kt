/*
 * Robolectric checks of four parts of the app, each run after startApp has reset shared state: a
 * pending-purchase dialog opened by MainActivity, the share, update and rate rows of
 * SettingActivity, GestureClickListener's split of single from double taps, and
 * GridSpacingDecoration's offsets. Started activities are read back one at a time from the
 * shadow's queue, so each assertion consumes the launch it checks.
 */
package com.jalsavan.notifyedgealwayson

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.GestureClickListener
import app.base.GridSpacingDecoration
import com.jalsavan.notifyedgealwayson.activities.MainActivity
import com.jalsavan.notifyedgealwayson.activities.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListsAndDialogsTest {

    @Before
    fun setUp() {
        TestSupport.startApp()
    }

    @Test
    fun aPendingPurchaseIsToldAndTheDialogClosesOnlyByItsButton() {
        // freshPrefs wipes every stored value, including any the splash run wrote. The flag is set
        // before MainActivity is built so that its startup reads it.
        TestSupport.freshPrefs().setValue("IS_PURCHASE_PENDING", true)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // latestDialog gives null unless the newest dialog is still showing, so the !! fails the
        // test when no dialog opened.
        val dialog = TestSupport.latestDialog()!!
        assertTrue(TestSupport.context().getString(R.string.purchase_pending) in TestSupport.texts(dialog.window!!.decorView))
        // Back must leave the dialog up; only the view at R.id.button may close it.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        TestSupport.clickDialogButton(R.id.button)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun settingsShareLookForAnUpdateAndRate() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.tvShare)!!.performClick()
        // nextStartedActivity removes the start it returns, so the later null check sees only what
        // the update dialog launched. The chooser wraps the real share intent under EXTRA_INTENT.
        val share = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertTrue((share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))!!
            .startsWith(settings.getString(R.string.share_text)))

        settings.findViewById<View>(R.id.tvCheckUpdate)!!.performClick()
        // Cancelling must start nothing, which reads as null from the emptied queue.
        TestSupport.clickDialogButton(R.id.cancelButton)
        assertEquals(null, shadowOf(settings).nextStartedActivity)
        settings.findViewById<View>(R.id.tvCheckUpdate)!!.performClick()
        TestSupport.clickDialogButton(R.id.confirmButton)
        assertEquals("market://details?id=${settings.packageName}", shadowOf(settings).nextStartedActivity.data.toString())

        settings.findViewById<View>(R.id.tvRateUs)!!.performClick()
        // Rating asks through an AlertDialog, so its positive button is pressed by index rather
        // than by view id.
        TestSupport.pressAlertButton(TestSupport.POSITIVE)
        assertEquals("market://details?id=${settings.packageName}", shadowOf(settings).nextStartedActivity.data.toString())
    }

    @Test
    fun oneTapIsToldFromTwo() {
        val taps = mutableListOf<String>()
        val listener = object : GestureClickListener() {
            override fun onSingleTap(view: View?) { taps += "single" }
            override fun onDoubleTap(view: View?) { taps += "double" }
        }
        val view = View(TestSupport.context())
        // One click plus a wait past DOUBLE_TAP_MS gives single. Two clicks 100 ms apart give
        // double, which relies on DOUBLE_TAP_MS being over 100. The last wait shows that no late
        // single follows the pair.
        listener.onClick(view)
        TestSupport.idle(GestureClickListener.DOUBLE_TAP_MS + 10)
        listener.onClick(view)
        TestSupport.idle(100)
        listener.onClick(view)
        TestSupport.idle(GestureClickListener.DOUBLE_TAP_MS + 10)
        assertEquals(listOf("single", "double"), taps)
    }

    @Test
    fun theGridSpacesItsCellsEvenly() {
        val list = RecyclerView(TestSupport.context())
        list.layoutManager = GridLayoutManager(TestSupport.context(), 3)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(FrameLayout(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 6
        }
        // Layout at 300 by 600 px creates the children that getChildAt reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 300, 600)
        fun offsets(decoration: GridSpacingDecoration, position: Int) = Rect().also {
            decoration.getItemOffsets(it, list.getChildAt(position), list, RecyclerView.State())
        }
        // With 12 px over 3 columns and edges, each cell's left plus right is 16 (12+4, 4+12), so
        // cells keep equal width. The first row gets a top of 12, every cell a bottom of 12, and
        // position 5 in row two a top of 0.
        val edge = GridSpacingDecoration(3, 12, true)
        assertEquals(Rect(12, 12, 4, 12), offsets(edge, 0))
        assertEquals(Rect(4, 0, 12, 12), offsets(edge, 5))
        // Without edges each cell's sides sum to 8 (0+8, 4+4), and only later rows, such as
        // position 4, get the 12 px top.
        val inner = GridSpacingDecoration(3, 12, false)
        assertEquals(Rect(0, 0, 8, 0), offsets(inner, 0))
        assertEquals(Rect(4, 12, 4, 0), offsets(inner, 4))
    }
}
