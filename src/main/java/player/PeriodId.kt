package player

/** A period of a timeline by its uid; adGroupIndex is -1 unless the period plays an ad. */
data class PeriodId(val uid: Any, val adGroupIndex: Int = -1) {
    fun isAd(): Boolean = adGroupIndex != -1
}
