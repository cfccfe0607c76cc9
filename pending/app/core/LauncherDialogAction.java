package app.core;

import android.app.Activity;
import android.content.Context;

import bitpit.launcher.R;
import bitpit.launcher.icon.anycon_voting.AppVoteRecord;
import bitpit.launcher.ui.HomeActivity;

import com.airbnb.lottie.LottieAnimationView;

import java.lang.ref.WeakReference;
import java.util.Collection;

/**
 * Each constant is one action, picked by actionId in apply2. Every constant passes 1 to the base
 * constructor, so constants differ only by actionId.
 */
public final class LauncherDialogAction extends BaseEnum implements Function {
    public static final LauncherDialogAction finishActivity = new LauncherDialogAction(1, 0);
    public static final LauncherDialogAction addToHomeScreen = new LauncherDialogAction(1, 1);
    public static final LauncherDialogAction voteRecordSelector = new LauncherDialogAction(1, 2);
    public static final LauncherDialogAction shareErrorReportDialog = new LauncherDialogAction(1, 3);
    public static final LauncherDialogAction lottieAnimationNoop = new LauncherDialogAction(1, 4);
    public static final LauncherDialogAction alreadyVotedDialog = new LauncherDialogAction(1, 5);
    public static final LauncherDialogAction voteRecordKey = new LauncherDialogAction(1, 6);
    public static final LauncherDialogAction anyconsVotingDialog = new LauncherDialogAction(1, 7);
    public static final LauncherDialogAction anyconVoteRecordName = new LauncherDialogAction(1, 8);
    public static final LauncherDialogAction voteRecordTitle = new LauncherDialogAction(1, 9);
    public static final LauncherDialogAction votingTipDialog = new LauncherDialogAction(1, 10);
    public static final LauncherDialogAction individualVoteLimitDialog = new LauncherDialogAction(1, 11);
    public static final LauncherDialogAction invalidAppLinkDialog = new LauncherDialogAction(1, 12);
    public static final LauncherDialogAction filterByKindOne = new LauncherDialogAction(1, 13);
    public static final LauncherDialogAction filterByKindTwo = new LauncherDialogAction(1, 14);
    public static final LauncherDialogAction filterByKindThree = new LauncherDialogAction(1, 15);
    public static final LauncherDialogAction filterByKindFour = new LauncherDialogAction(1, 16);
    public static final LauncherDialogAction filterByKindFive = new LauncherDialogAction(1, 17);
    public static final LauncherDialogAction filterByKindSix = new LauncherDialogAction(1, 18);
    public static final LauncherDialogAction filterByKindSeven = new LauncherDialogAction(1, 19);
    public static final LauncherDialogAction filterByKindEight = new LauncherDialogAction(1, 20);
    public static final LauncherDialogAction filterByKindNine = new LauncherDialogAction(1, 21);
    public static final LauncherDialogAction filterByKindTen = new LauncherDialogAction(1, 22);
    public static final LauncherDialogAction filterByKindEleven = new LauncherDialogAction(1, 23);
    public static final LauncherDialogAction filterByKindTwelve = new LauncherDialogAction(1, 24);
    public static final LauncherDialogAction filterByKindThirteen = new LauncherDialogAction(1, 25);
    public static final LauncherDialogAction filterByKindFourteen = new LauncherDialogAction(1, 26);
    public static final LauncherDialogAction filterByKindFifteen = new LauncherDialogAction(1, 27);
    public static final LauncherDialogAction filterByKindSixteen = new LauncherDialogAction(1, 28);
    public static final LauncherDialogAction filterByKindDefault = new LauncherDialogAction(1, 29);
    /**
     * Ids 0 to 29 are all used. Any id without its own case, including 29, runs the default
     * branch, so a new constant with an unhandled id silently adds the ActionDatabase key.
     */
    public final int actionId;

    public LauncherDialogAction(int i, int i2) {
        super(i);
        this.actionId = i2;
    }

    /**
     * The argument's type depends on actionId: a WeakReference, DialogBuilder, VoteEntry,
     * AppVoteRecord, LottieAnimationView or Binding. A wrong type throws ClassCastException at the
     * cast. Branches that only change their argument return UnitValue.INSTANCE, and the rest
     * return a field of the argument.
     */
    @Override
    public final Object apply2(Object obj) {
        switch (this.actionId) {
            case 0:
                // The referent may already have been cleared, so get() can return null. A referent
                // that is not a BaseActivity throws ClassCastException here.
                Activity this_finishActivity = (BaseActivity) ((WeakReference) obj).get();
                // HomeActivity is never finished by this action. Any other live activity is.
                if (this_finishActivity != null && !(this_finishActivity instanceof HomeActivity)) {
                    this_finishActivity.finish();
                }
                return UnitValue.INSTANCE;
            case 1:
                DialogBuilder addActivityToHomeScreenToolbar = (DialogBuilder) obj;
                addActivityToHomeScreenToolbar.setTitle(addActivityToHomeScreenToolbar.context.getText(R.string.app_options_add_to_home_screen));
                Dialogs.applyDefaults(addActivityToHomeScreenToolbar);
                return UnitValue.INSTANCE;
            case 2:
                // Cases 2 and 6 do the same thing, as do 8 and 9. They are still separate
                // constants, so callers that compare by identity can tell them apart.
                return ((VoteEntry) obj).id;
            case 3:
                DialogBuilder showShareErrorReportDialog = (DialogBuilder) obj;
                Context context = showShareErrorReportDialog.context;
                Dialogs.setMessage(showShareErrorReportDialog, DialogTexts.titledMessage(context, R.string.share_error_and_usage_reports, showShareErrorReportDialog, R.string.restart_launcher_to_apply_changes), false, false, 6);
                Dialogs.setPositiveButton(showShareErrorReportDialog, context.getText(R.string.button_okay), null, false, false, false, null, 62);
                return UnitValue.INSTANCE;
            case 4:
                // Only the type of the animation view is checked; nothing is changed on it.
                LottieAnimationView lottieView = (LottieAnimationView) obj;
                return UnitValue.INSTANCE;
            case 5:
                DialogBuilder showBoostAlreadyVotedDialog = (DialogBuilder) obj;
                // Cases 5 and 11 set a tag and the flagged option before building the message. The
                // other dialog branches leave both as they were.
                showBoostAlreadyVotedDialog.tag = "confirm_vote";
                showBoostAlreadyVotedDialog.options.flagged = true;
                Context context2 = showBoostAlreadyVotedDialog.context;
                Dialogs.setMessage(showBoostAlreadyVotedDialog, DialogTexts.titledMessage(context2, R.string.already_voted_title, showBoostAlreadyVotedDialog, R.string.voting_screen_info_one_vote), false, false, 6);
                Dialogs.setPositiveButton(showBoostAlreadyVotedDialog, context2.getText(R.string.button_i_understand), null, false, false, false, null, 62);
                return UnitValue.INSTANCE;
            case 6:
                return ((VoteEntry) obj).id;
            case 7:
                DialogBuilder showVotingEnabledDialog = (DialogBuilder) obj;
                Context context3 = showVotingEnabledDialog.context;
                Dialogs.setMessage(showVotingEnabledDialog, DialogTexts.titledMessage(context3, R.string.anycons_voting_title, showVotingEnabledDialog, R.string.select_anycons_pack_prompt_dialog_description), false, false, 6);
                Dialogs.setPositiveButton(showVotingEnabledDialog, context3.getText(R.string.button_i_understand), null, false, false, false, null, 62);
                return UnitValue.INSTANCE;
            case 8:
                return ((AppVoteRecord) obj).packId;
            case 9:
                return ((AppVoteRecord) obj).packId;
            case 10:
                DialogBuilder showVotingTipDialog = (DialogBuilder) obj;
                // The title joins the two string resources using the concatenation_dot resource.
                showVotingTipDialog.setTitle(ParcelWriter.join(showVotingTipDialog.context, R.string.concatenation_dot, R.string.anycons_voting_title, R.string.now_live, null, null, 24));
                // Content is a large-image layout with the voting cover drawable. A help link goes
                // beneath it, and the dialog gets both a vote button and a dismiss button.
                showVotingTipDialog.setContent(R.layout.dialog_content_large_image, new ImageContentBinder(R.drawable.anycons_voting_cover, 1));
                Context context4 = showVotingTipDialog.context;
                showVotingTipDialog.setHelpLink(context4.getText(R.string.voting_tip_description), "https://help.app.example/article/154-anycons-voting");
                Dialogs.setPositiveButton(showVotingTipDialog, context4.getText(R.string.button_vote), null, false, false, false, null, 62);
                Dialogs.setNegativeButton(showVotingTipDialog, context4.getText(R.string.button_dismiss), null, 6);
                return UnitValue.INSTANCE;
            case 11:
                DialogBuilder showIndividualVoteLimitDialog = (DialogBuilder) obj;
                showIndividualVoteLimitDialog.tag = "confirm_individual_vote";
                showIndividualVoteLimitDialog.options.flagged = true;
                Context context5 = showIndividualVoteLimitDialog.context;
                Dialogs.setMessage(showIndividualVoteLimitDialog, DialogTexts.titledMessage(context5, R.string.too_many_votes_dialog_title, showIndividualVoteLimitDialog, R.string.too_many_votes_dialog_description), false, false, 6);
                Dialogs.setPositiveButton(showIndividualVoteLimitDialog, context5.getText(R.string.button_okay), null, false, false, false, null, 62);
                return UnitValue.INSTANCE;
            case 12:
                DialogBuilder showInvalidAppLinkDialog = (DialogBuilder) obj;
                // Only a message is added here. Unlike the other message dialogs, this branch adds
                // no positive button.
                Dialogs.setMessage(showInvalidAppLinkDialog, DialogTexts.titledMessage(showInvalidAppLinkDialog.context, R.string.error_unknown, showInvalidAppLinkDialog, R.string.invalid_app_link), false, false, 6);
                return UnitValue.INSTANCE;
            case 13:
                Binding addDepc = (Binding) obj;
                // Cases 13 to 28 and the default each add one type key to the binding's types. The
                // key comes from the class passed to TypeKeys.of, not from the local variable
                // name. For example, case 16 adds EmptyMarker2 and case 25 adds CloudBackend. Each
                // branch replaces types with the collection returned by CollectionHelpers.plus.
                addDepc.types = CollectionHelpers.plus((Collection) addDepc.types, TypeKeys.of(DepC.class));
                return UnitValue.INSTANCE;
            case 14:
                Binding addWallpaperRepository = (Binding) obj;
                addWallpaperRepository.types = CollectionHelpers.plus((Collection) addWallpaperRepository.types, TypeKeys.of(WallpaperRepository.class));
                return UnitValue.INSTANCE;
            case 15:
                Binding addPreferenceRepository = (Binding) obj;
                addPreferenceRepository.types = CollectionHelpers.plus((Collection) addPreferenceRepository.types, TypeKeys.of(PreferenceRepository.class));
                return UnitValue.INSTANCE;
            case 16:
                Binding addIconPackRepository = (Binding) obj;
                addIconPackRepository.types = CollectionHelpers.plus((Collection) addIconPackRepository.types, TypeKeys.of(EmptyMarker2.class));
                return UnitValue.INSTANCE;
            case 17:
                Binding addPreferenceRepository2 = (Binding) obj;
                addPreferenceRepository2.types = CollectionHelpers.plus((Collection) addPreferenceRepository2.types, TypeKeys.of(PreferenceStore.class));
                return UnitValue.INSTANCE;
            case 18:
                Binding addAppDatabase = (Binding) obj;
                addAppDatabase.types = CollectionHelpers.plus((Collection) addAppDatabase.types, TypeKeys.of(AppDatabase.class));
                return UnitValue.INSTANCE;
            case 19:
                Binding addShortcutSearchActivity = (Binding) obj;
                addShortcutSearchActivity.types = CollectionHelpers.plus((Collection) addShortcutSearchActivity.types, TypeKeys.of(ShortcutSearchActivity.class));
                return UnitValue.INSTANCE;
            case 20:
                Binding addLauncherOverrideGestures = (Binding) obj;
                addLauncherOverrideGestures.types = CollectionHelpers.plus((Collection) addLauncherOverrideGestures.types, TypeKeys.of(LauncherOverrideGestures.class));
                return UnitValue.INSTANCE;
            case 21:
                Binding addHomeItemList = (Binding) obj;
                addHomeItemList.types = CollectionHelpers.plus((Collection) addHomeItemList.types, TypeKeys.of(HomeItemList.class));
                return UnitValue.INSTANCE;
            case 22:
                Binding addHiddenItemList = (Binding) obj;
                addHiddenItemList.types = CollectionHelpers.plus((Collection) addHiddenItemList.types, TypeKeys.of(HiddenItemList.class));
                return UnitValue.INSTANCE;
            case 23:
                Binding addHomeItemList2 = (Binding) obj;
                addHomeItemList2.types = CollectionHelpers.plus((Collection) addHomeItemList2.types, TypeKeys.of(HomeItemSource.class));
                return UnitValue.INSTANCE;
            case 24:
                Binding addHomeBackgroundRepository = (Binding) obj;
                addHomeBackgroundRepository.types = CollectionHelpers.plus((Collection) addHomeBackgroundRepository.types, TypeKeys.of(HomeBackgroundRepository.class));
                return UnitValue.INSTANCE;
            case 25:
                Binding addFirebase = (Binding) obj;
                addFirebase.types = CollectionHelpers.plus((Collection) addFirebase.types, TypeKeys.of(CloudBackend.class));
                return UnitValue.INSTANCE;
            case 26:
                Binding addFavoriteStateRepository = (Binding) obj;
                addFavoriteStateRepository.types = CollectionHelpers.plus((Collection) addFavoriteStateRepository.types, TypeKeys.of(FavoriteStateRepository.class));
                return UnitValue.INSTANCE;
            case 27:
                Binding addSettingsBase = (Binding) obj;
                addSettingsBase.types = CollectionHelpers.plus((Collection) addSettingsBase.types, TypeKeys.of(ThemeStateProvider.class));
                return UnitValue.INSTANCE;
            case 28:
                Binding addSyncRepository = (Binding) obj;
                addSyncRepository.types = CollectionHelpers.plus((Collection) addSyncRepository.types, TypeKeys.of(SyncFlag.class));
                return UnitValue.INSTANCE;
            // Reached for id 29 (filterByKindDefault) and for any id outside 0 to 28.
            default:
                Binding addActionDatabase = (Binding) obj;
                addActionDatabase.types = CollectionHelpers.plus((Collection) addActionDatabase.types, TypeKeys.of(ActionDatabase.class));
                return UnitValue.INSTANCE;
        }
    }
}
