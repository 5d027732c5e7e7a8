package spans

/** The rank part of a sender's name is drawn in the app's font, as CustomTypefaceSpan draws it. */
typealias RankBadgeSpan = app.text.CustomTypefaceSpan
