/*
 * Settings screen built from a preference XML resource. onCreatePreferences looks up each
 * preference by key, stores it in a field and attaches a PreferenceChangeHandler or a
 * ListPreferenceChangeListener, with kind numbers that pick that handler's branch. onResume then
 * sets the activity title and refreshes the passcode summary and the list-preference summaries.
 * onViewCreated observes a view model shared with the host activity. A field stays null when its
 * key is missing, and each use checks it.
 */
package app.callbacks;

import app.chat.viewmodel.LiveDataViewModel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelLazy;
import androidx.preference.DialogPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import layouts.LanguageTagHolder;
import app.preferences.ListPreferenceChangeListener;
import app.util.PreferenceUtils;
import preferences.PreferenceNames;

import chat.pechpech.view.SettingsActivity;
import chat.pechpech.view.component.MessageFontListPreference;

import com.google.android.material.textview.MaterialTextView;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * These preference fields are filled in onCreatePreferences and are null when a key is absent
     * from the XML.
     */
    public Preference passcodePref;
    public ListPreference darkModePref;
    public ListPreference messageFontPref;
    public Preference messageColorPref;
    public ListPreference languagePref;
    public Preference termsPref;
    public Preference privacyPref;
    public ListPreference autoDeletePref;
    /**
     * Scoped to the host activity through SettingsLambda, so it comes from that activity's store.
     */
    public final ViewModelLazy viewModel;

    public SettingsFragment() {
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(LiveDataViewModel.class);
        SettingsLambda storeProducer = new SettingsLambda(this, 0);
        SettingsLambda extrasProducer = new SettingsLambda(this, 1);
        SettingsLambda factoryProducer = new SettingsLambda(this, 2);
        // The argument order is class, store, factory, extras, so kinds 0, 2 and 1 fill those
        // slots.
        this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context context = this.requireContext();
        // The context must be a SettingsActivity, or the cast throws ClassCastException; if its
        // binding is null, the method ends by throwing.
        LanguageTagHolder settingsBinding = ((SettingsActivity) context).settingsBinding;
        if(settingsBinding != null) {
            ((MaterialTextView) settingsBinding.title).setText(2131952233);
            Preference passcode = this.passcodePref;
            if(passcode != null) {
                String prefsName = PreferenceNames.defaultSharedPreferencesName(context);
                // Mode 0 opens the file privately. The file name comes from PreferenceNames.defaultSharedPreferencesName, so it must
                // match wherever these keys are written.
                SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
                String summary;
                // With a passcode set, the summary shows the chosen auto-lock option
                if(sharedPreferences.getBoolean("pref_passcode_enable", false)) {
                    Resources resources = this.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                    // options and values are parallel arrays: the label at an index belongs to the
                    // value at the same index.
                    String[] options = resources.getStringArray(2130903042);
                    Intrinsics.checkNotNullExpressionValue(options, "getStringArray(...)");
                    String[] values = resources.getStringArray(2130903043);
                    Intrinsics.checkNotNullExpressionValue(values, "getStringArray(...)");
                    // A missing stored value falls back to a default string resource.
                    String autoLock = sharedPreferences.getString("pref_auto_lock", this.getString(2131951794));
                    int count = values.length;
                    int index = 0;
                    // Linear search. If values[1] equals the stored value, the summary is
                    // options[1]; if nothing matches, the same text as when the passcode is off is
                    // used.
                    while(true) {
                        if(index >= count) {
                            summary = this.getString(2131951811);
                            Intrinsics.checkNotNullExpressionValue(summary, "getString(...)");
                            break;
                        }
                        if(Intrinsics.areEqual(values[index], autoLock)) {
                            summary = options[index];
                            Intrinsics.checkNotNullExpressionValue(summary, "get(...)");
                            break;
                        }
                        ++index;
                    }
                } else {
                    summary = this.getString(2131951811);
                    Intrinsics.checkNotNullExpressionValue(summary, "getString(...)");
                }
                passcode.setSummary(summary);
            }
            ListPreference darkMode = this.darkModePref;
            if(darkMode != null) {
                // The same summary refresh runs for each list preference that is present.
                String darkModeSummary = PreferenceUtils.getEntrySummary(darkMode);
                darkMode.setSummary(darkModeSummary);
            }
            ListPreference messageFont = this.messageFontPref;
            if(messageFont != null) {
                String messageFontSummary = PreferenceUtils.getEntrySummary(messageFont);
                messageFont.setSummary(messageFontSummary);
            }
            ListPreference language = this.languagePref;
            if(language != null) {
                String languageSummary = PreferenceUtils.getEntrySummary(language);
                language.setSummary(languageSummary);
            }
            ListPreference autoDelete = this.autoDeletePref;
            if(autoDelete != null) {
                String autoDeleteSummary = PreferenceUtils.getEntrySummary(autoDelete);
                autoDelete.setSummary(autoDeleteSummary);
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        androidx.lifecycle.LiveData liveData = ((LiveDataViewModel) this.viewModel.getValue()).liveDataAlias;
        // With the view's lifecycle owner, the observer is removed when the view is destroyed, so
        // a recreated view does not leave an old observer active.
        androidx.lifecycle.LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        if(lifecycleOwner == null) {
            throw new IllegalStateException(("Can\'t access the Fragment View\'s LifecycleOwner for " + this + " when getView() is null i.e., before onCreateView() or after onDestroyView()").toString());
        }
        // Kind 1 of ActionHandler and ObserverAdapter; HomeFragment uses kind 0 of the same
        // classes.
        ActionHandler handler = new ActionHandler(1, this);
        ObserverAdapter observerAdapter = new ObserverAdapter(handler, 1);
        liveData.observe(lifecycleOwner, observerAdapter);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String s) {
        // Must run before the lookups below, which search the hierarchy it inflates.
        this.setPreferencesFromResource(2132148228, s);
        this.passcodePref = this.findPreference("pref_passcode");
        // These casts require the XML to declare the keyed preferences as ListPreference.
        this.darkModePref = (ListPreference)this.findPreference("pref_dark_mode");
        this.messageFontPref = (ListPreference)this.findPreference("pref_message_font");
        this.messageColorPref = this.findPreference("pref_message_color");
        this.languagePref = (ListPreference)this.findPreference("pref_language");
        this.termsPref = this.findPreference("pref_terms");
        this.privacyPref = this.findPreference("pref_privacy");
        this.autoDeletePref = (ListPreference)this.findPreference("pref_auto_delete_requests");
        Preference versionPref = this.findPreference("pref_app_version");
        if(versionPref != null) {
            String format = this.getString(2131951663);
            Intrinsics.checkNotNullExpressionValue(format, "getString(...)");
            // Fills the format string with the two values; the title is set only when it differs
            // from the current one.
            String version = String.format(format, Arrays.copyOf(new Object[]{"3.0.3d", 2093}, 2));
            if(!TextUtils.equals(version, versionPref.getTitle())) {
                versionPref.setTitle(version);
            }
        }
        Preference passcode = this.passcodePref;
        if(passcode != null) {
            // The kinds here match PreferenceChangeHandler's branches: 0 passcode, 1 dark mode, 2
            // font, 3 colour, 4 language, 5 terms, 6 privacy.
            passcode.setOnPreferenceClickListener(new PreferenceChangeHandler(this, 0));
        }
        Preference darkMode = this.darkModePref;
        if(darkMode != null) {
            darkMode.setOnPreferenceChangeListener(new PreferenceChangeHandler(this, 1));
        }
        Preference messageFont = this.messageFontPref;
        if(messageFont != null) {
            // The font preference gets both a change listener and a click listener.
            messageFont.setOnPreferenceChangeListener(new ListPreferenceChangeListener(3));
        }
        if(messageFont != null) {
            messageFont.setOnPreferenceClickListener(new PreferenceChangeHandler(this, 2));
        }
        Preference messageColor = this.messageColorPref;
        if(messageColor != null) {
            messageColor.setOnPreferenceClickListener(new PreferenceChangeHandler(this, 3));
        }
        Preference language = this.languagePref;
        if(language != null) {
            language.setOnPreferenceChangeListener(new PreferenceChangeHandler(this, 4));
        }
        Preference terms = this.termsPref;
        if(terms != null) {
            terms.setOnPreferenceClickListener(new PreferenceChangeHandler(this, 5));
        }
        Preference privacy = this.privacyPref;
        if(privacy != null) {
            privacy.setOnPreferenceClickListener(new PreferenceChangeHandler(this, 6));
        }
        Preference autoDelete = this.autoDeletePref;
        if(autoDelete != null) {
            autoDelete.setOnPreferenceChangeListener(new ListPreferenceChangeListener(4));
        }
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference dialogPreference) {
        // The message font preference shows no dialog of its own
        if(dialogPreference instanceof MessageFontListPreference) {
            return;
        }
        // Any other preference gets the default dialog handling.
        super.onDisplayPreferenceDialog(dialogPreference);
    }
}
