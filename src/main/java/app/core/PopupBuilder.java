package app.core;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

/**
 * A popup of a title, text lines and items; a tapped item hands its value to onChosen and closes
 * the popup. Shown as a dialog of the dialog builder.
 */
public class PopupBuilder extends DialogBuilder {
    public final CodeHolder onChosen;

    public PopupBuilder(Activity activity, CodeHolder onChosen) {
        super(activity);
        this.onChosen = onChosen;
    }

    public Drawable getIcon(int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    void addItem(Object value, CharSequence label, Drawable icon) {
        TextView item = addText(label, 18, Color.BLACK);
        if (icon != null) {
            icon.setBounds(0, 0, dp(24), dp(24));
            item.setCompoundDrawablesRelative(icon, null, null, null);
            item.setCompoundDrawablePadding(dp(12));
        }
        item.setOnClickListener(view -> {
            onChosen.apply2(value);
            if (dialog != null) {
                dialog.dismiss();
            }
        });
    }
}
