// Stand-in for the groups of Kotlin's MatcherMatchResult (an anonymous MatchGroupCollection in kotlin.text).
package text;

import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;

public final class MatchGroups {
    public final MatchGroupCollection groups;

    public MatchGroups(MatchGroupCollection groups) {
        this.groups = groups;
    }

    /** The group at [index] (0 is the whole match), or null when it took no part in the match. */
    public MatchGroup get(int index) {
        return groups.get(index);
    }
}
