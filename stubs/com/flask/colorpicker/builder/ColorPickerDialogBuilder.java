// Small replacement for the QuadFlask colour picker, which no registry serves: a dialog that offers
// "density" colours spread round the colour wheel as a single-choice list of swatches. A tap picks
// one (and tells the OnColorSelectedListener); the positive button hands the picked colour, or the
// initial one when none was picked, to the ColorPickerClickListener. The wheel type is not drawn.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Builds an AlertDialog whose single-choice swatch list stands in for the library's picker view;
 * noSliders does nothing here, whereas in the library it hides the lightness and alpha sliders.
 */
public class ColorPickerDialogBuilder {
    private static final String SWATCH = "\u2588\u2588\u2588\u2588\u2588\u2588";

    private final AlertDialog.Builder builder;
    private int selectedColor;
    private int density = 8;
    private OnColorSelectedListener onColorSelectedListener;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(int title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        selectedColor = color;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder noSliders() {
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        onColorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        final int[] colors = new int[density];
        CharSequence[] swatches = new CharSequence[density];
        int checked = -1;
        for (int i = 0; i < density; i++) {
            // Hues step evenly, so density 8 gives hues 0, 45, 90 up to 315 at full saturation and
            // value 0.9; an initial colour is ticked only when it equals one of these exactly.
            colors[i] = Color.HSVToColor(new float[]{360f * i / density, 1f, 0.9f});
            SpannableString swatch = new SpannableString(SWATCH);
            swatch.setSpan(new ForegroundColorSpan(colors[i]), 0, SWATCH.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            swatches[i] = swatch;
            if (colors[i] == selectedColor) {
                checked = i;
            }
        }
        builder.setSingleChoiceItems(swatches, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedColor = colors[which];
                if (onColorSelectedListener != null) {
                    onColorSelectedListener.onColorSelected(selectedColor);
                }
            }
        });
        return builder.create();
    }
}
