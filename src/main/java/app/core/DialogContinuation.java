/*
 * Builds or runs one of many small behaviours, chosen by resumeLabel, on the single argument
 * passed to apply2, using three captured objects. Most branches fill in a DialogBuilder:
 * changelog, vote confirmation, voting results, error report, account, permission, privacy, survey
 * and fixed weather location. The other branches react to a close or cancel throwable, position a
 * menu, update a floating action button or insert a record. A constructor fixes the label and the
 * three capture slots, and apply2 casts those slots to the types its branch expects, so every
 * label must be paired with captures of matching types. Most branches return Unit.INSTANCE; label
 * 7 returns Boolean.TRUE and label 18 returns the insert result or null.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;

import bitpit.launcher.R;
import bitpit.launcher.icon.anycon_voting.AppVoteRecord;
import bitpit.launcher.ui.PermissionUsageActivity;
import bitpit.launcher.weather.NoWeatherDataException;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Unit;
import kotlinx.coroutines.internal.UndeliveredElementException;

/**
 * All four fields are final and set once in a constructor, so an instance always runs the same
 * branch with the same captures.
 */
public final class DialogContinuation extends BaseEnum implements CodeHolder {
    /**
     * The types of the three captured slots depend on resumeLabel; apply2 casts them per branch,
     * so a mismatched type only fails with ClassCastException when apply2 runs.
     */
    public final Object capturedFirst;
    /**
     * Labels 0 to 22 each have their own case; any other value falls into the default branch,
     * which builds the weather location dialog.
     */
    public final int resumeLabel;
    public final Object capturedSecond;
    public final Object capturedThird;

    /**
     * The parameters arrive in the order second, first, third, not in field order, so callers must
     * pass the value for capturedSecond first.
     */
    public DialogContinuation(Object second, Object first, Object third, int i) {
        super(1);
        this.resumeLabel = i;
        this.capturedSecond = second;
        this.capturedFirst = first;
        this.capturedThird = third;
    }

    /**
     * Fixes label 2, the voting results dialog; the casts there expect the host in first, the vote
     * list in second and the vote state in third.
     */
    public DialogContinuation(ActionHost host, List list, VoteState voteState) {
        super(1);
        this.resumeLabel = 2;
        this.capturedFirst = host;
        this.capturedSecond = list;
        this.capturedThird = voteState;
    }

    /**
     * Fixes label 19; the third slot is always FilterKind.filterByKindTwelve, which case 19
     * invokes as a ContinuationFunction for each pending element.
     */
    public DialogContinuation(MultiStepLambda lambda, ScopeHolder scopeHolder) {
        super(1);
        this.resumeLabel = 19;
        FilterKind handler = FilterKind.filterByKindTwelve;
        this.capturedSecond = lambda;
        this.capturedFirst = scopeHolder;
        this.capturedThird = handler;
    }

    @Override
    public final Object apply2(Object arg) {
        // Returned by every branch except 7 and 18.
        kotlin.Unit done = Unit.INSTANCE;
        // The fields are read into locals once, so each case can refer to its captures by slot.
        Object third = this.capturedThird;
        Object first = this.capturedFirst;
        Object second = this.capturedSecond;
        // Each resumeLabel selects one of the lambda bodies merged into this class.
        switch (this.resumeLabel) {
            case 0:
                DialogBuilder builder = (DialogBuilder) arg;
                Context context = builder.context;
                builder.setTitle(context.getText(R.string.pref_changelog));
                DialogBuilders.setMessage(builder, context.getText(R.string.changelog_dialog_message), false, false, 14);
                // Adds one row per ChangeItem, showing its label text and icon; its click action
                // is bound to the preference screen in first and to the item. An empty list leaves
                // only the "more" row.
                for (ChangeItem item : (List<ChangeItem>) second) {
                    CharSequence text = context.getText(item.label);
                    android.graphics.drawable.Drawable itemIcon = builder.loadIcon(item.icon);
                    ChangelogRowLambda rowAction = new ChangelogRowLambda((AdvancedPreferenceScreen) first, 0, item);
                    DialogBuilders.addRow(builder, item, text, null, itemIcon, rowAction, false, false, 484);
                }
                CharSequence moreText = context.getText(R.string.changelog_dialog_button_more);
                Drawable launchIcon = builder.loadIcon(R.drawable.ic_ip_act_launch);
                View view = (View) third;
                // The "more" row's action wraps the View captured in third.
                ViewClickLambda moreAction = new ViewClickLambda(view, 0);
                DialogBuilders.addRow(builder, null, moreText, null, launchIcon, moreAction, false, false, 484);
                return done;
            case 1:
                DialogBuilder confirmBuilder = (DialogBuilder) arg;
                // The tag identifies this dialog among others built through DialogBuilder.
                confirmBuilder.tag = "confirm_individual_vote";
                Context confirmContext = confirmBuilder.context;
                confirmBuilder.setTitle(confirmContext.getText(R.string.confirm_choice_dialog_title));
                VoteRecord voteRecord = (VoteRecord) second;
                // The vote title is first wrapped by the quotation_marks string and then inserted
                // into the description.
                DialogBuilders.setMessage(confirmBuilder, confirmContext.getString(R.string.confirm_choice_dialog_description, confirmContext.getString(R.string.quotation_marks, voteRecord.title)), false, false, 14);
                Integer num = 0;
                CharSequence defaultText = confirmContext.getText(R.string.option_default);
                ActionHost host = (ActionHost) first;
                // The rows are keyed 0 and 1, and their VoteChoiceLambda indexes 0 and 1 select
                // the default or the anycons option.
                DialogBuilders.addRow(confirmBuilder, num, defaultText, null, new VoteChoiceLambda(host, voteRecord, null, 0), null, false, false, 436);
                DialogBuilders.addRow(confirmBuilder, 1, confirmContext.getText(R.string.anycons), null, new VoteChoiceLambda(host, voteRecord, null, 1), null, false, false, 436);
                CharSequence confirmText = confirmContext.getText(R.string.button_confirm);
                VoteFlag confirmed = (VoteFlag) third;
                // The confirm button acts on the VoteFlag from third, which other branches (5, 21)
                // use as a simple boolean holder.
                Function2Lambda confirmAction = new Function2Lambda(confirmed, 0);
                DialogBuilders.addButton(confirmBuilder, confirmText, confirmAction, 2);
                // The go-back button has no action beyond the builder's own dismissal.
                DialogBuilders.setNegativeButton(confirmBuilder, confirmContext.getText(R.string.button_go_back), null, 0);
                return done;
            case 2:
                DialogBuilder resultsBuilder = (DialogBuilder) arg;
                Context resultsContext = resultsBuilder.context;
                resultsBuilder.setTitle(resultsContext.getText(R.string.anycons_voting_title));
                resultsBuilder.iconRes = R.drawable.ic_ip_act_vote_sent;
                resultsBuilder.isCancelable = true;
                resultsBuilder.isDismissable = true;
                DialogBuilders.setMessage(resultsBuilder, resultsContext.getText(R.string.voting_results_subtitle), false, false, 14);
                ActionHost votingHost = (ActionHost) first;
                VoteState voteState = (VoteState) third;
                VoteResultsLoader resultsLoader = new VoteResultsLoader(votingHost, voteState, null);
                // The results loader is attached as a flow bound to votingHost.scope, so its work
                // follows that scope's lifetime instead of the dialog's.
                DialogFlowBinder.addFlow(resultsBuilder, new BlockFlow(resultsLoader), votingHost.scope);
                // Formats in the device locale, so 52638 shows as "52,638" under en-US and as
                // "52.638" under de-DE.
                Format numberInstance = NumberFormat.getNumberInstance(Locale.getDefault());
                DialogBuilders.addRow(resultsBuilder, new Object(), numberInstance.format(52638), resultsContext.getText(R.string.voting_results_total_votes), new VoteStatLambda(votingHost, voteState, null, 0), null, false, false, 432);
                DialogBuilders.addRow(resultsBuilder, new Object(), numberInstance.format(12383), resultsContext.getText(R.string.voting_results_participants), new VoteStatLambda(votingHost, voteState, null, 1), null, false, false, 432);
                DialogBuilders.addRow(resultsBuilder, new Object(), numberInstance.format(101), resultsContext.getText(R.string.voting_results_added_icons), new VoteStatLambda(votingHost, voteState, null, 2), null, false, false, 432);
                List votes = (List) second;
                // The user's own votes section is added only when the vote list is non-empty;
                // otherwise the dialog ends with the three totals.
                if (!((Collection) votes).isEmpty()) {
                    Iterable iterable = (Iterable) votes;
                    ArrayList addedIcons = new ArrayList<>();
                    ArrayList otherVotes = new ArrayList<>();
                    // Splits the votes by whether each record's id is a key of VoteIconMap.KNOWN:
                    // known ids go to addedIcons, all others to otherVotes.
                    for (Object next : iterable) {
                        if (VoteIconMap.KNOWN.containsKey(((AppVoteRecord) next).id)) {
                            addedIcons.add(next);
                        } else {
                            otherVotes.add(next);
                        }
                    }
                    DialogBuilders.setMessage(resultsBuilder, resultsContext.getText(R.string.voting_results_user_votes_added_icons), false, false, 14);
                    // Every added icon gets its own row with a VoteRecordLambda bound to the host,
                    // the state and that record.
                    for (AppVoteRecord votedRecord : (ArrayList<AppVoteRecord>) addedIcons) {
                        VoteRecordLambda recordAction = new VoteRecordLambda(votingHost, voteState, votedRecord, null, 0);
                        DialogBuilders.addRow(resultsBuilder, new Object(), votedRecord.name, null, recordAction, null, false, false, 436);
                    }
                    // The remaining votes are joined into one string with the localized comma,
                    // using anyconVoteRecordName for each name. If none remain, the joined string
                    // is empty and the message is still added.
                    String votedNames = CollectionHelpers.joinToString(otherVotes, resultsContext.getText(R.string.concatenation_comma_standalone), null, null, LauncherDialogAction.anyconVoteRecordName, 30);
                    // Arrays.copyOf only yields a one-element argument array holding the joined
                    // names.
                    String format = String.format(resultsContext.getString(R.string.voting_results_user_votes_not_added_icons), Arrays.copyOf(new Object[]{votedNames}, 1));
                    DialogBuilders.setMessage(resultsBuilder, format, false, false, 14);
                }
                CharSequence greatText = resultsContext.getText(R.string.button_great);
                DialogBuilders.addButton(resultsBuilder, greatText, null, 6);
                // The negative button is used for "learn more" and is handled by HelpLinkHandler.
                DialogBuilders.setNegativeButton(resultsBuilder, resultsContext.getText(R.string.button_learn_more), new HelpLinkHandler(resultsBuilder, 2), 0);
                return done;
            case 3:
                Throwable cause = (Throwable) arg;
                // Skips the element when it is the SafeSuspend.CANCELLED marker; otherwise the
                // undelivered handler from the SuspendState in first is checked against it.
                if (second != SafeSuspend.CANCELLED) {
                    CodeHolder onUndelivered = ((SuspendState) first).onUndelivered;
                    ExecutionContext executionContext = ((ContinuationHolderImpl) third).result;
                    // A non-null result is passed to callOnUndelivered together with the execution
                    // context taken from third.
                    UndeliveredElementException undelivered = UndeliveredHelper.checkElement(onUndelivered, second, null);
                    if (undelivered != null) {
                        UndeliveredHelper.callOnUndelivered(executionContext, undelivered);
                    }
                }
                return done;
            case 4:
                // Passes the exception in first and the string in third to the reporter held by
                // the ErrorHolder in second.
                View errorView = (View) arg;
                ((ReportHost) ((ErrorHolder) second).reporter).onWeatherError((NoWeatherDataException) first, (String) third);
                return done;
            case 5:
                // Sets the VoteFlag in second to true before showing the builder's entityConfig
                // message on the animator's target.
                View clickedView = (View) arg;
                ((VoteFlag) second).result = true;
                ViewUtils.addMessage(((ActionAnimator) third).target, ((DialogBuilder) first).entityConfig, false, null, 4);
                return done;
            case 6:
                DialogBuilder errorDialog = (DialogBuilder) arg;
                Context errorContext = errorDialog.context;
                // A null message in second falls back to the generic error_something_went_wrong
                // title.
                String message = (String) second;
                if (message != null) {
                    errorDialog.setTitle(message);
                } else {
                    errorDialog.setTitle(errorContext.getText(R.string.error_something_went_wrong));
                }
                ReportHost reportHost = (ReportHost) first;
                reportHost.getClass();
                // The stack trace text is built from the exception captured in third.
                StringBuilder stackTrace = CrashFormatter.format((Exception) third, null, 6);
                CrashStatics.Companion.getClass();
                String versionName = AppVersionProvider.getVersionName();
                // Flags.ENABLED takes precedence and reports the device model; otherwise
                // Flags.OTHER selects OsInfo.getRelease(), and Build.VERSION.RELEASE is the
                // fallback.
                String osVersion = Flags.ENABLED ? DeviceInfo.getModel() : Flags.OTHER ? OsInfo.getRelease() : Build.VERSION.RELEASE;
                long currentTimeMillis = System.currentTimeMillis();
                Locale locale = Locale.US;
                // Uses Locale.US and the GMT time zone with a literal 'Z', so the digits are ASCII
                // and the time is UTC; for example 0 ms formats as "1970-01-01T00:00:00Z".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", locale);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                String timestamp = simpleDateFormat.format(Long.valueOf(currentTimeMillis));
                ReportSettings reportSettings = (ReportSettings) reportHost.settings;
                // A missing stored user id is shown as "none".
                String userId = reportSettings.prefs.getString("bitpit.launcher.key.CRASHLYTICS_USER_ID", null);
                // The order of these six values must match the placeholders of
                // R.string.exception_message.
                Object[] messageArgs = {stackTrace, "1.12.5", versionName, osVersion, timestamp, userId == null ? "none" : userId};
                Context reportContext = reportHost.context;
                CharSequence exceptionText = reportContext.getString(R.string.exception_message, messageArgs);
                Integer uploadNote;
                // Enabled upload shows the enabled note, a setting that is neither enabled nor
                // disabled shows the disabled note, and an explicitly disabled upload shows no
                // note.
                if (reportSettings.isUploadEnabled()) {
                    uploadNote = R.string.error_auto_upload_enabled;
                } else if (!reportSettings.isUploadDisabled()) {
                    uploadNote = R.string.error_auto_upload_disabled;
                } else {
                    uploadNote = null;
                }
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // When present, the note is placed before the report, separated by a blank line.
                if (uploadNote != null) {
                    spannableStringBuilder.append(reportContext.getText(uploadNote.intValue()));
                    spannableStringBuilder.append("\n\n");
                }
                // In debug builds the report text is replaced by a SpannableString carrying a
                // monospace span from 0 to the range end, with flag 17
                // (Spanned.SPAN_INCLUSIVE_EXCLUSIVE).
                if (Flags.DEBUG) {
                    SpannableString monospaced = SpannableString.valueOf(exceptionText);
                    exceptionText = monospaced;
                    Object emptyRange = SpanRange.EMPTY;
                    int length = exceptionText.length();
                    SpanProgression range = new SpanRange(0, length, 1);
                    monospaced.setSpan(TextApi.createTypefaceSpan(Typeface.MONOSPACE), 0, range.end, 17);
                }
                // Appends exceptionText, which is the spanned copy when the debug branch ran.
                spannableStringBuilder.append(exceptionText);
                DialogBuilders.setMessage(errorDialog, spannableStringBuilder, false, true, 2);
                DialogBuilders.addButton(errorDialog, errorContext.getText(R.string.button_okay), null, false, false, false, null, 62);
                return done;
            case 7:
                View longClickedView = (View) arg;
                // Runs a DialogActionLambda for the file in third within the action scope taken
                // from the FontPicker in second.
                ActionScope actionScope = (ActionScope) ((FontPicker) second).result;
                ViewModelHolder viewModelHolder = (ViewModelHolder) first;
                File file = (File) third;
                ViewUtils.runAction(actionScope, new DialogActionLambda(viewModelHolder, 20, file));
                // Returns Boolean.TRUE instead of Unit, unlike the other view branches.
                return Boolean.TRUE;
            case 8:
                // Unregisters the connection callback from the registry and then clears the
                // holder's tag, regardless of the throwable.
                Throwable failure = (Throwable) arg;
                ((CallbackRegistry) second).unregisterCallback((ConnectionCallback) first);
                ((RecordHolder) third).tag = null;
                return done;
            case 9:
                DialogBuilder accountDialog = (DialogBuilder) arg;
                Context accountContext = accountDialog.context;
                // The title shows the signed-in name from the NameHolder in second.
                accountDialog.setTitle(accountContext.getString(R.string.account_signed_in_as, ((NameHolder) second).name));
                SpannableStringBuilder accountMessage = new SpannableStringBuilder();
                accountMessage.append(accountContext.getText(R.string.account_link_purchase_explanation));
                String purchaseId = (String) first;
                // The manage-purchase link, joined by a space and a clickable ManageSpan, is added
                // only when a purchase id was captured.
                if (purchaseId != null) {
                    accountMessage.append(' ');
                    ManageLambda manageAction = new ManageLambda(accountDialog, 3, purchaseId);
                    ManageSpan manageSpan = new ManageSpan(manageAction);
                    accountMessage.append(accountContext.getText(R.string.purchase_manage), manageSpan, 0);
                }
                DialogBuilders.setMessage(accountDialog, accountMessage, true, false, 4);
                DialogBuilders.addButton(accountDialog, accountContext.getText(R.string.button_okay), null, false, false, false, null, 62);
                CharSequence signOutText = accountContext.getText(R.string.account_sign_out);
                // Signing out is handled by the negative button, which acts on the RecordHolder in
                // third.
                SignOutLambda signOutAction = new SignOutLambda((RecordHolder) third, null, 0);
                DialogBuilders.setNegativeButton(accountDialog, signOutText, signOutAction, 2);
                return done;
            case 10:
                // Positions the menu from the captured size with the flag set to true.
                MenuPositioner.position((MenuPositioner) arg, ((SizeHolder) second).size, ((PositionHolder) first).position, (Rect) third, true, 16);
                return done;
            case 11:
                // Like case 10, but positions from the captured anchor with the flag set to false.
                MenuPositioner.position((MenuPositioner) arg, ((AnchorHolder) second).anchor, ((PositionHolder) first).position, (Rect) third, false, 24);
                return done;
            case 12:
                ChoiceHolder choiceHolder = (ChoiceHolder) arg;
                VoteFlag handled = (VoteFlag) second;
                // Once the flag is true it stays true, and isAllowed is no longer called for later
                // choices.
                if (!handled.result && choiceHolder.isAllowed((ChoiceOption) first, (CharSequence) third)) {
                    handled.result = true;
                }
                return done;
            case 13:
                Throwable closeCause = (Throwable) arg;
                // The same undelivered-element handling as case 3 but without the CANCELLED check:
                // the element is in first, the handler in second and the context in third.
                UndeliveredElementException undeliveredElement = UndeliveredHelper.checkElement((CodeHolder) second, first, null);
                if (undeliveredElement != null) {
                    UndeliveredHelper.callOnUndelivered((ExecutionContext) third, undeliveredElement);
                }
                return done;
            case 14:
                DialogBuilder permissionDialog = (DialogBuilder) arg;
                Context permissionContext = permissionDialog.context;
                permissionDialog.setTitle(permissionContext.getText(R.string.dialog_permission_required_title));
                PermissionRequest permissionRequest = (PermissionRequest) second;
                Drawable icon = permissionRequest.icon;
                // The preview layout and the explanatory message are added only when the request
                // has an icon; without one the dialog has only its title and button.
                if (icon != null) {
                    PermissionText permissionText = (PermissionText) first;
                    PreviewHolder preview = new PreviewHolder(icon, permissionText, null);
                    CharSequence permissionLabel = permissionRequest.label;
                    permissionDialog.setContent(R.layout.dialog_content_shortcut_preview, new PreviewBinding(preview, 12, permissionLabel));
                    // The three-step tutorial text is formatted first and then embedded into
                    // allow_permission_tutorial_text.
                    Spanned steps = ShortcutTextFormatter.formatText(permissionContext, R.string.three_steps_tutorial, permissionContext.getText(R.string.button_change_settings), permissionContext.getText(R.string.permissions), permissionLabel);
                    SpannableStringBuilder permissionMessage = new SpannableStringBuilder();
                    // The permission text for the string in third comes first, and
                    // SpanHelper.apply runs on it before the tutorial is appended.
                    permissionMessage.append(permissionText.getPermissionText((String) third));
                    SpanHelper.apply(permissionMessage);
                    permissionMessage.append(ShortcutTextFormatter.formatText(permissionContext, R.string.allow_permission_tutorial_text, steps));
                    DialogBuilders.setMessage(permissionDialog, permissionMessage, false, false, 6);
                }
                DialogBuilders.addButton(permissionDialog, permissionContext.getText(R.string.button_change_settings), null, false, false, false, null, 62);
                // Clears any dismiss action, so closing the dialog triggers nothing extra.
                permissionDialog.setDismissAction(null);
                return done;
            case 15:
                DialogBuilder privacyDialog = (DialogBuilder) arg;
                Object[] titleArgs = {(CharSequence) second};
                Context privacyContext = privacyDialog.context;
                // The title embeds the feature name from second, while the body text comes from
                // first.
                privacyDialog.setTitle(privacyContext.getString(R.string.dialog_feature_and_privacy_title, titleArgs));
                DialogBuilders.addIcon(privacyDialog, R.drawable.ic_ip_act_shield, false, 6);
                DialogBuilders.setMessage(privacyDialog, (CharSequence) first, true, false, 4);
                DialogBuilders.addButton(privacyDialog, privacyContext.getText(R.string.button_okay), null, false, false, false, new PrivacyLambda(3, 5, null), 30);
                PermissionUsageActivity activity = (PermissionUsageActivity) third;
                // Dismissing the dialog runs a UsageLambda bound to the PermissionUsageActivity in
                // third.
                privacyDialog.onDismiss = new UsageLambda(23, activity);
                return done;
            case 16:
                View targetView = (View) arg;
                ViewCallback viewCallback = (ViewCallback) second;
                // The callback is optional; when it is null, nothing happens for the view.
                if (viewCallback != null) {
                    String holderName = ((PackageHolder) third).name;
                    viewCallback.onViewReady(targetView, (ItemHolder) first, holderName);
                }
                return done;
            case 17:
                SourceHolder fabSource = (SourceHolder) arg;
                // A null source yields a null count, hence no icon lambda, and a null content
                // description.
                Number count = fabSource != null ? fabSource.count : null;
                ConfigHolder config = (ConfigHolder) third;
                IconLambda iconLambda = count != null ? new IconLambda(config, count.intValue()) : null;
                FabState fabState = (FabState) second;
                fabState.iconLambda = iconLambda;
                CharSequence description = fabSource != null ? fabSource.label : null;
                FloatingActionButton fab = (FloatingActionButton) first;
                fab.setContentDescription(description);
                // setup either runs at once or is deferred to FabHideListener, as the branches
                // below decide.
                SetupCallback setup = new SetupCallback(fab, 8, fabState);
                boolean shown = fab.isOrWillBeShown();
                boolean shouldDisplay = fabState.content.getValue() != null;
                // When isOrWillBeShown() is true, setup is not run here but handed to
                // FabHideListener; otherwise it runs at once before show(). In
                // both branches a null content value leads to hide().
                if (shown) {
                    if (shouldDisplay) {
                        fab.hide(new FabHideListener(config, fabState, setup, 19));
                    } else {
                        fab.hide();
                    }
                } else {
                    setup.run();
                    if (shouldDisplay) {
                        fab.show();
                    } else {
                        fab.hide();
                    }
                }
                return done;
            case 18:
                RecordDao recordDao = (RecordDao) arg;
                ProfileContext contextHolder = ((ContextSource) second).component.getContext();
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri = (Uri) third;
                Intent viewIntent = intent.setData(uri);
                // Takes the first activity that resolves a VIEW intent for the uri; when none
                // resolves, the source package is stored as an empty string.
                ResolveInfo resolveInfo = (ResolveInfo) CollectionHelpers.firstOrNull(PackageQueries.query(contextHolder.context.getPackageManager(), viewIntent, false, true, 2));
                ActivityInfo activityInfo = resolveInfo != null ? resolveInfo.activityInfo : null;
                String targetPath = uri.toString();
                String packageName = activityInfo != null ? activityInfo.packageName : null;
                String sourcePackage = packageName == null ? "" : packageName;
                long profileId = contextHolder.settings.id;
                ResourceStore resourceStore = (ResourceStore) contextHolder.store;
                String resourceKey = (String) first;
                // The resource key in first supplies both the type and the name stored in the
                // entry.
                TypeInfo type = resourceStore.getType(resourceKey);
                String name = resourceStore.getName(resourceKey);
                long now = System.currentTimeMillis();
                // The entry records the target uri string, the profile id and the current time.
                RecordEntry entry = new RecordEntry(0, sourcePackage, "", profileId, targetPath, "", "", resourceKey, type, name, 2, null, now, 4, 0, 0, null, null, 0, 3805440);
                RecordResult insertResult;
                // An SQLException is reported and turned into a null result, so callers must
                // handle null instead of an exception.
                try {
                    insertResult = recordDao.insert(entry);
                } catch (SQLException sqlException) {
                    CrashFormatter.report(sqlException);
                    insertResult = null;
                }
                return insertResult;
            case 19:
                // First passes the error to the handler in second, then resumes the scope's
                // channel with the error before the pending elements are drained.
                Throwable closeError = (Throwable) arg;
                ((CodeHolder) second).apply2(closeError);
                ScopeHolder scopeHolder = (ScopeHolder) first;
                ((SuspendState) scopeHolder.channel).resumeWith(closeError, false);
                kotlin.Unit step;
                // Hand every element still pending to the handler until none is left.
                do {
                    // A Placeholder state counts as empty, so the loop ends on either null or
                    // Placeholder.
                    Object state = ((SuspendState) scopeHolder.channel).getState();
                    if (state instanceof Placeholder) {
                        state = null;
                    }
                    if (state == null) {
                        step = null;
                    } else {
                        ((ContinuationFunction) third).invoke(state, closeError);
                        step = done;
                    }
                } while (step != null);
                return done;
            case 20:
                Throwable completion = (Throwable) arg;
                MediaController controller = (MediaController) third;
                // Releases the media controller from third against the two session callback
                // holders.
                UndeliveredHelper.releaseController((SessionCallbackHolder) second, (SessionCallbackHolder) first, controller);
                return done;
            case 21:
                DialogBuilder surveyBuilder = (DialogBuilder) arg;
                Context surveyContext = surveyBuilder.context;
                surveyBuilder.setTitle(surveyContext.getText(R.string.survey_app_overuse_title));
                DialogBuilders.setMessage(surveyBuilder, surveyContext.getText(R.string.survey_app_overuse_message), false, false, 14);
                Collection apps = (Collection) second;
                for (AppUsage usage : (Collection<AppUsage>) apps) {
                    AppItem appItem = usage.item;
                    // Openings and notifications are summed, so 5 opens and 3 notifications give a
                    // count of 8.
                    Object[] countArgs = {usage.openCount + usage.notificationCount};
                    Context appContext = (Context) first;
                    String openCount = appContext.getString(R.string.dialog_top_apps_open_count, countArgs);
                    Resources resources = appContext.getResources();
                    int timeMode = TimeFormats.durationUnit;
                    kotlin.time.DurationUnit hoursUnit = kotlin.time.DurationUnit.HOURS;
                    // The estimated usage duration is converted to whole hours for the plural
                    // string, so a value of 1 picks the singular form.
                    int hours = ((Number) TimeFormats.formatMinutes(usage.estimatedUsageDuration, hoursUnit)).intValue();
                    // The hour text is wrapped by approximated_number to mark it as an estimate.
                    String approxHours = resources.getString(R.string.approximated_number, resources.getQuantityString(R.plurals.duration_hours_shortest, hours, Integer.valueOf(hours)));
                    DialogBuilders.addRow(surveyBuilder, appItem, appItem.label, appContext.getString(R.string.survey_app_overuse_app_info_text, openCount, approxHours), null, new AppUsageLambda(appItem, null, 1), false, false, 496);
                }
                // The same VoteFlag is shared by the confirm button and the dismiss lambda, so
                // dismissal can tell whether a selection was confirmed.
                VoteFlag selectionMade = new VoteFlag();
                // Row actions do not close the dialog, so several apps can be selected before
                // confirming.
                surveyBuilder.dismissOnAction = false;
                SurveyHolder surveyHolder = (SurveyHolder) third;
                surveyBuilder.onDismiss = new SurveyDismissLambda(selectionMade, apps, surveyHolder, 10);
                // Touching outside does not cancel the dialog, so only its buttons end the survey.
                surveyBuilder.cancelOnTouchOutside = false;
                DialogBuilders.addButton(surveyBuilder, surveyContext.getText(R.string.button_confirm_selection), new Function2Lambda(selectionMade, 6), 2);
                // Declining is routed through SurveyDeclineLambda with the survey holder.
                DialogBuilders.setNegativeButton(surveyBuilder, surveyContext.getText(R.string.survey_answer_decline), new SurveyDeclineLambda(1, surveyHolder), 0);
                DialogBuilders.setMessage(surveyBuilder, surveyContext.getText(R.string.survey_part_of_wellbeing_initiative), true, false, 12);
                return done;
            case 22:
                Throwable detachCause = (Throwable) arg;
                ViewTreeObserver viewTreeObserver = (ViewTreeObserver) first;
                boolean alive = viewTreeObserver.isAlive();
                DrawCallback drawCallback = (DrawCallback) third;
                // A ViewTreeObserver that is no longer alive throws when used, so the listener is
                // then removed through the view's current observer.
                if (alive) {
                    viewTreeObserver.removeOnPreDrawListener(drawCallback);
                } else {
                    ((ViewHolder) second).view.getViewTreeObserver().removeOnPreDrawListener(drawCallback);
                }
                return done;
            default:
                DialogBuilder locationDialog = (DialogBuilder) arg;
                Context locationContext = locationDialog.context;
                locationDialog.setTitle(locationContext.getText(R.string.weather_location_fixed));
                locationDialog.tag = "WEATHER_LOCATION";
                LocationHolder locationHolder = (LocationHolder) second;
                Address address = locationHolder.address;
                // Uses the address's first line, and falls back to the holder's own name when
                // there is no address or the line is null.
                String addressLine0 = address != null ? address.getAddressLine(0) : null;
                if (addressLine0 == null) {
                    addressLine0 = locationHolder.getFallbackName();
                }
                DialogBuilders.setMessage(locationDialog, addressLine0, false, false, 6);
                CharSequence okayText = locationContext.getText(R.string.button_okay);
                WeatherCallbackHolder weatherHolder = (WeatherCallbackHolder) first;
                // The OK button confirms the location through the weather holder in first.
                LocationLambda confirmLocation = new LocationLambda(weatherHolder, locationHolder, null, 12);
                DialogBuilders.addButton(locationDialog, okayText, null, false, true, false, confirmLocation, 22);
                // On dismissal, the cancel lambda receives the weather holder and the
                // WeakReference from third.
                locationDialog.setDismissAction(new LocationCancelLambda(weatherHolder, (WeakReference) third, null, 4));
                return done;
        }
    }
}
