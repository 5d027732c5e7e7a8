package app.text

import chat.pechpech.view.component.DotsTextView

/**
 * How a DotsTextView shows its dots: LINEAR, one more at a time (the way it draws them).
 */
enum class DotingMode {
    LINEAR
}

/** The dots' mode of the view; DotsTextView draws LINEAR dots, the only mode there is. */
fun DotsTextView.setDotingMode(mode: DotingMode) {
    check(mode == DotingMode.LINEAR)
}
