/*
 * Builds one section of a help dialog, chosen by the index given at construction. apply2 casts its
 * argument to a HelpSectionBuilder and logs an analytics event through the listener's source. It
 * then sets the header fields and adds subtitles, suggestions and buttons through the listener and
 * the HelpDialogs helpers. Each button gets a HelpLinkAction carrying the listener, the builder
 * and a code; the four sections use the codes 0 to 5 with no code repeated. The listener is shared
 * by every branch and supplies both the analytics source and addSuggestion.
 */
package app.core;

import android.content.Context;

import bitpit.launcher.R;
import kotlin.Unit;

/**
 * Fills the HelpSectionBuilder passed to apply in place. Every path returns the shared
 * Unit, so callers get nothing back besides the filled builder.
 */
public final class HelpDialogSections extends BaseEnum implements CodeHolder {
    /**
     * Final and set only in the constructor, so one instance builds the same section on every
     * call.
     */
    public final int index;
    /**
     * Supplies the analytics source and the addSuggestion method used by every branch, and is
     * handed on to each HelpLinkAction it creates.
     */
    public final HelpDialogListener listener;

    public HelpDialogSections(HelpDialogListener helpDialogListener, int index) {
        super(1);
        this.index = index;
        this.listener = helpDialogListener;
    }

    // index selects the section: 0 feature requests, 1 how-to, 2 pro help, otherwise bug reports
    @Override
    public final Object apply2(Object builder) {
        switch (index) {
            case 2:
                // The cast throws ClassCastException if apply2 is given anything other than a
                // HelpSectionBuilder.
                HelpSectionBuilder helpSection = (HelpSectionBuilder) builder;
                // The event is logged before any field is set, so it is recorded even if a later
                // call in this branch throws.
                Analytics.logEvent(this.listener.source, "help_dialog_pro");
                // Every branch shows the header expanded, then sets title and icon and turns the
                // divider on before adding any content.
                helpSection.showHeader = true;
                helpSection.collapsed = false;
                // Text comes from the builder's own context; getText returns a CharSequence, so
                // styled string resources keep their formatting.
                Context context = helpSection.context;
                helpSection.setTitle(context.getText(R.string.help_dialog_section_pro_help_title));
                helpSection.iconRes = R.drawable.ic_ip_act_niagara_pro;
                helpSection.showDivider = true;
                // Two subtitles split this section into a common-issues group and an information
                // group, and the suggestions under each carry that group's own analytics tag.
                HelpDialogs.addSubtitle$default(helpSection, context.getText(R.string.common_issues), false, false, 14);
                // Each addSuggestion call passes the builder, a title, an optional description, an
                // icon, a help article address and an analytics tag; this first entry has a
                // description.
                this.listener.addSuggestion(helpSection, context.getText(R.string.help_dialog_pro_issues_lost_access_title), context.getText(R.string.help_dialog_pro_issues_lost_access_description), R.drawable.ic_ip_act_clear, "https://docs.example/article/29-lost-access", "help_dialog_pro_common_issues_suggestion");
                // The next three entries pass null as description, so they show only a title.
                this.listener.addSuggestion(helpSection, context.getText(R.string.help_dialog_pro_issues_upgrade_subscription_title), null, R.drawable.ic_ip_act_update, "https://docs.example/article/10-purchase-help#upgrade-subscription-to-lifetime", "help_dialog_pro_common_issues_suggestion");
                this.listener.addSuggestion(helpSection, context.getText(R.string.help_dialog_pro_issues_refund_policy_title), null, R.drawable.ic_ip_cat_trading, "https://docs.example/article/10-purchase-help#refund", "help_dialog_pro_common_issues_suggestion");
                this.listener.addSuggestion(helpSection, context.getText(R.string.help_dialog_pro_issues_manage_subscription_title), null, R.drawable.ic_ip_act_credit_card, "https://docs.example/article/10-purchase-help#manage-active-subscription", "help_dialog_pro_common_issues_suggestion");
                HelpDialogs.addSubtitle$default(helpSection, context.getText(R.string.information), false, false, 14);
                this.listener.addSuggestion(helpSection, context.getText(R.string.help_dialog_pro_information_all_features_title), context.getText(R.string.help_dialog_pro_information_all_features_description), R.drawable.ic_ip_act_niagara_pro, "https://docs.example/article/40-premium-features", "help_dialog_pro_information_suggestion");
                this.listener.addSuggestion(helpSection, context.getText(R.string.help_dialog_pro_information_switch_device_title), context.getText(R.string.help_dialog_pro_information_switch_device_description), R.drawable.ic_ip_act_arrow_swap, "https://docs.example/article/138-restore-purchase", "help_dialog_pro_information_suggestion");
                this.listener.addSuggestion(helpSection, context.getText(R.string.help_dialog_pro_information_price_title), null, R.drawable.ic_ip_cat_banking, "https://docs.example/article/104-price", "help_dialog_pro_information_suggestion");
                // The divider separates the suggestions from the closing subtitle, which passes
                // different flag and number arguments than the group subtitles above.
                helpSection.addDivider();
                HelpDialogs.addSubtitle$default(helpSection, context.getText(R.string.not_what_you_are_looking_for), true, false, 12);
                // Code 3 marks this section's help-page button; the how-to section passes 2 for
                // its matching button, so the action can tell them apart.
                HelpDialogs.addLinkButton(helpSection, context.getText(R.string.button_open_help_page), new HelpLinkAction(this.listener, helpSection, 3), 2);
                return Unit.INSTANCE;
            case 0:
                HelpSectionBuilder helpSection2 = (HelpSectionBuilder) builder;
                // Same header setup as the other branches, with this section's own event name,
                // title and icon.
                Analytics.logEvent(this.listener.source, "help_dialog_request_feature");
                helpSection2.showHeader = true;
                helpSection2.collapsed = false;
                Context context2 = helpSection2.context;
                helpSection2.setTitle(context2.getText(R.string.help_dialog_section_feature_requests_title));
                helpSection2.iconRes = R.drawable.ic_ip_act_light_bulb;
                helpSection2.showDivider = true;
                // This section has one subtitle, and every suggestion under it carries a
                // description, unlike the how-to and bug-report sections.
                HelpDialogs.addSubtitle$default(helpSection2, context2.getText(R.string.commonly_requested), false, false, 14);
                // Each title is fetched into a local first and then passed together with its
                // description in the next call.
                CharSequence text = context2.getText(R.string.help_dialog_feature_request_work_profiles_title);
                this.listener.addSuggestion(helpSection2, text, context2.getText(R.string.help_dialog_feature_request_work_profiles_description), R.drawable.ic_ip_act_briefcase, "https://docs.example/article/165-work-profile", "help_dialog_request_feature_suggestion");
                CharSequence text2 = context2.getText(R.string.help_dialog_feature_request_backups_title);
                this.listener.addSuggestion(helpSection2, text2, context2.getText(R.string.help_dialog_feature_request_backups_description), R.drawable.ic_ip_cat_cloud_storage, "https://docs.example/article/37-backup-settings", "help_dialog_request_feature_suggestion");
                CharSequence text3 = context2.getText(R.string.help_dialog_feature_request_widgets_title);
                this.listener.addSuggestion(helpSection2, text3, context2.getText(R.string.help_dialog_feature_request_widgets_description), R.drawable.ic_ip_act_widget, "https://docs.example/article/160-widgets", "help_dialog_request_feature_suggestion");
                CharSequence text4 = context2.getText(R.string.help_dialog_feature_request_folder_improvements_title);
                this.listener.addSuggestion(helpSection2, text4, context2.getText(R.string.help_dialog_feature_request_folder_improvements_description), R.drawable.ic_ip_act_folder_create, "https://docs.example/article/161-pop-ups-folders", "help_dialog_request_feature_suggestion");
                CharSequence text5 = context2.getText(R.string.help_dialog_feature_request_visual_customizations_title);
                this.listener.addSuggestion(helpSection2, text5, context2.getText(R.string.help_dialog_feature_request_visual_customizations_description), R.drawable.ic_ip_cat_theme, "https://docs.example/article/77-missing-customization-features", "help_dialog_request_feature_suggestion");
                // The link button carries code 0, the list of all requests; the full button below
                // carries code 1.
                HelpDialogs.addLinkButton(helpSection2, context2.getText(R.string.button_all_feature_requests), new HelpLinkAction(this.listener, helpSection2, 0), 2);
                // addButton takes a label, a secondary line and the action; this section adds no
                // closing divider or subtitle after it.
                helpSection2.addButton(context2.getText(R.string.button_request_feature), context2.getText(R.string.requires_a_github_account), new HelpLinkAction(this.listener, helpSection2, 1));
                return Unit.INSTANCE;
            case 1:
                HelpSectionBuilder helpSection3 = (HelpSectionBuilder) builder;
                // The how-to section adds no subtitle before its suggestions, and only the
                // alphabet localization entry has a description.
                Analytics.logEvent(this.listener.source, "help_dialog_how_to");
                helpSection3.showHeader = true;
                helpSection3.collapsed = false;
                Context context3 = helpSection3.context;
                helpSection3.setTitle(context3.getText(R.string.help_dialog_section_how_to_title));
                helpSection3.iconRes = R.drawable.ic_ip_cat_books;
                helpSection3.showDivider = true;
                CharSequence text6 = context3.getText(R.string.help_dialog_how_to_move_clock_title);
                // Both clock entries use the same icon but point to different articles.
                this.listener.addSuggestion(helpSection3, text6, null, R.drawable.ic_ip_act_clock, "https://docs.example/article/156-move-clock", "help_dialog_how_to_suggestion");
                CharSequence text7 = context3.getText(R.string.help_dialog_how_to_customize_clock_title);
                this.listener.addSuggestion(helpSection3, text7, null, R.drawable.ic_ip_act_clock, "https://docs.example/article/23-custom-clock", "help_dialog_how_to_suggestion");
                CharSequence text8 = context3.getText(R.string.help_dialog_how_to_localize_alphabet_title);
                this.listener.addSuggestion(helpSection3, text8, context3.getText(R.string.help_dialog_how_to_localize_alphabet_description), R.drawable.ic_ip_act_translate, "https://docs.example/article/155-alphabet-localization", "help_dialog_how_to_suggestion");
                CharSequence text9 = context3.getText(R.string.help_dialog_how_to_uninstall_launcher_title);
                this.listener.addSuggestion(helpSection3, text9, null, R.drawable.ic_ip_act_delete, "https://docs.example/article/66-uninstall-app", "help_dialog_how_to_suggestion");
                // Like the pro section, this one ends with a divider, a closing subtitle and a
                // help-page link button.
                helpSection3.addDivider();
                HelpDialogs.addSubtitle$default(helpSection3, context3.getText(R.string.not_what_you_are_looking_for), true, false, 12);
                HelpDialogs.addLinkButton(helpSection3, context3.getText(R.string.button_open_help_page), new HelpLinkAction(this.listener, helpSection3, 2), 2);
                return Unit.INSTANCE;
            default:
                // Reached for every index other than 0, 1 and 2, negative values included.
                HelpSectionBuilder helpSection4 = (HelpSectionBuilder) builder;
                Analytics.logEvent(this.listener.source, "help_dialog_report_bug");
                helpSection4.showHeader = true;
                helpSection4.collapsed = false;
                Context context4 = helpSection4.context;
                helpSection4.setTitle(context4.getText(R.string.help_dialog_section_bug_reports_title));
                helpSection4.iconRes = R.drawable.ic_ip_act_bug;
                helpSection4.showDivider = true;
                // One subtitle heads all the suggestions in this section, and they share a single
                // analytics tag.
                HelpDialogs.addSubtitle$default(helpSection4, context4.getText(R.string.commonly_reported), false, false, 14);
                // Only this first entry passes null as description; the other three give one.
                this.listener.addSuggestion(helpSection4, context4.getText(R.string.help_dialog_bug_reports_widgets_disappear_title), null, R.drawable.ic_ip_act_widget, "https://docs.example/article/163-commonly-reported-bugs#disappearing-widgets", "help_dialog_report_bug_suggestion");
                this.listener.addSuggestion(helpSection4, context4.getText(R.string.help_dialog_bug_reports_niagara_unresponsive_title), context4.getText(R.string.help_dialog_bug_reports_niagara_unresponsive_description), R.drawable.ic_ip_act_snowflake, "https://docs.example/article/163-commonly-reported-bugs#freezing-unresponsive", "help_dialog_report_bug_suggestion");
                this.listener.addSuggestion(helpSection4, context4.getText(R.string.help_dialog_bug_reports_last_app_see_through_title), context4.getText(R.string.help_dialog_bug_reports_last_app_see_through_description), R.drawable.ic_ip_act_arrow_back, "https://docs.example/article/163-commonly-reported-bugs#recent-app-transparent", "help_dialog_report_bug_suggestion");
                this.listener.addSuggestion(helpSection4, context4.getText(R.string.help_dialog_bug_reports_navigation_issues_title), context4.getText(R.string.help_dialog_bug_reports_navigation_issues_description), R.drawable.ic_ip_act_gesture_swipe_up, "https://docs.example/article/163-commonly-reported-bugs#navigation-issues", "help_dialog_report_bug_suggestion");
                // Codes 4 and 5 go to the all-bugs link button and the report button, the same
                // link-then-button pair as 0 and 1 in the feature-request section.
                HelpDialogs.addLinkButton(helpSection4, context4.getText(R.string.button_all_reported_bugs), new HelpLinkAction(this.listener, helpSection4, 4), 2);
                helpSection4.addButton(context4.getText(R.string.button_report_bug), context4.getText(R.string.requires_a_github_account), new HelpLinkAction(this.listener, helpSection4, 5));
                // Like every branch, this returns the shared Unit after the builder is filled.
                return Unit.INSTANCE;
        }
    }
}
