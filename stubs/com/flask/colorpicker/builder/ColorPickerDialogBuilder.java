// Stand-in for colorpicker: a dialog of colour swatches.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder extends AlertDialog.Builder {
    Integer[] colors = {};
    int picked = Color.WHITE;
    OnColorSelectedListener l;
    ColorPickerDialogBuilder(Context c) { super(c); }
    public static ColorPickerDialogBuilder with(Context c) { return new ColorPickerDialogBuilder(c); }
    public ColorPickerDialogBuilder setTitle(String title) { super.setTitle(title); return this; }
    /**
     * Ignores the type, which the library uses to choose how its wheel is drawn.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) { return this; }
    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener l) { this.l = l; return this; }

    /**
     * Makes n fully saturated swatches with evenly spaced hues, so 4 gives hues of 0, 90, 180 and
     * 270 degrees, where the library uses density to set how fine its wheel is.
     */
    public ColorPickerDialogBuilder density(int n) {
        colors = new Integer[n];
        for (int i = 0; i < n; i++) colors[i] = Color.HSVToColor(new float[]{360f * i / n, 1, 1});
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener n) {
        super.setNegativeButton(text, n);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener p) {
        super.setPositiveButton(text, (d, w) -> p.onClick(d, picked, colors));
        return this;
    }

    public AlertDialog build() {
        var row = new LinearLayout(getContext());
        for (int c : colors) {
            var v = new View(getContext());
            v.setBackgroundColor(c);
            v.setOnClickListener(x -> {
                picked = c;
                l.onColorSelected(c);
            });
            row.addView(v, new LinearLayout.LayoutParams(0, 120, 1));
        }
        return setView(row).create();
    }
}
