/*
 * Builds the settings screens through AdvancedPreferenceScreen into a tree of ScreenNode headers
 * and PreferenceItem rows, then lays the tree out in one vertical LinearLayout inside a
 * ScrollView. show walks the tree recursively and indents each level by one padding step; the
 * header of an expandable node hides or shows the container of its items. After the tree come the
 * appearance items, also laid out by show, and a flat list of settings entries, where an entry
 * without an action becomes a bold header. onActivityResult hands a picked font to the font store.
 */
package bitpit.launcher.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.AdvancedPreferenceScreen;
import app.core.AppContext;
import app.core.BaseActivity;
import app.core.ChangelogProvider;
import app.core.IntentLauncher;
import app.core.LauncherHelper;
import app.core.PreferenceItem;
import app.core.ScreenBuilder;
import app.core.ScreenContext;
import app.core.ScreenNode;
import app.core.SettingsHelper;

/**
 * The settings: builds the settings screens into nodes and shows them as a list, each screen a
 * header over its items; a click on an item runs its action, a click on an expandable header
 * folds its items away or back.
 */
public class SettingsActivity extends BaseActivity {
    /**
     * Holder instance so callers write SettingsActivity.Companion.start(context, view), the same
     * form Kotlin code uses for a companion object.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** Opens the settings from view. */
        public void start(Context context, View view) {
            // Starts this activity by its class, with view passed along to IntentLauncher.launch.
            IntentLauncher.launch(context, new Intent(context, SettingsActivity.class), view);
        }
    }

    /** The list that the screens are shown in. */
    public LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One AppContext is shared by the screen and the root builder, so both build against the
        // same context.
        AppContext appContext = new AppContext(this);
        AdvancedPreferenceScreen advanced = new AdvancedPreferenceScreen(appContext, new LauncherHelper(), new SettingsHelper(this), new ChangelogProvider());
        // The root builder has no parent (null) and is the top of the tree; advanced.build must
        // fill it before root.build() is read below.
        ScreenBuilder root = new ScreenBuilder(null, appContext);
        advanced.build(new ScreenContext(), root);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // Every text colour here is hard-coded black or dark grey, so the background is fixed to
        // white to keep them readable.
        list.setBackgroundColor(Color.WHITE);
        // Each top-level entry starts at depth 0; show recurses for nested nodes.
        for (Object entry : root.build().entries) {
            show(list, entry, 0);
        }
        // The appearance items: theme colour, theme, font and toggles.
        show(list, app.core.AppearanceItems.build(this), 0);
        // The invite, icon-pack, help and debug-report entries; a header has no action.
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        // pad is 16dp in pixels; at density 2.0 it is 32, which gives these rows 32px at the sides
        // and 16px above and below.
        for (app.core.SettingsEntry entry : app.core.SettingsEntryKt.settingsEntries(this)) {
            TextView row = new TextView(this);
            row.setText(entry.title);
            // An entry with a null action acts as a section header: 18sp bold text and no click
            // listener.
            row.setTextSize(entry.action == null ? 18 : 16);
            row.setTextColor(Color.BLACK);
            row.setTypeface(entry.action == null ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            // The method reference binds this entry's action; apply2 receives the clicked row.
            if (entry.action != null) row.setOnClickListener(entry.action::apply2);
            list.addView(row);
        }
        // The list can be taller than the screen; the ScrollView takes it as its single child.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    /** The file picker's answer to the font chooser's "Add custom font": the font is copied among the custom fonts. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the font request's successful result is handled. The Koin binding for FontSettings
        // is used as a FontStore, and add receives the picked document's uri.
        if (requestCode == app.core.FontStore.ADD_FONT && resultCode == RESULT_OK) {
            ((app.core.FontStore) org.koin.java.KoinJavaComponent.get(app.core.FontSettings.class)).add(data.getData());
        }
    }

    /**
     * Lays out one entry under parent: a ScreenNode becomes a header plus a container of its
     * children at depth + 1, and anything else is cast to PreferenceItem, so any other type throws
     * ClassCastException.
     */
    private void show(ViewGroup parent, Object entry, int depth) {
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        if (entry instanceof ScreenNode) {
            ScreenNode node = (ScreenNode) entry;
            TextView header = text(node.title, node.icon, 18, Color.BLACK);
            header.setTypeface(Typeface.DEFAULT_BOLD);
            // Header indent grows by one pad per level. With pad 32, a depth-0 header starts at
            // 32px and a depth-1 header at 64px.
            header.setPadding(pad + depth * pad, pad, pad, pad / 2);
            // A disabled node only disables its header; its items are still built and added.
            header.setEnabled(!node.disabled);
            LinearLayout items = new LinearLayout(this);
            items.setOrientation(LinearLayout.VERTICAL);
            for (Object child : node.entries) {
                show(items, child, depth + 1);
            }
            // Only an expandable node gets a toggle. The container starts VISIBLE, so the first
            // click sets it GONE, which removes it from the layout, and the next click shows it
            // again.
            if (node.expandable) {
                header.setOnClickListener(v -> items.setVisibility(items.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
            }
            // The header is added before its container so the items sit directly under it.
            parent.addView(header);
            parent.addView(items);
            // Returns so a node is never cast to PreferenceItem below.
            return;
        }
        PreferenceItem item = (PreferenceItem) entry;
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        // Items are indented pad * depth, which lines them up with their header's text. A depth-0
        // header at pad has its depth-1 items at pad; a depth-1 header at 2 * pad has its depth-2
        // items at 2 * pad.
        row.setPadding(pad * depth, pad / 2, pad, pad / 2);
        row.addView(text(item.title, item.icon, 16, Color.BLACK));
        // A literal summary wins. Otherwise a nonzero summaryRes is loaded, and 0 means no summary
        // row at all.
        CharSequence summary = item.summary != null ? item.summary : item.summaryRes != 0 ? getText(item.summaryRes) : null;
        if (summary != null) {
            TextView summaryView = new TextView(this);
            summaryView.setText(summary);
            summaryView.setTextColor(Color.DKGRAY);
            row.addView(summaryView);
        }
        // An item without an action gets no listener, so its row does nothing on a click.
        if (item.action != null) {
            row.setOnClickListener(item.action::apply2);
        }
        parent.addView(row);
    }

    /**
     * Builds a label from a string resource and puts iconRes at the start side, left in
     * left-to-right layouts and right in right-to-left ones. An iconRes of 0 leaves the label
     * without an icon.
     */
    private TextView text(int textRes, int iconRes, float size, int color) {
        TextView view = new TextView(this);
        view.setText(textRes);
        view.setTextSize(size);
        view.setTextColor(color);
        // 12dp gap between the icon and the text.
        view.setCompoundDrawablePadding(Math.round(12 * getResources().getDisplayMetrics().density));
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        return view;
    }
}
