package app.callbacks;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.relex.photodraweeview.PhotoDraweeView;

import actions.SuccessListener;

import internal.Intrinsics;

/**
 * Shows a single photo, given as a URI string in its arguments.
 */
public final class PhotoViewerFragment extends androidx.fragment.app.x_2 {
    public String uri;

    public PhotoViewerFragment() {
        // Starting with "" means O() never parses a null URI.
        this.uri = "";
    }

    @Override // androidx.fragment.app.x_2
    public final void D(Bundle bundle) {
        super.D(bundle);
        // With no arguments, or no "uri" key, the URI stays empty.
        BaseBundle bundle2 = this.B;
        if (bundle2 != null) {
            String string = bundle2.getString("uri");
            if (string == null) {
                string = "";
            }
            this.uri = string;
        }
    }

    @Override // androidx.fragment.app.x_2
    public final View E(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(2131558509, viewGroup, false);
    }

    @Override // androidx.fragment.app.x_2
    public final void O(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The inflated root must itself be a PhotoDraweeView, or this cast throws.
        PhotoDraweeView photoDraweeView = (PhotoDraweeView) view;
        photoDraweeView.setPhotoUri(Uri.parse(this.uri));
        photoDraweeView.setOnPhotoTapListener(new SuccessListener(4, this));
    }
}
