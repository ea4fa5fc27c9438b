// Stand-in for colorpicker.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int selectedColor, Integer[] allColors);
}
