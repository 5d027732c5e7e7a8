// Stand-in for Kotlin's MatcherMatchResult (private in kotlin.text): one regex match over its java.util.regex.Matcher.
package text;

import java.util.regex.Matcher;

public final class RegexMatch {
    /** The matcher, positioned on this match. */
    public final Matcher matcher;

    public RegexMatch(Matcher matcher) {
        this.matcher = matcher;
    }
}
