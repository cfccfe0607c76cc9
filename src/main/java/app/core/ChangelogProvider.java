package app.core;

import java.util.Arrays;
import java.util.List;

import bitpit.launcher.R;

/**
 * Supplies the changelog that the advanced screen's changelog item shows: one row a change, its text
 * and icon.
 */
public class ChangelogProvider {
    public List<ChangeItem> getItems() {
        return Arrays.asList(
                new ChangeItem(R.string.changelog_item_theme_palette, R.drawable.ic_ip_act_launch),
                new ChangeItem(R.string.changelog_item_fonts, R.drawable.ic_ip_act_shield),
                new ChangeItem(R.string.changelog_item_invite, R.drawable.ic_ip_act_ic_fluent_gift));
    }
}
