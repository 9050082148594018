/*
 * Checks and requests runtime permissions for a whole array at once and builds the app's dialogs.
 * Each dialog builder inflates a binding, sizes the window, wires the buttons and shows the
 * dialog, and returns nothing, so callers learn the outcome only through the callbacks they pass.
 * Only the two-button AlertDialog is kept in a field, so that dismissDialog can close it later.
 * showDialogForGradient edits a working colour pair and commits it to an EdgeLightningActivity and
 * to AppState only on confirm.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.databinding.DialogCheckUpdateBinding
import app.databinding.DialogGradientBinding
import app.databinding.DialogOkBinding
import app.databinding.DialogSaveBinding
import app.databinding.DialogSingleButtonBinding
import com.common.module.utils.SCREEN_WIDTH
import com.jalsavan.notifyedgealwayson.R
import com.jalsavan.notifyedgealwayson.activities.EdgeLightningActivity
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener

/**
 * Runtime permissions and the app's dialogs. Every dialog built from the app's own layouts gets a
 * transparent window background and a width of 90% of SCREEN_WIDTH.
 */
object DialogUtils {

    /**
     * Holds the latest dialog from showTwoButtonDialog. A second call replaces it, so
     * dismissDialog then closes only the newer one, and the button handlers never clear it.
     */
    private var twoButtonDialog: AlertDialog? = null

    @JvmStatic
    fun hasPermissions(activity: Activity, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)

    @JvmStatic
    fun shouldShowRationale(activity: Activity, permissions: Array<String>): Boolean =
        permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    @JvmStatic
    fun dismissDialog() {
        // With no dialog held, nothing is dismissed. The field is cleared either way, so repeat
        // calls do nothing.
        twoButtonDialog?.dismiss()
        twoButtonDialog = null
    }

    /** Shows a title and a message; Allow runs onAllow, Cancel runs onDeny. */
    @JvmStatic
    fun showTwoButtonDialog(
        activity: Activity,
        title: String,
        message: String,
        onAllow: () -> Unit,
        onDeny: () -> Unit
    ) {
        // Not cancelable, so back and outside taps are ignored and the user must pick a button.
        // AlertDialog dismisses itself after either button's listener runs. show() returns the
        // dialog, which is stored for dismissDialog.
        twoButtonDialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.allow) { _, _ -> onAllow() }
            .setNegativeButton(R.string.cancel) { _, _ -> onDeny() }
            .show()
    }


    @JvmStatic
    fun showSaveDialog(
        context: Context,
        iconId: Int,
        message: String,
        onExistingSave: () -> Unit,
        onCreateNew: () -> Unit,
        button1: String,
        button2: String
    ) {
        // Showing a Dialog needs a context that can host a window, such as an Activity.
        val dialog = Dialog(context)

        val dialogBinding: DialogSaveBinding = DialogSaveBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(dialogBinding.root)

        val window = dialog.window
        // Without a window nothing is resized, and the dialog keeps its theme's size and
        // background.
        if (window != null) {
            val lWindowParams = WindowManager.LayoutParams()
            // Start from the window's current attributes so that only width and height change.
            lWindowParams.copyFrom(window.attributes)

            // With the theme's window background transparent, only the layout's own drawing is
            // visible.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            lWindowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            lWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // This overrides the MATCH_PARENT width set above. With integer division, SCREEN_WIDTH
            // 1080 gives 1080 - 108 = 972 px.
            lWindowParams.width = SCREEN_WIDTH - SCREEN_WIDTH / 10
            window.attributes = lWindowParams
        }

        // Inside apply, this.button1, this.button2 and this.message are the binding's views. The
        // unqualified names are the function's String parameters, which take precedence over the
        // receiver's properties.
        dialogBinding.apply {
            this.button1.text = button1
            this.button2.text = button2

            // iconId must be a drawable resource id.
            icon.setImageResource(iconId)
            this.message.text = message

            // The callback runs before dismiss, so if it throws, the dialog stays open.
            this.button1.setOnClickListener {
                onExistingSave()
                dialog.dismiss()
            }

            this.button2.setOnClickListener {
                onCreateNew()
                dialog.dismiss()
            }
        }

        // Outside taps are ignored, but the dialog is still cancelable by back, which closes it
        // without calling either callback.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }


    @JvmStatic
    fun showOkDialog(
        context : Context
    ) {
        val dialog = Dialog(context)

        val dialogBinding: DialogOkBinding = DialogOkBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(dialogBinding.root)

        val window = dialog.window
        val lWindowParams = WindowManager.LayoutParams()
        if (window != null) {
            lWindowParams.copyFrom(window.attributes)

            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            lWindowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            lWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lWindowParams.width = SCREEN_WIDTH - SCREEN_WIDTH / 10
            window.attributes = lWindowParams
        }

        // Neither back nor an outside tap closes this dialog; only the button does.
        dialog.setCancelable(false)

        dialogBinding.apply {
            // The button only dismisses; there is no callback, so the caller never learns that it
            // was tapped.
            button.setOnClickListener {
                dialog.dismiss()
            }
        }

        dialog.show()
    }


    @JvmStatic
    fun showDialogForCheckUpdate(
        context: Context
    ) {
        val dialog = Dialog(context)

        // Two buttons: confirm opens the store and closes, cancel only closes.
        val dialogBinding: DialogCheckUpdateBinding = DialogCheckUpdateBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(dialogBinding.root)

        val window: Window? = dialog.window
        if (window != null) {
            val lWindowParams = WindowManager.LayoutParams()
            lWindowParams.copyFrom(window.attributes)

            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            lWindowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            lWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lWindowParams.width = SCREEN_WIDTH - SCREEN_WIDTH / 10
            window.attributes = lWindowParams
        }

        dialogBinding.apply {
            confirmButton.setOnClickListener {

                // openPlayStore runs before cancel, so if it throws, the dialog stays open.
                Utils.openPlayStore(context)
                // cancel() notifies a cancel listener, if one is set, before dismissing.
                dialog.cancel()
            }

            cancelButton.setOnClickListener {
                dialog.cancel()
            }
        }
        // Outside taps are ignored, but back still cancels, because setCancelable is left at its
        // default.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }


    @JvmStatic
    fun showAlertDialog(context : Context){
        val dialog = Dialog(context)

        // No text is set from code, so the dialog shows whatever its layout defines.
        val dialogBinding: DialogSingleButtonBinding = DialogSingleButtonBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(dialogBinding.root)

        val window = dialog.window
        val lWindowParams = WindowManager.LayoutParams()

        if (window != null) {
            lWindowParams.copyFrom(window.attributes)

            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            lWindowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            lWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lWindowParams.width = SCREEN_WIDTH - SCREEN_WIDTH / 10
            window.attributes = lWindowParams
        }

        dialogBinding.apply {
            button.setOnClickListener {
                dialog.dismiss()
            }
        }
        // Unlike the other dialogs, this one keeps the defaults, so back and outside taps close
        // it.
        dialog.show()
    }


    @JvmStatic
    fun showDialogForGradient(
        activity: EdgeLightningActivity,
        colorPair: Pair<String, String>
    ) {
        // This is the working copy that the picker callbacks update. It is written back only on
        // confirm, so cancel or back leaves the activity's colors unchanged.
        var pair = Pair(colorPair.first, colorPair.second)

        // Hosted by activity, whose fragment manager also shows the colour pickers that open from
        // this dialog.
        val gradientDialog = Dialog(activity)

        val binding: DialogGradientBinding = DialogGradientBinding.inflate(activity.layoutInflater)
        gradientDialog.setContentView(binding.root)

        val lWindowParams = WindowManager.LayoutParams()
        val window = gradientDialog.window
        if (window != null) {
            lWindowParams.copyFrom(window.attributes)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            lWindowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            lWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            lWindowParams.width = SCREEN_WIDTH - SCREEN_WIDTH / 10
            window.attributes = lWindowParams
        }

        // Back or an outside tap closes the dialog without saving picked colors.
        gradientDialog.setCancelable(true)

        // The background must be a LayerDrawable with a GradientDrawable at layer 0, or a
        // ClassCastException is thrown. Color.parseColor throws IllegalArgumentException for
        // strings it can't parse, so colorPair must hold parseable colors.
        val firstDrawable = binding.firstColor.background as LayerDrawable
        // mutate() gives this view its own drawable state, including the layers, so recoloring
        // doesn't affect other views built from the same resource.
        firstDrawable.mutate()
        (firstDrawable.getDrawable(0) as GradientDrawable).setColor(Color.parseColor(pair.first))
        // Assigning the mutated drawable back makes the view use it and redraw.
        binding.firstColor.background = firstDrawable

        val secondDrawable = binding.secondColor.background as LayerDrawable
        secondDrawable.mutate()
        (secondDrawable.getDrawable(0) as GradientDrawable).setColor(Color.parseColor(pair.second))
        binding.secondColor.background = secondDrawable

        // The preview strip starts as a left-to-right blend of the starting pair. For example,
        // ("#FF0000", "#0000FF") shows red on the left fading to blue on the right.
        val gradientDrawable = binding.gradient.background as LayerDrawable
        gradientDrawable.mutate()
        (gradientDrawable.getDrawable(0) as GradientDrawable).orientation = GradientDrawable.Orientation.LEFT_RIGHT
        (gradientDrawable.getDrawable(0) as GradientDrawable).colors = intArrayOf(Color.parseColor(pair.first), Color.parseColor(pair.second))

        binding.apply {
            firstColor.setOnClickListener {
                // The picker starts from the current working color, which already includes earlier
                // picks in this dialog.
                val dialog = ColorPickerDialog.newBuilder().setColor(Color.parseColor(pair.first)).create()
                dialog.setColorPickerDialogListener(object : ColorPickerDialogListener{
                    override fun onColorSelected(dialogId: Int, color: Int) {
                        // toHexColor output must be accepted by Color.parseColor, because the
                        // gradient is rebuilt right after by parsing both entries. The gradient is
                        // rebuilt from both ends, so it reflects the latest pick on either side.
                        pair = pair.copy(first = Utils.toHexColor(color))
                        (firstDrawable.getDrawable(0) as GradientDrawable).setColor(color)
                        firstColor.background = firstDrawable

                        (gradientDrawable.getDrawable(0) as GradientDrawable).orientation =
                            GradientDrawable.Orientation.LEFT_RIGHT
                        (gradientDrawable.getDrawable(0) as GradientDrawable).colors =
                            intArrayOf(Color.parseColor(pair.first), Color.parseColor(pair.second))
                    }

                    // Nothing to do on dismiss: pair changes only in onColorSelected.
                    override fun onDialogDismissed(dialogId: Int) {
                    }
                })
                // The picker is shown through the activity's fragment manager with an empty tag.
                dialog.show(activity.supportFragmentManager,"")
            }

            // Mirrors firstColor for the right end of the gradient and changes only pair.second.
            secondColor.setOnClickListener {
                val dialog = ColorPickerDialog.newBuilder().setColor(Color.parseColor(pair.second)).create()
                dialog.setColorPickerDialogListener(object : ColorPickerDialogListener{
                    override fun onColorSelected(dialogId: Int, color: Int) {
                        // copy keeps pair.first, which may itself be an earlier pick made in this
                        // dialog.
                        pair = pair.copy(second = Utils.toHexColor(color))
                        (secondDrawable.getDrawable(0) as GradientDrawable).setColor(color)
                        secondColor.background = secondDrawable

                        (gradientDrawable.getDrawable(0) as GradientDrawable).orientation =
                            GradientDrawable.Orientation.LEFT_RIGHT
                        (gradientDrawable.getDrawable(0) as GradientDrawable).colors =
                            intArrayOf(Color.parseColor(pair.first), Color.parseColor(pair.second))
                    }

                    override fun onDialogDismissed(dialogId: Int) {
                    }
                })
                dialog.show(activity.supportFragmentManager,"")
            }

            // Closes without writing pair back, the same as back or an outside tap.
            cancelButton.setOnClickListener {
                gradientDialog.dismiss()
            }

            // Confirm is the only path that commits the pair. It updates the activity, AppState
            // slot 1, the model and the edge handle, selects slot 1 and shows Save and Reset.
            confirmButton.setOnClickListener {
                // This is assigned first, because the lines below read activity.gradientPair
                // rather than pair.
                activity.gradientPair = pair
                // Slot 1 must already exist in AppState.gradientPairs, or this indexed set throws
                // IndexOutOfBoundsException.
                AppState.gradientPairs[1] = activity.gradientPair
                activity.edgeModel.isGradientSelected = true
                activity.edgeHandle.isGradient = true
                activity.edgeModel.gradientPair = activity.gradientPair
                activity.edgeHandle.gradientPair = activity.gradientPair
                // Position 1 matches the slot just written. notifyDataSetChanged rebinds every
                // row, so the earlier selection mark is redrawn against the new position.
                activity.gradientAdapter.selectedPosition = 1
                activity.gradientAdapter.notifyDataSetChanged()
                activity.refreshVisibility()
                gradientDialog.dismiss()
            }
        }
        // Shown only after every listener is wired, so no tap can reach a button without a
        // handler.
        gradientDialog.show()

    }
}
