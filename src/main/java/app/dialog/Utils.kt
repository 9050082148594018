/*
 * Collects stateless helpers around shared state held elsewhere: it fills the AppState color and
 * gradient lists, builds a TimeModel from the current calendar, reads saved clock and edge choices
 * from AppPref preferences (falling back to the database for some edges), and wraps Android
 * intents, notifications, settings checks and starting or stopping AlwaysOnForegroundService.
 * populateColorList has to run before populateGradientList, because the later gradient pairs read
 * colorValues by index up to 6. The object itself keeps only a fixed default clock, the word
 * tables used by numberToWords and one shared two-digit formatter.
 */
package app.dialog

import android.animation.Animator
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.common.module.storage.AppPref
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.jalsavan.notifyedgealwayson.activities.SplashActivity
import com.jalsavan.notifyedgealwayson.datalayers.database.EdgesAndClocksDatabase
import com.jalsavan.notifyedgealwayson.datalayers.models.AnalogClock
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeModel
import com.jalsavan.notifyedgealwayson.datalayers.models.TimeModel
import com.jalsavan.notifyedgealwayson.service.AlwaysOnForegroundService
import com.module.R

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.math.roundToInt

object Utils {

    /**
     * Returned as is by getDefaultClock, so every caller gets this same instance rather than a new
     * one.
     */
    private val defaultClock = AnalogClock(viewId = 15001, hour = "img_analogclock1_hour", minute = "img_analogclock1_minute", second = null, background = "img_analogclock1_background", widthPercent = 0.24f,
        isXml = false, isHourEditable = true, isMinuteEditable = true, isSecondEditable = false, isBackgroundEditable = true
    )

    /**
     * Indexed directly by values 0 to 19. Entry 0 is what a zero digit or remainder maps to, which
     * is why numberToWords adds no separator before a zero remainder.
     */
    private val onesWords = arrayOf("", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten",
        "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen")
    /**
     * Indexed by the tens digit, so entries 0 and 1 are never used: numbers below 20 are looked up
     * in onesWords instead.
     */
    private val tensWords = arrayOf("", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety")

    /**
     * Extra key that createSplashIntent sets to true, so SplashActivity can tell it was launched
     * from here.
     */
    const val splashExtraKey = "SPLASH_EXTRA"

    @JvmStatic
    fun populateColorList() {
        // Clearing first keeps the list at exactly these 20 entries however many times this runs,
        // and so keeps the indexes that populateGradientList reads fixed.
        AppState.colorValues.clear()
        AppState.colorValues.add("#00FF00")
        AppState.colorValues.add("#00FF00")
        AppState.colorValues.add("#0000FF")
        AppState.colorValues.add("#FFFF00")
        AppState.colorValues.add("#FF00FF")
        AppState.colorValues.add("#00FFFF")
        AppState.colorValues.add("#800000")
        AppState.colorValues.add("#008000")
        AppState.colorValues.add("#000080")
        AppState.colorValues.add("#808000")
        AppState.colorValues.add("#800080")
        AppState.colorValues.add("#008080")
        AppState.colorValues.add("#FFA500")
        AppState.colorValues.add("#FFC0CB")
        AppState.colorValues.add("#FFD700")
        AppState.colorValues.add("#C0C0C0")
        AppState.colorValues.add("#A52A2A")
        AppState.colorValues.add("#F0E68C")
        AppState.colorValues.add("#D2B48C")
        AppState.colorValues.add("#FFB6C1")
    }

    @JvmStatic
    fun populateGradientList() {
        // Cleared so that repeated calls don't pile up pairs. The pairs built from colorValues
        // below throw IndexOutOfBoundsException unless populateColorList has already filled that
        // list.
        AppState.gradientPairs.clear()
        AppState.gradientPairs.add(
            Pair(
                "#00DBDE", "#FC00FF"
            )
        )
        AppState.gradientPairs.add(
            Pair(
                "#00DBDE", "#FC00FF"
            )
        )
        AppState.gradientPairs.add(
            Pair(
                "#F7F8F8", "#ACBB78"
            )
        )
        AppState.gradientPairs.add(
            Pair(
                "#ACB6E5", "#86FDE8"
            )
        )
        AppState.gradientPairs.add(
            Pair(
                "#9796F0", "#FBC7D4"
            )
        )
        AppState.gradientPairs.add(
            Pair(
                "#FF6E7F", "#BFE9FF"
            )
        )
        AppState.gradientPairs.add(
            Pair(
                "#2BC0E4", "#EAECC6"
            )
        )
        // From here on, the pairs reuse entries of colorValues by position, so reordering that
        // list changes these gradients as well.
        AppState.gradientPairs.add(
            Pair(
                AppState.colorValues[0], AppState.colorValues[5]
            )
        )
        AppState.gradientPairs.add(
            Pair(
                AppState.colorValues[4], AppState.colorValues[2]
            )
        )
        AppState.gradientPairs.add(
            Pair(
                AppState.colorValues[5], AppState.colorValues[6]
            )
        )
        AppState.gradientPairs.add(
            Pair(
                AppState.colorValues[1], AppState.colorValues[3]
            )
        )
    }

    // Get color 'representation' with new alpha
    @JvmStatic
    fun withAlpha(color: Int, alpha: Float): Int {
        val r = (Color.red(color))
        val g = (Color.green(color))
        val b = (Color.blue(color))
        // Scales the existing alpha instead of replacing it. For example an opaque color (255)
        // with alpha 0.5 gives 127.5, which roundToInt turns into 128.
        val a = (Color.alpha(color) * alpha).roundToInt()

        return Color.argb(a, r, g, b)
    }

    @JvmStatic
    fun numberToWords(number: Int): String {
        // Negative numbers get the prefix and are then spelled as positive. The branches below
        // follow Indian grouping: Hundred, Thousand, then Lakh (100000) and Crore (10000000).
        if (number < 0) return "Minus " + numberToWords(-number)
        if (number < 20) return onesWords[number]
        val numberWithSpace = " "
        if (number < 100) return tensWords[number / 10] + (if (number % 10 == 0) "" else numberWithSpace) + onesWords[number % 10]
        // Each branch spells the leading part, then recurses on the remainder. For example 123456
        // gives One Lakh, then 23456 gives Twenty Three Thousand, then 456 gives Four Hundred
        // Fifty Six.
        if (number < 1000) return "${onesWords[number / 100]} Hundred" + (if (number % 100 == 0) "" else numberWithSpace) + numberToWords(number % 100)
        if (number < 100000) return "${numberToWords(number / 1000)} Thousand" + (if (number % 1000 == 0) "" else numberWithSpace) + numberToWords(number % 1000)
        if (number < 10000000) return "${numberToWords(number / 100000)} Lakh" + (if (number % 100000 == 0) "" else numberWithSpace) + numberToWords(number % 100000)
        // The crore part recurses with no upper branch, so 2147483647 starts with 214, spelled as
        // Two Hundred Fourteen Crore.
        return "${numberToWords(number / 10000000)} Crore" + (if (number % 10000000 == 0) "" else numberWithSpace) + numberToWords(number % 10000000)
    }

    @JvmStatic
    fun Context.createSplashIntent() : Intent {
        val intent = Intent(this, SplashActivity::class.java)
        // NEW_TASK together with CLEAR_TASK ends the current task and starts SplashActivity as the
        // new root. NEW_TASK also lets this intent be started from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra(splashExtraKey, true)
        return intent

    }

    @JvmStatic
    fun clearPushToken(){
        // Reads a flag that defaults to false. The token is deleted only when it has been stored
        // as true, and in every other case this method does nothing.
        val retainNotification = AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)

        if (retainNotification == true) {
            FirebaseMessaging.getInstance().deleteToken()
        }
    }

    // An effect view pauses its animators when it leaves its window, so nothing keeps it looping,
    // and resumes them when it is added again. Pausing runs no end listeners.
    @JvmStatic
    fun pauseAnimators(pause: Boolean, vararg animators: Animator?) {
        // Null entries are skipped by the safe calls, so callers can pass animators that have not
        // been created yet.
        for (animator in animators) if (pause) animator?.pause() else animator?.resume()
    }

    @JvmStatic
    fun sendAnimationFinishedBroadcast(context: Context) {
        // The intent carries only an action, with no target component or package.
        val intent = Intent()
        intent.action = "ANIMATION_FINISHED"
        context.sendBroadcast(intent)
    }

    // Scales a value by the screen's density
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        // Rounded to the nearest pixel. For example 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * displayMetrics.density)
    }

    @JvmStatic
    fun colorFilterOf(color: String): ColorFilter {
        // Color.parseColor throws IllegalArgumentException for a string it can't parse. SRC_IN
        // keeps the drawable's alpha and replaces its color with the given one.
        return PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
    }

    /**
     * The "00" pattern pads to two digits, so 7 becomes "07". currentTimeModel uses it for the
     * hour and minute only.
     */
    private val timeFormatter = DecimalFormat("00")

    @JvmStatic
    fun currentTimeModel() : TimeModel{
        val calendar = Calendar.getInstance()
        // The month and day abbreviations use fixed English locales, while weekDay, monthName and
        // ampm below follow the device locale.
        val monthAlphabet = SimpleDateFormat("MMM", Locale.ENGLISH).format(calendar.time)
        // Unlike hour and minute, the second is not padded, so 5 seconds is "5".
        val second = calendar[Calendar.SECOND].toString()
        val dayAlphabet = SimpleDateFormat("EEE", Locale.US).format(calendar.time)
        // getDisplayName can return null, and the elvis turns that into an empty string so the
        // TimeModel fields stay non-null.
        val ampm = calendar.getDisplayName(
            Calendar.AM_PM,
            Calendar.LONG, Locale.getDefault()
        ) ?: ""
        // Calendar.MONTH is zero-based, so one is added: January is stored as "1".
        val month = (calendar[Calendar.MONTH] + 1).toString()
        val dayOfMonth = calendar[Calendar.DAY_OF_MONTH].toString()
        val weekDay = calendar.getDisplayName(
            Calendar.DAY_OF_WEEK,
            Calendar.LONG, Locale.getDefault()
        ) ?: ""
        val monthName = calendar.getDisplayName(
            Calendar.MONTH,
            Calendar.LONG, Locale.getDefault()
        ) ?: ""
        // HOUR_OF_DAY gives 0 to 23. ampm is filled in separately, so a 12-hour display has to be
        // built from these fields.
        val hour = timeFormatter.format(calendar[Calendar.HOUR_OF_DAY])
        val minute = timeFormatter.format(calendar[Calendar.MINUTE])
        val year = calendar[Calendar.YEAR].toString()

        // The arguments are positional, so this order has to match the parameter order of the
        // TimeModel constructor.
        return TimeModel(
            second,
            dayAlphabet,
            hour,
            minute,
            weekDay,
            dayOfMonth,
            monthName,
            ampm,
            monthAlphabet,
            month,
            year
        )
    }

    @JvmStatic
    fun getDefaultClock() : AnalogClock{
        return defaultClock
    }

    @JvmStatic
    fun getAlwaysOnClockId() : Long{
        val gson = Gson()
        // The default JSON is built on every call, even when a saved value exists, so
        // AppState.analogClocks() must hold at least one clock or this throws.
        val savedClock = AppPref.getInstance().sharedPreferences.getString("ALWAYS_ON_CLOCK", Gson().toJson(AppState.analogClocks()[0]))
        val analogClock = gson.fromJson(savedClock, AnalogClock::class.java)

        // An id of 0 falls back to viewId. When nothing is saved yet, this comes from the JSON of
        // AppState.analogClocks()[0].
        return (if(analogClock.id!=0) analogClock.id else analogClock.viewId).toLong()
    }

    @JvmStatic
    fun getSelectedEdge(context: Context) : EdgeModel{
        // Throws NoSuchElementException if edgeModels is empty. The first built-in edge is used
        // when no choice has been saved.
        var defaultEdgeId = AppState.edgeModels.first().viewId

        var selectedId = AppPref.getInstance().sharedPreferences.getInt("SELECTED_EDGE", defaultEdgeId)

        // Ids above 5000 belong to the built-in edges, the rest are stored in the database
        if(selectedId >5000){
           // first throws NoSuchElementException if no built-in edge has the saved id.
           return AppState.edgeModels.first {
                it.viewId == selectedId
            }
        }else{

            // Goes through clockDao on the calling thread and returns whatever getEdge gives for
            // this id.
            return EdgesAndClocksDatabase.getDatabase(context).clockDao.getEdge(selectedId)
        }
    }

    // Converts a color int to a "#RRGGBB" hex string, dropping the alpha.
    @JvmStatic
    fun toHexColor(color: Int): String {
        // The mask removes the alpha byte. For example 0x80FF8000 becomes 0xFF8000 and then
        // "#FF8000", always with six uppercase digits.
        return String.format("#%06X",  color and 0xFFFFFF)
    }

    // Whether the active network has validated internet access.
    @JvmStatic
    fun hasNetworkCapability(context: Context): Boolean {
        try {
            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network, cm.activeNetwork is null, capabilities comes back null and
            // the method falls through to false.
            val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            val internetCapable =
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

            // Only a network that the system has marked VALIDATED counts. Being connected without
            // validation returns false.
            if (internetCapable == true) {
                return true
            }
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Also reached after any exception, such as a missing permission, so failures read as
        // having no network.
        return false
    }

    @JvmStatic
    fun isNotificationListenerEnabled(context: Context): Boolean {
        var isEnabled = false
        val packageName = context.packageName
        // The setting holds flattened component names joined by colons. A null or empty value
        // leaves isEnabled false.
        val flat = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
        if (!TextUtils.isEmpty(flat)) {
            val names = flat.split(":".toRegex()).toTypedArray()
            for (i in names.indices) {
                // Entries that can't be parsed give null and are ignored. Any entry from this
                // app's package is enough, and the loop keeps going after a match.
                val cn: ComponentName? = ComponentName.unflattenFromString(names[i])
                if (cn != null) {
                    if (TextUtils.equals(packageName, cn.packageName)) {
                        isEnabled = true
                    }
                }
            }
        }
        return isEnabled
    }

    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean {
        // Reports whether the system overlay permission is currently granted to this app.
        return Settings.canDrawOverlays(context)
    }

    // Open application settings screen
    @JvmStatic
    fun Activity.openAppSettings(requestCode: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        // Only a positive request code asks for a result. A code of 0 or below just opens the
        // screen.
        if (requestCode > 0) {
            startActivityForResult(intent, requestCode)
        } else {
            startActivity(intent)
        }
    }

    // Open application play store screen
    @JvmStatic
    fun openPlayStore(context: Context) {
        val packageName = context.packageName
        // Tries the market scheme first, which only an installed store app can handle.
        val uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
        try {
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // Reached when no app handles the market URI, and opens the same listing over the web.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }

    }

    @JvmStatic
    fun startAlwaysOnService(context: Context){
        // The service is started if either IS_ALWAYS_ON or IS_EDGE_LIGHT is true. When both are
        // false, the same service is still started, but with the STOP_SERVICE action for it to act
        // on.
        if (AppPref.getInstance().sharedPreferences.getBoolean("IS_ALWAYS_ON", false)) {
            val intent = Intent(context, AlwaysOnForegroundService::class.java)
            context.startService(intent)
        }else{
            if(AppPref.getInstance().sharedPreferences.getBoolean("IS_EDGE_LIGHT", false)){
                val intent = Intent(context, AlwaysOnForegroundService::class.java)
                context.startService(intent)
            }else{
                val intent =
                    Intent(context, AlwaysOnForegroundService::class.java).setAction("STOP_SERVICE")
                context.startService(intent)
            }
        }
    }


    @JvmStatic
    fun Context.shareText(shareText: String) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            shareText + "\n\nhttps://play.google.com/store/apps/details?id=" + this.packageName
        )
        shareIntent.type = "text/plain"
        // The chooser makes the user pick a target each time, instead of going straight to a
        // default app.
        startActivity(Intent.createChooser(shareIntent, "Share"))
    }

    @JvmStatic
    fun Context.showNotification(channelId: String, notificationId: Int, title: String, message: String, intent: Intent) {

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Request code 0 with FLAG_ONE_SHOT means the pending intent can fire only once. Intents that
        // compare equal share it, and FLAG_UPDATE_CURRENT gives it the newest intent's extras.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val iconColor = ContextCompat.getColor(this, R.color.colorPrimary)

        // From Android O on, a notification needs a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val channelName = getString(R.string.scheduled_notification)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.description = getString(R.string.scheduled_notification)
            channel.enableLights(true)
            channel.lightColor = Color.BLUE
            channel.enableVibration(true)
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
        }

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
        notificationBuilder.setSmallIcon(com.jalsavan.notifyedgealwayson.R.mipmap.ic_launcher_round)

        notificationBuilder.setContentTitle(title)
            .setContentText(message)
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(message))


        // This gonna remove the notification from status bar which user select it.
        notificationBuilder.setAutoCancel(true)

        notificationBuilder.setSound(defaultSoundUri)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setColor(iconColor)
            .setContentIntent(pendingIntent)


        // Posting again with the same notificationId replaces the notification that is already
        // showing.
        notificationManager.notify(
            notificationId,
            notificationBuilder.build()
        )
    }

    @JvmStatic
    fun Context.isInstalledFromStore(): Boolean {
        // Matching is by substring, so short entries such as "vivo" match any installer package
        // name that contains them.
        val installers = mutableListOf(
            "com.android.vending",
            "com.google.android.feedback",
            "com.sec.android.app.samsungapps",
            "com.realmestore.app",
            "com.amazon.venezia",
            "vivo",
            "xiaomi",
            "com.heytap.market",
        )

        try{
            val packageInstaller: String?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From Android R on, the initiating installer comes from getInstallSourceInfo.
                // Older versions use getInstallerPackageName. Either one can be null, for example
                // for an app installed with adb.
                packageInstaller = this.packageManager
                    ?.getInstallSourceInfo(this.packageName)
                    ?.initiatingPackageName
            }else{
                packageInstaller = this.packageManager
                    ?.getInstallerPackageName(this.packageName)
            }

            return if(packageInstaller!=null){
                var isContain = false

                installers.forEach {
                    if(packageInstaller.contains(it)){
                        isContain = true
                        // return@forEach only leaves the current lambda call, so the loop still
                        // checks the remaining entries, but isContain stays true once set.
                        return@forEach
                    }
                }
                isContain
            }else{
                false
            }
        }catch (e : PackageManager.NameNotFoundException){
        }
        // Reached when the package lookup throws NameNotFoundException, which then counts as not
        // installed from a store.
        return false
    }
}
