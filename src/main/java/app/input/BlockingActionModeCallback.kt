package app.input

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * Keeps the text actions of a field from showing: kind 1 is the menu of a selection (copy, cut),
 * 2 the one of the cursor (paste). Copy and paste are then not offered.
 */
class BlockingActionModeCallback(private val kind: Int) : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode?) {
    }
}
