// Part of the LineColorPicker replacement (see LineColorPicker).
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int c);
}
