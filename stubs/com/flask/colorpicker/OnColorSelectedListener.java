// Part of the colour picker replacement (see builder/ColorPickerDialogBuilder).
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
