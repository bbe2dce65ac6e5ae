/*
 * Shows a dialog holding one SeekBar over hues 0 to 360, started at the hue of the initial colour.
 * Every progress change becomes a colour that goes to the listener's two-argument callback with
 * true. The OK button sends the last colour held to the one-argument callback.
 */
package com.midevex.instaquote;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.SeekBar;

/**
 * A hue bar: each move reports the colour while the dialog stays open, and OK reports the final
 * pick and closes it.
 */
public class ColorPickerDialog extends AlertDialog {

    public interface ColorSelectionListener {
        void onColorSelected(int color);

        void onColorSelected(int color, Boolean stillOpened);
    }

    int color;

    public ColorPickerDialog(Context context, int initialColor, final ColorSelectionListener listener) {
        super(context);
        color = initialColor;
        float[] hsv = new float[3];
        Color.colorToHSV(initialColor, hsv);

        SeekBar hueBar = new SeekBar(context);
        hueBar.setMax(360);
        // The hue is cut to a whole degree, and it is set before the listener is attached, so
        // opening the dialog reports nothing.
        hueBar.setProgress((int) hsv[0]);
        hueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Saturation and value are fixed at 1, so progress 120 gives Color.GREEN. Any grey
                // or dark initial colour is lost once the bar moves. A programmatic setProgress
                // also lands here, because fromUser is ignored.
                color = Color.HSVToColor(new float[]{progress, 1f, 1f});
                listener.onColorSelected(color, true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        setView(hueBar);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If the bar never moved, this reports initialColor exactly as it was passed in.
                listener.onColorSelected(color);
            }
        });
    }
}
