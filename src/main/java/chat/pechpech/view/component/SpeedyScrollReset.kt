package chat.pechpech.view.component

/**
 * Ends a speedy scroll of the chat's list: the layout manager forgets where it was going.
 */
class SpeedyScrollReset(private val kind: Int, private val manager: SpeedyLinearLayoutManager) :
    (SpeedyLinearLayoutManager) -> Unit {
    override fun invoke(ended: SpeedyLinearLayoutManager) {
        manager.scrollPending = false
        manager.scrollTarget = null
    }
}
