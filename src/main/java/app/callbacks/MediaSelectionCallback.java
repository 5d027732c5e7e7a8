/*
 * Receives the media sheet's outcomes: closing, a toggle, and either one picked item or a list.
 */
package app.callbacks;

import chat.pechpech.model.entity.MediaGallery;

import java.util.List;

public interface MediaSelectionCallback {
   void onClosed();

   void onToggled(boolean enabled);

   void onMediaSelected(MediaGallery media);

   void onMediaListSelected(List<MediaGallery> media);
}
