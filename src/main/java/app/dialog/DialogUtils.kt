package app.dialog

import android.app.Activity
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.jalsavan.notifyedgealwayson.R

/** Runtime permissions and the two-button dialog that explains them. */
object DialogUtils {

    private var dialog: AlertDialog? = null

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
        dialog?.dismiss()
        dialog = null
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
        dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.allow) { _, _ -> onAllow() }
            .setNegativeButton(R.string.cancel) { _, _ -> onDeny() }
            .show()
    }
}
