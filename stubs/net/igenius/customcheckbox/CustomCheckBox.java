/*
 * Replacement for the customcheckbox library, which is not served: a plain CheckBox, whose own
 * setChecked does the work.
 */
package net.igenius.customcheckbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CustomCheckBox extends CheckBox {

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
