/*
 * Shows one image, whose address arrives as the uri argument, in a photo view, and hands taps on
 * it to a SuccessListener.
 */
package app.callbacks;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.relex.photodraweeview.PhotoDraweeView;

import actions.SuccessListener;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoViewerFragment extends androidx.fragment.app.Fragment {
    /**
     * Starts as an empty string and stays so when the arguments or the key are absent, so
     * Uri.parse never receives null.
     */
    public String uri;

    public PhotoViewerFragment() {
        this.uri = "";
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle bundle2 = this.getArguments();
        if (bundle2 != null) {
            String string = bundle2.getString("uri");
            if (string == null) {
                string = "";
            }
            this.uri = string;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(2131558509, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The inflated layout's root itself must be the photo view; a different root type fails
        // this cast.
        PhotoDraweeView photoDraweeView = (PhotoDraweeView) view;
        photoDraweeView.setPhotoUri(Uri.parse(this.uri));
        // Tap handling is delegated, with this fragment passed in.
        photoDraweeView.setOnPhotoTapListener(new SuccessListener(4, this));
    }
}
