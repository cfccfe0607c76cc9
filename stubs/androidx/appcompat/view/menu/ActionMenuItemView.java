package androidx.appcompat.view.menu;

import android.content.Context;
import android.widget.TextView;

import app.core.ActionMenuItemAdapter;
import app.core.MenuPresenter;

/**
 * Stand-in for appcompat's ActionMenuItemView, whose library resources Debian's aapt can't build:
 * a toolbar item on a plain TextView with the three fields the project reads, under their real
 * names and made public (appcompat keeps them to its package): the invoker that runs the item,
 * the item, and the callback that finds the item's popup. Like appcompat's, the view holds its own
 * touch-forwarding listener (the project's ActionMenuItemAdapter), which opens the item's popup.
 */
public class ActionMenuItemView extends TextView {
    public MenuPresenter mItemInvoker;
    public Object mItemData;
    public PopupCallback mPopupCallback;

    public ActionMenuItemView(Context context) {
        super(context);
        setOnTouchListener(new ActionMenuItemAdapter(this));
    }

    /** Finds the popup that the item has opened. */
    public abstract static class PopupCallback {
    }
}
