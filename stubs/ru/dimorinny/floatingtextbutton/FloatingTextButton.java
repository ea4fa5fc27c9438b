// Stand-in for FloatingTextButton: a plain button.
package ru.dimorinny.floatingtextbutton;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatButton;

/**
 * A plain button that reads none of the library's own attributes.
 */
public class FloatingTextButton extends AppCompatButton {
    public FloatingTextButton(Context c, AttributeSet a) { super(c, a); }
}
