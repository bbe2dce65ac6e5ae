package com.midevex.instaquote;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: it keeps the screen width for ClipArt1, opens the text screen and closes itself.
 */
public class MainActivity extends AppCompatActivity {

    public static int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the text screen starts, because ClipArt1 sizes itself from this static.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        startActivity(new Intent(this, TextAdd.class));
        // Finishing drops the launcher from the back stack, so leaving the text screen leaves the
        // app.
        finish();
    }
}
