package layouts;

import android.view.View;

/**
 * Views of activity_settings that the settings screens use: the back button and the title, which
 * each settings page sets to its own name. SettingsActivity fills it after checking the layout.
 */
public final class LanguageTagHolder {
    public View backButton;
    public View title;
}
