package app.ui

import android.view.View
import android.view.ViewTreeObserver
import c7.PhotoViewBinding

/**
 * The lock dialog's scroll hints: the line above its text shows once the text is scrolled, the
 * line below while more text lies below. Run on every scroll and once after the first layout.
 */
class ScrollHintTask(private val binding: PhotoViewBinding) :
    Runnable, View.OnScrollChangeListener, ViewTreeObserver.OnGlobalLayoutListener {

    override fun run() {
        val scrollView = binding.scrollView
        val bottom = scrollView.getChildAt(scrollView.childCount - 1).bottom
        val remaining = bottom - (scrollView.scrollY + scrollView.height)
        binding.bottomIndicator.visibility = if (remaining <= 0) View.INVISIBLE else View.VISIBLE
        binding.topIndicator.visibility = if (scrollView.scrollY == 0) View.INVISIBLE else View.VISIBLE
    }

    override fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) = run()

    override fun onGlobalLayout() {
        binding.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        run()
    }
}
