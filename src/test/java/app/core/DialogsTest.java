/*
 * Robolectric tests that build dialogs from action lambdas on a fresh activity, then check the
 * texts each dialog shows, what its buttons and links do, and which URL, if any, they open. Most
 * tests go through show(), which lets a lambda fill a new DialogBuilder before showing it. find()
 * searches the window's view tree, and nextUrl() takes the next started intent off the activity's
 * queue. Further tests cover small value functions, a haptic curve, the secondary types of a bean
 * definition, an activity-finishing rule that spares the home screen, and the help dialog's
 * collapsible sections with their analytics events.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.VibrationEffect;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import bitpit.launcher.Screen;
import bitpit.launcher.icon.anycon_voting.AppVoteRecord;
import bitpit.launcher.icon.icon_pack.nld_icon_pack.NldConfig;
import bitpit.launcher.ui.HomeActivity;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.JvmClassMappingKt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.qualifier.StringQualifier;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Rebuilt before each test by setUp, so started intents and finishing state never carry over
     * from one test to the next.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs built on it have
        // a live window to attach to.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /**
     * The lambda must run before show() so that the shown dialog carries the title, message and
     * buttons it set on the builder.
     */
    private Dialog show(CodeHolder lambda) {
        DialogBuilder builder = new DialogBuilder(activity);
        lambda.apply2(builder);
        return builder.show();
    }

    /**
     * Lists are compared in order, so each assertion also depends on the order in which
     * Screen.texts walks the decor view.
     */
    private static List<String> texts(Dialog dialog) {
        return Screen.texts(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first, pre-order search that checks the root before its children and returns the first
     * match. A null text matches any view of the type. A non-null text needs a TextView with
     * exactly that text, so Button and CheckBox, being TextViews, match by their label. If nothing
     * matches, the result is null.
     */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || (root instanceof TextView && ((TextView) root).getText().toString().equals(text)))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Button button(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), Button.class, text);
    }

    /**
     * getNextStartedActivity removes the intent from Robolectric's queue, so a second call returns
     * null unless another activity was started in between.
     */
    private String nextUrl() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getDataString();
    }

    @Test
    public void accountAndPurchaseDialogsShowTheirTextsAndButtonsAct() {
        Dialog signOut = show(DialogAction.ACCOUNT_SIGN_OUT);
        assertEquals(Arrays.asList("Are you sure?", "You will be signed out of your account on this device.", "Sign out", "Cancel"), texts(signOut));
        button(signOut, "Cancel").performClick();
        assertFalse(signOut.isShowing());

        Dialog restore = show(DialogAction.RESTORE_MEMBERSHIP);
        assertEquals(Arrays.asList("Restore membership", "Learn how to restore a purchase made on another device.", "Continue", "Cancel"), texts(restore));
        // The message is a Spanned holding a URLSpan, and clicking that span starts an activity
        // for its link without any button press.
        TextView linked = find(restore.getWindow().getDecorView(), TextView.class, "Learn how to restore a purchase made on another device.");
        URLSpan[] links = ((Spanned) linked.getText()).getSpans(0, linked.length(), URLSpan.class);
        links[0].onClick(linked);
        assertEquals("https://help.app.example/article/138-restore-purchase", nextUrl());

        // Built by hand rather than through show() so that the builder's tag can be read after the
        // lambda has set it.
        DialogBuilder loading = new DialogBuilder(activity);
        DialogAction.RESTORE_PURCHASE.apply2(loading);
        Dialog shown = loading.show();
        assertEquals("SIGN_IN", loading.tag);
        assertNotNull(find(shown.getWindow().getDecorView(), ProgressBar.class, null));
        // The loading dialog ignores the back press and stays on screen.
        shown.onBackPressed();
        assertTrue(shown.isShowing());

        assertEquals(Arrays.asList("Gift redeemed", "Your gift has been redeemed. Enjoy Pro!"), texts(show(DialogAction.GIFT_REDEEMED_DIALOG)));
    }

    @Test
    public void restrictedSettingsDialogOpensTheArticleAndDismisses() {
        Dialog dialog = show(DialogAction.RESTRICTED_SETTINGS);
        assertNotNull(find(dialog.getWindow().getDecorView(), ImageView.class, null));
        assertEquals("Restricted settings", texts(dialog).get(0));
        button(dialog, "Read article").performClick();
        assertEquals("https://help.app.example/article/restricted-settings", nextUrl());
        assertFalse(dialog.isShowing());
        Dialog again = show(DialogAction.RESTRICTED_SETTINGS);
        button(again, "I read the article").performClick();
        assertFalse(again.isShowing());
        assertEquals(null, nextUrl());
    }

    @Test
    public void votingDialogsAndSelectors() {
        DialogBuilder tip = new DialogBuilder(activity);
        LauncherDialogAction.votingTipDialog.apply2(tip);
        Dialog dialog = tip.show();
        assertEquals(Arrays.asList("Icon voting · Now live", "Vote for the apps that should get an icon next.", "Vote", "Dismiss"), texts(dialog));
        // The tip dialog must have put an image into its view with this id.
        assertNotNull(((ImageView) dialog.findViewById(bitpit.launcher.R.id.image)).getDrawable());

        DialogBuilder voted = new DialogBuilder(activity);
        LauncherDialogAction.alreadyVotedDialog.apply2(voted);
        assertEquals("confirm_vote", voted.tag);
        // The lambda sets both the tag and the flagged option before show() is called.
        assertTrue(voted.options.flagged);
        Dialog shown = voted.show();
        assertEquals(Arrays.asList("Already voted", "You can vote once for each app.", "I understand"), texts(shown));
        button(shown, "I understand").performClick();
        assertFalse(shown.isShowing());

        assertEquals(Arrays.asList("Unknown error", "This link is not valid."), texts(show(LauncherDialogAction.invalidAppLinkDialog)));
        assertEquals(Arrays.asList("Add to home screen", "Cancel"), texts(show(LauncherDialogAction.addToHomeScreen)));

        assertEquals(5, LauncherDialogAction.voteRecordKey.apply2(new VoteEntry(5)));
        // All three fields of the record hold the same string, so this test doesn't pin down which
        // one the name comes from.
        assertEquals("pack", LauncherDialogAction.anyconVoteRecordName.apply2(new AppVoteRecord("pack", "pack", "pack")));
    }

    @Test
    public void smallFunctionsCurvesAndBindings() {
        Item item = new Item();
        item.value = "v";
        assertEquals("v", DialogAction.FIRST_ITEM_VALUE.apply2(new ValuePair(item, null)));
        // The entry is written as two spaces, the key's name, " = " and the value: ("volume", 5)
        // gives "  volume = 5".
        assertEquals("  volume = 5", DialogAction.ENTRY_LINE.apply2(new AbstractMap.SimpleEntry<>(new NamedKey("volume"), 5)));
        assertEquals(false, DialogAction.PRO_GIFT_REDEEMED.apply2(new ValuePair(null, 0.99)));
        // Compared within 1e-9, so the curve's value at 1 only has to agree with 0.34128 to that
        // tolerance.
        assertEquals(0.34128, (Double) DialogAction.POWER_CURVE.apply2(1), 1e-9);
        // Of the two cases checked, only (true, false) gives true.
        assertEquals(true, DialogAction.SET_AND_UNLOCKED.apply2(new StateFlags(true, false)));
        assertEquals(false, DialogAction.SET_AND_UNLOCKED.apply2(new StateFlags(true, true)));
        assertEquals("outline", DialogAction.NLD_VARIANT_LABEL.apply2(NldConfig.NldVariant.OUTLINE));
        ItemValueHolder holder = new ItemValueHolder();
        holder.value = item;
        assertSame(item, DialogAction.HOLDER_VALUE.apply2(holder));
        assertSame(SharedValues.DEFAULT, DialogAction.SHARED_DEFAULT.apply2(activity));
        // A one-element array lets the lambda record from inside that it ran.
        boolean[] performed = {false};
        DialogAction.PERFORM_ACTION.apply2((Action) () -> performed[0] = true);
        assertTrue(performed[0]);

        // The expected composition is a slow rise at scale 0.1 after a 100 ms delay, then a quick
        // fall at scale 0.1 with no delay. The builder's result must equal it exactly.
        CurveBuilder curve = new CurveBuilder();
        DialogAction.CURVE_5_100_AND_6_0.apply2(curve);
        VibrationEffect expected = VibrationEffect.startComposition()
                .addPrimitive(VibrationEffect.Composition.PRIMITIVE_SLOW_RISE, 0.1f, 100)
                .addPrimitive(VibrationEffect.Composition.PRIMITIVE_QUICK_FALL, 0.1f, 0).compose();
        assertEquals(expected, curve.composition.compose());

        // A singleton definition that starts with an empty list of secondary types. The two
        // filters each append one type, and the assertion checks both types and their order.
        BeanDefinition definition = new BeanDefinition(new StringQualifier("root"), JvmClassMappingKt.getKotlinClass(String.class),
                null, (scope, parameters) -> "", Kind.Singleton, new ArrayList<>());
        LauncherDialogAction.filterByKindOne.apply2(definition);
        LauncherDialogAction.filterByKindDefault.apply2(definition);
        assertEquals(Arrays.asList(TypeKeys.of(DepC.class), TypeKeys.of(ActionDatabase.class)), definition.getSecondaryTypes());
    }

    @Test
    public void wallpaperLocationDialogHandsOnTheChoice() {
        FlagHolder proceed = new FlagHolder();
        DialogBuilder builder = new DialogBuilder(activity);
        new WallpaperLocationLambda(proceed, 8).apply2(builder);
        Dialog dialog = builder.show();
        assertEquals(Arrays.asList("Set wallpaper on", "Home screen", "Lock screen", "Continue"), texts(dialog));
        // Ticking "Lock screen" and pressing Continue must set the proceed flag on the holder.
        find(dialog.getWindow().getDecorView(), CheckBox.class, "Lock screen").performClick();
        button(dialog, "Continue").performClick();
        assertTrue(proceed.flag);
        assertEquals(1, builder.choices.stream().filter(c -> c.checked).mapToInt(c -> (Integer) c.key).sum());
        // Applied to a DialogEvent with the value 1, the same lambda clears the flag again.
        new WallpaperLocationLambda(proceed, 1).apply2(new DialogEvent());
        assertFalse(proceed.flag);
    }

    @Test
    public void finishingLeavesHomeAlone() {
        // finishActivity must leave a HomeActivity running, finish any other activity, and accept
        // a reference that holds null without throwing.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LauncherDialogAction.finishActivity.apply2(new WeakReference<>(home));
        assertFalse(home.isFinishing());
        LauncherDialogAction.finishActivity.apply2(new WeakReference<>(activity));
        assertTrue(activity.isFinishing());
        LauncherDialogAction.finishActivity.apply2(new WeakReference<>(null));
    }

    @Test
    public void helpDialogListsItsSectionsAndLinksOpenAndLog() {
        // Analytics keeps events in the order they are logged. Showing the dialog logs the four
        // section events, so the two click events land at positions 4 and 5.
        Analytics analytics = new Analytics();
        Dialog dialog = new HelpDialogListener(activity, analytics).show();
        List<String> texts = texts(dialog);
        assertTrue(texts.containsAll(Arrays.asList("Feature requests", "How to", "Pro help", "Bug reports", "Open help page")));
        assertEquals(Arrays.asList("help_dialog_request_feature", "help_dialog_how_to", "help_dialog_pro", "help_dialog_report_bug"), analytics.events);

        button(dialog, "All reported bugs").performClick();
        assertEquals("https://github.com/example-org/app-issues/issues?q=is%3Aissue+label%3Abug", nextUrl());
        ((View) find(dialog.getWindow().getDecorView(), TextView.class, "Move the clock").getParent()).performClick();
        assertEquals("https://docs.example/article/156-move-clock", nextUrl());
        assertEquals(Arrays.asList("help_dialog_report_show_all", "help_dialog_how_to_suggestion"), analytics.events.subList(4, 6));

        TextView header = find(dialog.getWindow().getDecorView(), TextView.class, "Bug reports");
        ((View) header.getParent()).performClick();
        assertFalse(texts(dialog).contains("All reported bugs"));

        // The handler, given a context holder and the index 4, opens its article when applied to
        // any view.
        new HelpLinkHandler(new ContextHolder(activity), 4).apply2(new View(activity));
        assertEquals("https://help.example/article/115-pop-ups", nextUrl());
    }
}
