/*
 * Builds the frame screen and saves it. The frame's first child is a ClipArt1 holding the quote
 * bitmap from BitmapCache. Each thumbnail in the sticker row appends another ClipArt1 built from
 * its index. The save button hides every child's handles, draws the frame into a bitmap and writes
 * it as a PNG under the app's external pictures folder.
 */
package com.midevex.instaquote;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Frame screen: the rendered quote from BitmapCache and the stickers picked from the row are
 * placed on the frame as ClipArt1 views, and the frame is saved as a PNG.
 */
public class Save_frame_Act extends AppCompatActivity {

    /**
     * The index that ClipArt1 receives is a position in this array, and the row shows thumbnails
     * in the same order.
     */
    public static int[] stickerResIds = {
            R.drawable.sticker01, R.drawable.sticker02, R.drawable.sticker03, R.drawable.sticker04
    };

    RelativeLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_frame);

        frameLayout = (RelativeLayout) findViewById(R.id.frame);
        // BitmapCache.bitmap must already hold the rendered quote when this screen starts, so this
        // view is always child 0.
        frameLayout.addView(new ClipArt1(this, BitmapCache.bitmap));

        LinearLayout stickerRow = (LinearLayout) findViewById(R.id.sticker_row);
        for (int i = 0; i < stickerResIds.length; i++) {
            // Each click listener needs its own final copy of the loop index, because i cannot be
            // captured.
            final int index = i;
            ImageView sticker = new ImageView(this);
            sticker.setImageResource(stickerResIds[i]);
            sticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frameLayout.addView(new ClipArt1(Save_frame_Act.this, index));
                }
            });
            // Width 0 with weight 1 splits the row evenly among the thumbnails.
            stickerRow.addView(sticker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }

        findViewById(R.id.save_frame_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFrame();
            }
        });
    }

    /**
     * Hides every sticker's handles and border, then writes the frame as a PNG into the app's
     * pictures folder.
     */
    void saveFrame() {
        // The cast needs every child of the frame to be a ClipArt1, which holds here because
        // onCreate adds only ClipArt1 views.
        for (int i = 0; i < frameLayout.getChildCount(); i++) {
            ((ClipArt1) frameLayout.getChildAt(i)).disableAll();
        }
        // The frame must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        frameLayout.draw(new Canvas(picture));

        // The millisecond timestamp gives each save its own file name.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "quote_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, getString(R.string.saved_to, file.getPath()), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            // Failing to open or write the file only shows the failure toast, and the picture is
            // dropped.
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_LONG).show();
        }
    }
}
