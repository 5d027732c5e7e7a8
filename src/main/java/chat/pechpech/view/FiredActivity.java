/*
 * Shows a fixed screen under a forced local night mode, with a close button wired to a
 * ClickDispatcher as its only action; any missing required view makes onCreate throw.
 */
package chat.pechpech.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.listeners.ClickDispatcher;

import app.ui.BaseActivity;

import androidx.viewbinding.ViewBindings;

public final class FiredActivity extends BaseActivity {

    public FiredActivity() {
        // Forces local night mode 2 on the delegate
        final AppCompatDelegate delegate = getDelegate();
        delegate.setLocalNightMode(2);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View root = getLayoutInflater().inflate(2131558435, null, false);

        // The close button, description and main title are required, and viewId tracks the one
        // being checked so the exception can name it. The logo lookup has no null check, so a
        // missing logo does not stop the screen.
        int viewId = 2131362012;
        final MaterialButton closeButton = (MaterialButton) ViewBindings.findChildViewById(root, viewId);
        if (closeButton != null) {
            viewId = 2131362110;
            final MaterialTextView linkDescription = (MaterialTextView) ViewBindings.findChildViewById(root, viewId);
            if (linkDescription != null) {
                final AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(root, 2131362320);
                viewId = 2131362806;
                final MaterialTextView mainTitle = (MaterialTextView) ViewBindings.findChildViewById(root, viewId);
                if (mainTitle != null) {
                    // Content is set only after all three required views are found.
                    setContentView((ConstraintLayout) root);

                    closeButton.setOnClickListener(new ClickDispatcher(18, this));
                    return;
                }
            }
        }

        // Reached only when a required view is absent, and the screen then fails to open.
        final String viewIdResourceName = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(viewIdResourceName));
    }
}
