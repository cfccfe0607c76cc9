package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Collects what a dialog shows (icon, title, messages, rows, custom content and buttons) and shows
 * it as an Android dialog. A button runs its action with the clicked view, then dismisses the
 * dialog unless options.autoDismiss is off. An action is a CodeHolder, or a suspend function of the
 * view, which runs in the dialog's scope and is cancelled when the dialog is dismissed.
 */
public class DialogBuilder extends ActivityProvider {
    /** Names the dialog, so its caller can tell it apart from others. */
    public String tag;
    public final DialogOptions options = new DialogOptions();
    public final DialogConfig config = new DialogConfig();
    /** The choices added so far; each tells whether it is checked now. */
    public final List<Choice> choices = new ArrayList<>();
    public final LinearLayout content;
    public final LinearLayout buttons;
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();
    public Dialog dialog;
    private TextView title;
    /** A wide dialog takes the screen's width. */
    public boolean wide;
    /** The row key shown as chosen, and the row key the user picked. */
    public Object selected;
    public Object picked;
    /** The key a dismissal is reported under, and what runs with this builder when the dialog goes. */
    public String onDismissKey;
    public Object onDismiss;
    public boolean hasFooter;
    /** The icon above the title, and whether the dialog can be cancelled and dismissed by the user. */
    public int iconRes;
    public boolean isCancelable = true;
    public boolean isDismissable = true;
    /** Whether a row's action and a touch outside close the dialog. */
    public boolean dismissOnAction = true;
    public boolean cancelOnTouchOutside = true;
    /** The message a view action shows. */
    public Object entityConfig;
    /** What the dialog shows it is working on. */
    public Object indicator;
    /** The text field of an input dialog. */
    public android.widget.EditText input;
    /** Suspend blocks that run with this builder while the dialog shows. */
    final List<Object> whileShown = new ArrayList<>();

    public DialogBuilder(Activity activity) {
        super(activity);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(20);
        content.setPadding(padding, padding, padding, 0);
        buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(android.view.Gravity.END);
        buttons.setPadding(padding / 2, 0, padding / 2, padding / 2);
    }

    public static final class DialogOptions {
        public boolean persistent;
        public boolean autoDismiss = true;
        public boolean flagged;
    }

    public static final class DialogConfig {
        public boolean cancelable = true;
    }

    /** A checkable choice, known to its caller by key. */
    public static final class Choice {
        public final Object key;
        public boolean checked;

        Choice(Object key, boolean checked) {
            this.key = key;
            this.checked = checked;
        }
    }

    final int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public void setTitle(CharSequence text) {
        if (title == null) {
            title = new TextView(context);
            title.setTextSize(20);
            title.setTextColor(Color.BLACK);
            title.setPadding(0, 0, 0, dp(12));
            content.addView(title, iconCount());
        }
        title.setText(text);
    }

    private int iconCount() {
        return content.getChildCount() > 0 && content.getChildAt(0) instanceof ImageView ? 1 : 0;
    }

    void addIcon(int drawableRes) {
        ImageView icon = new ImageView(context);
        icon.setImageResource(drawableRes);
        content.addView(icon, 0, new LinearLayout.LayoutParams(dp(32), dp(32)));
    }

    TextView addText(CharSequence text, float size, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setPadding(0, 0, 0, dp(8));
        content.addView(view);
        return view;
    }

    /** Adds text that opens url when it is tapped. */
    public void setLinkedMessage(CharSequence text, String url) {
        SpannableString linked = new SpannableString(text);
        linked.setSpan(new URLSpan(url), 0, linked.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        addText(linked, 16, Color.DKGRAY).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Adds content: a view, or a CodeHolder that makes one from the context. */
    public void setContent(Object content) {
        this.content.addView(content instanceof View ? (View) content : (View) ((CodeHolder) content).apply2(context));
    }

    /** Adds the given layout as content, after binder has bound its views. */
    public void setContent(int layoutRes, CodeHolder binder) {
        View view = LayoutInflater.from(context).inflate(layoutRes, content, false);
        binder.apply2(view);
        content.addView(view);
    }

    /** Adds a choice that the user checks or unchecks. */
    void addChoice(Object key, CharSequence text, boolean checked) {
        Choice choice = new Choice(key, checked);
        choices.add(choice);
        CheckBox box = new CheckBox(context);
        box.setText(text);
        box.setChecked(checked);
        box.setOnCheckedChangeListener((button, isChecked) -> choice.checked = isChecked);
        content.addView(box);
    }

    /** Adds the button that dismisses the dialog, after running action when there is one. */
    public void setDismissAction(Object action) {
        addButton(context.getText(android.R.string.cancel), action, false);
    }

    public android.graphics.drawable.Drawable loadIcon(int drawableRes) {
        return context.getDrawable(drawableRes);
    }

    /** Runs block with this builder while the dialog shows; it is cancelled when the dialog goes. */
    public void addButtonRow(boolean cancelable, boolean dismissable, Object block) {
        whileShown.add(block);
    }

    public void setIndicator(Object indicator) {
        this.indicator = indicator;
    }

    /** Adds a button that runs action, then dismisses the dialog as options say. */
    Button addButton(CharSequence text, Object action, boolean destructive) {
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setTextColor(destructive ? Color.rgb(0xC6, 0x28, 0x28) : Color.rgb(0x15, 0x65, 0xC0));
        button.setOnClickListener(view -> {
            run(action, view);
            if (options.autoDismiss && dialog != null) {
                dialog.dismiss();
            }
        });
        buttons.addView(button);
        return button;
    }

    /** Runs an action with its argument: a CodeHolder at once, a suspend function in the scope. */
    public void run(Object action, Object argument) {
        if (action instanceof CodeHolder) {
            ((CodeHolder) action).apply2(argument);
        } else if (action instanceof Function2) {
            Function2 block = (Function2) action;
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.UNDISPATCHED,
                    (Function2) (receiver, continuation) -> block.invoke(argument, continuation));
        }
    }

    /** Shows the dialog with what was put into this builder. */
    public Dialog show() {
        if (iconRes != 0) {
            addIcon(iconRes);
        }
        Dialog shown = new Dialog(activity);
        shown.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(content);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons);
        shown.setContentView(root);
        shown.setCancelable(config.cancelable && isCancelable);
        if (!cancelOnTouchOutside) {
            shown.setCanceledOnTouchOutside(false);
        }
        shown.setOnDismissListener(d -> {
            CoroutineScopeKt.cancel(scope, null);
            if (onDismiss != null) {
                ((CodeHolder) onDismiss).apply2(this);
            }
        });
        dialog = shown;
        shown.show();
        if (wide) {
            shown.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        for (Object block : whileShown) {
            run(block, this);
        }
        return shown;
    }
}
