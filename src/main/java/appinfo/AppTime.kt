package appinfo

import java.util.concurrent.TimeUnit

object AppTime {
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** Whether [timeMillis] lies less than [days] days before now. */
    fun isWithinDays(days: Int, timeMillis: Long): Boolean =
        currentTimeMillis() - timeMillis < TimeUnit.DAYS.toMillis(days.toLong())

    fun isOlderThanDays(days: Int, timeMillis: Long): Boolean = !isWithinDays(days, timeMillis)
}
