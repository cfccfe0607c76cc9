/*
 * Defines a fixed set of function objects, action0 through action29, that share one apply2 entry
 * point and differ only in the index given at construction. apply2 switches on that index and
 * treats its untyped argument as whatever the chosen branch expects. That can be a DialogBuilder
 * or PopupBuilder to fill in, a Context to build an icon from, a list entry or Locale to turn into
 * text, or an object to run. Branches that only configure or run something return Unit.INSTANCE.
 * Index 8 hands a TileRegistry to registerFunctions, which makes 147 toggle registrations one
 * after another.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.session.MediaController;

import bitpit.launcher.R;

import java.util.Locale;
import kotlin.Unit;

/**
 * Behaviour lives only in apply2, and the only state this class adds is the index. Whatever
 * BaseEnum keeps from the constructor's first argument is never read by the code shown here, so
 * two instances with equal index behave the same in apply2.
 */
public final class ActionId extends BaseEnum implements CodeHolder {

    /**
     * Each of the 30 constants passes 1 to BaseEnum and its own suffix as index. For example,
     * action7 runs case 7 of apply2. action29 has no case of its own, so it runs the default
     * branch and expects a ScheduledAction.
     */
    public static final ActionId action0 = new ActionId(1, 0);
    public static final ActionId action1 = new ActionId(1, 1);
    public static final ActionId action2 = new ActionId(1, 2);
    public static final ActionId action3 = new ActionId(1, 3);
    public static final ActionId action4 = new ActionId(1, 4);
    public static final ActionId action5 = new ActionId(1, 5);
    public static final ActionId action6 = new ActionId(1, 6);
    public static final ActionId action7 = new ActionId(1, 7);
    public static final ActionId action8 = new ActionId(1, 8);
    public static final ActionId action9 = new ActionId(1, 9);
    public static final ActionId action10 = new ActionId(1, 10);
    public static final ActionId action11 = new ActionId(1, 11);
    public static final ActionId action12 = new ActionId(1, 12);
    public static final ActionId action13 = new ActionId(1, 13);
    public static final ActionId action14 = new ActionId(1, 14);
    public static final ActionId action15 = new ActionId(1, 15);
    public static final ActionId action16 = new ActionId(1, 16);
    public static final ActionId action17 = new ActionId(1, 17);
    public static final ActionId action18 = new ActionId(1, 18);
    public static final ActionId action19 = new ActionId(1, 19);
    public static final ActionId action20 = new ActionId(1, 20);
    public static final ActionId action21 = new ActionId(1, 21);
    public static final ActionId action22 = new ActionId(1, 22);
    public static final ActionId action23 = new ActionId(1, 23);
    public static final ActionId action24 = new ActionId(1, 24);
    public static final ActionId action25 = new ActionId(1, 25);
    public static final ActionId action26 = new ActionId(1, 26);
    public static final ActionId action27 = new ActionId(1, 27);
    public static final ActionId action28 = new ActionId(1, 28);
    public static final ActionId action29 = new ActionId(1, 29);

    /**
     * Selects the switch branch in apply2. Values 0 through 28 each have a case label, and every
     * other int falls to the default branch. That includes 29 and any negative value a caller
     * passes to the public constructor.
     */
    public final int index;

    /**
     * Public, so callers can build instances beyond the 30 constants. An instance made with index
     * 3 behaves exactly like action3 in apply2 whatever actionId it passes, because apply2 reads
     * only index.
     */
    public ActionId(int actionId, int actionIndex) {
        super(actionId);
        index = actionIndex;
    }

    // Each instance runs the branch selected by its index.
    @Override
    public final Object apply2(Object input) {
        // Most branches cast the argument to the type they need, so a wrong type fails with
        // ClassCastException at that cast before any builder is changed. A null argument passes
        // every cast and fails only where a field or method of it is reached. Case 10 tests the
        // type instead of casting, and case 13 never touches the argument.
        switch (index) {
            // Sets a fixed English title and one button whose label is read through the dialog's
            // own context. The button gets null where cases 9, 20 and 26 pass a LinkActions, so it
            // carries no action object of its own.
            case 0:
                {
                    // The builder is changed in place, and nothing new is created for the caller
                    // apart from the button added through DialogBuilders.
                    DialogBuilder dialog = (DialogBuilder) input;
                    dialog.setTitle("Success");
                    // Across this method, every addButton call that passes a LinkActions ends with
                    // 30, and every one that passes null ends with 62. The three flags before the
                    // action are false in all of them.
                    DialogBuilders.addButton(dialog,
                            dialog.context.getText(R.string.button_okay), null, false, false, false,
                            null, 62);
                    // Unit.INSTANCE is the Kotlin singleton for no value. Returning it gives
                    // callers of this side-effect branch an object instead of null.
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // The cast demands a DetailListEntry, so a plain ListEntry throws here. For example, title "Maps" and detail
                    // "Work" give "Maps (Work)". A null detail is printed as "null" by string
                    // concatenation.
                    DetailListEntry entry = (DetailListEntry) input;
                    return entry.title + " (" + entry.detail + ")";
                }
            // Cases 2 through 6 each build a new LayeredIcon on every call, from a solid-colour
            // background and a foreground drawable looked up through the Context. Nothing is
            // cached here, so two calls with the same Context give two distinct icon objects.
            case 2:
                {
                    Drawable drawable = Drawables.get((Context) input,
                            R.drawable.ic_logo_youtube_foreground);
                    // An Android colour int is ARGB, and -1 has all 32 bits set (0xFFFFFFFF), so
                    // this background is opaque white. Cases 4 to 6 instead resolve a colour
                    // resource through the context.
                    ColorDrawable background = new ColorDrawable(-1);
                    // The trailing true and 8 are passed unchanged in all five icon cases. The
                    // only differences between these cases are the background colour and the
                    // foreground resource.
                    return new LayeredIcon(background, drawable, true, 8);
                }
            // Same construction as case 2, a white background under a foreground drawable. Only
            // the drawable resource id differs.
            case 3:
                {
                    Drawable drawable = Drawables.get((Context) input,
                            R.drawable.ic_logo_google_translate_foreground);
                    ColorDrawable background = new ColorDrawable(-1);
                    return new LayeredIcon(background, drawable, true, 8);
                }
            // Unlike cases 2 and 3, the background colour is read from a colour resource through
            // the same Context rather than fixed in code. The Context is cast once and used for
            // both lookups.
            case 4:
                {
                    Context context = (Context) input;
                    Drawable drawable = Drawables.get(context,
                            R.drawable.ic_logo_wolfram_alpha_foreground);
                    ColorDrawable background = new ColorDrawable(ColorResources.resolve(context,
                            R.color.wolfram_alpha));
                    return new LayeredIcon(background, drawable, true, 8);
                }
            // Builds an icon from the niagara_ocean colour and the launcher foreground. Java
            // evaluates the arguments left to right, so the colour is resolved before the
            // foreground drawable is fetched.
            case 5:
                {
                    Context context = (Context) input;
                    return new LayeredIcon(new ColorDrawable(ColorResources.resolve(context,
                            R.color.niagara_ocean)),
                            Drawables.get(context, R.drawable.ic_launcher_foreground),
                            true, 8);
                }
            // Same body as case 5, so action5 and action6 build icons from the same two resources.
            // Each call still creates a fresh LayeredIcon and ColorDrawable.
            case 6:
                {
                    Context context = (Context) input;
                    return new LayeredIcon(new ColorDrawable(ColorResources.resolve(context,
                            R.color.niagara_ocean)),
                            Drawables.get(context, R.drawable.ic_launcher_foreground),
                            true, 8);
                }
            case 7:
                // Returns the holder's value field as a reference, not a copy. A null holder
                // throws NullPointerException at the field read.
                return ((StateHolder) input).value;
            case 8:
                // Runs registerFunctions on this same instance. All 147 registrations finish
                // before Unit.INSTANCE is returned. An exception thrown by any registration ends
                // the loop of blocks there, and the ones after it never run.
                registerFunctions((TileRegistry) input);
                return Unit.INSTANCE;
            // Builds a titled message from a title and a body resource, then a More button that
            // carries a LinkActions. Cases 9, 20 and 26 all build LinkActions with 3 as the first
            // value and a different second value: 1, 2 and 3.
            case 9:
                {
                    DialogBuilder dialog = (DialogBuilder) input;
                    Context context = dialog.context;
                    // titledMessage receives the dialog as well as the context and both resource
                    // ids, and its CharSequence result becomes the message. Every setMessage call
                    // in this method passes false, false and 6 after the text.
                    DialogBuilders.setMessage(dialog,
                            DialogTexts.titledMessage(context,
                            R.string.dialog_gesture_navigation_title, dialog, R.string.dialog_gesture_navigation_message_v2),
                            false, false, 6);
                    DialogBuilders.addButton(dialog, context.getText(R.string.button_more), null, false, false,
                            false, new LinkActions(3, 1, null), 30);
                    // The dismiss button, with no action of its own, comes after the main button.
                    dialog.setDismissAction(null);
                    return Unit.INSTANCE;
                }
            case 10:
                // instanceof is false for null, so this branch never throws. A DetailListEntry
                // gives Boolean true; null or any other type gives false. The result is a boxed
                // Boolean because apply2 returns Object.
                return input instanceof DetailListEntry;
            case 11:
                {
                    // Sets a loading title, makes the dialog non-cancelable through its config
                    // field, then adds the progress indicator. Case 22 does the same steps with
                    // the last two swapped. Both leave cancelable false when they return.
                    DialogBuilder dialog = (DialogBuilder) input;
                    dialog.setTitle(dialog.context.getText(R.string.create_backup_loading));
                    // Written straight to the config field rather than through a builder method.
                    // The change is therefore visible to anything that reads config from this
                    // builder afterwards.
                    dialog.config.cancelable = false;
                    DialogBuilders.showProgress(dialog);
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    // A titled message followed by one okay button with no action object, and no
                    // dismiss action. The text comes from two resources resolved through the
                    // dialog's context.
                    DialogBuilder dialog = (DialogBuilder) input;
                    Context context = dialog.context;
                    DialogBuilders.setMessage(dialog,
                            DialogTexts.titledMessage(context, R.string.restore_backup_success_title,
                            dialog, R.string.restart_launcher_to_apply_changes), false, false, 6);
                    DialogBuilders.addButton(dialog, context.getText(R.string.button_okay), null, false, false,
                            false, null, 62);
                    return Unit.INSTANCE;
                }
            case 13:
                // Exits through break, so the shared return after the switch hands back the very
                // argument passed in, including null. No cast happens, so any argument type is
                // accepted.
                break;
            case 14:
                {
                    // Builds a popup with a title, a prompt text and two selectable items: HOME
                    // first, then ALL. Items are added in call order, so that is the order they
                    // are given to the builder.
                    PopupBuilder popup = (PopupBuilder) input;
                    Context context = popup.context;
                    popup.setTitle(context.getText(R.string.pop_up_location_selection_title));
                    PopupBuilders.addText(popup,
                            context.getText(R.string.pop_up_location_selection_prompt), false, false, 14);
                    // The two addItem calls differ only in the AppLocation, the label resource and
                    // the icon, both icons fetched through popup.getIcon. Every other argument,
                    // including the null and false slots and the trailing 1012, is identical.
                    PopupBuilders.addItem(popup, AppLocation.HOME,
                            context.getText(R.string.pop_up_location_selection_favorites), null,
                            popup.getIcon(R.drawable.ic_ip_act_star), null, null, false, false, null, null,
                            1012);
                    PopupBuilders.addItem(popup, AppLocation.ALL,
                            context.getText(R.string.pop_up_location_selection_all_apps), null,
                            popup.getIcon(R.drawable.ic_ip_act_alphabet), null, null, false, false, null, null,
                            1012);
                    // Replaces input so that the shared return after the switch yields
                    // Unit.INSTANCE rather than the popup builder.
                    input = Unit.INSTANCE;
                    break;
                }
            case 15:
                {
                    // A titled error message pairing a generic unknown-error title with a
                    // font-specific body, then one okay button with no action object. No dismiss
                    // action is set.
                    DialogBuilder dialog = (DialogBuilder) input;
                    Context context = dialog.context;
                    DialogBuilders.setMessage(dialog,
                            DialogTexts.titledMessage(context, R.string.error_unknown, dialog,
                            R.string.error_font_invalid), false, false, 6);
                    DialogBuilders.addButton(dialog, context.getText(R.string.button_okay), null, false, false,
                            false, null, 62);
                    return Unit.INSTANCE;
                }
            case 16:
                {
                    // Sets a literal title and a literal message and adds no button, unlike the
                    // other dialog cases in this switch. Nothing here reads the dialog's context.
                    DialogBuilder dialog = (DialogBuilder) input;
                    dialog.setTitle("Haptics Playground");
                    DialogBuilders.setMessage(dialog, "No vibrator found", false, false, 6);
                    return Unit.INSTANCE;
                }
            case 17:
                ((PendingAction) input).perform();
                return Unit.INSTANCE;
            case 18:
                // Reads title after a ListEntry cast, so null yields NullPointerException rather
                // than null. Compare case 1, which needs the narrower DetailListEntry and appends
                // the detail.
                return ((ListEntry) input).title;
            case 19:
                {
                    Context context = (Context) input;
                    return null;
                }
            case 20:
                {
                    // Same layout as case 9: a titled message from two resources, then a button
                    // with a LinkActions, here with 2 as its second value. No dismiss action
                    // follows, unlike cases 9, 23 and 26.
                    DialogBuilder dialog = (DialogBuilder) input;
                    Context context = dialog.context;
                    DialogBuilders.setMessage(dialog,
                            DialogTexts.titledMessage(context, R.string.invite_accepting_failed_title,
                            dialog, R.string.invite_accepting_failed_restricted), false, false, 6);
                    DialogBuilders.addButton(dialog, context.getText(R.string.button_learn_more), null, false,
                            false, false, new LinkActions(3, 2, null), 30);
                    return Unit.INSTANCE;
                }
            case 21:
                {
                    // A titled prompt followed by a continue button that carries no action object.
                    // The button label is read from resources through the dialog's context, like
                    // every other button label here.
                    DialogBuilder dialog = (DialogBuilder) input;
                    Context context = dialog.context;
                    DialogBuilders.setMessage(dialog,
                            DialogTexts.titledMessage(context, R.string.account_please_enter_email, dialog,
                            R.string.invite_provide_email), false, false, 6);
                    DialogBuilders.addButton(dialog, context.getText(R.string.button_continue), null, false,
                            false, false, null, 62);
                    return Unit.INSTANCE;
                }
            case 22:
                {
                    // The progress indicator is added before cancelable is cleared, the reverse of
                    // case 11. The title comes from a resource, not a literal.
                    DialogBuilder dialog = (DialogBuilder) input;
                    dialog.setTitle(dialog.context.getText(R.string.loading));
                    DialogBuilders.showProgress(dialog);
                    dialog.config.cancelable = false;
                    return Unit.INSTANCE;
                }
            case 23:
                {
                    DialogBuilder dialog = (DialogBuilder) input;
                    Context context = dialog.context;
                    // This titled text goes to the preview binding for the custom content, not to
                    // setMessage. The dialog is thus given two texts: the titled one inside the
                    // preview layout, and the shortcut error text as its message.
                    CharSequence sequence = DialogTexts.titledMessage(context,
                            R.string.pref_switch_launcher, dialog, R.string.niagara_launcher);
                    // A new PreviewActions is made on each call and handed only to the
                    // PreviewBinding. It is built before the content is set because the binding
                    // needs it.
                    PreviewActions previewAction = new PreviewActions(2, null);
                    dialog.setContent(R.layout.dialog_content_shortcut_preview,
                            new PreviewBinding(previewAction, 12, sequence));
                    // Plain resource text rather than a titled message, unlike cases 9, 12, 15,
                    // 20, 21 and 26, which all go through titledMessage.
                    DialogBuilders.setMessage(dialog, context.getText(R.string.error_shortcut_not_default), false,
                            false, 6);
                    DialogBuilders.addButton(dialog, context.getText(R.string.button_okay), null, false, false,
                            false, null, 62);
                    // The dismiss button comes last, after the button, as in cases 9 and 26.
                    dialog.setDismissAction(null);
                    return Unit.INSTANCE;
                }
            case 24:
                ((DeferredAction) input).execute();
                return Unit.INSTANCE;
            case 25:
                // toLanguageTag gives the BCP 47 form of the locale. For example, Locale.US gives
                // "en-US", a locale with language "pt" and country "BR" gives "pt-BR", and
                // Locale.ROOT gives "und". A null argument throws NullPointerException.
                return ((Locale) input).toLanguageTag();
            case 26:
                {
                    // Third of the LinkActions cases, with 3 as its second value. It follows the
                    // same order as case 9: titled message, then button, then a null dismiss
                    // action.
                    DialogBuilder dialog = (DialogBuilder) input;
                    Context context = dialog.context;
                    DialogBuilders.setMessage(dialog,
                            DialogTexts.titledMessage(context, R.string.root_access_denied, dialog,
                            R.string.root_access_denied_lock_screen_text), false, false, 6);
                    DialogBuilders.addButton(dialog, context.getText(R.string.button_help), null, false, false,
                            false, new LinkActions(3, 3, null), 30);
                    dialog.setDismissAction(null);
                    return Unit.INSTANCE;
                }
            case 27:
                {
                    ((Number) input).intValue();
                    return "";
                }
            case 28:
                // Passes the controller straight through after the cast, and returns whatever
                // describe returns, unchanged.
                return MediaControllers.describe((MediaController) input);
            // Reached by action29 and by any instance whose index is outside 0 to 28. The argument
            // must be a ScheduledAction, whose start is called before Unit.INSTANCE is returned.
            default:
                ((ScheduledAction) input).start();
                return Unit.INSTANCE;
        }
        // Reached only from cases 13 and 14. Case 13 returns the original argument; case 14
        // returns Unit.INSTANCE.
        return input;
    }

    // Registers every dependency definition with the registry, preparing each one when the registry asks for it.
    public void registerFunctions(TileRegistry registry) {
        // Every block below has the same steps. It builds a ToggleDefinition from a dependency
        // class reference, the matching definitionN constant of the same part, and 1. It registers
        // that through ToggleStates with this registry. Only when the registry reports eager does
        // it also add the returned state. This block pairs DefinitionsPartOne.definition12 with
        // PartOneDependency12, and every later block keeps the same part and number on both sides.
        DefinitionsPartOne provider0 = DefinitionsPartOne.definition12;
        // register receives the registry itself, so this call is made whether or not the registry
        // is eager. The eager check below only decides the extra add.
        ToggleState state0 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency12.class),
                provider0, 1), registry);
        // isEager is asked again in each of the 147 blocks rather than read once. Each add
        // decision therefore uses the registry's answer at that point in the sequence.
        if (registry.isEager()) {
            registry.add(state0);
        }
        // The opening thirteen blocks take PartOne 12 and 23, PartTwo 4, 15 and 26, PartThree 7,
        // 18 and 29, PartFour 10, PartFive 24, and PartSix 5, 16 and 27. The longer ascending runs
        // further down skip exactly these numbers.
        DefinitionsPartOne provider1 = DefinitionsPartOne.definition23;
        ToggleState state1 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency23.class),
                provider1, 1), registry);
        if (registry.isEager()) {
            registry.add(state1);
        }
        // First PartTwo entry. Definition 4 appears here and not again in the PartTwo run that
        // starts at 0 further down.
        DefinitionsPartTwo provider2 = DefinitionsPartTwo.definition4;
        ToggleState state2 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency4.class),
                provider2, 1), registry);
        if (registry.isEager()) {
            registry.add(state2);
        }
        DefinitionsPartTwo provider3 = DefinitionsPartTwo.definition15;
        ToggleState state3 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency15.class),
                provider3, 1), registry);
        if (registry.isEager()) {
            registry.add(state3);
        }
        DefinitionsPartTwo provider4 = DefinitionsPartTwo.definition26;
        ToggleState state4 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency26.class),
                provider4, 1), registry);
        if (registry.isEager()) {
            registry.add(state4);
        }
        // PartThree 7, 18 and 29 come next. Definition 29 is registered only here; the later
        // PartThree run stops at 28.
        DefinitionsPartThree provider5 = DefinitionsPartThree.definition7;
        ToggleState state5 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency7.class),
                provider5, 1), registry);
        if (registry.isEager()) {
            registry.add(state5);
        }
        DefinitionsPartThree provider6 = DefinitionsPartThree.definition18;
        ToggleState state6 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency18.class),
                provider6, 1), registry);
        if (registry.isEager()) {
            registry.add(state6);
        }
        DefinitionsPartThree provider7 = DefinitionsPartThree.definition29;
        ToggleState state7 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency29.class),
                provider7, 1), registry);
        if (registry.isEager()) {
            registry.add(state7);
        }
        // PartFour contributes only definition10 to the opening blocks. Its numbers 0 to 9 come
        // much later, so PartFour registers 11 definitions in all.
        DefinitionsPartFour provider8 = DefinitionsPartFour.definition10;
        ToggleState state8 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFourDependency10.class),
                provider8, 1), registry);
        if (registry.isEager()) {
            registry.add(state8);
        }
        // The only PartFive entry before the PartFive run, which begins at 14. Definition 24 is
        // skipped in that run because it is registered here.
        DefinitionsPartFive provider9 = DefinitionsPartFive.definition24;
        ToggleState state9 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFiveDependency24.class),
                provider9, 1), registry);
        if (registry.isEager()) {
            registry.add(state9);
        }
        // PartSix 5, 16 and 27 close the opening thirteen blocks. After them, registration moves
        // into per-part ascending runs.
        DefinitionsPartSix provider10 = DefinitionsPartSix.definition5;
        ToggleState state10 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency5.class),
                provider10, 1), registry);
        if (registry.isEager()) {
            registry.add(state10);
        }
        DefinitionsPartSix provider11 = DefinitionsPartSix.definition16;
        ToggleState state11 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency16.class),
                provider11, 1), registry);
        if (registry.isEager()) {
            registry.add(state11);
        }
        DefinitionsPartSix provider12 = DefinitionsPartSix.definition27;
        ToggleState state12 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency27.class),
                provider12, 1), registry);
        if (registry.isEager()) {
            registry.add(state12);
        }
        // From here PartOne runs in ascending order from 6 to 29, skipping 12 and 23, which were
        // registered at the start. PartOne 0 to 5 come last of all, at the end of the method.
        DefinitionsPartOne provider13 = DefinitionsPartOne.definition6;
        ToggleState state13 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency6.class),
                provider13, 1), registry);
        if (registry.isEager()) {
            registry.add(state13);
        }
        DefinitionsPartOne provider14 = DefinitionsPartOne.definition7;
        ToggleState state14 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency7.class),
                provider14, 1), registry);
        if (registry.isEager()) {
            registry.add(state14);
        }
        DefinitionsPartOne provider15 = DefinitionsPartOne.definition8;
        ToggleState state15 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency8.class),
                provider15, 1), registry);
        if (registry.isEager()) {
            registry.add(state15);
        }
        DefinitionsPartOne provider16 = DefinitionsPartOne.definition9;
        ToggleState state16 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency9.class),
                provider16, 1), registry);
        if (registry.isEager()) {
            registry.add(state16);
        }
        DefinitionsPartOne provider17 = DefinitionsPartOne.definition10;
        ToggleState state17 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency10.class),
                provider17, 1), registry);
        if (registry.isEager()) {
            registry.add(state17);
        }
        DefinitionsPartOne provider18 = DefinitionsPartOne.definition11;
        ToggleState state18 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency11.class),
                provider18, 1), registry);
        if (registry.isEager()) {
            registry.add(state18);
        }
        // definition12 is absent between 11 and 13 because the very first block registered it.
        // With it, PartOne numbers 6 to 29 are each registered exactly once.
        DefinitionsPartOne provider19 = DefinitionsPartOne.definition13;
        ToggleState state19 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency13.class),
                provider19, 1), registry);
        if (registry.isEager()) {
            registry.add(state19);
        }
        DefinitionsPartOne provider20 = DefinitionsPartOne.definition14;
        ToggleState state20 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency14.class),
                provider20, 1), registry);
        if (registry.isEager()) {
            registry.add(state20);
        }
        DefinitionsPartOne provider21 = DefinitionsPartOne.definition15;
        ToggleState state21 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency15.class),
                provider21, 1), registry);
        if (registry.isEager()) {
            registry.add(state21);
        }
        DefinitionsPartOne provider22 = DefinitionsPartOne.definition16;
        ToggleState state22 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency16.class),
                provider22, 1), registry);
        if (registry.isEager()) {
            registry.add(state22);
        }
        DefinitionsPartOne provider23 = DefinitionsPartOne.definition17;
        ToggleState state23 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency17.class),
                provider23, 1), registry);
        if (registry.isEager()) {
            registry.add(state23);
        }
        DefinitionsPartOne provider24 = DefinitionsPartOne.definition18;
        ToggleState state24 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency18.class),
                provider24, 1), registry);
        if (registry.isEager()) {
            registry.add(state24);
        }
        DefinitionsPartOne provider25 = DefinitionsPartOne.definition19;
        ToggleState state25 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency19.class),
                provider25, 1), registry);
        if (registry.isEager()) {
            registry.add(state25);
        }
        DefinitionsPartOne provider26 = DefinitionsPartOne.definition20;
        ToggleState state26 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency20.class),
                provider26, 1), registry);
        if (registry.isEager()) {
            registry.add(state26);
        }
        DefinitionsPartOne provider27 = DefinitionsPartOne.definition21;
        ToggleState state27 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency21.class),
                provider27, 1), registry);
        if (registry.isEager()) {
            registry.add(state27);
        }
        DefinitionsPartOne provider28 = DefinitionsPartOne.definition22;
        ToggleState state28 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency22.class),
                provider28, 1), registry);
        if (registry.isEager()) {
            registry.add(state28);
        }
        // definition23 is skipped between 22 and 24 because the second opening block registered
        // it.
        DefinitionsPartOne provider29 = DefinitionsPartOne.definition24;
        ToggleState state29 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency24.class),
                provider29, 1), registry);
        if (registry.isEager()) {
            registry.add(state29);
        }
        DefinitionsPartOne provider30 = DefinitionsPartOne.definition25;
        ToggleState state30 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency25.class),
                provider30, 1), registry);
        if (registry.isEager()) {
            registry.add(state30);
        }
        DefinitionsPartOne provider31 = DefinitionsPartOne.definition26;
        ToggleState state31 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency26.class),
                provider31, 1), registry);
        if (registry.isEager()) {
            registry.add(state31);
        }
        DefinitionsPartOne provider32 = DefinitionsPartOne.definition27;
        ToggleState state32 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency27.class),
                provider32, 1), registry);
        if (registry.isEager()) {
            registry.add(state32);
        }
        DefinitionsPartOne provider33 = DefinitionsPartOne.definition28;
        ToggleState state33 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency28.class),
                provider33, 1), registry);
        if (registry.isEager()) {
            registry.add(state33);
        }
        DefinitionsPartOne provider34 = DefinitionsPartOne.definition29;
        ToggleState state34 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency29.class),
                provider34, 1), registry);
        if (registry.isEager()) {
            registry.add(state34);
        }
        // PartTwo runs 0 to 29 in order, skipping 4, 15 and 26 from the opening blocks. With those
        // three, PartTwo contributes 30 registrations.
        DefinitionsPartTwo provider35 = DefinitionsPartTwo.definition0;
        ToggleState state35 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency0.class),
                provider35, 1), registry);
        if (registry.isEager()) {
            registry.add(state35);
        }
        DefinitionsPartTwo provider36 = DefinitionsPartTwo.definition1;
        ToggleState state36 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency1.class),
                provider36, 1), registry);
        if (registry.isEager()) {
            registry.add(state36);
        }
        DefinitionsPartTwo provider37 = DefinitionsPartTwo.definition2;
        ToggleState state37 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency2.class),
                provider37, 1), registry);
        if (registry.isEager()) {
            registry.add(state37);
        }
        DefinitionsPartTwo provider38 = DefinitionsPartTwo.definition3;
        ToggleState state38 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency3.class),
                provider38, 1), registry);
        if (registry.isEager()) {
            registry.add(state38);
        }
        // The run jumps from 3 to 5 here. Definition 4 was registered in the opening blocks.
        DefinitionsPartTwo provider39 = DefinitionsPartTwo.definition5;
        ToggleState state39 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency5.class),
                provider39, 1), registry);
        if (registry.isEager()) {
            registry.add(state39);
        }
        DefinitionsPartTwo provider40 = DefinitionsPartTwo.definition6;
        ToggleState state40 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency6.class),
                provider40, 1), registry);
        if (registry.isEager()) {
            registry.add(state40);
        }
        DefinitionsPartTwo provider41 = DefinitionsPartTwo.definition7;
        ToggleState state41 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency7.class),
                provider41, 1), registry);
        if (registry.isEager()) {
            registry.add(state41);
        }
        DefinitionsPartTwo provider42 = DefinitionsPartTwo.definition8;
        ToggleState state42 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency8.class),
                provider42, 1), registry);
        if (registry.isEager()) {
            registry.add(state42);
        }
        DefinitionsPartTwo provider43 = DefinitionsPartTwo.definition9;
        ToggleState state43 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency9.class),
                provider43, 1), registry);
        if (registry.isEager()) {
            registry.add(state43);
        }
        DefinitionsPartTwo provider44 = DefinitionsPartTwo.definition10;
        ToggleState state44 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency10.class),
                provider44, 1), registry);
        if (registry.isEager()) {
            registry.add(state44);
        }
        DefinitionsPartTwo provider45 = DefinitionsPartTwo.definition11;
        ToggleState state45 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency11.class),
                provider45, 1), registry);
        if (registry.isEager()) {
            registry.add(state45);
        }
        DefinitionsPartTwo provider46 = DefinitionsPartTwo.definition12;
        ToggleState state46 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency12.class),
                provider46, 1), registry);
        if (registry.isEager()) {
            registry.add(state46);
        }
        DefinitionsPartTwo provider47 = DefinitionsPartTwo.definition13;
        ToggleState state47 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency13.class),
                provider47, 1), registry);
        if (registry.isEager()) {
            registry.add(state47);
        }
        DefinitionsPartTwo provider48 = DefinitionsPartTwo.definition14;
        ToggleState state48 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency14.class),
                provider48, 1), registry);
        if (registry.isEager()) {
            registry.add(state48);
        }
        // definition15 is skipped between 14 and 16. It was registered in the opening blocks.
        DefinitionsPartTwo provider49 = DefinitionsPartTwo.definition16;
        ToggleState state49 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency16.class),
                provider49, 1), registry);
        if (registry.isEager()) {
            registry.add(state49);
        }
        DefinitionsPartTwo provider50 = DefinitionsPartTwo.definition17;
        ToggleState state50 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency17.class),
                provider50, 1), registry);
        if (registry.isEager()) {
            registry.add(state50);
        }
        DefinitionsPartTwo provider51 = DefinitionsPartTwo.definition18;
        ToggleState state51 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency18.class),
                provider51, 1), registry);
        if (registry.isEager()) {
            registry.add(state51);
        }
        DefinitionsPartTwo provider52 = DefinitionsPartTwo.definition19;
        ToggleState state52 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency19.class),
                provider52, 1), registry);
        if (registry.isEager()) {
            registry.add(state52);
        }
        DefinitionsPartTwo provider53 = DefinitionsPartTwo.definition20;
        ToggleState state53 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency20.class),
                provider53, 1), registry);
        if (registry.isEager()) {
            registry.add(state53);
        }
        DefinitionsPartTwo provider54 = DefinitionsPartTwo.definition21;
        ToggleState state54 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency21.class),
                provider54, 1), registry);
        if (registry.isEager()) {
            registry.add(state54);
        }
        DefinitionsPartTwo provider55 = DefinitionsPartTwo.definition22;
        ToggleState state55 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency22.class),
                provider55, 1), registry);
        if (registry.isEager()) {
            registry.add(state55);
        }
        DefinitionsPartTwo provider56 = DefinitionsPartTwo.definition23;
        ToggleState state56 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency23.class),
                provider56, 1), registry);
        if (registry.isEager()) {
            registry.add(state56);
        }
        DefinitionsPartTwo provider57 = DefinitionsPartTwo.definition24;
        ToggleState state57 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency24.class),
                provider57, 1), registry);
        if (registry.isEager()) {
            registry.add(state57);
        }
        DefinitionsPartTwo provider58 = DefinitionsPartTwo.definition25;
        ToggleState state58 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency25.class),
                provider58, 1), registry);
        if (registry.isEager()) {
            registry.add(state58);
        }
        // The run jumps from 25 to 27 because definition26 was registered near the start. It then
        // continues through 29.
        DefinitionsPartTwo provider59 = DefinitionsPartTwo.definition27;
        ToggleState state59 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency27.class),
                provider59, 1), registry);
        if (registry.isEager()) {
            registry.add(state59);
        }
        DefinitionsPartTwo provider60 = DefinitionsPartTwo.definition28;
        ToggleState state60 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency28.class),
                provider60, 1), registry);
        if (registry.isEager()) {
            registry.add(state60);
        }
        DefinitionsPartTwo provider61 = DefinitionsPartTwo.definition29;
        ToggleState state61 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartTwoDependency29.class),
                provider61, 1), registry);
        if (registry.isEager()) {
            registry.add(state61);
        }
        // PartThree runs 0 to 28 in order, skipping 7 and 18. With 7, 18 and 29 from the opening
        // blocks, PartThree also contributes 30 registrations.
        DefinitionsPartThree provider62 = DefinitionsPartThree.definition0;
        ToggleState state62 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency0.class),
                provider62, 1), registry);
        if (registry.isEager()) {
            registry.add(state62);
        }
        DefinitionsPartThree provider63 = DefinitionsPartThree.definition1;
        ToggleState state63 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency1.class),
                provider63, 1), registry);
        if (registry.isEager()) {
            registry.add(state63);
        }
        DefinitionsPartThree provider64 = DefinitionsPartThree.definition2;
        ToggleState state64 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency2.class),
                provider64, 1), registry);
        if (registry.isEager()) {
            registry.add(state64);
        }
        DefinitionsPartThree provider65 = DefinitionsPartThree.definition3;
        ToggleState state65 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency3.class),
                provider65, 1), registry);
        if (registry.isEager()) {
            registry.add(state65);
        }
        DefinitionsPartThree provider66 = DefinitionsPartThree.definition4;
        ToggleState state66 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency4.class),
                provider66, 1), registry);
        if (registry.isEager()) {
            registry.add(state66);
        }
        DefinitionsPartThree provider67 = DefinitionsPartThree.definition5;
        ToggleState state67 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency5.class),
                provider67, 1), registry);
        if (registry.isEager()) {
            registry.add(state67);
        }
        DefinitionsPartThree provider68 = DefinitionsPartThree.definition6;
        ToggleState state68 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency6.class),
                provider68, 1), registry);
        if (registry.isEager()) {
            registry.add(state68);
        }
        // The run jumps from 6 to 8 because definition7 was registered in the opening blocks.
        DefinitionsPartThree provider69 = DefinitionsPartThree.definition8;
        ToggleState state69 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency8.class),
                provider69, 1), registry);
        if (registry.isEager()) {
            registry.add(state69);
        }
        DefinitionsPartThree provider70 = DefinitionsPartThree.definition9;
        ToggleState state70 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency9.class),
                provider70, 1), registry);
        if (registry.isEager()) {
            registry.add(state70);
        }
        DefinitionsPartThree provider71 = DefinitionsPartThree.definition10;
        ToggleState state71 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency10.class),
                provider71, 1), registry);
        if (registry.isEager()) {
            registry.add(state71);
        }
        DefinitionsPartThree provider72 = DefinitionsPartThree.definition11;
        ToggleState state72 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency11.class),
                provider72, 1), registry);
        if (registry.isEager()) {
            registry.add(state72);
        }
        DefinitionsPartThree provider73 = DefinitionsPartThree.definition12;
        ToggleState state73 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency12.class),
                provider73, 1), registry);
        if (registry.isEager()) {
            registry.add(state73);
        }
        DefinitionsPartThree provider74 = DefinitionsPartThree.definition13;
        ToggleState state74 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency13.class),
                provider74, 1), registry);
        if (registry.isEager()) {
            registry.add(state74);
        }
        DefinitionsPartThree provider75 = DefinitionsPartThree.definition14;
        ToggleState state75 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency14.class),
                provider75, 1), registry);
        if (registry.isEager()) {
            registry.add(state75);
        }
        DefinitionsPartThree provider76 = DefinitionsPartThree.definition15;
        ToggleState state76 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency15.class),
                provider76, 1), registry);
        if (registry.isEager()) {
            registry.add(state76);
        }
        DefinitionsPartThree provider77 = DefinitionsPartThree.definition16;
        ToggleState state77 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency16.class),
                provider77, 1), registry);
        if (registry.isEager()) {
            registry.add(state77);
        }
        DefinitionsPartThree provider78 = DefinitionsPartThree.definition17;
        ToggleState state78 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency17.class),
                provider78, 1), registry);
        if (registry.isEager()) {
            registry.add(state78);
        }
        // definition18 is skipped between 17 and 19. It was registered in the opening blocks.
        DefinitionsPartThree provider79 = DefinitionsPartThree.definition19;
        ToggleState state79 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency19.class),
                provider79, 1), registry);
        if (registry.isEager()) {
            registry.add(state79);
        }
        DefinitionsPartThree provider80 = DefinitionsPartThree.definition20;
        ToggleState state80 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency20.class),
                provider80, 1), registry);
        if (registry.isEager()) {
            registry.add(state80);
        }
        DefinitionsPartThree provider81 = DefinitionsPartThree.definition21;
        ToggleState state81 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency21.class),
                provider81, 1), registry);
        if (registry.isEager()) {
            registry.add(state81);
        }
        DefinitionsPartThree provider82 = DefinitionsPartThree.definition22;
        ToggleState state82 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency22.class),
                provider82, 1), registry);
        if (registry.isEager()) {
            registry.add(state82);
        }
        DefinitionsPartThree provider83 = DefinitionsPartThree.definition23;
        ToggleState state83 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency23.class),
                provider83, 1), registry);
        if (registry.isEager()) {
            registry.add(state83);
        }
        DefinitionsPartThree provider84 = DefinitionsPartThree.definition24;
        ToggleState state84 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency24.class),
                provider84, 1), registry);
        if (registry.isEager()) {
            registry.add(state84);
        }
        DefinitionsPartThree provider85 = DefinitionsPartThree.definition25;
        ToggleState state85 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency25.class),
                provider85, 1), registry);
        if (registry.isEager()) {
            registry.add(state85);
        }
        DefinitionsPartThree provider86 = DefinitionsPartThree.definition26;
        ToggleState state86 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency26.class),
                provider86, 1), registry);
        if (registry.isEager()) {
            registry.add(state86);
        }
        DefinitionsPartThree provider87 = DefinitionsPartThree.definition27;
        ToggleState state87 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency27.class),
                provider87, 1), registry);
        if (registry.isEager()) {
            registry.add(state87);
        }
        // Last PartThree block, since definition29 was registered earlier. The PartFour run
        // follows.
        DefinitionsPartThree provider88 = DefinitionsPartThree.definition28;
        ToggleState state88 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartThreeDependency28.class),
                provider88, 1), registry);
        if (registry.isEager()) {
            registry.add(state88);
        }
        // PartFour runs 0 to 9 in order. Together with definition10 from the opening blocks, that
        // gives 11 registrations, the fewest of any part in this method.
        DefinitionsPartFour provider89 = DefinitionsPartFour.definition0;
        ToggleState state89 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFourDependency0.class),
                provider89, 1), registry);
        if (registry.isEager()) {
            registry.add(state89);
        }
        DefinitionsPartFour provider90 = DefinitionsPartFour.definition1;
        ToggleState state90 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFourDependency1.class),
                provider90, 1), registry);
        if (registry.isEager()) {
            registry.add(state90);
        }
        DefinitionsPartFour provider91 = DefinitionsPartFour.definition2;
        ToggleState state91 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFourDependency2.class),
                provider91, 1), registry);
        if (registry.isEager()) {
            registry.add(state91);
        }
        DefinitionsPartFour provider92 = DefinitionsPartFour.definition3;
        ToggleState state92 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFourDependency3.class),
                provider92, 1), registry);
        if (registry.isEager()) {
            registry.add(state92);
        }
        DefinitionsPartFour provider93 = DefinitionsPartFour.definition4;
        ToggleState state93 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFourDependency4.class),
                provider93, 1), registry);
        if (registry.isEager()) {
            registry.add(state93);
        }
        DefinitionsPartFour provider94 = DefinitionsPartFour.definition5;
        ToggleState state94 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFourDependency5.class),
                provider94, 1), registry);
        if (registry.isEager()) {
            registry.add(state94);
        }
        DefinitionsPartFour provider95 = DefinitionsPartFour.definition6;
        ToggleState state95 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFourDependency6.class),
                provider95, 1), registry);
        if (registry.isEager()) {
            registry.add(state95);
        }
        DefinitionsPartFour provider96 = DefinitionsPartFour.definition7;
        ToggleState state96 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFourDependency7.class),
                provider96, 1), registry);
        if (registry.isEager()) {
            registry.add(state96);
        }
        DefinitionsPartFour provider97 = DefinitionsPartFour.definition8;
        ToggleState state97 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFourDependency8.class),
                provider97, 1), registry);
        if (registry.isEager()) {
            registry.add(state97);
        }
        DefinitionsPartFour provider98 = DefinitionsPartFour.definition9;
        ToggleState state98 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFourDependency9.class),
                provider98, 1), registry);
        if (registry.isEager()) {
            registry.add(state98);
        }
        // PartFive runs from 14 to 29, skipping 24, which was registered earlier, for 16
        // registrations in total. No PartFive number below 14 is registered anywhere in this
        // method.
        DefinitionsPartFive provider99 = DefinitionsPartFive.definition14;
        ToggleState state99 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFiveDependency14.class),
                provider99, 1), registry);
        if (registry.isEager()) {
            registry.add(state99);
        }
        DefinitionsPartFive provider100 = DefinitionsPartFive.definition15;
        ToggleState state100 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFiveDependency15.class),
                provider100, 1), registry);
        if (registry.isEager()) {
            registry.add(state100);
        }
        DefinitionsPartFive provider101 = DefinitionsPartFive.definition16;
        ToggleState state101 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFiveDependency16.class),
                provider101, 1), registry);
        if (registry.isEager()) {
            registry.add(state101);
        }
        DefinitionsPartFive provider102 = DefinitionsPartFive.definition17;
        ToggleState state102 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFiveDependency17.class),
                provider102, 1), registry);
        if (registry.isEager()) {
            registry.add(state102);
        }
        DefinitionsPartFive provider103 = DefinitionsPartFive.definition18;
        ToggleState state103 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFiveDependency18.class),
                provider103, 1), registry);
        if (registry.isEager()) {
            registry.add(state103);
        }
        DefinitionsPartFive provider104 = DefinitionsPartFive.definition19;
        ToggleState state104 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFiveDependency19.class),
                provider104, 1), registry);
        if (registry.isEager()) {
            registry.add(state104);
        }
        DefinitionsPartFive provider105 = DefinitionsPartFive.definition20;
        ToggleState state105 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFiveDependency20.class),
                provider105, 1), registry);
        if (registry.isEager()) {
            registry.add(state105);
        }
        DefinitionsPartFive provider106 = DefinitionsPartFive.definition21;
        ToggleState state106 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFiveDependency21.class),
                provider106, 1), registry);
        if (registry.isEager()) {
            registry.add(state106);
        }
        DefinitionsPartFive provider107 = DefinitionsPartFive.definition22;
        ToggleState state107 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFiveDependency22.class),
                provider107, 1), registry);
        if (registry.isEager()) {
            registry.add(state107);
        }
        DefinitionsPartFive provider108 = DefinitionsPartFive.definition23;
        ToggleState state108 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFiveDependency23.class),
                provider108, 1), registry);
        if (registry.isEager()) {
            registry.add(state108);
        }
        // The run jumps from 23 to 25 because definition24 was registered in the opening blocks.
        DefinitionsPartFive provider109 = DefinitionsPartFive.definition25;
        ToggleState state109 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFiveDependency25.class),
                provider109, 1), registry);
        if (registry.isEager()) {
            registry.add(state109);
        }
        DefinitionsPartFive provider110 = DefinitionsPartFive.definition26;
        ToggleState state110 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFiveDependency26.class),
                provider110, 1), registry);
        if (registry.isEager()) {
            registry.add(state110);
        }
        DefinitionsPartFive provider111 = DefinitionsPartFive.definition27;
        ToggleState state111 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFiveDependency27.class),
                provider111, 1), registry);
        if (registry.isEager()) {
            registry.add(state111);
        }
        DefinitionsPartFive provider112 = DefinitionsPartFive.definition28;
        ToggleState state112 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFiveDependency28.class),
                provider112, 1), registry);
        if (registry.isEager()) {
            registry.add(state112);
        }
        DefinitionsPartFive provider113 = DefinitionsPartFive.definition29;
        ToggleState state113 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartFiveDependency29.class),
                provider113, 1), registry);
        if (registry.isEager()) {
            registry.add(state113);
        }
        // PartSix runs 0 to 29 in order, skipping 5, 16 and 27 from the opening blocks. That
        // totals 30 registrations for PartSix.
        DefinitionsPartSix provider114 = DefinitionsPartSix.definition0;
        ToggleState state114 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency0.class),
                provider114, 1), registry);
        if (registry.isEager()) {
            registry.add(state114);
        }
        DefinitionsPartSix provider115 = DefinitionsPartSix.definition1;
        ToggleState state115 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency1.class),
                provider115, 1), registry);
        if (registry.isEager()) {
            registry.add(state115);
        }
        DefinitionsPartSix provider116 = DefinitionsPartSix.definition2;
        ToggleState state116 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency2.class),
                provider116, 1), registry);
        if (registry.isEager()) {
            registry.add(state116);
        }
        DefinitionsPartSix provider117 = DefinitionsPartSix.definition3;
        ToggleState state117 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency3.class),
                provider117, 1), registry);
        if (registry.isEager()) {
            registry.add(state117);
        }
        DefinitionsPartSix provider118 = DefinitionsPartSix.definition4;
        ToggleState state118 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency4.class),
                provider118, 1), registry);
        if (registry.isEager()) {
            registry.add(state118);
        }
        // The run jumps from 4 to 6 because definition5 was registered in the opening blocks.
        DefinitionsPartSix provider119 = DefinitionsPartSix.definition6;
        ToggleState state119 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency6.class),
                provider119, 1), registry);
        if (registry.isEager()) {
            registry.add(state119);
        }
        DefinitionsPartSix provider120 = DefinitionsPartSix.definition7;
        ToggleState state120 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency7.class),
                provider120, 1), registry);
        if (registry.isEager()) {
            registry.add(state120);
        }
        DefinitionsPartSix provider121 = DefinitionsPartSix.definition8;
        ToggleState state121 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency8.class),
                provider121, 1), registry);
        if (registry.isEager()) {
            registry.add(state121);
        }
        DefinitionsPartSix provider122 = DefinitionsPartSix.definition9;
        ToggleState state122 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency9.class),
                provider122, 1), registry);
        if (registry.isEager()) {
            registry.add(state122);
        }
        DefinitionsPartSix provider123 = DefinitionsPartSix.definition10;
        ToggleState state123 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency10.class),
                provider123, 1), registry);
        if (registry.isEager()) {
            registry.add(state123);
        }
        DefinitionsPartSix provider124 = DefinitionsPartSix.definition11;
        ToggleState state124 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency11.class),
                provider124, 1), registry);
        if (registry.isEager()) {
            registry.add(state124);
        }
        DefinitionsPartSix provider125 = DefinitionsPartSix.definition12;
        ToggleState state125 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency12.class),
                provider125, 1), registry);
        if (registry.isEager()) {
            registry.add(state125);
        }
        DefinitionsPartSix provider126 = DefinitionsPartSix.definition13;
        ToggleState state126 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency13.class),
                provider126, 1), registry);
        if (registry.isEager()) {
            registry.add(state126);
        }
        DefinitionsPartSix provider127 = DefinitionsPartSix.definition14;
        ToggleState state127 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency14.class),
                provider127, 1), registry);
        if (registry.isEager()) {
            registry.add(state127);
        }
        DefinitionsPartSix provider128 = DefinitionsPartSix.definition15;
        ToggleState state128 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency15.class),
                provider128, 1), registry);
        if (registry.isEager()) {
            registry.add(state128);
        }
        // definition16 is skipped between 15 and 17. It was registered in the opening blocks.
        DefinitionsPartSix provider129 = DefinitionsPartSix.definition17;
        ToggleState state129 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency17.class),
                provider129, 1), registry);
        if (registry.isEager()) {
            registry.add(state129);
        }
        DefinitionsPartSix provider130 = DefinitionsPartSix.definition18;
        ToggleState state130 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency18.class),
                provider130, 1), registry);
        if (registry.isEager()) {
            registry.add(state130);
        }
        DefinitionsPartSix provider131 = DefinitionsPartSix.definition19;
        ToggleState state131 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency19.class),
                provider131, 1), registry);
        if (registry.isEager()) {
            registry.add(state131);
        }
        DefinitionsPartSix provider132 = DefinitionsPartSix.definition20;
        ToggleState state132 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency20.class),
                provider132, 1), registry);
        if (registry.isEager()) {
            registry.add(state132);
        }
        DefinitionsPartSix provider133 = DefinitionsPartSix.definition21;
        ToggleState state133 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency21.class),
                provider133, 1), registry);
        if (registry.isEager()) {
            registry.add(state133);
        }
        DefinitionsPartSix provider134 = DefinitionsPartSix.definition22;
        ToggleState state134 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency22.class),
                provider134, 1), registry);
        if (registry.isEager()) {
            registry.add(state134);
        }
        DefinitionsPartSix provider135 = DefinitionsPartSix.definition23;
        ToggleState state135 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency23.class),
                provider135, 1), registry);
        if (registry.isEager()) {
            registry.add(state135);
        }
        DefinitionsPartSix provider136 = DefinitionsPartSix.definition24;
        ToggleState state136 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency24.class),
                provider136, 1), registry);
        if (registry.isEager()) {
            registry.add(state136);
        }
        DefinitionsPartSix provider137 = DefinitionsPartSix.definition25;
        ToggleState state137 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency25.class),
                provider137, 1), registry);
        if (registry.isEager()) {
            registry.add(state137);
        }
        DefinitionsPartSix provider138 = DefinitionsPartSix.definition26;
        ToggleState state138 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency26.class),
                provider138, 1), registry);
        if (registry.isEager()) {
            registry.add(state138);
        }
        // The run jumps from 26 to 28 because definition27 was registered near the start. It ends
        // at 29.
        DefinitionsPartSix provider139 = DefinitionsPartSix.definition28;
        ToggleState state139 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency28.class),
                provider139, 1), registry);
        if (registry.isEager()) {
            registry.add(state139);
        }
        DefinitionsPartSix provider140 = DefinitionsPartSix.definition29;
        ToggleState state140 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartSixDependency29.class),
                provider140, 1), registry);
        if (registry.isEager()) {
            registry.add(state140);
        }
        // PartOne 0 to 5 are registered last, after every other part. Summing the parts gives 30
        // for PartOne, 30 for PartTwo, 30 for PartThree, 11 for PartFour, 16 for PartFive and 30
        // for PartSix, which is 147 blocks.
        DefinitionsPartOne provider141 = DefinitionsPartOne.definition0;
        ToggleState state141 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency0.class),
                provider141, 1), registry);
        if (registry.isEager()) {
            registry.add(state141);
        }
        DefinitionsPartOne provider142 = DefinitionsPartOne.definition1;
        ToggleState state142 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency1.class),
                provider142, 1), registry);
        if (registry.isEager()) {
            registry.add(state142);
        }
        DefinitionsPartOne provider143 = DefinitionsPartOne.definition2;
        ToggleState state143 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency2.class),
                provider143, 1), registry);
        if (registry.isEager()) {
            registry.add(state143);
        }
        DefinitionsPartOne provider144 = DefinitionsPartOne.definition3;
        ToggleState state144 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency3.class),
                provider144, 1), registry);
        if (registry.isEager()) {
            registry.add(state144);
        }
        DefinitionsPartOne provider145 = DefinitionsPartOne.definition4;
        ToggleState state145 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency4.class),
                provider145, 1), registry);
        if (registry.isEager()) {
            registry.add(state145);
        }
        DefinitionsPartOne provider146 = DefinitionsPartOne.definition5;
        ToggleState state146 = ToggleStates.register(new ToggleDefinition(ClassReferences.of(PartOneDependency5.class),
                provider146, 1), registry);
        if (registry.isEager()) {
            // Last add of the method, for PartOne definition5. Once this block finishes, all 147
            // register calls have been made in the order written, and apply2's case 8 returns
            // Unit.INSTANCE.
            registry.add(state146);
        }
    }
}
