// Stand-in for Media3's TrackSelectionParameters under the name the player's track menu uses.
package tracks

import androidx.media3.common.TrackSelectionParameters

class QueryConfig(val parameters: TrackSelectionParameters) {
    /** The parameters that [builder] has built up. */
    constructor(builder: QueryBuilder2) : this(builder.builder.build())
}
