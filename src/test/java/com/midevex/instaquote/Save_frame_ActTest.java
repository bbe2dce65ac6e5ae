/*
 * Tests the frame screen by opening it as the app does: launcher, text screen, save button, then
 * the intent the text screen started. Each test adds stickers through the sticker row and drives
 * the handles with TextAddTest.touch. It then checks layout margins, sizes, rotation, visibility
 * and the pixels of the saved PNG.
 */
package com.midevex.instaquote;

import static android.os.Looper.getMainLooper;
import static com.midevex.instaquote.TextAddTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class Save_frame_ActTest {

    Save_frame_Act frameScreen;
    RelativeLayout frame;

    /** Launcher, text screen, save: the frame screen as the app opens it, laid out. */
    @Before
    public void openFrameScreen() {
        // The app's statics persist across tests, and TextAddTest's @Before does not run for this
        // class, so the reset is called here by hand.
        new TextAddTest().freshStart();
        TextAdd textScreen = TextAddTest.open();
        textScreen.saveButton.performClick();
        // The activity is built from the very intent that TextAdd started, so it sees what the app
        // would pass.
        frameScreen = Robolectric.buildActivity(Save_frame_Act.class,
                shadowOf(textScreen).getNextStartedActivity()).setup().get();
        frame = frameScreen.findViewById(R.id.frame);
        // Running the main looper finishes layout, so the widths and heights read by the tests are
        // real.
        shadowOf(getMainLooper()).idle();
    }

    ClipArt1 addSticker(int i) {
        ((ViewGroup) frameScreen.findViewById(R.id.sticker_row)).getChildAt(i).performClick();
        shadowOf(getMainLooper()).idle();
        // addView appends, so the sticker just added is the frame's last child.
        return (ClipArt1) frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void theQuoteIsOnTheFrameAsAStickerHalfTheScreenWide() {
        ClipArt1 quote = (ClipArt1) frame.getChildAt(0);
        int screenWidth = frameScreen.getResources().getDisplayMetrics().widthPixels;

        assertSame(BitmapCache.bitmap, ((BitmapDrawable) quote.getImageView().getDrawable()).getBitmap());
        // The quote is expected to be half the screen wide, with a delete handle of screenWidth /
        // 9.
        assertEquals(screenWidth / 2, quote.getWidth());
        assertEquals(screenWidth / 9, quote.deleteButton.getWidth());
    }

    @Test
    public void tappingStickerIAddsIt() {
        ClipArt1 sticker = addSticker(2);

        assertEquals(2, frame.getChildCount());
        // A row sticker is expected to be 250 px wide, with a rotate handle of
        // MainActivity.screenWidth / 10.
        assertEquals(250, sticker.getWidth());
        assertEquals(MainActivity.screenWidth / 10, sticker.rotateButton.getWidth());
        assertSame(frameScreen.getDrawable(Save_frame_Act.stickerResIds[2]).getConstantState(),
                sticker.getImageView().getDrawable().getConstantState());
    }

    @Test
    public void draggingMovesTheStickerButKeepsAThirdInside() {
        ClipArt1 sticker = addSticker(0);

        touch(sticker, 100, 100, MotionEvent.ACTION_DOWN);
        touch(sticker, 150, 130, MotionEvent.ACTION_MOVE);
        // Press at (100,100) and move to (150,130): the margins follow the 50 px and 30 px offset.
        assertEquals(50, sticker.layoutParams.leftMargin);
        assertEquals(30, sticker.layoutParams.topMargin);

        // A move this far off the frame would leave less than a third of the sticker inside, so
        // the margins stay at (50,30). The move is refused, not clamped.
        touch(sticker, -500, frame.getHeight() + 500, MotionEvent.ACTION_MOVE);
        assertEquals(50, sticker.layoutParams.leftMargin);
        assertEquals(30, sticker.layoutParams.topMargin);
    }

    @Test
    public void scaleHandleResizesAroundTheCentreAlongItsOwnAxes() {
        ClipArt1 sticker = addSticker(1);

        touch(sticker.scaleButton, 200, 200, MotionEvent.ACTION_DOWN);
        touch(sticker.scaleButton, 230, 200, MotionEvent.ACTION_MOVE);
        // Dragging 30 px right from the press grows the width from 250 to 310, 30 px on each side.
        // The left margin of -30 keeps the centre fixed.
        assertEquals(310, sticker.layoutParams.width);
        assertEquals(-30, sticker.layoutParams.leftMargin);
        touch(sticker.scaleButton, 100, 200, MotionEvent.ACTION_MOVE);
        // A drag 100 px left of the press, which would shrink the sticker far below 250, leaves
        // the width at 310.
        assertEquals(310, sticker.layoutParams.width);

        // turned a quarter, a drag to the right runs along the sticker's height
        sticker.setRotation(90);
        shadowOf(getMainLooper()).idle();
        touch(sticker.scaleButton, 200, 200, MotionEvent.ACTION_DOWN);
        touch(sticker.scaleButton, 230, 200, MotionEvent.ACTION_MOVE);
        assertEquals(310, sticker.layoutParams.width);
        // Turned 90 degrees, the same 30 px drag right leaves the width at 310. It changes the
        // height to 190 and the top margin to 30.
        assertEquals(190, sticker.layoutParams.height);
        assertEquals(30, sticker.layoutParams.topMargin);
    }

    @Test
    public void rotateHandleTurnsTheStickerAroundItsCentre() {
        ClipArt1 sticker = addSticker(3);
        int[] frameAt = new int[2];
        frame.getLocationOnScreen(frameAt);

        // These are screen coordinates offset by the frame's position. With the sticker at the
        // frame's top-left, its centre is at (125,125), so the touch turns from (125,0) to (0,125)
        // around it, which is 90 degrees.
        touch(sticker.rotateButton, frameAt[0] + 250, frameAt[1] + 125, MotionEvent.ACTION_DOWN);
        touch(sticker.rotateButton, frameAt[0] + 125, frameAt[1] + 250, MotionEvent.ACTION_MOVE);

        assertEquals(90f, sticker.getRotation(), 0.01f);
    }

    @Test
    public void deleteHandleRemovesTheSticker() {
        ClipArt1 sticker = addSticker(0);
        sticker.deleteButton.performClick();
        // indexOfChild returns -1 once the sticker is no longer a child of the frame.
        assertEquals(-1, frame.indexOfChild(sticker));
    }

    @Test
    public void tintOpacityFreezeAndHandles() {
        ClipArt1 other = addSticker(0);
        ClipArt1 sticker = addSticker(0);

        sticker.setColor(Color.MAGENTA);
        // The tint is stored as the image's tag, and the other sticker from the same resource
        // keeps no colour filter.
        assertEquals(Color.MAGENTA, sticker.getImageView().getTag());
        assertNotNull(sticker.getImageView().getDrawable().getColorFilter());
        assertNull(other.getImageView().getDrawable().getColorFilter());
        sticker.setOpacity(100);
        assertEquals(100, sticker.getImageView().getImageAlpha());
        assertEquals(100f, sticker.getOpacity(), 0f);

        sticker.setFreeze(true);
        touch(sticker, 100, 100, MotionEvent.ACTION_DOWN);
        touch(sticker, 150, 150, MotionEvent.ACTION_MOVE);
        touch(sticker.scaleButton, 200, 200, MotionEvent.ACTION_DOWN);
        touch(sticker.scaleButton, 260, 260, MotionEvent.ACTION_MOVE);
        touch(sticker.rotateButton, 300, 100, MotionEvent.ACTION_DOWN);
        touch(sticker.rotateButton, 100, 300, MotionEvent.ACTION_MOVE);
        sticker.deleteButton.performClick();
        // Frozen, the drag, scale, rotate and delete above all leave position, width, rotation and
        // parent untouched.
        assertEquals(0, sticker.layoutParams.leftMargin);
        assertEquals(250, sticker.layoutParams.width);
        assertEquals(0f, sticker.getRotation(), 0f);
        assertSame(frame, sticker.getParent());

        // disableAll hides the scale handle and border, and visiball shows both again.
        sticker.disableAll();
        assertEquals(View.INVISIBLE, sticker.scaleButton.getVisibility());
        assertEquals(View.INVISIBLE, sticker.borderView.getVisibility());
        sticker.visiball();
        assertEquals(View.VISIBLE, sticker.scaleButton.getVisibility());
        assertEquals(View.VISIBLE, sticker.borderView.getVisibility());
    }

    @Test
    public void saveWritesThePictureWithoutHandles() throws Exception {
        addSticker(0);
        frameScreen.findViewById(R.id.save_frame_btn).performClick();

        File[] saved = frameScreen.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        assertEquals(frame.getWidth(), picture.getWidth());
        // The pixel near the sticker's top-left corner is expected to be white, and the sticker
        // centre is expected to be this colour value. This shows the picture is drawn with handles
        // and border hidden.
        assertEquals(Color.WHITE, picture.getPixel(18, 18));
        assertEquals(0xFFE53935, picture.getPixel(125, 125));
    }
}
