// Part of the colour picker replacement (see builder/ColorPickerDialogBuilder): only the wheel
// types that callers name.
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
