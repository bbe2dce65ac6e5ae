/*
 * Builds a sticker that the user can drag, resize, rotate, tint and delete inside a parent
 * RelativeLayout. The view inflates a layout with the image, a border and three handles, then
 * keeps its position as left and top margins in one shared LayoutParams. Touching the body drags
 * the sticker. The scale handle resizes it about its center, the rotate handle turns it around its
 * center, and the delete handle removes it from the parent. The frozen flag, set through
 * setFreeze, blocks every edit. Every listener casts getParent() to RelativeLayout, so the parent
 * must be one.
 */
package com.midevex.instaquote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ClipArt1 extends RelativeLayout {
	/**
	 * Always this view itself; both constructors assign it before any listener can run.
	 */
	RelativeLayout rootLayout;
	/**
	 * Re-read from getParent() on each move, rotate or delete event instead of being cached once.
	 */
	RelativeLayout parentLayout;
	ImageView clipArtView;
	ImageView borderView;

	ImageButton deleteButton;
	ImageButton rotateButton;
	ImageButton scaleButton;
	/**
	 * Shared by every listener. The margins hold the position and width/height hold the size; the
	 * scale and rotate handlers reload it from the view on each event.
	 */
	RelativeLayout.LayoutParams layoutParams;
	/**
	 * Reused with different meanings: for a body drag it is pointer minus margin, for scaling it
	 * is the raw down point, and for rotating it is the vector from pivot to the down point with y
	 * flipped.
	 */
	int dragOffsetX;
	int dragOffsetY;
	/**
	 * Static, so every sticker shares it; only the index constructor sets it, to 1 if the delete
	 * handle is visible after inflation and to 3 otherwise.
	 */
	public static int controlState;
	/**
	 * The view's center in parent coordinates, captured when a rotate gesture starts.
	 */
	int pivotX;
	int pivotY;
	/**
	 * Size and margins captured at scale-down; each move is applied to these starting values, not
	 * to the previous step.
	 */
	int startWidth;
	int startHeight;
	int initialLeft;
	int initialTop;
	int startTopMargin;
	int startLeftMargin;
	/**
	 * Index into Save_frame_Act.stickerResIds; an out-of-range value throws when the image is set.
	 */
	int clipArtIndex;
	float startRotation;
	Context context;
	/**
	 * Checked by the drag, scale, rotate and delete handlers; while true, none of them changes the
	 * view.
	 */
	boolean frozen = false;
	float scaleFactor = 1.0f;
	/**
	 * Filled only by the bitmap constructor; the index constructor sizes from
	 * MainActivity.screenWidth instead.
	 */
	int screenWidth;
	int screenHeight;

	public LayoutInflater inflater;

	/**
	 * Builds a sticker from a resource index: 250 px square, handles one tenth of the screen
	 * width, margins starting from initialLeft and initialTop.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@SuppressWarnings("deprecation")
	public ClipArt1(Context context, int clipArtIndex) {
		super(context);

		this.context = context;
		rootLayout = this;
		pivotX = 0;
		pivotY = 0;
		this.clipArtIndex = clipArtIndex;

		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, the layout's children become children of this view, so the
		// findViewById calls below find the handles.
		inflater.inflate(R.layout.clipart, this, true);

		deleteButton = (ImageButton) findViewById(R.id.del);
		rotateButton = (ImageButton) findViewById(R.id.rotate);
		scaleButton = (ImageButton) findViewById(R.id.sacle);
		borderView = (ImageView) findViewById(R.id.image);

		// Handles are square, e.g. a 1080 px screen gives 108 px per side.
		deleteButton.getLayoutParams().height = MainActivity.screenWidth / 10;
		deleteButton.getLayoutParams().width = MainActivity.screenWidth / 10;

		rotateButton.getLayoutParams().height = MainActivity.screenWidth / 10;
		rotateButton.getLayoutParams().width = MainActivity.screenWidth / 10;

		scaleButton.getLayoutParams().height = MainActivity.screenWidth / 10;
		scaleButton.getLayoutParams().width = MainActivity.screenWidth / 10;

			// Pressed, focused and default states all map to the same drawable, so each handle
			// looks the same in every state.
			StateListDrawable deleteStates = new StateListDrawable();
			deleteStates.addState(new int[] { android.R.attr.state_pressed },
					getResources().getDrawable(R.drawable.crop_cancel));
			deleteStates.addState(new int[] { android.R.attr.state_focused },
					getResources().getDrawable(R.drawable.crop_cancel));
			deleteStates.addState(new int[] {},
					getResources().getDrawable(R.drawable.crop_cancel));

			deleteButton.setBackgroundDrawable(deleteStates);

			StateListDrawable rotateStates = new StateListDrawable();
			rotateStates.addState(new int[] { android.R.attr.state_pressed },
					getResources().getDrawable(R.drawable.crop_rotate));
			rotateStates.addState(new int[] { android.R.attr.state_focused },
					getResources().getDrawable(R.drawable.crop_rotate));
			rotateStates.addState(new int[] {},
					getResources().getDrawable(R.drawable.crop_rotate));

			rotateButton.setBackgroundDrawable(rotateStates);

			StateListDrawable scaleStates = new StateListDrawable();
			scaleStates.addState(new int[] { android.R.attr.state_pressed },
					getResources().getDrawable(R.drawable.crop_scale));
			scaleStates.addState(new int[] { android.R.attr.state_focused },
					getResources().getDrawable(R.drawable.crop_scale));
			scaleStates.addState(new int[] {},
					getResources().getDrawable(R.drawable.crop_scale));

			scaleButton.setBackgroundDrawable(scaleStates);

		layoutParams = new RelativeLayout.LayoutParams(250, 250);

		rootLayout.setLayoutParams(layoutParams);

		// center the view on the initial point when one is set
		if(initialLeft!=0 && initialTop!=0){
			layoutParams.leftMargin = initialLeft-125;
			layoutParams.topMargin = initialTop-125;}
		
		else{
		layoutParams.leftMargin = initialLeft;
		layoutParams.topMargin = initialTop;}

		clipArtView = (ImageView) findViewById(R.id.clipart);
		// clipArtIndex picks the drawable; the tag 00 is octal zero, i.e. 0, meaning untinted
		// until setColor stores a color.
		clipArtView.setImageResource(Save_frame_Act.stickerResIds[clipArtIndex]);
		clipArtView.setTag(00);

		this.setOnTouchListener(new OnTouchListener() {

			private final GestureDetector gestureDetector = new GestureDetector(
					ClipArt1.this.context, new GestureDetector.SimpleOnGestureListener() {

						@Override
						public boolean onDoubleTap(final MotionEvent e) {
							return false;
						}

					});

			@SuppressWarnings("deprecation")
			@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
			public boolean onTouch(View view, MotionEvent event) {
				// Runs before the frozen check, so touching the body shows the controls even on a
				// frozen sticker.
				visiball();
				if (!frozen) {
					int X = (int) event.getRawX();
					int Y = (int) event.getRawY();

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						rootLayout.invalidate();
						gestureDetector.onTouchEvent(event);
						// Raises this sticker above its siblings so the dragged one draws on top.
						rootLayout.bringToFront();

						rootLayout.performClick();

						// Keeps the grab point under the finger: with leftMargin 100 and a touch
						// at raw x 160 the offset is 60, so moving to 200 gives leftMargin 140.
						dragOffsetX = (int) (event.getRawX() - layoutParams.leftMargin);
						dragOffsetY = (int) (event.getRawY() - layoutParams.topMargin);
						break;

					case MotionEvent.ACTION_MOVE:

						parentLayout = (RelativeLayout) ClipArt1.this
								.getParent();

						// keep at least a third of the view inside the parent
						if ((X - dragOffsetX > -(rootLayout.getWidth() * 2 / 3))
								&& (X - dragOffsetX < (parentLayout.getWidth() - rootLayout
										.getWidth() / 3)))
							layoutParams.leftMargin = X - dragOffsetX;
						// Each axis is checked on its own. For a 300 px wide view in a 1000 px
						// parent, leftMargin is accepted only strictly between -200 and 900; a
						// value outside leaves the old margin instead of clamping it.
						if ((Y - dragOffsetY > -(rootLayout.getHeight() * 2 / 3))
								&& (Y - dragOffsetY < (parentLayout.getHeight() - rootLayout
										.getHeight() / 3)))
							layoutParams.topMargin = Y - dragOffsetY;

						// The huge negative right and bottom margins stop RelativeLayout from
						// squeezing the view when it is pushed past the parent's right or bottom
						// edge.
						layoutParams.rightMargin = -9999999;
						layoutParams.bottomMargin = -9999999;
						rootLayout.setLayoutParams(layoutParams);
						break;
					}
				}

				// Returns true even when frozen, so the body consumes every touch.
				return true;
			}
		});

		scaleButton.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (!frozen) {
					int X = (int) event.getRawX();
					int Y = (int) event.getRawY();
					float angle = 0.0f;
					int deltaX = 0;
					int deltaY = 0;
					int deltaXNew = 0;
					int deltaYNew = 0;

					int[] location = new int[2];
					layoutParams = (RelativeLayout.LayoutParams) rootLayout
							.getLayoutParams();

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						rootLayout.invalidate();
						// Here the fields hold the raw down point, from which each move's delta is
						// measured.
						dragOffsetX = X;
						dragOffsetY = Y;
						startWidth = rootLayout.getWidth();
						startHeight = rootLayout.getHeight();
						rootLayout.getLocationOnScreen(location);

						startLeftMargin = layoutParams.leftMargin;
						startTopMargin = layoutParams.topMargin;
						break;

					case MotionEvent.ACTION_UP:
						// Lifting the finger hides the handles and border.
						disableAll();
						break;

					case MotionEvent.ACTION_MOVE:
						deltaX = X - dragOffsetX;
						deltaY = Y - dragOffsetY;

						angle = (float) Math.toDegrees(Math.atan2(deltaY,
								deltaX));
						// atan2 yields -180..180 degrees; negatives are shifted into 0..360.
						if (angle < 0)
							angle = 360 + angle;

						// project the drag onto the view's rotated axes
						deltaXNew = (int) (Math.sqrt((deltaX * deltaX)
								+ (deltaY * deltaY)) * Math.cos(Math
								.toRadians(angle - rootLayout.getRotation())));
						// Worked case: a drag of (30,40) has length 50. At rotation 0 this gives
						// 30 and 40. At rotation 90 the angle becomes -36.87, giving 40 and -30,
						// so width grows and height shrinks along the turned axes.
						deltaYNew = (int) (Math.sqrt((deltaX * deltaX)
								+ (deltaY * deltaY)) * Math.sin(Math
								.toRadians(angle - rootLayout.getRotation())));

						// Width grows by twice the projection while the left margin moves back by
						// one, keeping the center fixed: 250 with deltaXNew 30 gives 310 and
						// leftMargin minus 30. A new size not above 150 is ignored, so the sticker
						// never shrinks to 150 px or less.
						if ((startWidth + 2 * deltaXNew) > 150) {
							layoutParams.width = startWidth + 2 * deltaXNew;
							layoutParams.leftMargin = startLeftMargin
									- deltaXNew;
						}
						if ((startHeight + 2 * deltaYNew) > 150) {
							layoutParams.height = startHeight + 2 * deltaYNew;
							layoutParams.topMargin = startTopMargin - deltaYNew;
						}

						rootLayout.setLayoutParams(layoutParams);
						// Fires this view's long-click handling on every resize step.
						rootLayout.performLongClick();
						break;

					}
					return true;
				}
				// Only reached when frozen is true, so the handle still consumes the event.
				return frozen;

			}
		});

		rotateButton.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (!frozen) {
					layoutParams = (RelativeLayout.LayoutParams) rootLayout
							.getLayoutParams();

					parentLayout = (RelativeLayout) ClipArt1.this.getParent();

					int[] location = new int[2];
					// Converts the pointer to the parent's coordinates, the same space as the
					// margins used for the pivot.
					parentLayout.getLocationOnScreen(location);
					int X = (int) event.getRawX() - location[0];
					int Y = (int) event.getRawY() - location[1];

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						rootLayout.invalidate();
						startRotation = rootLayout.getRotation();
						// The pivot is the view's center, computed from its margins and current
						// size.
						pivotX = layoutParams.leftMargin
								+ ClipArt1.this.getWidth() / 2;
						pivotY = layoutParams.topMargin
								+ ClipArt1.this.getHeight() / 2;
						dragOffsetX = X - pivotX;
						// Y is flipped (pivotY minus Y) so atan2 works with y pointing up.
						dragOffsetY = pivotY - Y;
						break;

					case MotionEvent.ACTION_MOVE:
						double angle1 = Math.toDegrees(Math.atan2(
								dragOffsetY, dragOffsetX));
						// Example: a start point right of the pivot gives angle1 0. Moving below
						// the pivot on screen gives angle2 -90, so the delta is 90 and the view
						// turns 90 clockwise, following the finger.
						double angle2 = Math.toDegrees(Math.atan2(pivotY
								- Y, X - pivotX));

						// The cast truncates fractions; a negative delta is wrapped into 0..360.
						int deltaAngle = (int) (angle1 - angle2);
						if (deltaAngle < 0)
							deltaAngle = 360 + deltaAngle;

						// The modulo keeps the result below 360, e.g. start 300 plus delta 90
						// gives 30.
						rootLayout.setRotation((startRotation + deltaAngle)
								% 360);
						break;

					case MotionEvent.ACTION_UP:
						disableAll();

						break;
					}
					return true;
				}
				return frozen;

			}
		});
		deleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!frozen) {
					parentLayout = (RelativeLayout) ClipArt1.this.getParent();
					// The parent's click runs before this sticker is removed from it.
					parentLayout.performClick();
					parentLayout.removeView(ClipArt1.this.rootLayout);
				}
			}
		});

		if (deleteButton.getVisibility() == View.VISIBLE) {
			controlState = 1;
		} else {
			controlState = 3;
		}

	}

	/**
	 * Builds the same sticker from a bitmap, sized from the display metrics: handles one ninth and
	 * the body half of the screen width square, with margins starting at 0.
	 */
	@SuppressLint({ "ClickableViewAccessibility", "NewApi", "InflateParams" })
	@SuppressWarnings("deprecation")
	public ClipArt1(Context context, Bitmap bitmap) {
		super(context);
		this.context = context;
		
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;

		rootLayout = this;
		dragOffsetX = 0;
		dragOffsetY = 0;
		pivotX = 0;
		pivotY = 0;

		 inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.clipart, this, true);

		deleteButton = (ImageButton) findViewById(R.id.del);
		rotateButton = (ImageButton) findViewById(R.id.rotate);
		scaleButton = (ImageButton) findViewById(R.id.sacle);
		borderView = (ImageView) findViewById(R.id.image);

		// E.g. a 1080 px screen gives 120 px handles.
		deleteButton.getLayoutParams().height = screenWidth / 9;
		deleteButton.getLayoutParams().width = screenWidth / 9;

		rotateButton.getLayoutParams().height = screenWidth / 9;
		rotateButton.getLayoutParams().width = screenWidth / 9;

		scaleButton.getLayoutParams().height = screenWidth / 9;
		scaleButton.getLayoutParams().width = screenWidth / 9;

		StateListDrawable deleteStates = new StateListDrawable();
		deleteStates.addState(new int[] { android.R.attr.state_pressed },
				getResources().getDrawable(R.drawable.crop_cancel));
		deleteStates.addState(new int[] { android.R.attr.state_focused },
				getResources().getDrawable(R.drawable.crop_cancel));
		deleteStates.addState(new int[] {},
				getResources().getDrawable(R.drawable.crop_cancel));

		deleteButton.setBackgroundDrawable(deleteStates);

		StateListDrawable rotateStates = new StateListDrawable();
		rotateStates.addState(new int[] { android.R.attr.state_pressed },
				getResources().getDrawable(R.drawable.crop_rotate));
		rotateStates.addState(new int[] { android.R.attr.state_focused }, getResources()
				.getDrawable(R.drawable.crop_rotate));
		rotateStates.addState(new int[] {}, getResources()
				.getDrawable(R.drawable.crop_rotate));

		rotateButton.setBackgroundDrawable(rotateStates);

		StateListDrawable scaleStates = new StateListDrawable();
		scaleStates.addState(new int[] { android.R.attr.state_pressed }, getResources()
				.getDrawable(R.drawable.crop_scale));
		scaleStates.addState(new int[] { android.R.attr.state_focused }, getResources()
				.getDrawable(R.drawable.crop_scale));
		scaleStates.addState(new int[] {}, getResources()
				.getDrawable(R.drawable.crop_scale));

		scaleButton.setBackgroundDrawable(scaleStates);

		// E.g. a 1080 px screen gives a 540 px square.
		layoutParams = new RelativeLayout.LayoutParams(
				screenWidth / 2,
				screenWidth / 2);

		rootLayout.setLayoutParams(layoutParams);

		clipArtView = (ImageView) findViewById(R.id.clipart);
		clipArtView.setImageBitmap(bitmap);
		clipArtView.setTag(00);

		this.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			private final GestureDetector gestureDetector = new GestureDetector(
					ClipArt1.this.context, new GestureDetector.SimpleOnGestureListener() {

						@Override
						@SuppressLint("ClickableViewAccessibility")
						public boolean onDoubleTap(final MotionEvent e) {
							return false;
						}

					});

			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
			public boolean onTouch(View view, MotionEvent event) {
				visiball();
				if (!frozen) {
					int X = (int) event.getRawX();
					int Y = (int) event.getRawY();

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						rootLayout.invalidate();
						gestureDetector.onTouchEvent(event);
						// Hides the controls right after visiball showed them, so a press leaves
						// them hidden until the next move event shows them again.
						disableAll();

						rootLayout.bringToFront();
						rootLayout.performClick();

						dragOffsetX = (int) (event.getRawX() - layoutParams.leftMargin);
						dragOffsetY = (int) (event.getRawY() - layoutParams.topMargin);
						break;

					case MotionEvent.ACTION_MOVE:

						parentLayout = (RelativeLayout) ClipArt1.this
								.getParent();

						// keep at least a third of the view inside the parent
						if ((X - dragOffsetX > -(rootLayout.getWidth() * 2 / 3))
								&& (X - dragOffsetX < (parentLayout.getWidth() - rootLayout
										.getWidth() / 3)))
							layoutParams.leftMargin = X - dragOffsetX;
						if ((Y - dragOffsetY > -(rootLayout.getHeight() * 2 / 3))
								&& (Y - dragOffsetY < (parentLayout.getHeight() - rootLayout
										.getHeight() / 3)))
							layoutParams.topMargin = Y - dragOffsetY;

						layoutParams.rightMargin = -9999999;
						layoutParams.bottomMargin = -9999999;
						rootLayout.setLayoutParams(layoutParams);
						break;

					}
				}

				return true;
			}
		});

		scaleButton.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (!frozen) {
					int X = (int) event.getRawX();
					int Y = (int) event.getRawY();
					float angle = 0.0f;
					int deltaX = 0;
					int deltaY = 0;
					int deltaXNew = 0;
					int deltaYNew = 0;

					int[] location = new int[2];
					layoutParams = (RelativeLayout.LayoutParams) rootLayout
							.getLayoutParams();

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Hides the handles and border while resizing; the math below matches the
						// index constructor's scale handler.
						disableAll();
						rootLayout.invalidate();
						dragOffsetX = X;
						dragOffsetY = Y;
						startWidth = rootLayout.getWidth();
						startHeight = rootLayout.getHeight();
						rootLayout.getLocationOnScreen(location);
						
						startLeftMargin = layoutParams.leftMargin;
						startTopMargin = layoutParams.topMargin;
						break;

					case MotionEvent.ACTION_UP:
						disableAll();
						break;

					case MotionEvent.ACTION_MOVE:
						deltaX = X - dragOffsetX;
						deltaY = Y - dragOffsetY;

						angle = (float) Math.toDegrees(Math.atan2(deltaY,
								deltaX));
						if (angle < 0)
							angle = 360 + angle;

						// project the drag onto the view's rotated axes
						deltaXNew = (int) (Math.sqrt((deltaX * deltaX)
								+ (deltaY * deltaY)) * Math.cos(Math
								.toRadians(angle - rootLayout.getRotation())));
						deltaYNew = (int) (Math.sqrt((deltaX * deltaX)
								+ (deltaY * deltaY)) * Math.sin(Math
								.toRadians(angle - rootLayout.getRotation())));

						if ((startWidth + 2 * deltaXNew) > 150) {
							layoutParams.width = startWidth + 2 * deltaXNew;
							layoutParams.leftMargin = startLeftMargin
									- deltaXNew;
						}
						if ((startHeight + 2 * deltaYNew) > 150) {
							layoutParams.height = startHeight + 2 * deltaYNew;
							layoutParams.topMargin = startTopMargin - deltaYNew;
						}

						rootLayout.setLayoutParams(layoutParams);
						rootLayout.performLongClick();
						break;

					}
					return true;
				}
				return frozen;

			}
		});

		rotateButton.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (!frozen) {
					layoutParams = (RelativeLayout.LayoutParams) rootLayout
							.getLayoutParams();

					parentLayout = (RelativeLayout) ClipArt1.this.getParent();

					int[] location = new int[2];
					parentLayout.getLocationOnScreen(location);
					int X = (int) event.getRawX() - location[0];
					int Y = (int) event.getRawY() - location[1];

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						rootLayout.invalidate();
						startRotation = rootLayout.getRotation();
						pivotX = layoutParams.leftMargin
								+ ClipArt1.this.getWidth() / 2;
						pivotY = layoutParams.topMargin
								+ ClipArt1.this.getHeight() / 2;
						dragOffsetX = X - pivotX;
						dragOffsetY = pivotY - Y;
						break;

					case MotionEvent.ACTION_MOVE:
						double angle1 = Math.toDegrees(Math.atan2(
								dragOffsetY, dragOffsetX));
						double angle2 = Math.toDegrees(Math.atan2(pivotY
								- Y, X - pivotX));

						// Same wrap as in the index constructor: the truncated delta is kept in
						// 0..360 before being added to the start rotation.
						int deltaAngle = (int) (angle1 - angle2);
						if (deltaAngle < 0)
							deltaAngle = 360 + deltaAngle;

						rootLayout.setRotation((startRotation + deltaAngle)
								% 360);
						break;

					case MotionEvent.ACTION_UP:
						disableAll();
						break;
					}
					return true;
				}
				return frozen;

			}
		});
		deleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!frozen) {
					parentLayout = (RelativeLayout) ClipArt1.this.getParent();
					parentLayout.performClick();
					parentLayout.removeView(ClipArt1.this.rootLayout);
				}
			}
		});

	}

	/**
	 * Hides the three handles and the border; the image itself stays visible.
	 */
	public void disableAll() {
		deleteButton.setVisibility(View.INVISIBLE);
		rotateButton.setVisibility(View.INVISIBLE);
		scaleButton.setVisibility(View.INVISIBLE);
		borderView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Shows the three handles and the border again; the body touch listeners call it on every
	 * event.
	 */
	public void visiball() {
		deleteButton.setVisibility(View.VISIBLE);
		rotateButton.setVisibility(View.VISIBLE);
		scaleButton.setVisibility(View.VISIBLE);
		borderView.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the image view that holds the sticker picture.
	 */
	public ImageView getImageView() {
		return clipArtView;
	}

	/**
	 * Image alpha 0..255 returned as a float, the same scale setOpacity writes.
	 */
	@SuppressLint("NewApi")
	public float getOpacity() {
		return clipArtView.getImageAlpha();
	}

	/**
	 * Any earlier filter is cleared before the new one is set, so tints replace each other instead
	 * of stacking. The drawable is mutated first, so the tint stays on this sticker.
	 */
	public void setColor(int color) {
		// Clearing first on the mutated drawable keeps the tint local to this sticker.
		clipArtView.getDrawable().mutate().setColorFilter(null);
		// grayscale the image, then offset each channel by the chosen color
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(new float[] { 0.33f, 0.33f,
				0.33f, 0.0f, Color.red(color), 0.33f,
				0.33f, 0.33f, 0.0f, Color.green(color),
				0.33f, 0.33f, 0.33f, 0.0f,
				Color.blue(color), 0.0f, 0.0f, 0.0f,
				1.0f, 0.0f });

		// Example: a pixel (90,120,150) averages to about 118.8. With pure red, red becomes 373.8
		// and is clamped to 255, while green and blue stay 118.8; alpha is unchanged.
		clipArtView.getDrawable().setColorFilter(filter);
		// The tag records the current tint so it can be read back from the image view.
		clipArtView.setTag(color);
		rootLayout.performLongClick();
	}

	/**
	 * Takes effect on the next event, since each listener reads the flag per touch.
	 */
	public void setFreeze(boolean frozen) {
		this.frozen = frozen;
	}

	/**
	 * Sets the image's alpha on the 0..255 scale; the border and handles are unaffected.
	 */
	public void setOpacity(int opacity) {
		clipArtView.setAlpha(opacity);
	}

}
