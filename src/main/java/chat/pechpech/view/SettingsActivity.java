/*
 * Shows a screen whose content is a SettingsFragment placed in the container R.id.main under the
 * tag "main", with a back button handled by ClickDispatcher. onCreate binds the layout into a
 * LanguageTagHolder, sets it as content and wires the back button. It adds the fragment only if
 * none with that tag is already present.
 */
package chat.pechpech.view;

import app.listeners.ClickDispatcher;

import app.callbacks.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import chat.pechpech.R;

import com.google.android.material.textview.MaterialTextView;

import layouts.LanguageTagHolder;

import androidx.viewbinding.ViewBindings;

import app.ui.BaseActivity;

public final class SettingsActivity extends BaseActivity {
    public static final int $stable = 0;
    public LanguageTagHolder settingsBinding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is applied before the layout is inflated, so the inflated views pick up its
        // attributes.
        setTheme(R.style.Theme_PechPech);
        View view = getLayoutInflater().inflate(2131558450, null, false);
        int i = 2131361980;
        AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131361980);
        if (backButton != null) {
            i = 2131362574;
            // The container is only checked for presence; it is not stored in the holder.
            if ((FrameLayout) ViewBindings.findChildViewById(view, 2131362574) != null) {
                MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(view, 2131362806);
                if (titleText != null) {
                    ConstraintLayout layout = (ConstraintLayout) view;
                    LanguageTagHolder holder = new LanguageTagHolder();
                    holder.backButton = backButton;
                    holder.title = titleText;
                    this.settingsBinding = holder;
                    setContentView(layout);
                    LanguageTagHolder languageTagHolder = this.settingsBinding;
                    if (languageTagHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((AppCompatImageView) languageTagHolder.backButton).setOnClickListener(new ClickDispatcher(22, this));
                    // Add the settings fragment only once; it is restored on recreation
                    if (getSupportFragmentManager().findFragmentByTag("main") == null) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.main, new SettingsFragment(), "main");
                        // commit schedules the transaction rather than running it at once, so the
                        // fragment is attached after this method returns.
                        transaction.commit();
                    }
                    return;
                }
                // i is set to the title's id only on this path, so the exception below names the
                // title when it is the missing view.
                i = 2131362806;
            }
        }
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(s);
    }
}
