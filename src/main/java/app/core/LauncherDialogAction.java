/*
 * Maps each constant to one small action, chosen in apply2 by its actionId. The action configures
 * a passed dialog builder, reads an id from a vote object, finishes a weakly held activity, or
 * adds one extra type key to a Koin bean definition. Every constant passes 1 to BaseEnum and
 * differs only in actionId, so that value alone decides the branch. No state is shared between
 * calls. Each call reads or changes only the object it is given, and the caller must pass the type
 * that the constant's branch casts to.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

import bitpit.launcher.R;
import bitpit.launcher.icon.anycon_voting.AppVoteRecord;
import bitpit.launcher.ui.HomeActivity;

import com.airbnb.lottie.LottieAnimationView;

import java.lang.ref.WeakReference;
import java.util.Collection;
import org.koin.core.definition.BeanDefinition;
import kotlin.Unit;

/**
 * Constants with ids 0 to 12 work on activities, dialogs and vote objects, and those with ids 13
 * to 29 work on bean definitions. The ids are all distinct, so each constant reaches its own
 * branch, with id 29 falling to the default.
 */
public final class LauncherDialogAction extends BaseEnum implements CodeHolder {
    /**
     * Id 0 expects a WeakReference to an activity rather than the activity itself.
     */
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
    /**
     * Ids 13 to 28 each select one bean-definition case, in the same order as the constants below.
     */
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
    /**
     * Id 29 has no case label of its own and is handled by the default branch.
     */
    public static final LauncherDialogAction filterByKindDefault = new LauncherDialogAction(1, 29);
    /**
     * This is the only field apply2 reads. It is final, so a constant's behaviour never changes
     * after creation.
     */
    public final int actionId;

    /**
     * The first argument goes to BaseEnum, and the second becomes actionId. There is no range
     * check, so an id above 28 or below 0 silently takes the default branch and then needs a
     * BeanDefinition argument.
     */
    public LauncherDialogAction(int i, int i2) {
        super(i);
        this.actionId = i2;
    }

    /**
     * The argument's type depends on actionId: a WeakReference, DialogBuilder, VoteEntry,
     * AppVoteRecord, LottieAnimationView or BeanDefinition. A wrong type throws ClassCastException at the
     * cast. Branches that only change their argument return Unit.INSTANCE, and the rest
     * return a field of the argument.
     */
    @Override
    public final Object apply2(Object obj) {
        // Each case ends in its own return, so no branch falls through into the next.
        switch (this.actionId) {
            case 0:
                // WeakReference.get returns null once the activity has been collected, and casting
                // null to BaseActivity succeeds. A live referent that is not a BaseActivity would
                // throw ClassCastException here.
                Activity this_finishActivity = (BaseActivity) ((WeakReference) obj).get();
                // The null check covers a cleared reference. The HomeActivity check keeps the home
                // screen from ever being finished by this action, while any other BaseActivity is
                // finished.
                if (this_finishActivity != null && !(this_finishActivity instanceof HomeActivity)) {
                    this_finishActivity.finish();
                }
                // Unit.INSTANCE is returned whether or not anything was finished, so a caller
                // cannot learn the outcome from the result.
                return Unit.INSTANCE;
            case 1:
                DialogBuilder addActivityToHomeScreenToolbar = (DialogBuilder) obj;
                // The title is read through the builder's own context, so the resource resolves
                // with that context's configuration.
                addActivityToHomeScreenToolbar.setTitle(addActivityToHomeScreenToolbar.context.getText(R.string.app_options_add_to_home_screen));
                DialogBuilders.applyDefaults(addActivityToHomeScreenToolbar);
                return Unit.INSTANCE;
            case 2:
                // Cases 2 and 6 are identical and return the entry's id unchanged. A null argument
                // throws NullPointerException on the field read.
                return ((VoteEntry) obj).id;
            case 3:
                DialogBuilder showShareErrorReportDialog = (DialogBuilder) obj;
                Context context = showShareErrorReportDialog.context;
                // The message combines the share-reports string as the title and the restart
                // notice as the body. The builder itself is also handed to titledMessage.
                DialogBuilders.setMessage(showShareErrorReportDialog, DialogTexts.titledMessage(context, R.string.share_error_and_usage_reports, showShareErrorReportDialog, R.string.restart_launcher_to_apply_changes), false, false, 6);
                // The dialog gets a single okay button with a null second argument and no negative
                // button.
                DialogBuilders.addButton(showShareErrorReportDialog, context.getText(R.string.button_okay), null, false, false, false, null, 62);
                return Unit.INSTANCE;
            case 4:
                // Only the type of the animation view is checked; nothing is changed on it.
                LottieAnimationView lottieView = (LottieAnimationView) obj;
                return Unit.INSTANCE;
            case 5:
                DialogBuilder showBoostAlreadyVotedDialog = (DialogBuilder) obj;
                // The tag and the flagged option are set before the message and button are added.
                // Case 11 does the same with a different tag string, so the two dialogs can be
                // told apart by tag.
                showBoostAlreadyVotedDialog.tag = "confirm_vote";
                showBoostAlreadyVotedDialog.options.flagged = true;
                Context context2 = showBoostAlreadyVotedDialog.context;
                // The already-voted title is paired with the one-vote information text as the
                // body.
                DialogBuilders.setMessage(showBoostAlreadyVotedDialog, DialogTexts.titledMessage(context2, R.string.already_voted_title, showBoostAlreadyVotedDialog, R.string.voting_screen_info_one_vote), false, false, 6);
                DialogBuilders.addButton(showBoostAlreadyVotedDialog, context2.getText(R.string.button_i_understand), null, false, false, false, null, 62);
                return Unit.INSTANCE;
            case 6:
                // Same result as case 2, read from a VoteEntry.
                return ((VoteEntry) obj).id;
            case 7:
                DialogBuilder showVotingEnabledDialog = (DialogBuilder) obj;
                Context context3 = showVotingEnabledDialog.context;
                // The anycons voting title is paired with the pack-selection prompt description.
                // Unlike cases 5 and 11, no tag or flag is set.
                DialogBuilders.setMessage(showVotingEnabledDialog, DialogTexts.titledMessage(context3, R.string.anycons_voting_title, showVotingEnabledDialog, R.string.select_anycons_pack_prompt_dialog_description), false, false, 6);
                DialogBuilders.addButton(showVotingEnabledDialog, context3.getText(R.string.button_i_understand), null, false, false, false, null, 62);
                return Unit.INSTANCE;
            case 8:
                // Cases 8 and 9 both return packId from an AppVoteRecord, so the two constants
                // give equal results for the same record.
                return ((AppVoteRecord) obj).packId;
            case 9:
                return ((AppVoteRecord) obj).packId;
            case 10:
                DialogBuilder showVotingTipDialog = (DialogBuilder) obj;
                // The title is built by ResourceText.join from the voting title and the now-live
                // string, with the concatenation-dot resource as its first resource argument.
                showVotingTipDialog.setTitle(ResourceText.join(showVotingTipDialog.context, R.string.concatenation_dot, R.string.anycons_voting_title, R.string.now_live, null, null, 24));
                // This is the only branch that sets custom content: a large-image layout whose
                // binder receives the voting cover drawable.
                showVotingTipDialog.setContent(R.layout.dialog_content_large_image, new ImageContentBinder(R.drawable.anycons_voting_cover, 1));
                Context context4 = showVotingTipDialog.context;
                // The description text is set together with a help article address through
                // setLinkedMessage rather than setMessage.
                showVotingTipDialog.setLinkedMessage(context4.getText(R.string.voting_tip_description), "https://help.app.example/article/154-anycons-voting");
                // The vote button is the positive action. The dismiss button added next is the
                // only negative button among these dialogs.
                DialogBuilders.addButton(showVotingTipDialog, context4.getText(R.string.button_vote), null, false, false, false, null, 62);
                DialogBuilders.setNegativeButton(showVotingTipDialog, context4.getText(R.string.button_dismiss), null, 6);
                return Unit.INSTANCE;
            case 11:
                // This follows the same order as case 5: tag and flag first, then the message,
                // then one okay button.
                DialogBuilder showIndividualVoteLimitDialog = (DialogBuilder) obj;
                showIndividualVoteLimitDialog.tag = "confirm_individual_vote";
                showIndividualVoteLimitDialog.options.flagged = true;
                Context context5 = showIndividualVoteLimitDialog.context;
                DialogBuilders.setMessage(showIndividualVoteLimitDialog, DialogTexts.titledMessage(context5, R.string.too_many_votes_dialog_title, showIndividualVoteLimitDialog, R.string.too_many_votes_dialog_description), false, false, 6);
                DialogBuilders.addButton(showIndividualVoteLimitDialog, context5.getText(R.string.button_okay), null, false, false, false, null, 62);
                return Unit.INSTANCE;
            case 12:
                DialogBuilder showInvalidAppLinkDialog = (DialogBuilder) obj;
                // Unlike the other message dialogs, this one adds no button, so the builder's own
                // defaults decide how the dialog is closed.
                DialogBuilders.setMessage(showInvalidAppLinkDialog, DialogTexts.titledMessage(showInvalidAppLinkDialog.context, R.string.error_unknown, showInvalidAppLinkDialog, R.string.invalid_app_link), false, false, 6);
                return Unit.INSTANCE;
            case 13:
                BeanDefinition addDepc = (BeanDefinition) obj;
                // Cases 13 to 28 and the default each add one type key to the definition's secondary
                // types. The key comes from the class passed to TypeKeys.of, not from the local
                // variable name. For example, case 16 adds EmptyMarker2 and case 25 adds CloudBackend.
                // Each branch replaces the types with the collection returned by CollectionHelpers.plus.
                addDepc.setSecondaryTypes(CollectionHelpers.plus((Collection) addDepc.getSecondaryTypes(), TypeKeys.of(DepC.class)));
                return Unit.INSTANCE;
            case 14:
                BeanDefinition addWallpaperRepository = (BeanDefinition) obj;
                // Every bean-definition branch has this same shape and differs only in the class
                // handed to TypeKeys.of.
                addWallpaperRepository.setSecondaryTypes(CollectionHelpers.plus((Collection) addWallpaperRepository.getSecondaryTypes(), TypeKeys.of(WallpaperRepository.class)));
                return Unit.INSTANCE;
            case 15:
                BeanDefinition addPreferenceRepository = (BeanDefinition) obj;
                addPreferenceRepository.setSecondaryTypes(CollectionHelpers.plus((Collection) addPreferenceRepository.getSecondaryTypes(), TypeKeys.of(PreferenceRepository.class)));
                return Unit.INSTANCE;
            case 16:
                BeanDefinition addIconPackRepository = (BeanDefinition) obj;
                addIconPackRepository.setSecondaryTypes(CollectionHelpers.plus((Collection) addIconPackRepository.getSecondaryTypes(), TypeKeys.of(EmptyMarker2.class)));
                return Unit.INSTANCE;
            case 17:
                BeanDefinition addPreferenceStore = (BeanDefinition) obj;
                addPreferenceStore.setSecondaryTypes(CollectionHelpers.plus((Collection) addPreferenceStore.getSecondaryTypes(), TypeKeys.of(PreferenceStore.class)));
                return Unit.INSTANCE;
            case 18:
                BeanDefinition addAppDatabase = (BeanDefinition) obj;
                addAppDatabase.setSecondaryTypes(CollectionHelpers.plus((Collection) addAppDatabase.getSecondaryTypes(), TypeKeys.of(AppDatabase.class)));
                return Unit.INSTANCE;
            case 19:
                BeanDefinition addShortcutSearchActivity = (BeanDefinition) obj;
                addShortcutSearchActivity.setSecondaryTypes(CollectionHelpers.plus((Collection) addShortcutSearchActivity.getSecondaryTypes(), TypeKeys.of(ShortcutSearchActivity.class)));
                return Unit.INSTANCE;
            case 20:
                BeanDefinition addLauncherOverrideGestures = (BeanDefinition) obj;
                addLauncherOverrideGestures.setSecondaryTypes(CollectionHelpers.plus((Collection) addLauncherOverrideGestures.getSecondaryTypes(), TypeKeys.of(LauncherOverrideGestures.class)));
                return Unit.INSTANCE;
            case 21:
                BeanDefinition addHomeItemList = (BeanDefinition) obj;
                addHomeItemList.setSecondaryTypes(CollectionHelpers.plus((Collection) addHomeItemList.getSecondaryTypes(), TypeKeys.of(HomeItemList.class)));
                return Unit.INSTANCE;
            case 22:
                BeanDefinition addHiddenItemList = (BeanDefinition) obj;
                addHiddenItemList.setSecondaryTypes(CollectionHelpers.plus((Collection) addHiddenItemList.getSecondaryTypes(), TypeKeys.of(HiddenItemList.class)));
                return Unit.INSTANCE;
            case 23:
                BeanDefinition addHomeItemSource = (BeanDefinition) obj;
                addHomeItemSource.setSecondaryTypes(CollectionHelpers.plus((Collection) addHomeItemSource.getSecondaryTypes(), TypeKeys.of(HomeItemSource.class)));
                return Unit.INSTANCE;
            case 24:
                BeanDefinition addHomeBackgroundRepository = (BeanDefinition) obj;
                addHomeBackgroundRepository.setSecondaryTypes(CollectionHelpers.plus((Collection) addHomeBackgroundRepository.getSecondaryTypes(), TypeKeys.of(HomeBackgroundRepository.class)));
                return Unit.INSTANCE;
            case 25:
                BeanDefinition addFirebase = (BeanDefinition) obj;
                addFirebase.setSecondaryTypes(CollectionHelpers.plus((Collection) addFirebase.getSecondaryTypes(), TypeKeys.of(CloudBackend.class)));
                return Unit.INSTANCE;
            case 26:
                BeanDefinition addFavoriteStateRepository = (BeanDefinition) obj;
                addFavoriteStateRepository.setSecondaryTypes(CollectionHelpers.plus((Collection) addFavoriteStateRepository.getSecondaryTypes(), TypeKeys.of(FavoriteStateRepository.class)));
                return Unit.INSTANCE;
            case 27:
                BeanDefinition addSettingsBase = (BeanDefinition) obj;
                addSettingsBase.setSecondaryTypes(CollectionHelpers.plus((Collection) addSettingsBase.getSecondaryTypes(), TypeKeys.of(ThemeStateProvider.class)));
                return Unit.INSTANCE;
            case 28:
                BeanDefinition addSyncRepository = (BeanDefinition) obj;
                addSyncRepository.setSecondaryTypes(CollectionHelpers.plus((Collection) addSyncRepository.getSecondaryTypes(), TypeKeys.of(SyncFlag.class)));
                return Unit.INSTANCE;
            default:
                // Reached by id 29 and by any id outside 0 to 28. It adds the ActionDatabase key,
                // so a constant with an unexpected id would still alter the definition.
                BeanDefinition addActionDatabase = (BeanDefinition) obj;
                addActionDatabase.setSecondaryTypes(CollectionHelpers.plus((Collection) addActionDatabase.getSecondaryTypes(), TypeKeys.of(ActionDatabase.class)));
                return Unit.INSTANCE;
        }
    }
}
