package app.ui

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A LinearLayoutManager made from its orientation alone (0 horizontal, 1 vertical), as the main
 * screen's lists are set up; LinearLayoutManager does not use the context of its constructors.
 */
class OrientedLinearLayoutManager(orientation: Int) : LinearLayoutManager(null, orientation, false)
