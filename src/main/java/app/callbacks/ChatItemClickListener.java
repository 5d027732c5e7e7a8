/*
 * Handles a tap on an adapter-view row by launching a FilterGalleryCoroutine with the tapped
 * position, on the view model's own scope and dispatcher.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import app.chat.viewmodel.FilterGalleryCoroutine;
import app.chat.viewmodel.MediaGalleryViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ChatItemClickListener implements AdapterView.OnItemClickListener {
   public final FullHeightSheetFragment fragment;

   public ChatItemClickListener(FullHeightSheetFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      MediaGalleryViewModel viewModel = this.fragment.getViewModel();
      // Taps before any galleries are loaded are ignored, so no coroutine starts with nothing to
      // work on.
      if (viewModel.galleries != null) {
         BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), viewModel.dispatcher, CoroutineStart.DEFAULT, new FilterGalleryCoroutine(position, viewModel, null));
      }
   }
}
