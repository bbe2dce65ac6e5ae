/*
 * Tests the text screen, opened through the launcher as in the app. freshStart resets the shared
 * statics before each test, and Save_frame_ActTest calls it too. Helpers dispatch touches, tap
 * font thumbnails and search a view tree. The tests check that each control restyles the text and
 * renders a fresh BitmapCache.bitmap.
 */
package com.midevex.instaquote;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TextAddTest {

    /** The launcher, then the text screen that it opens, laid out. */
    static TextAdd open() {
        // The launcher runs first because it sets MainActivity.screenWidth, which the text screen
        // and ClipArt1 read.
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextAdd screen = Robolectric.buildActivity(TextAdd.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Idling lets layout and rendering finish, so BitmapCache.bitmap is filled before the test
        // reads it.
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    /** The app's statics outlive an activity, as they would in one process. */
    @Before
    public void freshStart() {
        // These are the values a first launch starts with: no styled text or typeface, "Photo
        // Quote" at size 45, and no rendered bitmap.
        TextAdd.styledText = null;
        TextAdd.currentText = "Photo Quote";
        TextAdd.textSize = 45;
        TextAdd.selectedTypeface = null;
        BitmapCache.bitmap = null;
    }

    static void touch(View view, float x, float y, int... actions) {
        // All actions share one timestamp, so a DOWN then UP is a tap lasting zero milliseconds.
        long now = SystemClock.uptimeMillis();
        for (int action : actions) {
            // The coordinates are local to the view that receives the event.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    static void tapFont(TextAdd screen, int position) {
        // Assumes each thumbnail is screenWidth / 5 wide. On a 1080 px screen that is 216, so
        // position 2 is tapped at x = 2.5 * 216 = 540.
        float x = (position + 0.5f) * (screen.screenWidth / 5);
        touch(screen.fontList, x, screen.fontList.getHeight() / 2f, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
    }

    @Test
    public void opensWithTheQuoteInBlueAtSize45AndRendersIt() {
        TextAdd screen = open();

        assertEquals("Photo Quote", screen.textInput.getText().toString());
        assertEquals(Color.BLUE, screen.textInput.getCurrentTextColor());
        assertEquals(45f, screen.textInput.getTextSize(), 0.01f);
        assertEquals("Photo Quote", screen.toolbar.getTitle().toString());
        Bitmap quote = BitmapCache.bitmap;
        // One line of text renders more than four times wider than it is tall.
        assertTrue(quote.getWidth() > 4 * quote.getHeight());
    }

    @Test
    public void backArrowClosesTheScreen() {
        TextAdd screen = open();
        // The toolbar's navigation arrow is its ImageButton child, so clicking every ImageButton
        // presses the back arrow.
        for (int i = 0; i < screen.toolbar.getChildCount(); i++) {
            if (screen.toolbar.getChildAt(i) instanceof ImageButton) {
                screen.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tappingAFontThumbnailSetsThatTypefaceAndRendersAgain() {
        TextAdd screen = open();
        Bitmap before = BitmapCache.bitmap;

        tapFont(screen, 2);

        assertSame(screen.arcoPerpetuoFont, TextAdd.selectedTypeface);
        // One CustomTypeFaceSpan covers all 11 characters of "Photo Quote".
        assertEquals(1, TextAdd.styledText.getSpans(0, 11, CustomTypeFaceSpan.class).length);
        assertEquals(TextAdd.styledText.toString(), screen.textInput.getText().toString());
        // The new typeface changes the rendered width, which shows the text was rendered again.
        assertTrue(BitmapCache.bitmap.getWidth() != before.getWidth());
    }

    @Test
    public void sizeButtonShowsTheSeekBarWhichSetsSizesFrom22() {
        TextAdd screen = open();
        screen.textSizeButton.performClick();
        assertEquals(View.VISIBLE, screen.sizeSeekBar.getVisibility());
        // The size bar and the font strip take turns: showing one hides the other.
        assertEquals(View.GONE, screen.fontList.getVisibility());
        shadowOf(getMainLooper()).idle();
        int height = BitmapCache.bitmap.getHeight();

        SeekBar bar = screen.sizeSeekBar;
        touch(bar, bar.getWidth() * 0.9f, bar.getHeight() / 2f, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        // A tap near the right end sets textSize to progress + 4, and the taller bitmap shows it
        // rendered again.
        assertEquals(bar.getProgress() + 4, TextAdd.textSize);
        assertTrue(BitmapCache.bitmap.getHeight() > height);

        touch(bar, 0, bar.getHeight() / 2f, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        // A tap at the left end gives 22, the smallest size.
        assertEquals(22, TextAdd.textSize);
    }

    @Test
    public void colourDialogRestylesWhileOpenAndKeepsTheFinalPick() {
        TextAdd screen = open();
        screen.textColorButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ColorPickerDialog && dialog.isShowing());

        find(dialog.getWindow().getDecorView(), SeekBar.class).setProgress(120);
        ForegroundColorSpan colour = TextAdd.styledText.getSpans(0, 1, ForegroundColorSpan.class)[0];
        // Progress 120 is pure green, and it reaches the styled text while the dialog is still
        // open.
        assertEquals(Color.GREEN, colour.getForegroundColor());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // OK applies the final pick to the field and closes the dialog.
        assertEquals(Color.GREEN, screen.textInput.getCurrentTextColor());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void textButtonShowsTheFontStripAgain() {
        TextAdd screen = open();
        screen.textSizeButton.performClick();
        Bitmap before = BitmapCache.bitmap;

        screen.textAddButton.performClick();

        assertEquals(View.VISIBLE, screen.fontList.getVisibility());
        assertEquals(View.GONE, screen.sizeSeekBar.getVisibility());
        // Switching back to the font strip renders a new bitmap object.
        assertNotSame(before, BitmapCache.bitmap);
    }

    @Test
    public void saveRendersTheFieldAndOpensTheFrameScreen() {
        TextAdd screen = open();
        screen.textInput.setText("Carpe diem");

        screen.saveButton.performClick();

        // Widths are compared because a new rendering is a different bitmap object.
        Bitmap expected = screen.textAsBitmap("Carpe diem", 45, Color.BLUE, null);
        assertEquals(expected.getWidth(), BitmapCache.bitmap.getWidth());
        assertEquals(Save_frame_Act.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerShowsAnAdOnlineAndStaysHiddenOffline() {
        TextAdd online = open();
        assertEquals(View.VISIBLE, online.findViewById(R.id.bannerlinear).getVisibility());
        assertTrue(((FrameLayout) online.findViewById(R.id.banner)).getChildAt(0) instanceof AdView);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectionDetector reports false, so a screen opened after this
        // keeps the banner hidden and adds no AdView.
        shadowOf(cm).setActiveNetworkInfo(null);
        TextAdd offline = open();
        assertEquals(View.GONE, offline.findViewById(R.id.bannerlinear).getVisibility());
        assertEquals(0, ((FrameLayout) offline.findViewById(R.id.banner)).getChildCount());
    }

    @Test
    public void anEmptiedFieldFallsBackToTheAppName() {
        final TextAdd screen = open();
        // Action five finds the dialog that action four opened, so the order matters.
        Runnable[] actions = {
                () -> tapFont(screen, 0),
                () -> screen.sizeSeekBar.setProgress(50),
                () -> screen.textAddButton.performClick(),
                () -> screen.textColorButton.performClick(),
                () -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SeekBar.class).setProgress(200),
                () -> screen.saveButton.performClick(),
        };
        for (Runnable action : actions) {
            // Each action runs on an emptied field. The text then falls back to "Photo Quote", and
            // the bitmap's width matches that text rendered with the current size, colour and
            // typeface.
            screen.textInput.setText("");
            action.run();
            assertEquals("Photo Quote", TextAdd.currentText);
            assertEquals(screen.textAsBitmap("Photo Quote", TextAdd.textSize, screen.textColor,
                    TextAdd.selectedTypeface).getWidth(), BitmapCache.bitmap.getWidth());
        }
    }

    /**
     * Searches depth first and returns the first view of the type, the root included, or null if
     * there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
