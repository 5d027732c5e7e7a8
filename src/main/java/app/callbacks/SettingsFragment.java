package app.callbacks;

import app.chat.viewmodel.LiveDataViewModel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.DialogPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.binding.LanguageTagHolder;
import app.preferences.ListPreferenceChangeListener;
import app.util.PreferenceUtils;

import chat.pechpech.view.SettingsActivity;
import chat.pechpech.view.component.MessageFontListPreference;

import com.google.android.material.textview.MaterialTextView;

import java.util.Arrays;

/**
 * Settings screen. It keeps references to its preferences, wires their handlers and refreshes
 * their summaries.
 */
public final class SettingsFragment extends C1.v_2 {
    public Preference passcodePref;
    public ListPreference darkModePref;
    public ListPreference messageFontPref;
    public Preference messageColorPref;
    public ListPreference languagePref;
    public Preference termsPref;
    public Preference privacyPref;
    public ListPreference autoDeletePref;
    public final R3.b_2 viewModel;

    /**
     * All three producers read from this fragment's S() through SettingsLambda kinds 0, 1 and 2.
     */
    public SettingsFragment() {
        E9.f_2 viewModelClass = E9.t_2.a(LiveDataViewModel.class);
        SettingsLambda storeProducer = new SettingsLambda(this, 0);
        SettingsLambda extrasProducer = new SettingsLambda(this, 1);
        SettingsLambda factoryProducer = new SettingsLambda(this, 2);
        this.viewModel = new R3.b_2(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final void K() {
        this.a0 = true;
        Context context = this.T();
        // The host context must be a SettingsActivity, or this cast throws.
        LanguageTagHolder settingsBinding = ((SettingsActivity) context).settingsBinding;
        if(settingsBinding != null) {
            ((MaterialTextView) settingsBinding.title).setText(2131952233);
            Preference passcode = this.passcodePref;
            if(passcode != null) {
                String prefsName = C1.A_2.a(context);
                // Mode 0 opens the file privately. The file name comes from C1.A_2.a, so it must
                // match wherever these keys are written.
                SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
                String summary;
                // With a passcode set, the summary shows the chosen auto-lock option
                if(sharedPreferences.getBoolean("pref_passcode_enable", false)) {
                    Resources resources = this.r();
                    E9.k_2.e(resources, "getResources(...)");
                    String[] options = resources.getStringArray(2130903042);
                    E9.k_2.e(options, "getStringArray(...)");
                    String[] values = resources.getStringArray(2130903043);
                    E9.k_2.e(values, "getStringArray(...)");
                    // If no auto-lock value is stored, a default string resource is used for the
                    // lookup.
                    String autoLock = sharedPreferences.getString("pref_auto_lock", this.s(2131951794));
                    int count = values.length;
                    int index = 0;
                    // The values and options arrays are parallel: the index of the stored value
                    // picks the label. With values ["0","60"], options ["Now","1 min"] and a
                    // stored "60", the summary is "1 min". No match falls back to the same text as
                    // a disabled passcode.
                    while(true) {
                        if(index >= count) {
                            summary = this.s(2131951811);
                            E9.k_2.e(summary, "getString(...)");
                            break;
                        }
                        if(E9.k_2.a(values[index], autoLock)) {
                            summary = options[index];
                            E9.k_2.e(summary, "get(...)");
                            break;
                        }
                        ++index;
                    }
                } else {
                    summary = this.s(2131951811);
                    E9.k_2.e(summary, "getString(...)");
                }
                passcode.v(summary);
            }
            // Summaries are recomputed on every K() call, so values changed elsewhere show up
            // again.
            ListPreference darkMode = this.darkModePref;
            if(darkMode != null) {
                String darkModeSummary = PreferenceUtils.getEntrySummary(darkMode);
                darkMode.v(darkModeSummary);
            }
            ListPreference messageFont = this.messageFontPref;
            if(messageFont != null) {
                String messageFontSummary = PreferenceUtils.getEntrySummary(messageFont);
                messageFont.v(messageFontSummary);
            }
            ListPreference language = this.languagePref;
            if(language != null) {
                String languageSummary = PreferenceUtils.getEntrySummary(language);
                language.v(languageSummary);
            }
            ListPreference autoDelete = this.autoDeletePref;
            if(autoDelete != null) {
                String autoDeleteSummary = PreferenceUtils.getEntrySummary(autoDelete);
                autoDelete.v(autoDeleteSummary);
            }
            return;
        }
        E9.k_2.k("binding");
        throw null;
    }

    @Override
    public final void O(View view, Bundle bundle) {
        E9.k_2.f(view, "view");
        super.O(view, bundle);
        androidx.lifecycle.B_2 liveData = ((LiveDataViewModel) this.viewModel.getValue()).liveDataAlias;
        androidx.fragment.app.a0_2 lifecycleOwner = this.m0;
        // m0 is null outside the view's lifetime, and then this throws as its message says.
        if(lifecycleOwner == null) {
            throw new IllegalStateException(("Can\'t access the Fragment View\'s LifecycleOwner for " + this + " when getView() is null i.e., before onCreateView() or after onDestroyView()").toString());
        }
        ActionHandler handler = new ActionHandler(1, this);
        ObserverAdapter observerAdapter = new ObserverAdapter(handler, 1);
        liveData.e(lifecycleOwner, observerAdapter);
    }

    @Override
    public final void a0(String s) {
        // c0 must run first so that the Z lookups below find the preferences. A key bound to a
        // non-list preference makes its ListPreference cast throw.
        this.c0(2132148228, s);
        this.passcodePref = this.Z("pref_passcode");
        this.darkModePref = (ListPreference)this.Z("pref_dark_mode");
        this.messageFontPref = (ListPreference)this.Z("pref_message_font");
        this.messageColorPref = this.Z("pref_message_color");
        this.languagePref = (ListPreference)this.Z("pref_language");
        this.termsPref = this.Z("pref_terms");
        this.privacyPref = this.Z("pref_privacy");
        this.autoDeletePref = (ListPreference)this.Z("pref_auto_delete_requests");
        Preference versionPref = this.Z("pref_app_version");
        if(versionPref != null) {
            String format = this.s(2131951663);
            E9.k_2.e(format, "getString(...)");
            // The format gets two arguments, a string and a number. The preference is rewritten
            // and h() is called only when the text differs.
            String version = String.format(format, Arrays.copyOf(new Object[]{"3.0.3d", 2093}, 2));
            if(!TextUtils.equals(version, versionPref.D)) {
                versionPref.D = version;
                versionPref.h();
            }
        }
        Preference passcode = this.passcodePref;
        if(passcode != null) {
            // Kinds 1 and 4 go into A and kinds 0, 2, 3, 5 and 6 into B, matching the kinds that
            // a() and b() switch on. The message font pref gets both fields.
            passcode.B = new PreferenceChangeHandler(this, 0);
        }
        Preference darkMode = this.darkModePref;
        if(darkMode != null) {
            darkMode.A = new PreferenceChangeHandler(this, 1);
        }
        Preference messageFont = this.messageFontPref;
        if(messageFont != null) {
            messageFont.A = new ListPreferenceChangeListener(3);
        }
        if(messageFont != null) {
            messageFont.B = new PreferenceChangeHandler(this, 2);
        }
        Preference messageColor = this.messageColorPref;
        if(messageColor != null) {
            messageColor.B = new PreferenceChangeHandler(this, 3);
        }
        Preference language = this.languagePref;
        if(language != null) {
            language.A = new PreferenceChangeHandler(this, 4);
        }
        Preference terms = this.termsPref;
        if(terms != null) {
            terms.B = new PreferenceChangeHandler(this, 5);
        }
        Preference privacy = this.privacyPref;
        if(privacy != null) {
            privacy.B = new PreferenceChangeHandler(this, 6);
        }
        Preference autoDelete = this.autoDeletePref;
        if(autoDelete != null) {
            autoDelete.A = new ListPreferenceChangeListener(4);
        }
    }

    @Override
    public final void b0(DialogPreference dialogPreference) {
        // The message font preference shows no dialog of its own
        if(dialogPreference instanceof MessageFontListPreference) {
            return;
        }
        // Every other dialog preference keeps the superclass handling.
        super.b0(dialogPreference);
    }
}
