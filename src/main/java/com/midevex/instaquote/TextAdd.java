/*
 * Lets the user style a short piece of text by font, size and colour, and renders it to a bitmap
 * for a following screen. onCreate sizes the layout from the screen metrics, loads the typefaces,
 * restores the last styled text from static fields and wires four buttons, a font strip and a size
 * seek bar. The font strip, the seek bar and the colour controls each read the EditText, swap
 * blank input for the app name, rebuild a SpannableStringBuilder with typeface (or bold),
 * absolute-size and colour spans, and put it back in the field. Rendering goes through
 * textAsBitmap into the shared BitmapCache.bitmap. The save button renders once more and then
 * starts Save_frame_Act, so the bitmap must be current before that call.
 */
package com.midevex.instaquote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class TextAdd extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so a
     * newer instance is not cleared when an older one is destroyed.
     */
    public static TextAdd current;

    int screenWidth, screenHeight;
    RelativeLayout topLayout, upperLayout, seekLayout, buttonLayout;
    /**
     * Static, so the chosen size outlives this activity and is reused by the next instance in the
     * same process. It is used as pixels by Paint and AbsoluteSizeSpan, but the EditText's
     * setTextSize in onCreate takes it as sp.
     */
    public static int textSize = 45;
    /**
     * Static text that is read and rewritten by every handler. Blank input is replaced by the app
     * name before rendering, except in the final assignment of onCreate.
     */
    public static String currentText = "Photo Quote";

    RecyclerView fontList;

    EditText textInput;
    SeekBar sizeSeekBar;

    ImageView saveButton, textAddButton, textSizeButton, textColorButton;

    /**
     * An instance field, unlike size and typeface, so each new instance starts blue even when
     * styledText still carries an older colour span.
     */
    int textColor = Color.BLUE;

    /**
     * Static and null until a font is picked. While null, textAsBitmap draws with Paint's default
     * typeface and the span builders fall back to a bold StyleSpan.
     */
    public static Typeface selectedTypeface;

    Typeface bazaroniteFont;
    Typeface ironickFont;
    Typeface preciousFont;
    Typeface speedballFont;
    Typeface requiemFont;
    Typeface zillmFont;
    Typeface monoton2Font;
    Typeface actionisFont;
    Typeface actionjFont;
    Typeface melanieFont;
    Typeface arcoPerpetuoFont;
    Typeface robotoFont;
    Typeface shonenPunkFont;
    Typeface fancyPantsFont;
    Typeface zillmFontB;
    Typeface zillmFontC;
    Typeface chlorinrFont;
    Typeface kroftsmannFont;
    Typeface bittersweetFont;
    Typeface badMofoFont;
    Typeface plgFont;

    /**
     * Static spans from the last restyle. onCreate puts them in the field in preference to
     * currentText, which is how styling survives reopening the screen.
     */
    public static SpannableStringBuilder styledText;


    /**
     * Eighteen drawable ids. The array length sets the adapter's item count, and the thumbnails
     * are shown in this order.
     */
    Integer[] fontThumbs = {
            R.drawable.fontthumb01, R.drawable.fontthumb02, R.drawable.fontthumb03, R.drawable.fontthumb04,
            R.drawable.fontthumb05, R.drawable.fontthumb06, R.drawable.fontthumb07, R.drawable.fontthumb08,
            R.drawable.fontthumb09, R.drawable.fontthumb10, R.drawable.fontthumb11, R.drawable.fontthumb12,
            R.drawable.fontthumb13, R.drawable.fontthumb14, R.drawable.fontthumb15, R.drawable.fontthumb16,
            R.drawable.fontthumb17, R.drawable.fontthumb18

    };

    final android.os.Handler handler = new android.os.Handler();

    int adAttempts = 0;


    android.support.v7.widget.Toolbar toolbar;


    ConnectionDetector connectionDetector;

    /**
     * Checked once in onCreate and reused by onResume without asking the ConnectionDetector again.
     */
    boolean isConnected;

    /**
     * Shows the banner container, sets a 5 dp spacer, and puts a new AdView in place of any earlier
     * one. Any exception is swallowed, so the screen works without ads.
     */
    private void loadBannerAd() {
        // The 5 dp spacer height is written into the existing LayoutParams object without a
        // setLayoutParams call.
        try {
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.bannerlinear);
            adContainer.setVisibility(View.VISIBLE);
            RelativeLayout bannerSpace = (RelativeLayout) findViewById(R.id.bannerspace);
            ViewGroup.LayoutParams bannerSpaceParams = bannerSpace.getLayoutParams();
            bannerSpaceParams.height = (SplashScreen.dpToPx(5));

            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_id));
            final FrameLayout adFrame = (FrameLayout) findViewById(R.id.banner);
            // Clearing the frame first keeps only one AdView, since onResume calls this method
            // again.
            adFrame.removeAllViews();
            adFrame.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad.
            adView.loadAd(adRequest);
        } catch (Exception e) {
            // The banner is optional; failures are ignored.
        }
    }



    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        connectionDetector = new ConnectionDetector(this);
        isConnected = connectionDetector.isConnectingToInternet();
        if (isConnected) {
            loadBannerAd();
        }

        setContentView(R.layout.text_add_new);
        // Hides the soft keyboard only if some view already has focus. Otherwise the call does
        // nothing.
        keypadHide();
        // Publishes this instance through a static field, cleared again in onDestroy.
        current = this;

        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.textaddtoolbar);
        toolbar.setTitle(new SpannableStringBuilder(getString(R.string.app_name))); // Title of the activity here
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's up arrow just closes this activity, with no result returned.
                finish();
            }
        });

        // LAYOUT PARAMETERS CODES BEGINS HERE
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        Typeface.createFromAsset(this.getAssets(), "fonts/homescreen font.ttf");

        topLayout = (RelativeLayout) findViewById(R.id.relativeLayout12);
        upperLayout = (RelativeLayout) findViewById(R.id.uprel1);
        ViewGroup.LayoutParams topParams = topLayout.getLayoutParams();
        // The section heights are fractions of the full screen height. For a 1920 px screen the
        // top section gets 480, the upper section 960 + 320 = 1280, and the seek and button rows
        // 274 each.
        topParams.height = (screenHeight / 4);
        topParams.width = screenWidth;
        topLayout.setLayoutParams(topParams);

        ViewGroup.LayoutParams upperParams = upperLayout.getLayoutParams();
        upperParams.height = (screenHeight / 2 + screenHeight / 6);
        upperParams.width = screenWidth;
        upperLayout.setLayoutParams(upperParams);

        seekLayout = (RelativeLayout) findViewById(R.id.galry_seek_rel);
        buttonLayout = (RelativeLayout) findViewById(R.id.buttn_imgrel);
        ViewGroup.LayoutParams seekParams = seekLayout.getLayoutParams();
        seekParams.height = (screenHeight / 7);
        seekParams.width = screenWidth;
        seekLayout.setLayoutParams(seekParams);

        ViewGroup.LayoutParams buttonRowParams = buttonLayout.getLayoutParams();
        buttonRowParams.height = (screenHeight / 7);
        buttonRowParams.width = screenWidth;
        buttonLayout.setLayoutParams(buttonRowParams);

        saveButton = (ImageView) findViewById(R.id.save_txtbtn);
        textAddButton = (ImageView) findViewById(R.id.text_add_btn);
        textSizeButton = (ImageView) findViewById(R.id.txt_size_btn);
        textColorButton = (ImageView) findViewById(R.id.txt_color_btn);

        // The four buttons are squares one sixth of the screen width wide, for example 180 px on a
        // 1080 px screen. Their params are changed in place before the first layout pass.
        ViewGroup.LayoutParams saveButtonParams = saveButton.getLayoutParams();
        saveButtonParams.width = (screenWidth / 6);
        saveButtonParams.height = (screenWidth / 6);

        ViewGroup.LayoutParams textAddButtonParams = textAddButton.getLayoutParams();
        textAddButtonParams.width = (screenWidth / 6);
        textAddButtonParams.height = (screenWidth / 6);

        ViewGroup.LayoutParams textSizeButtonParams = textSizeButton.getLayoutParams();
        textSizeButtonParams.width = (screenWidth / 6);
        textSizeButtonParams.height = (screenWidth / 6);

        ViewGroup.LayoutParams textColorButtonParams = textColorButton.getLayoutParams();
        textColorButtonParams.width = (screenWidth / 6);
        textColorButtonParams.height = (screenWidth / 6);


        sizeSeekBar = (SeekBar) findViewById(R.id.galry_size);

        fontList = (RecyclerView) findViewById(R.id.galry_font);

        // The field names and asset files are paired here. The order of the font-strip cases
        // further down, not the order of these lines, decides which position picks which font.
        actionisFont = Typeface.createFromAsset(this.getAssets(), "fonts/actionis.ttf");
        actionjFont = Typeface.createFromAsset(this.getAssets(), "fonts/actionj.ttf");
        arcoPerpetuoFont = Typeface.createFromAsset(this.getAssets(), "fonts/ArcoPerpetuo1Regular.ttf");
        badMofoFont = Typeface.createFromAsset(this.getAssets(), "fonts/BadMofo.ttf");
        bazaroniteFont = Typeface.createFromAsset(this.getAssets(), "fonts/Bazaronite.ttf");
        bittersweetFont = Typeface.createFromAsset(this.getAssets(), "fonts/BittersweetNF.otf");
        chlorinrFont = Typeface.createFromAsset(this.getAssets(), "fonts/Chlorinr.ttf");
        fancyPantsFont = Typeface.createFromAsset(this.getAssets(), "fonts/FancyPantsNF.otf");
        ironickFont = Typeface.createFromAsset(this.getAssets(), "fonts/IronickNF.otf");
        kroftsmannFont = Typeface.createFromAsset(this.getAssets(), "fonts/Kroftsmann.ttf");
        melanieFont = Typeface.createFromAsset(this.getAssets(), "fonts/melanie.ttf");
        monoton2Font = Typeface.createFromAsset(this.getAssets(), "fonts/Monoton2Regular.ttf");
        plgFont = Typeface.createFromAsset(this.getAssets(), "fonts/PLG.ttf");
        preciousFont = Typeface.createFromAsset(this.getAssets(), "fonts/Precious.ttf");
        requiemFont = Typeface.createFromAsset(this.getAssets(), "fonts/Requiem.ttf");
        shonenPunkFont = Typeface.createFromAsset(this.getAssets(), "fonts/ShonenPunk custom.ttf");
        speedballFont = Typeface.createFromAsset(this.getAssets(), "fonts/SpeedballNo3NF.otf");
        zillmFont = Typeface.createFromAsset(this.getAssets(), "fonts/zILLM1.ttf");
        zillmFontB = Typeface.createFromAsset(this.getAssets(), "fonts/zILLM1.ttf");
        zillmFontC = Typeface.createFromAsset(this.getAssets(), "fonts/zILLM1.ttf");
        robotoFont = Typeface.createFromAsset(this.getAssets(), "fonts/roboto.ttf");

        //EditText
        textInput = (EditText) findViewById(R.id.edit_txt_rel);
        textInput.setSelection(textInput.getText().length());
        textInput.setTextColor(textColor);
        textInput.setTextSize(textSize);

        // Restores the styled spans from an earlier instance if there are any. Otherwise the plain
        // static text is shown, starting as "Photo Quote".
        if (styledText != null) {
            textInput.setText(styledText);
        } else {
            textInput.setText(currentText);
        }
        textInput.setSelection(textInput.getText().length());

        // Primes BitmapCache.bitmap at once, so a bitmap exists even if the user saves without
        // touching any control.
        currentText = textInput.getText().toString();
        if (currentText.trim().length() == 0) {
            currentText = getResources().getString(R.string.app_name);
        } else {
            currentText = textInput.getText().toString();
            BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, selectedTypeface);
        }

        // The adapter only needs the thumbnail array. Clicks are handled by the touch listener
        // below, which gets the same array.
        fontList.setAdapter(new FontAdapter(this, fontThumbs));

        layoutManager();

        fontList.addOnItemTouchListener(
                new RecyclerItemTouchListener(this, fontThumbs, new RecyclerItemTouchListener.ItemClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View view, int position) {

                        // The field is read first. Blank text is replaced by the app name so that
                        // textAsBitmap never gets a zero-width string.
                        currentText = textInput.getText().toString();
                        if (currentText.trim().length() == 0) {
                            currentText = getResources().getString(R.string.app_name);
                        } else {
                            currentText = textInput.getText().toString();
                            BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, selectedTypeface);
                        }
                        // Each case stores the typeface for later handlers and renders with it
                        // straight away. A position with no case leaves the earlier typeface in
                        // place.
                        switch (position) {
                            case 0:
                                selectedTypeface = actionisFont;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, actionisFont);
                                break;

                            case 1:
                                selectedTypeface = actionjFont;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, actionjFont);
                                break;

                            case 2:
                                selectedTypeface = arcoPerpetuoFont;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, arcoPerpetuoFont);
                                break;

                            case 3:
                                selectedTypeface = badMofoFont;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, badMofoFont);
                                break;

                            case 4:
                                selectedTypeface = bazaroniteFont;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, bazaroniteFont);
                                break;

                            case 5:
                                selectedTypeface = bittersweetFont;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, bittersweetFont);
                                break;

                            case 6:
                                selectedTypeface = chlorinrFont;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, chlorinrFont);
                                break;

                            case 7:
                                selectedTypeface = fancyPantsFont;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, fancyPantsFont);
                                break;

                            case 8:
                                selectedTypeface = ironickFont;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, ironickFont);
                                break;

                            case 9:
                                selectedTypeface = kroftsmannFont;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, kroftsmannFont);
                                break;

                            case 10:
                                selectedTypeface = melanieFont;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, melanieFont);
                                break;

                            case 11:
                                selectedTypeface = monoton2Font;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, monoton2Font);
                                break;

                            case 12:
                                selectedTypeface = plgFont;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, plgFont);
                                break;

                            case 13:
                                selectedTypeface = preciousFont;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, preciousFont);
                                break;

                            case 14:
                                selectedTypeface = requiemFont;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, requiemFont);
                                break;

                            case 15:
                                selectedTypeface = shonenPunkFont;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, shonenPunkFont);
                                break;

                            case 16:
                                selectedTypeface = speedballFont;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, speedballFont);
                                break;

                            case 17:
                                selectedTypeface = zillmFont;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, zillmFont);
                                break;

                            case 18:
                                selectedTypeface = zillmFontB;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, zillmFontB);
                                break;

                            case 19:
                                selectedTypeface = zillmFontC;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, zillmFontC);
                                break;

                            case 20:
                                selectedTypeface = robotoFont;
                                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, robotoFont);
                                break;

                        }

                        // The spans cover the whole of currentText. If the field was blank, this
                        // is the app name, which then replaces the blank input in the field.
                        styledText = new SpannableStringBuilder(currentText);

                        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(textColor);

                        MetricAffectingSpan optionSpan;

                        // CustomTypeFaceSpan is used as a MetricAffectingSpan. Until a font is
                        // picked, bold stands in for it.
                        if (selectedTypeface != null) {
                            optionSpan = new CustomTypeFaceSpan(currentText, selectedTypeface);
                        } else {
                            optionSpan = new StyleSpan(Typeface.BOLD);
                        }

                        // INCLUSIVE_INCLUSIVE lets characters typed at either end take on the
                        // typeface and colour. The size span is EXCLUSIVE_EXCLUSIVE, so characters
                        // typed at its edges do not get it.
                        styledText.setSpan(optionSpan, 0, currentText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        // AbsoluteSizeSpan with one argument reads the size as pixels, the same
                        // unit Paint uses in textAsBitmap.
                        AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(textSize);
                        styledText.setSpan(textSizeSpan, 0, currentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        styledText.setSpan(foregroundSpan, 0, currentText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        if (styledText != null) {
                            textInput.setText(styledText);
                        } else {
                            textInput.setText(currentText);
                        }
                        // Setting new text moves the cursor, so it is put back at the end for
                        // further typing.
                        textInput.setSelection(textInput.getText().length());


                        // Renders again after the spans are built, using the typeface the switch
                        // chose.
                        BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, selectedTypeface);
                    }
                }));

        // With max 94 and the mapping below, sizes run from 22 up to 98.
        sizeSeekBar.setMax(94);
        // Set before the listener is attached, so this does not trigger a restyle.
        sizeSeekBar.setProgress(textSize);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Small values are clamped to a minimum text size of 22
                if (progress <= 22) {
                    textSize = 22;
                } else {
                    textSize = progress + 4;
                }
                // This is the same blank-text guard used elsewhere, on what is in the field now.
                currentText = textInput.getText().toString();
                if (currentText.trim().length() == 0) {
                    currentText = getResources().getString(R.string.app_name);
                } else {
                    currentText = textInput.getText().toString();
                    BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, selectedTypeface);
                }

                styledText = new SpannableStringBuilder(currentText);

                ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(textColor);

                MetricAffectingSpan optionSpan;

                if (selectedTypeface != null) {
                    optionSpan = new CustomTypeFaceSpan(currentText, selectedTypeface);
                } else {
                    optionSpan = new StyleSpan(Typeface.BOLD);
                }

                styledText.setSpan(optionSpan, 0, currentText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(textSize);
                styledText.setSpan(textSizeSpan, 0, currentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                styledText.setSpan(foregroundSpan, 0, currentText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                if (styledText != null) {
                    textInput.setText(styledText);
                } else {
                    textInput.setText(currentText);
                }
                textInput.setSelection(textInput.getText().length());


                // Runs on every progress step, so dragging rebuilds the spans and a new bitmap for
                // each value.
                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, selectedTypeface);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        textAddButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The seek bar and font strip share one row. This button shows the font strip and
                // the size button shows the seek bar.
                sizeSeekBar.setVisibility(View.GONE);
                fontList.setVisibility(View.VISIBLE);
                // White behind the font strip, while the size button gives the row a translucent
                // white with alpha 0x33, about 20%.
                seekLayout.setBackgroundColor(Color.WHITE);

                currentText = textInput.getText().toString();
                if (currentText.trim().length() == 0) {
                    currentText = getResources().getString(R.string.app_name);
                } else {
                    currentText = textInput.getText().toString();
                    BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, selectedTypeface);
                }
                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, selectedTypeface);
            }
        });

        textSizeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                seekLayout.setBackgroundColor(Color.parseColor("#33ffffff"));
                fontList.setVisibility(View.GONE);
                sizeSeekBar.setVisibility(View.VISIBLE);
                // Uses currentText as last stored without reading the field, so edits typed since
                // the last handler are not in this bitmap.
                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, selectedTypeface);
            }
        });

        textColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog returns at once, so the restyling below uses the colour as it is now.
                // The dialog listener restyles again when a colour is picked.
                showColorPicker();

                currentText = textInput.getText().toString();
                if (currentText.trim().length() == 0) {
                    currentText = getResources().getString(R.string.app_name);
                } else {
                    currentText = textInput.getText().toString();
                    BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, selectedTypeface);
                }

                styledText = new SpannableStringBuilder(currentText);

                ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(textColor);

                MetricAffectingSpan optionSpan;

                if (selectedTypeface != null) {
                    optionSpan = new CustomTypeFaceSpan(currentText, selectedTypeface);
                } else {
                    optionSpan = new StyleSpan(Typeface.BOLD);
                }

                styledText.setSpan(optionSpan, 0, currentText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(textSize);
                styledText.setSpan(textSizeSpan, 0, currentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                styledText.setSpan(foregroundSpan, 0, currentText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                if (styledText != null) {
                    textInput.setText(styledText);
                } else {
                    textInput.setText(currentText);
                }
                textInput.setSelection(textInput.getText().length());


                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, selectedTypeface);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same blank-text guard as the other handlers, so the bitmap handed on is never
                // drawn from an empty string.
                currentText = textInput.getText().toString();

                if (currentText.trim().length() == 0) {
                    currentText = getResources().getString(R.string.app_name);
                } else {
                    currentText = textInput.getText().toString();
                    BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, selectedTypeface);
                }
                BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, selectedTypeface);

                // Save_frame_Act is started with no extras. The text reaches it only through the
                // static BitmapCache.bitmap.
                Intent intent = new Intent(TextAdd.this, Save_frame_Act.class);
                startActivity(intent);
            }
        });

        // Leaves currentText equal to the field as shown, which unlike the handlers is not swapped
        // for the app name when blank.
        currentText = textInput.getText().toString();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume replaces the AdView in the banner container with a new one.
        if (isConnected) {
            loadBannerAd();
        }
    }


    /**
     * Draws one line of text at its natural size. The ascent, made positive, is the baseline. The
     * width is the measured advance rounded to the nearest pixel, and the height is ascent plus
     * descent. For ascent -40.2, descent 9.6 and a width of 300.4, the bitmap is 300 by 50 and the
     * text is drawn at y = 40.2. An empty string gives width 0, which Bitmap.createBitmap rejects
     * with an exception.
     */
    public Bitmap textAsBitmap(String text, float textSize, int textColor, Typeface selectedTypeface) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTypeface(selectedTypeface);
        // LEFT alignment makes x = 0 the start of the text, so nothing is clipped on the left.
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * An inner class so that it can read screenWidth and the activity's fontThumbs directly. The
     * array passed to the constructor is used only for its length.
     */
    public class FontAdapter extends RecyclerView.Adapter {

        int itemCount;
        public FontAdapter(Context context, Integer[] fontThumbs) {


            itemCount = fontThumbs.length;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int itemPosition) {
            // Wraps the bound item view in a fresh holder on each bind instead of casting the
            // holder passed in. The thumbnail image is found again each time.
            FontViewHolder viewHolder = new FontViewHolder(itemHolder.itemView);

            // One fifth of the screen width, so about five thumbnails fit across, for example 216
            // px each on a 1080 px screen.
            viewHolder.thumbView.getLayoutParams().width = screenWidth / 5;
            viewHolder.thumbView.getLayoutParams().width = screenWidth / 5;
            viewHolder.thumbView.setImageResource(fontThumbs[itemPosition]);
            viewHolder.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);

            // Records the bound position on this throwaway holder only. The click position comes
            // from the touch listener.
            viewHolder.position = itemPosition;
            // Logged at error level on every bind.
            Log.e("adapter", "adapter" + fontThumbs.length);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // create a new view
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.image_settxt, viewGroup, false);
            // Item views are squares one fifth of the screen width, matching the thumbnail width
            // set when binding.
            v.getLayoutParams().width = screenWidth / 5;
            v.getLayoutParams().height = screenWidth / 5;

            return new FontViewHolder(v);
        }

        public class FontViewHolder extends RecyclerView.ViewHolder {

            ImageView  thumbView;
            int  position;

            public FontViewHolder(View itemView) {
                super(itemView);

                thumbView = (ImageView) itemView.findViewById(R.id.img_adpter);


            }
        }
    }

    /**
     * getCurrentFocus is null when no view has focus, and then nothing is hidden.
     */
    public void keypadHide() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void showColorPicker() {
        // The dialog opens on the current colour. Its two callbacks both store the new colour, but
        // only the two-argument one rebuilds the spans.
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, textColor, new ColorPickerDialog.ColorSelectionListener() {
            @Override
            public void onColorSelected(int color) {
                // Only recolours the EditText. styledText and BitmapCache.bitmap keep the earlier
                // colour until another control rebuilds them.
                textColor = color;
                textInput.setTextColor(textColor);
            }

            @Override
            public void onColorSelected(int color, Boolean stillOpened) {

                // Stored before the guard, so a non-blank field is rendered in the new colour.
                textColor = color;


                currentText = textInput.getText().toString();
                if (currentText.trim().length() == 0) {
                    currentText = getResources().getString(R.string.app_name);
                } else {
                    currentText = textInput.getText().toString();
                    BitmapCache.bitmap = textAsBitmap(currentText, textSize, textColor, selectedTypeface);
                }

                textColor = color;

                styledText = new SpannableStringBuilder(currentText);

                ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(textColor);

                MetricAffectingSpan optionSpan;

                if (selectedTypeface != null) {
                    optionSpan = new CustomTypeFaceSpan(currentText, selectedTypeface);
                } else {
                    optionSpan = new StyleSpan(Typeface.BOLD);
                }

                styledText.setSpan(optionSpan, 0, currentText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(textSize);
                styledText.setSpan(textSizeSpan, 0, currentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                styledText.setSpan(foregroundSpan, 0, currentText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                if (styledText != null) {
                    textInput.setText(styledText);
                } else {
                    textInput.setText(currentText);
                }
                textInput.setSelection(textInput.getText().length());


            }
        });
        colorPickerDialog.show();
    }

    public void layoutManager() {
        // One span with horizontal orientation makes the font strip a single scrolling row.
        StaggeredGridLayoutManager sGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        fontList.setLayoutManager(sGridLayoutManager);

        // If any change in content , keep the same size
        fontList.setHasFixedSize(true);
    }
}
