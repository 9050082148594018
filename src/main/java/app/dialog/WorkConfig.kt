/*
 * Supplies a fixed 1440-minute interval (24 × 60) through a static getter.
 */
package app.dialog

/** When the scheduled notification is posted after the home screen opens. */
object WorkConfig {

    private const val INTERVAL_MINUTES = 24 * 60L

    @JvmStatic
    fun getIntervalMinutes(): Long = INTERVAL_MINUTES
}
