package sorting;

import java.util.Comparator;

import chat.pechpech.model.entity.MediaGallery;

/**
 * Orders lists. Kind 1: media gallery entries, newest first by dateAdded (the camera tile, dated
 * Long.MAX_VALUE, comes first).
 */
public final class ItemComparator implements Comparator<Object> {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (this.kind) {
            case 1:
                return Long.compare(((MediaGallery) b).getDateAdded(), ((MediaGallery) a).getDateAdded());
            default:
                throw new IllegalStateException("No comparator of kind " + this.kind);
        }
    }
}
