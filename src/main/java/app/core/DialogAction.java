/*
 * Packs many one-argument functions into one CodeHolder type: apply2 switches on caseId to read a
 * value from its argument, format a map entry, compute a number or flag, or configure a
 * DialogBuilder or CurveBuilder in place. The static constants at the end are the instances
 * callers use. Each constant is built with id 1 and a caseId from 0 to 29, and that caseId fixes
 * which branch runs on every call. Builder branches return Unit.INSTANCE, so only the value
 * branches give callers a meaningful result.
 */
package app.core;

import android.content.Context;

import bitpit.launcher.R;
import bitpit.launcher.icon.icon_pack.nld_icon_pack.NldConfig;

import java.util.Map;
import kotlin.Unit;

// Several small functions grouped into one class; caseId selects which one runs.
public final class DialogAction extends BaseEnum implements CodeHolder {
	/**
	 * Set once at construction. Values 0 to 28 select a specific branch of apply2, and any other
	 * value, including 29 and negatives, falls to the default restricted-settings dialog.
	 */
	public final int caseId;

	/**
	 * The id goes to BaseEnum, and caseId is stored without any range check.
	 */
	public DialogAction(int id, int caseId) {
		super(id);
		this.caseId = caseId;
	}

	/**
	 * Each branch casts obj to its own expected type, so passing another type throws
	 * ClassCastException. Dialog and curve branches change the builder in place and return
	 * Unit.INSTANCE.
	 */
	@Override
	public final Object apply2(Object obj) {
		switch (caseId) {
			case 0:
				// Casts the pair's first element to Item and returns its value; a null pair or
				// null first element throws NullPointerException.
				return ((Item) ((ValuePair) obj).first).value;
			case 1: {
				Map.Entry entry = (Map.Entry) obj;
				// Builds an indented line, e.g. a key named mode with value 3 gives "  mode = 3";
				// a null value is printed as null by string concatenation.
				return "  " + ((NamedKey) entry.getKey()).name + " = " + entry.getValue();
			}
			case 2: {
				CurveBuilder curve = (CurveBuilder) obj;
				// Calling getClass on the companion throws NullPointerException if it is null,
				// before any segment is added; every curve branch starts with this step.
				CurveSpec.Companion.getClass();
				curve.addSegment(0.1F, 3, 0);
				return Unit.INSTANCE;
			}
			case 3: {
				DialogBuilder dialog = (DialogBuilder) obj;
				Context context = dialog.context;
				// The message comes from titledMessage with a title and a summary resource; this
				// branch never calls setDismissAction.
				DialogBuilders.setMessage(dialog, DialogTexts.titledMessage(context,
						R.string.niagara_button_configure_title, dialog, R.string.niagara_button_configure_summary), false,
						false, 6);
				DialogBuilders.addButton(
					dialog, context.getText(R.string.button_okay), null, false, false, false, null, 62);
				return Unit.INSTANCE;
			}
			case 4: {
				CurveBuilder curve = (CurveBuilder) obj;
				CurveSpec.Companion.getClass();
				curve.addSegment(0.33F, 1, 10);
				return Unit.INSTANCE;
			}
			case 5: {
				CurveBuilder curve = (CurveBuilder) obj;
				CurveSpec.Companion.getClass();
				// Adds the same segment as caseId 4, so both constants shape the curve
				// identically.
				curve.addSegment(0.33F, 1, 10);
				return Unit.INSTANCE;
			}
			case 6: {
				DialogBuilder dialog = (DialogBuilder) obj;
				// Tags the dialog SIGN_IN, shows the loading title with a DialogTask body, then
				// sets cancelable to false on its config.
				dialog.tag = "SIGN_IN";
				dialog.setTitle(dialog.context.getText(R.string.loading));
				dialog.setContent(new DialogTask(3, 1, null));
				dialog.config.cancelable = false;
				return Unit.INSTANCE;
			}
			case 7: {
				DialogBuilder dialog = (DialogBuilder) obj;
				Context context = dialog.context;
				DialogBuilders.setMessage(
					dialog, DialogTexts.titledMessage(context, R.string.account_remove_email_confirmation_dialog_title,
						dialog, R.string.account_remove_email_confirmation_dialog_text), false, false, 6);
				DialogBuilders.addButton(
					dialog, context.getText(R.string.account_remove_email), null, true, false, false, null, 58);
				// Passes null as the dismiss action; caseIds 10, 11 and 14 do the same after
				// adding their button.
				dialog.setDismissAction(null);
				return Unit.INSTANCE;
			}
			case 8: {
				DialogBuilder dialog = (DialogBuilder) obj;
				Context context = dialog.context;
				DialogBuilders.setMessage(dialog, DialogTexts.titledMessage(context,
						R.string.purchase_failed_button_contact, dialog, R.string.restore_purchase_contact_support), false,
						false, 6);
				DialogBuilders.addButton(
					dialog, context.getText(R.string.button_okay), null, false, false, false, null, 62);
				return Unit.INSTANCE;
			}
			case 9:
				// caseId 9 and 16 both return the holder's getValue() result.
				return ((ItemValueHolder) obj).getValue();
			case 10: {
				DialogBuilder dialog = (DialogBuilder) obj;
				Context context = dialog.context;
				dialog.setTitle(context.getText(R.string.restore_membership));
				// Pairs the description text with a help article address as a linked message.
				dialog.setLinkedMessage(context.getText(R.string.restore_purchase_description),
					"https://help.app.example/article/138-restore-purchase");
				DialogBuilders.addButton(
					dialog, context.getText(R.string.button_continue), null, false, false, false, null, 62);
				dialog.setDismissAction(null);
				return Unit.INSTANCE;
			}
			case 11: {
				DialogBuilder dialog = (DialogBuilder) obj;
				Context context = dialog.context;
				DialogBuilders.setMessage(dialog,
					DialogTexts.titledMessage(context, R.string.are_you_sure, dialog, R.string.account_sign_out_description),
					false, false, 6);
				DialogBuilders.addButton(
					dialog, context.getText(R.string.account_sign_out), null, true, false, false, null, 58);
				dialog.setDismissAction(null);
				return Unit.INSTANCE;
			}
			case 12:
				return ((NldConfig.NldVariant) obj).getSerialized();
			case 13:
				// Only a cast: the same object is returned, null passes through, and a
				// non-CharSequence throws ClassCastException.
				return (CharSequence) obj;
			case 14: {
				DialogBuilder dialog = (DialogBuilder) obj;
				Context context = dialog.context;
				DialogBuilders.setMessage(dialog, DialogTexts.titledMessage(context,
						R.string.dialog_permission_required_title, dialog, R.string.usage_stats_widget_permission_text), false,
						false, 6);
				DialogBuilders.addButton(
					dialog, context.getText(R.string.button_grant_permission), null, false, false, false, null, 62);
				dialog.setDismissAction(null);
				return Unit.INSTANCE;
			}
			case 15:
				((Action) obj).perform();
				return Unit.INSTANCE;
			case 16:
				return ((ItemValueHolder) obj).getValue();
			case 17: {
				CurveBuilder curve = (CurveBuilder) obj;
				CurveSpec.Companion.getClass();
				// Two segments are added in this order, (0.1, 4, 0) then (0.33, 1, 10).
				curve.addSegment(0.1F, 4, 0);
				curve.addSegment(0.33F, 1, 10);
				return Unit.INSTANCE;
			}
			case 18: {
				// The Context is cast but never used. Any non-Context argument still throws
				// ClassCastException, while a Context or null yields SharedValues.DEFAULT.
				Context context = (Context) obj;
				return SharedValues.DEFAULT;
			}
			case 19: {
				CurveBuilder curve = (CurveBuilder) obj;
				CurveSpec.Companion.getClass();
				curve.addSegment(0.1F, 3, 100);
				return Unit.INSTANCE;
			}
			case 20: {
				CurveBuilder curve = (CurveBuilder) obj;
				CurveSpec.Companion.getClass();
				// Same segment (0.1, 3, 0) as caseId 2.
				curve.addSegment(0.1F, 3, 0);
				return Unit.INSTANCE;
			}
			case 21: {
				CurveBuilder curve = (CurveBuilder) obj;
				CurveSpec.Companion.getClass();
				// Two segments in this order, (0.1, 5, 100) then (0.1, 6, 0).
				curve.addSegment(0.1F, 5, 100);
				curve.addSegment(0.1F, 6, 0);
				return Unit.INSTANCE;
			}
			case 22: {
				CurveBuilder curve = (CurveBuilder) obj;
				CurveSpec.Companion.getClass();
				curve.addSegment(0.1F, 1, 10);
				return Unit.INSTANCE;
			}
			case 23: {
				CurveBuilder curve = (CurveBuilder) obj;
				CurveSpec.Companion.getClass();
				curve.addSegment(0.3F, 7, 180);
				return Unit.INSTANCE;
			}
			case 24: {
				CurveBuilder curve = (CurveBuilder) obj;
				CurveSpec.Companion.getClass();
				curve.addSegment(0.2F, 2, 0);
				return Unit.INSTANCE;
			}
			case 25: {
				DialogBuilder dialog = (DialogBuilder) obj;
				// Only sets the titled message; this branch adds no button and no dismiss action.
				DialogBuilders.setMessage(dialog,
					DialogTexts.titledMessage(dialog.context,
						R.string.invite_gift_redeeming_success_pro_dialog_title, dialog,
						R.string.invite_gift_redeeming_success_pro_dialog_message), false, false, 6);
				return Unit.INSTANCE;
			}
			case 26:
				// True when the pair's second value is at least 1.0, e.g. 1 gives true and 0.99
				// gives false; a non-Number second throws ClassCastException.
				return ((Number) ((ValuePair) obj).second).doubleValue() >= 1.0;
			case 27:
				// For x=0.5 this gives 0.0078125*0.34+0.00128 = 0.00393625, x=1 gives 0.34128, and
				// x=0 gives the floor value 0.00128.
				return Math.pow(((Number) obj).doubleValue(), (double) 7) * 0.34 + 0.00128;
			case 28: {
				StateFlags state = (StateFlags) obj;
				// True only when the flags are set and not locked.
				return state.isSet() && !state.isLocked();
			}
			default: {
				// Reached for caseId 29 and any value without its own case. Builds a titled dialog
				// with a lock icon, a message, a primary button carrying a ButtonTask, and a
				// secondary button.
				DialogBuilder dialog = (DialogBuilder) obj;
				Context context = dialog.context;
				dialog.setTitle(context.getText(R.string.restricted_settings_title));
				DialogBuilders.addIcon(dialog, R.drawable.ic_ip_act_lock, false, 6);
				DialogBuilders.setMessage(
					dialog, context.getText(R.string.restricted_settings_message), false, false, 6);
				DialogBuilders.addButton(dialog, context.getText(R.string.read_article), null, false, false, false,
					new ButtonTask(3, 6, null), 30);
				DialogBuilders.addSecondaryButton(
					dialog, context.getText(R.string.i_read_the_article), null, 6);
				return Unit.INSTANCE;
			}
		}
	}


	/**
	 * Each constant's behaviour follows only its caseId in apply2, since all share id 1; for
	 * example caseId 2 adds a curve segment.
	 */
	public static final DialogAction FIRST_ITEM_VALUE = new DialogAction(1, 0);
	public static final DialogAction ENTRY_LINE = new DialogAction(1, 1);
	public static final DialogAction MESSAGE_DIALOG = new DialogAction(1, 2);
	public static final DialogAction LOADING_STATE = new DialogAction(1, 3);
	public static final DialogAction REMOVE_EMAIL_CONFIRM = new DialogAction(1, 4);
	public static final DialogAction PURCHASE_FAILED = new DialogAction(1, 5);
	public static final DialogAction RESTORE_PURCHASE = new DialogAction(1, 6);
	public static final DialogAction SIGN_OUT_CONFIRM = new DialogAction(1, 7);
	public static final DialogAction PERMISSION_REQUIRED = new DialogAction(1, 8);
	public static final DialogAction HOLDER_VALUE = new DialogAction(1, 9);
	public static final DialogAction RESTORE_MEMBERSHIP = new DialogAction(1, 10);
	public static final DialogAction ACCOUNT_SIGN_OUT = new DialogAction(1, 11);
	public static final DialogAction NLD_VARIANT_LABEL = new DialogAction(1, 12);
	public static final DialogAction AS_CHAR_SEQUENCE = new DialogAction(1, 13);
	public static final DialogAction USAGE_STATS_PERMISSION = new DialogAction(1, 14);
	public static final DialogAction PERFORM_ACTION = new DialogAction(1, 15);
	public static final DialogAction HOLDER_VALUE_ALT = new DialogAction(1, 16);
	public static final DialogAction CURVE_4_0_AND_1_10 = new DialogAction(1, 17);
	public static final DialogAction SHARED_DEFAULT = new DialogAction(1, 18);
	public static final DialogAction CURVE_3_100 = new DialogAction(1, 19);
	public static final DialogAction CURVE_3_0 = new DialogAction(1, 20);
	public static final DialogAction CURVE_5_100_AND_6_0 = new DialogAction(1, 21);
	public static final DialogAction CURVE_1_10 = new DialogAction(1, 22);
	public static final DialogAction CURVE_7_180 = new DialogAction(1, 23);
	public static final DialogAction CURVE_2_0 = new DialogAction(1, 24);
	public static final DialogAction GIFT_REDEEMED_DIALOG = new DialogAction(1, 25);
	public static final DialogAction PRO_GIFT_REDEEMED = new DialogAction(1, 26);
	public static final DialogAction POWER_CURVE = new DialogAction(1, 27);
	public static final DialogAction SET_AND_UNLOCKED = new DialogAction(1, 28);
	public static final DialogAction RESTRICTED_SETTINGS = new DialogAction(1, 29);
}
