/*
 * Kind 0 inflates the member list and wires its pull-to-refresh and search box to the view model's
 * requestGroupInfo; any other kind wraps the binding from its source in a side sheet. The list's
 * source must yield a MemberListAdapter and the sheet's source an IncludeBinding, so reading the
 * sheet's lazy first also builds the list.
 */
package chatui

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.IncludeBinding
import chat.pechpech.view.ChatActivity
import com.google.android.material.sidesheet.SideSheetDialog

/**
 * The group members sheet of a group chat, built on first use from the value before it: kind 0
 * the searchable list around the members adapter, kind 1 the side sheet holding that list.
 */
class ChatLazyProvider(
    private val activity: ChatActivity,
    private val source: Lazy<*>,
    private val kind: Int
) : () -> Any {

    /**
     * Every kind except 0 builds the sheet, not only kind 1.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            val binding = IncludeBinding.inflate(activity.layoutInflater)
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.layoutManager = LinearLayoutManager(activity)
            binding.recyclerView.adapter = source.value as MemberListAdapter
            binding.refreshLayout.setOnRefreshListener { activity.viewModel().requestGroupInfo() }
            binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    activity.viewModel().requestGroupInfo(null, query)
                    return true
                }

                // Each keystroke asks for the members again with the new text, so the list filters
                // as the user types; returning true marks the event handled.
                override fun onQueryTextChange(newText: String?): Boolean {
                    activity.viewModel().requestGroupInfo(null, newText)
                    return true
                }
            })
            binding
        }
        else -> {
            val sheet = SideSheetDialog(activity)
            sheet.setCancelable(true)
            sheet.setCanceledOnTouchOutside(true)
            // Reading source.value builds the list binding here if nothing has read it yet.
            sheet.setContentView((source.value as IncludeBinding).root)
            // Gravity.END opens the sheet from the end edge: the right in left-to-right layouts.
            sheet.setSheetEdge(android.view.Gravity.END)
            sheet
        }
    }
}
