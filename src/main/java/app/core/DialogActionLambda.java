package app.core;

import android.content.Context;

import bitpit.launcher.R;

/**
 * Only the blacklist-add case (15) of the dialog lambdas, until issue 15 brings the whole
 * first-commit DialogActionLambda in: the lead keeps that file in place of this one.
 */
public final class DialogActionLambda extends BaseEnum implements CodeHolder {
    public final int caseId;
    public final Object receiver;
    public final Object captured;

    public DialogActionLambda(Object receiver, int caseId, Object captured) {
        super(1);
        this.caseId = caseId;
        this.receiver = receiver;
        this.captured = captured;
    }

    @Override
    public Object apply2(Object param) {
        DialogBuilder dialog = (DialogBuilder) param;
        Item item = (Item) receiver;
        dialog.setTitle(item.label);
        Context context = dialog.context;
        DialogBuilders.setMessage(dialog, context.getText(R.string.app_options_app_list_blacklist_add_summary), false, false, 6);
        SelectionState lists = (SelectionState) captured;
        DialogBuilders.addButton(dialog, context.getText(R.string.app_options_app_list_blacklist_add), (CodeHolder) view -> {
            lists.blacklist.add(item);
            return null;
        }, 26);
        return null;
    }
}
