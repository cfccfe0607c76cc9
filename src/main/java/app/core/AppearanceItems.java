/*
 * Builds the settings' appearance screen as a ScreenNode of four keyed, titled preference items.
 * Each item's action is a lambda, so its Koin lookups happen only when the action is invoked, not
 * during build. Each action fills a dialog and returns the result of showing it. The theme
 * dialog's buttons go through click, which turns a View.OnClickListener into the CodeHolder form.
 */
package app.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import bitpit.launcher.R;
import bitpit.launcher.theming.ThemeSource;
import bitpit.launcher.ui.HomeActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import kotlin.Unit;

import static org.koin.java.KoinJavaComponent.get;

/**
 * The settings' appearance items: the theme colour picker, the theme screen, the font chooser and the toggles page,
 * each made from what Koin holds and shown on the settings activity.
 */
public final class AppearanceItems {
    private AppearanceItems() {
    }

    /**
     * Items are added in the order theme colour, theme, font, toggles; builder.build() then makes
     * the node from them.
     */
    public static ScreenNode build(Activity activity) {
        ScreenBuilder builder = new ScreenBuilder(null, null);
        builder.title = R.string.pref_appearance;
        builder.add(item("KEY_THEME_COLOR", R.string.pref_theme_color, view -> {
            ColorDialog dialog = new ColorDialog(activity);
            new MultiStepLambda(28, new ThemeColorSource(get(WallpaperRepository.class), get(SharedPreferences.class))).apply2(dialog);
            return dialog.show();
        }));
        builder.add(item("KEY_THEME", R.string.pref_theme, view -> {
            ThemeScreen screen = new ThemeScreen();
            screen.themeState = (ThemeState) get(ThemeStateProvider.class);
            screen.scope = screen.themeState.scope;
            screen.item = new Item();
            screen.item.component = new ComponentName(activity, HomeActivity.class);
            // Masking with 0xFFFFFF drops the alpha byte and %06X pads to six upper-case hex
            // digits, so a primary of 0xFF3366CC gives the name "#3366CC".
            screen.themeRef = new ThemeRef(String.format("#%06X", ((ThemeSource) get(ThemeSource.class)).getThemePalette().primary & 0xFFFFFF));
            DialogBuilder dialog = new DialogBuilder(activity);
            dialog.setTitle(activity.getText(R.string.pref_theme));
            DialogBuilders.setMessage(dialog, screen.themeRef.name, false, false, 6);
            // The same ThemeItemClickListener type serves both buttons; only its second argument
            // differs, 1 here and 0 for remove.
            DialogBuilders.addButton(dialog, activity.getText(R.string.theme_save), (CodeHolder) v -> click(new ThemeItemClickListener(screen, 1), v), 2);
            DialogBuilders.addButton(dialog, activity.getText(R.string.theme_remove), (CodeHolder) v -> click(new ThemeItemClickListener(screen, 0), v), 2);
            return dialog.show();
        }));
        builder.add(item("KEY_FONT", R.string.pref_font, view -> {
            FontStore store = (FontStore) get(FontSettings.class);
            // listFiles returns null when the directory is missing or cannot be read; the picker
            // then gets an empty list instead of failing.
            File[] files = store.dir.listFiles();
            if (files != null) Arrays.sort(files);
            DialogBuilder dialog = new DialogBuilder(activity);
            new DialogActionLambda(new FontPicker(store, new ActionScope(activity)), 19, files == null ? Collections.emptyList() : Arrays.asList(files)).apply2(dialog);
            return dialog.show();
        }));
        builder.add(item("KEY_TOGGLES", R.string.pref_toggles, view -> {
            SharedPreferences prefs = get(SharedPreferences.class);
            String work = "bitpit.launcher.key.SHOW_WORK_SECTION";
            DialogBuilder dialog = new DialogBuilder(activity);
            dialog.setTitle(activity.getText(R.string.pref_toggles));
            // The source yields the two toggle values in row order: media player (default false),
            // then work section (default true).
            SettingsModel model = new SettingsModel(dialog.scope,
                    () -> Arrays.asList(prefs.getBoolean("bitpit.launcher.key.SHOW_MEDIA_PLAYER", false), prefs.getBoolean(work, true)));
            // Rows are read once here, before the boxes are made, so each box starts checked from
            // the stored preference.
            model.rows = model.source.invoke();
            SettingsPage page = new SettingsPage(prefs, new ActionHost(), model);
            SettingItem[] items = {new SettingItem(null), new SettingItem((CodeHolder) host -> PreferenceToggles.toggle(prefs, work, true, false))};
            int[] titles = {R.string.pref_show_media_player, R.string.pref_show_work_section};
            // i indexes titles, items and model.rows together, so all three must keep the same
            // length and order.
            for (int i = 0; i < titles.length; i++) {
                // Only the first row's callback is built with true.
                ToggleChangedCallback callback = new ToggleChangedCallback(i == 0, page, items[i]);
                CheckBox box = new CheckBox(activity);
                box.setText(titles[i]);
                box.setChecked((Boolean) model.rows.get(i));
                box.setTag(callback);
                box.setOnCheckedChangeListener((button, checked) -> callback.invoke(new ToggleRow(), button, checked));
                dialog.content.addView(box);
            }
            return dialog.show();
        }));
        return builder.build();
    }

    /**
     * Wraps the shared PreferenceItem set-up so each entry above only gives its key, title
     * resource and action.
     */
    private static PreferenceItem item(String key, int title, CodeHolder action) {
        PreferenceItem item = new PreferenceItem(key);
        item.title = title;
        item.action = action;
        return item;
    }

    /**
     * The argument is cast to View, so a non-view throws ClassCastException; Unit.INSTANCE is
     * returned because the CodeHolder form expects a Kotlin Unit result.
     */
    private static Object click(View.OnClickListener listener, Object view) {
        listener.onClick((View) view);
        return Unit.INSTANCE;
    }
}
