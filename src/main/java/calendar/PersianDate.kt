package calendar

import java.util.Calendar

/**
 * A moment in the Persian (Solar Hijri) calendar, taken from epoch milliseconds in the device's
 * time zone. Months 1–6 have 31 days, 7–11 have 30, and month 12 has 29, or 30 in a leap year.
 */
class PersianDate(val time: Long) {
    val year: Int
    val month: Int
    val day: Int
    val hour: Int
    val minute: Int
    val second: Int

    /** Gregorian day of the week, 1 (Sunday) to 7 (Saturday). */
    private val gregorianWeekDay: Int

    val dayNames = arrayOf("شنبه", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه")
    val dayShortNames = arrayOf("ش", "ی", "د", "س", "چ", "پ", "ج")
    val dayLatinNames = arrayOf("Shanbe", "Yekshanbe", "Doshanbe", "Seshanbe", "Chaharshanbe", "Panjshanbe", "Jome")
    val monthNames = arrayOf(
        "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
        "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
    )

    init {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)
        second = calendar.get(Calendar.SECOND)
        gregorianWeekDay = calendar.get(Calendar.DAY_OF_WEEK)
        val jalali = toJalali(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        year = jalali[0]
        month = jalali[1]
        day = jalali[2]
    }

    fun monthName(): String = monthNames[month - 1]

    /** The hour on a 12-hour clock: 0 and 12 give 12, 13 gives 1. */
    fun hour12(): Int = if (hour % 12 == 0) 12 else hour % 12

    private fun two(value: Int): String = if (value < 10) "0$value" else "$value"

    /** e.g. "شنبه 9 تیر 1402 14:05". */
    fun longDateTime(): String = "${longDate()} ${two(hour)}:${two(minute)}"

    /** e.g. "شنبه 9 تیر 1402". */
    fun longDate(): String = "${dayNames[dayOfWeek(this)]} $day ${monthName()} $year"

    /** e.g. "شنبه 9 تیر 1402 14:05:30". */
    fun fullDateTime(): String = "${longDate()} ${two(hour)}:${two(minute)}:${two(second)}"

    /** e.g. "1402/04/09". */
    fun shortDate(): String = "$year/${two(month)}/${two(day)}"

    companion object {
        /** The day of the week counted from Saturday: 0 is Saturday, 6 is Friday. */
        @JvmStatic
        fun dayOfWeek(date: PersianDate): Int = date.gregorianWeekDay % 7

        /**
         * The 33-year cycle: a year is leap when its remainder by 33 is 1, 5, 9, 13, 17, 22, 26 or
         * 30, e.g. 1399 and 1403.
         */
        @JvmStatic
        fun isLeap(year: Int): Boolean = Math.floorMod(year, 33) in intArrayOf(1, 5, 9, 13, 17, 22, 26, 30)

        /** Gregorian year, month (1–12) and day to Persian year, month and day. */
        @JvmStatic
        fun toJalali(gy: Int, gm: Int, gd: Int): IntArray {
            val monthStarts = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
            val gy2 = if (gm > 2) gy + 1 else gy
            var days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 +
                gd + monthStarts[gm - 1]
            var jy = -1595 + 33 * (days / 12053)
            days %= 12053
            jy += 4 * (days / 1461)
            days %= 1461
            if (days > 365) {
                jy += (days - 1) / 365
                days = (days - 1) % 365
            }
            val jm: Int
            val jd: Int
            if (days < 186) {
                jm = 1 + days / 31
                jd = 1 + days % 31
            } else {
                jm = 7 + (days - 186) / 30
                jd = 1 + (days - 186) % 30
            }
            return intArrayOf(jy, jm, jd)
        }
    }
}
