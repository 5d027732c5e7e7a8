// Stand-in for Media3's TrackSelectionParameters.Builder under the name the player's track menu uses.
package tracks

import androidx.media3.common.TrackSelectionParameters

class QueryBuilder2(current: QueryConfig) {
    /** The real builder, started from [current]'s parameters. */
    val builder: TrackSelectionParameters.Builder = current.parameters.buildUpon()

    /** The text selection flags to ignore. */
    var flagMask: Int = current.parameters.ignoredTextSelectionFlags
        set(value) {
            field = value
            builder.setIgnoredTextSelectionFlags(value)
        }

    /** Whether a text track of undetermined language may be selected. */
    var enabled: Boolean = current.parameters.selectUndeterminedTextLanguage
        set(value) {
            field = value
            builder.setSelectUndeterminedTextLanguage(value)
        }

    /** Drops the track overrides of [trackType]. */
    fun clearType(trackType: Int) {
        builder.clearOverridesOfType(trackType)
    }

    /** Enables the tracks of [trackType]. */
    fun enableType(trackType: Int) {
        builder.setTrackTypeDisabled(trackType, false)
    }

    /** The preferred text languages, most preferred first. */
    fun setValues(languages: Array<String>) {
        builder.setPreferredTextLanguages(*languages)
    }
}
