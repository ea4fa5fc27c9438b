// Stand-in for BottomDialogs: a two-button dialog at the bottom of the screen.
package com.github.javiersantos.bottomdialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import androidx.core.content.ContextCompat;

public class BottomDialog extends AlertDialog {
    public interface ButtonCallback {
        void onClick(BottomDialog dialog);
    }

    BottomDialog(Activity a) { super(a); }

    public static class Builder {
        final BottomDialog d;
        ButtonCallback no = x -> { }, yes = x -> { };
        int noText, yesBg, yesText;
        public Builder(Activity a) { d = new BottomDialog(a); }
        CharSequence text(int id) { return d.getContext().getText(id); }
        int color(int id) { return ContextCompat.getColor(d.getContext(), id); }
        public Builder setTitle(int id) { d.setTitle(id); return this; }
        public Builder setContent(int id) { d.setMessage(text(id)); return this; }
        public Builder setPositiveText(int id) { d.setButton(BUTTON_POSITIVE, text(id), (x, w) -> yes.onClick(d)); return this; }
        public Builder setNegativeText(int id) { d.setButton(BUTTON_NEGATIVE, text(id), (x, w) -> no.onClick(d)); return this; }
        public Builder setNegativeTextColorResource(int id) { noText = id; return this; }
        public Builder setPositiveBackgroundColorResource(int id) { yesBg = id; return this; }
        public Builder setPositiveTextColorResource(int id) { yesText = id; return this; }
        public Builder onNegative(ButtonCallback c) { no = c; return this; }
        public Builder onPositive(ButtonCallback c) { yes = c; return this; }

        /**
         * Every color setter must be called before this, because an unset resource id of 0 makes
         * getColor throw; the library falls back to its own colors.
         */
        public BottomDialog show() {
            d.show();
            d.getButton(BUTTON_NEGATIVE).setTextColor(color(noText));
            d.getButton(BUTTON_POSITIVE).setBackgroundColor(color(yesBg));
            d.getButton(BUTTON_POSITIVE).setTextColor(color(yesText));
            d.getWindow().setGravity(Gravity.BOTTOM);
            d.getWindow().setLayout(-1, -2);
            return d;
        }
    }
}
