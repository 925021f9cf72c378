/*
 * Lets the user restyle the custom keyboard and see each change live on the keyboard that stays on
 * screen. onCreate first checks whether the keyboard is enabled and set as the default, and starts
 * Dev_Inc_Keyboard_MainActivity if not. It then fills the theme, background and key-background
 * lists from asset folders, wires a listener to each control and finally shows only the panel
 * picked by Dev_Inc_Keyboard_SoftKeyboard.check_func. Each listener writes to static fields of
 * Dev_Inc_Keyboard_SoftKeyboard, Dev_Inc_Keyboard_Utils or this class, then calls invalidate on
 * Dev_Inc_Keyboard_SoftKeyboard.mInputView so the keyboard redraws. Photos from the camera or
 * gallery come back through onActivityResult, which opens Dev_Inc_Keyboard_crop_image.
 */
package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.melvilor.cover_flow.Dev_Inc_Keyboard_CoverFlow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen with one panel per kind of setting. The keyboard reads its state through static fields,
 * so the values stored here persist after this screen closes.
 */
public class Dev_Inc_Keyboard_preview extends Activity {
    /**
     * Request code for the enable/select flow. onActivityResult has no case for it, so that result
     * reaches default and changes nothing.
     */
    public static final int REQ_ENABLE_KBD = 123;

    public static Dev_Inc_Keyboard_CoverFlow theme;
    public static Dev_Inc_Keyboard_CoverFlow bg;
    /**
     * bbg lists key backgrounds and color_grid lists font colors. Both are static and reassigned
     * on every onCreate.
     */
    public static GridView bbg, color_grid;
    Dev_Inc_Keyboard_bg_GridViewAdapter adapter_bg;
    Dev_Inc_Keyboard_theme_gadpt adapter;
    Dev_Inc_Keyboard_btn_back_adpt adapter_bbg;
    Dev_Inc_Keyboard_theme_gadpt adapter_theme;
    ImageView back;
    List<String> theme_images;
    List<String> bg_images;
    List<String> btn_back_images;

    GridLayoutManager mLayoutManager;
    Dev_Inc_Keyboard_FontStyleAdapter adapter_style;
    /**
     * Names of the files in the font_style asset folder, without a folder prefix. The array is
     * filled in onCreate and handed to the font style adapter.
     */
    public static String[] liststyle;

    /**
     * Set to true by the camera and gallery buttons and reset to false by a theme or background
     * pick.
     */
    public static boolean my_photo = false;
    ArrayList<String> font_style;
    public static RecyclerView recycler_viewstyle;
    /**
     * Last font style position, set only by StyleFont.
     */
    public static int fs_pos;


    /**
     * Each stays -1 until its list is first clicked. After that it holds the last clicked
     * position, even one with no matching drawable.
     */
    public static int back_pos = -1, btn_back_pos = -1, theme_pos = -1;
    /**
     * A theme click sets check_theme and clears check_bg and check_key. A background click does
     * the reverse for the first two and leaves check_key alone. The photo buttons clear both
     * check_theme and check_bg. temp becomes true on a theme pick and false after a font size or
     * color change.
     */
    public static boolean check_bg = false, check_theme = false, check_key = false, temp;
    public static TextView txt_heading, coverflow_txt1, coverflow_txt2, txt_set_opc, txt_set_font_size;
    public static SeekBar btn_opac, btn_font_size;
    public static ImageView btn_camera, btn_gallery;

    /**
     * Request codes for the photo pickers. They differ from each other and from REQ_ENABLE_KBD, so
     * the switch in onActivityResult can tell them apart.
     */
    public static final int RESULT_FROM_CAMERA = 1;
    public static final int RESULT_FROM_GALLERY = 2;
    /**
     * File the camera writes into, shared through a FileProvider URI. It lives in the external
     * storage root when media is mounted, otherwise in the app's files directory.
     */
    public static File mFileTemp;
    Uri selectedImageUri;
    Bitmap bmp;
    public static Drawable drawablet;
    public static Typeface typeface;

    CheckBox tb1, tb2;
    public static LinearLayout set1, set2;


    /**
     * Swatches for the 24 color cells. Index i here must match case i in the color click listener,
     * because that listener maps positions to hex values on its own.
     */
    int imageId[] = {R.drawable.color1, R.drawable.color2, R.drawable.color3,
            R.drawable.color4, R.drawable.color5, R.drawable.color6,
            R.drawable.color7, R.drawable.color8, R.drawable.color9,
            R.drawable.color10,
            R.drawable.color11, R.drawable.color12, R.drawable.color13, R.drawable.color14,
            R.drawable.color15,
            R.drawable.color16, R.drawable.color17, R.drawable.color18, R.drawable.color19,
            R.drawable.color20,
            R.drawable.color21, R.drawable.color22, R.drawable.color23, R.drawable.color24,
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dev_inc_keyboard_preview);


        // Keeps the display awake while this screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // Both checks run once here. onCreate carries on even if the setup activity is launched,
        // so the panels below are built in either case.
        isKbdEnable = KbdIsEnable();
        isKbdSet = KbdIsSet();
        if (!isKbdEnable || !isKbdSet) {
            Intent iat = new Intent(getApplicationContext(), Dev_Inc_Keyboard_MainActivity.class);
            startActivityForResult(iat, REQ_ENABLE_KBD);
        }


        back = findViewById(R.id.back);
        recycler_viewstyle = findViewById(R.id.recycler_viewstyle);
        btn_opac = findViewById(R.id.btn_opacity);
        txt_set_opc = findViewById(R.id.txt_set_opac);
        btn_font_size = findViewById(R.id.btn_font_size);
        txt_set_font_size = findViewById(R.id.txt_set_font_size);
        txt_heading = findViewById(R.id.txt_heading);
        btn_camera = findViewById(R.id.btn_camera);
        btn_gallery = findViewById(R.id.btn_gallery);
        theme = findViewById(R.id.coverflow);
        coverflow_txt1 = findViewById(R.id.coverflow_tx1);
        coverflow_txt2 = findViewById(R.id.coverflow_tx2);
        // The same top padding dimension goes on the cover flow and on both seek bars. It is
        // converted to whole pixels by truncation.
        theme.setPadding(0, (int) getResources().getDimension(R.dimen.cover_top_padding), 0, 0);
        btn_opac.setPadding(0, (int) getResources().getDimension(R.dimen.cover_top_padding), 0, 0);
        btn_font_size.setPadding(0, (int) getResources().getDimension(R.dimen.cover_top_padding), 0, 0);


        txt_heading.setText("Preview");

        // Set to true whenever this screen is created.
        Dev_Inc_Keyboard_Utils.check_on = true;
        // Picks where the camera output file will live. Only the MEDIA_MOUNTED state counts as
        // usable external storage.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), Dev_Inc_Keyboard_Utils.TEMP_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), Dev_Inc_Keyboard_Utils.TEMP_FILE_NAME);
        }

        // Asks the system to show the soft keyboard whenever this window has focus, so the
        // keyboard being edited stays in view.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


        btn_camera.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A camera photo replaces any theme or background selection, so both flags are
                // cleared and my_photo is set.
                check_bg = false;
                check_theme = false;
                my_photo = true;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The authority is the package name plus ".provider", and it must match the
                // provider declared for the app. Otherwise getUriForFile throws.
                Uri mImageCaptureUri = FileProvider.getUriForFile(Dev_Inc_Keyboard_preview.this,
                        getApplicationContext().getPackageName() + ".provider", mFileTemp);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

                // Grant flags apply to an intent's data and ClipData, not to its extras. On
                // LOLLIPOP and older the output URI is therefore also placed in ClipData, so the
                // camera app receives write access to it.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    intent.setClipData(ClipData.newRawUri("", mImageCaptureUri));
                }
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, RESULT_FROM_CAMERA);
            }
        });
        btn_gallery.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same flag reset as the camera button. The picked image URI returns in the result
                // intent, not in a file.
                check_bg = false;
                my_photo = true;
                check_theme = false;
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, RESULT_FROM_GALLERY);
            }
        });

        // Each name is prefixed with its folder, so "a.png" in the theme folder becomes
        // "theme/a.png", a path relative to the assets root. If listing throws, theme_images stays
        // null and null is handed to the adapter.
        AssetManager am = getAssets();
        try {
            String[] files = am.list("theme");
            theme_images = new ArrayList<String>();
            for (String name : files) {
                String file = "theme" + File.separator + name;
                theme_images.add(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The theme adapter gets the application context, while the key-background adapter below
        // gets the activity.
        adapter_theme = new Dev_Inc_Keyboard_theme_gadpt(getApplicationContext(), theme_images);
        theme.setAdapter(adapter_theme);


        // The background cover flow gets the same top padding as the theme cover flow. The
        // key-background grid gets none.
        bg = findViewById(R.id.coverflow_bg);
        bg.setPadding(0, (int) getResources().getDimension(R.dimen.cover_top_padding), 0, 0);

        // Same folder-prefix rule as the theme list, applied to the background folder. A failed
        // listing leaves bg_images null.
        try {
            String[] files = am.list("background");
            bg_images = new ArrayList<String>();
            for (String name : files) {
                String file = "background" + File.separator + name;
                bg_images.add(file);
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
        adapter_bg = new Dev_Inc_Keyboard_bg_GridViewAdapter(getApplicationContext(), bg_images);
        bg.setAdapter(adapter_bg);

        bbg = findViewById(R.id.coverflow_bbg);


        // Same folder-prefix rule again, applied to the btn_background folder. A failed listing
        // leaves btn_back_images null.
        try {
            String[] files = am.list("btn_background");
            btn_back_images = new ArrayList<String>();
            for (String name : files) {
                String file = "btn_background" + File.separator + name;
                btn_back_images.add(file);
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
        adapter_bbg = new Dev_Inc_Keyboard_btn_back_adpt(Dev_Inc_Keyboard_preview.this, btn_back_images);
        bbg.setAdapter(adapter_bbg);


        // The click parameter shadows the static theme_pos, so the class name is needed to store
        // it. Positions 0 to 7 map to th1 to th8. A higher position only updates the flags and
        // leaves the background as it was.
        theme.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int theme_pos, long id) {
                // The request for a visible keyboard is repeated on every theme pick, so the
                // keyboard is shown again before it redraws.
                Dev_Inc_Keyboard_preview.this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                Dev_Inc_Keyboard_preview.theme_pos = theme_pos;
                check_theme = true;
                check_bg = false;
                my_photo = false;
                check_key = false;
                // temp marks the last change as a theme pick. The font size and color listeners
                // set it back to false.
                temp = true;


                if (theme_pos == 0) {
                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.th1);

                }


                if (theme_pos == 1) {
                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.th2);

                }


                if (theme_pos == 2) {
                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.th3);

                }


                if (theme_pos == 3) {
                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.th4);

                }


                if (theme_pos == 4) {
                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.th5);

                }

                if (theme_pos == 5) {
                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.th6);

                }

                if (theme_pos == 6) {
                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.th7);

                }

                if (theme_pos == 7) {
                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.th8);

                }


                // Every listener on this screen dereferences the static
                // Dev_Inc_Keyboard_SoftKeyboard.mInputView, so the keyboard's view must already
                // exist when they run.
                Dev_Inc_Keyboard_SoftKeyboard.mInputView.invalidate();
            }
        });


        // Works like the theme click but with sixteen drawables. Positions 0 to 15 map to bg01 to
        // bg16, and any higher position sets no background.
        bg.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int back_pos, long id) {

                check_theme = false;
                check_bg = true;
                my_photo = false;
                // The parameter shadows the static field of the same name, so the class name is
                // needed to store it.
                Dev_Inc_Keyboard_preview.back_pos = back_pos;


                if (back_pos == 0) {


                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.bg01);

                } else if (back_pos == 1) {


                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.bg02);
                } else if (back_pos == 2) {

                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.bg03);

                } else if (back_pos == 3) {

                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.bg04);

                } else if (back_pos == 4) {

                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.bg05);

                } else if (back_pos == 5) {


                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.bg06);

                } else if (back_pos == 6) {


                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.bg07);

                } else if (back_pos == 7) {


                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.bg08);

                } else if (back_pos == 8) {


                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.bg09);

                } else if (back_pos == 9) {


                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.bg10);

                } else if (back_pos == 10) {


                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.bg11);

                } else if (back_pos == 11) {

                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.bg12);

                } else if (back_pos == 12) {

                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.bg13);

                } else if (back_pos == 13) {
                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.bg14);

                } else if (back_pos == 14) {


                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.bg15);

                } else if (back_pos == 15) {
                    Dev_Inc_Keyboard_SoftKeyboard.mInputView.setBackgroundResource(R.drawable.bg16);
                }
                Dev_Inc_Keyboard_SoftKeyboard.mInputView.invalidate();


            }
        });


        bbg.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int btn_back_pos, long id) {
                // Unlike the theme and background clicks, this sets no drawable. It only records
                // the position and check_key before asking for a redraw.
                Dev_Inc_Keyboard_preview.btn_back_pos = btn_back_pos;
                check_key = true;
                Dev_Inc_Keyboard_SoftKeyboard.mInputView.invalidate();


            }
        });


        // Opacity runs from 0 to 255. The current value is loaded before the listener is attached,
        // so this initial setProgress triggers no write-back or redraw.
        btn_opac.setMax(255);
        btn_opac.setProgress(Dev_Inc_Keyboard_SoftKeyboard.opacity);
        btn_opac.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // fromUser is not checked, so any later programmatic progress change also writes
                // opacity and redraws.
                Dev_Inc_Keyboard_SoftKeyboard.opacity = progress;

                Dev_Inc_Keyboard_SoftKeyboard.mInputView.invalidate();

            }
        });

        // The maximum comes from a dimension resource, so it is in pixels and depends on screen
        // density. For example, 30dp at density 2.0 gives a maximum of 60.
        btn_font_size.setMax((int) getResources().getDimension(R.dimen.font_max));
        // As with opacity, the progress is set before the listener exists, so loading the stored
        // size does not fire onProgressChanged.
        btn_font_size.setProgress(Dev_Inc_Keyboard_SoftKeyboard.font_size);
        btn_font_size.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                Dev_Inc_Keyboard_SoftKeyboard.font_size = progress;
                // Any size change clears temp, just as a color pick does.
                temp = false;
                Dev_Inc_Keyboard_SoftKeyboard.mInputView.invalidate();

            }
        });


        // for font color/////
        color_grid = findViewById(R.id.color_grid);
        // The adapter draws the imageId swatches in order. Grid position i therefore shows swatch
        // i, and the listener below turns it into color i.
        Dev_Inc_Keyboard_color_grid_adpt keyboard_color_grid_adpt = new Dev_Inc_Keyboard_color_grid_adpt(
                Dev_Inc_Keyboard_preview.this, imageId);
        color_grid.setAdapter(keyboard_color_grid_adpt);
        color_grid.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                temp = false;
                // Each position from 0 to 23 parses a "#rrggbb" string into an opaque ARGB int, so
                // "#000000" at position 16 becomes 0xFF000000. Any other position keeps the
                // previous color but still redraws.
                if (position == 0) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#ed145b");
                }
                if (position == 1) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#ec008c");
                }
                if (position == 2) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#92278f");
                }
                if (position == 3) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#662d91");
                }
                if (position == 4) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#2e3192");
                }
                if (position == 5) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#0054a6");
                }
                if (position == 6) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#0072bc");
                }
                if (position == 7) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#00aeef");
                }
                if (position == 8) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#00a99d");
                }
                if (position == 9) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#00a651");
                }
                if (position == 10) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#39b54a");
                }
                if (position == 11) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#8dc63f");
                }
                if (position == 12) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#fff200");
                }
                if (position == 13) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#f7941d");
                }
                if (position == 14) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#f26522");
                }
                if (position == 15) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#ed1c24");
                }
                if (position == 16) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#000000");
                }
                if (position == 17) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#ffffff");
                }
                if (position == 18) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#311b92");
                }
                if (position == 19) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#827717");
                }
                if (position == 20) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#1b5e20");
                }
                if (position == 21) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#ea80fc");
                }
                if (position == 22) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#4a148c");
                }
                if (position == 23) {
                    Dev_Inc_Keyboard_SoftKeyboard.txt_color = Color.parseColor("#f57f17");
                }


                Dev_Inc_Keyboard_SoftKeyboard.mInputView.invalidate();
            }
        });


        //////setting////

        tb1 = findViewById(R.id.tb1);
        tb2 = findViewById(R.id.tb2);
        // The checkboxes start from the current vibrate and sound settings, so reopening the
        // screen shows the stored state.
        tb1.setChecked(Dev_Inc_Keyboard_Utils.check_vibrate);
        tb2.setChecked(Dev_Inc_Keyboard_Utils.check_sound);
        set1 = findViewById(R.id.set1);
        set2 = findViewById(R.id.set2);

        tb1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // A CheckBox toggles before it calls its click listener, so isChecked here already
                // gives the new state.
                Dev_Inc_Keyboard_Utils.check_vibrate = tb1.isChecked();
                Dev_Inc_Keyboard_SoftKeyboard.mInputView.invalidate();

            }
        });
        tb2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Dev_Inc_Keyboard_Utils.check_sound = tb2.isChecked();
                Dev_Inc_Keyboard_SoftKeyboard.mInputView.invalidate();

            }
        });


        // The keyboard-visible request is made a second time, after all the listeners are
        // attached.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // If listing throws, liststyle keeps whatever it held before, because it is a static
        // field.
        try {
            liststyle = getAssets().list("font_style");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // font_style is a list copy of the names, but the adapter receives the array itself.
        font_style = new ArrayList<String>(Arrays.asList(liststyle));
        recycler_viewstyle.setHasFixedSize(true);
        adapter_style = new Dev_Inc_Keyboard_FontStyleAdapter(Dev_Inc_Keyboard_preview.this, liststyle);
        recycler_viewstyle.setAdapter(adapter_style);

        // Three columns, vertical, without reversed layout.
        mLayoutManager = new GridLayoutManager(Dev_Inc_Keyboard_preview.this,3,GridLayoutManager.VERTICAL,false);
        recycler_viewstyle.setLayoutManager(mLayoutManager);

        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Routes the on-screen back arrow through the same path as the system back key.
                onBackPressed();


            }
        });

        // check_func picks the panel. The values are 1 Theme, 2 Background, 3 My Photo, 4 Key
        // Background, 5 Key Opacity, 6 Font Style, 7 Font Size, 8 Font Color and 9 Setting. Each
        // branch sets the heading and hides the widgets of every other panel. coverflow_txt1
        // appears only with themes and coverflow_txt2 only with backgrounds. Any other value
        // leaves the heading as "Preview" and the layout's own visibility.
        if (Dev_Inc_Keyboard_SoftKeyboard.check_func == 1) {

            txt_heading.setText("Theme");
            set1.setVisibility(View.GONE);
            set2.setVisibility(View.GONE);
            recycler_viewstyle.setVisibility(View.GONE);
            color_grid.setVisibility(View.GONE);
            theme.setVisibility(View.VISIBLE);
            bg.setVisibility(View.GONE);
            coverflow_txt2.setVisibility(View.GONE);
            coverflow_txt1.setVisibility(View.VISIBLE);
            bbg.setVisibility(View.GONE);
            btn_font_size.setVisibility(View.GONE);
            txt_set_font_size.setVisibility(View.GONE);
            btn_opac.setVisibility(View.GONE);
            txt_set_opc.setVisibility(View.GONE);
            btn_camera.setVisibility(View.GONE);
            btn_gallery.setVisibility(View.GONE);


        } else if (Dev_Inc_Keyboard_SoftKeyboard.check_func == 2) {

            txt_heading.setText("Background");
            bg.setVisibility(View.VISIBLE);
            set1.setVisibility(View.GONE);
            set2.setVisibility(View.GONE);
            recycler_viewstyle.setVisibility(View.GONE);
            color_grid.setVisibility(View.GONE);
            theme.setVisibility(View.GONE);
            bbg.setVisibility(View.GONE);
            btn_opac.setVisibility(View.GONE);
            txt_set_opc.setVisibility(View.GONE);
            btn_font_size.setVisibility(View.GONE);
            txt_set_font_size.setVisibility(View.GONE);
            btn_camera.setVisibility(View.GONE);
            btn_gallery.setVisibility(View.GONE);
            coverflow_txt1.setVisibility(View.GONE);
            coverflow_txt2.setVisibility(View.VISIBLE);


        } else if (Dev_Inc_Keyboard_SoftKeyboard.check_func == 3) {

            txt_heading.setText("My Photo");
            btn_camera.setVisibility(View.VISIBLE);
            btn_gallery.setVisibility(View.VISIBLE);
            theme.setVisibility(View.GONE);
            set1.setVisibility(View.GONE);
            set2.setVisibility(View.GONE);
            recycler_viewstyle.setVisibility(View.GONE);
            color_grid.setVisibility(View.GONE);
            bg.setVisibility(View.GONE);
            bbg.setVisibility(View.GONE);
            btn_opac.setVisibility(View.GONE);
            txt_set_opc.setVisibility(View.GONE);
            btn_font_size.setVisibility(View.GONE);
            txt_set_font_size.setVisibility(View.GONE);
            coverflow_txt2.setVisibility(View.GONE);
            coverflow_txt1.setVisibility(View.GONE);


        } else if (Dev_Inc_Keyboard_SoftKeyboard.check_func == 4) {

            txt_heading.setText("Key Background");
            bbg.setVisibility(View.VISIBLE);
            theme.setVisibility(View.GONE);
            set1.setVisibility(View.GONE);
            set2.setVisibility(View.GONE);
            recycler_viewstyle.setVisibility(View.GONE);
            color_grid.setVisibility(View.GONE);
            bg.setVisibility(View.GONE);
            btn_opac.setVisibility(View.GONE);
            txt_set_opc.setVisibility(View.GONE);
            btn_font_size.setVisibility(View.GONE);
            txt_set_font_size.setVisibility(View.GONE);
            btn_camera.setVisibility(View.GONE);
            btn_gallery.setVisibility(View.GONE);
            coverflow_txt2.setVisibility(View.GONE);
            coverflow_txt1.setVisibility(View.GONE);


        } else if (Dev_Inc_Keyboard_SoftKeyboard.check_func == 5) {
            txt_heading.setText("Key Opacity");
            btn_opac.setVisibility(View.VISIBLE);
            txt_set_opc.setVisibility(View.VISIBLE);
            theme.setVisibility(View.GONE);
            set1.setVisibility(View.GONE);
            set2.setVisibility(View.GONE);
            recycler_viewstyle.setVisibility(View.GONE);
            color_grid.setVisibility(View.GONE);
            bg.setVisibility(View.GONE);
            bbg.setVisibility(View.GONE);
            btn_font_size.setVisibility(View.GONE);
            txt_set_font_size.setVisibility(View.GONE);
            btn_camera.setVisibility(View.GONE);
            btn_gallery.setVisibility(View.GONE);
            coverflow_txt2.setVisibility(View.GONE);
            coverflow_txt1.setVisibility(View.GONE);
        } else if (Dev_Inc_Keyboard_SoftKeyboard.check_func == 6) {
            txt_heading.setText("Font Style");
            theme.setVisibility(View.GONE);
            set1.setVisibility(View.GONE);
            set2.setVisibility(View.GONE);
            recycler_viewstyle.setVisibility(View.VISIBLE);
            color_grid.setVisibility(View.GONE);
            bg.setVisibility(View.GONE);
            bbg.setVisibility(View.GONE);
            btn_opac.setVisibility(View.GONE);
            txt_set_opc.setVisibility(View.GONE);
            btn_font_size.setVisibility(View.GONE);
            txt_set_font_size.setVisibility(View.GONE);
            btn_camera.setVisibility(View.GONE);
            btn_gallery.setVisibility(View.GONE);
            coverflow_txt2.setVisibility(View.GONE);
            coverflow_txt1.setVisibility(View.GONE);
        } else if (Dev_Inc_Keyboard_SoftKeyboard.check_func == 7) {

            txt_heading.setText("Font Size");
            btn_font_size.setVisibility(View.VISIBLE);
            txt_set_font_size.setVisibility(View.VISIBLE);
            btn_opac.setVisibility(View.GONE);
            txt_set_opc.setVisibility(View.GONE);
            theme.setVisibility(View.GONE);
            set1.setVisibility(View.GONE);
            set2.setVisibility(View.GONE);
            recycler_viewstyle.setVisibility(View.GONE);
            color_grid.setVisibility(View.GONE);
            bg.setVisibility(View.GONE);
            bbg.setVisibility(View.GONE);
            btn_camera.setVisibility(View.GONE);
            btn_gallery.setVisibility(View.GONE);
            coverflow_txt2.setVisibility(View.GONE);
            coverflow_txt1.setVisibility(View.GONE);

        } else if (Dev_Inc_Keyboard_SoftKeyboard.check_func == 8) {
            txt_heading.setText("Font Color");
            theme.setVisibility(View.GONE);
            color_grid.setVisibility(View.VISIBLE);
            set1.setVisibility(View.GONE);
            set2.setVisibility(View.GONE);
            recycler_viewstyle.setVisibility(View.GONE);
            bg.setVisibility(View.GONE);
            bbg.setVisibility(View.GONE);
            btn_opac.setVisibility(View.GONE);
            txt_set_opc.setVisibility(View.GONE);
            btn_font_size.setVisibility(View.GONE);
            txt_set_font_size.setVisibility(View.GONE);
            btn_camera.setVisibility(View.GONE);
            btn_gallery.setVisibility(View.GONE);
            coverflow_txt2.setVisibility(View.GONE);
            coverflow_txt1.setVisibility(View.GONE);

        } else if (Dev_Inc_Keyboard_SoftKeyboard.check_func == 9) {
            txt_heading.setText("Setting");
            theme.setVisibility(View.GONE);
            set1.setVisibility(View.VISIBLE);
            set2.setVisibility(View.VISIBLE);
            recycler_viewstyle.setVisibility(View.GONE);
            color_grid.setVisibility(View.GONE);
            bg.setVisibility(View.GONE);
            bbg.setVisibility(View.GONE);
            btn_opac.setVisibility(View.GONE);
            txt_set_opc.setVisibility(View.GONE);
            btn_font_size.setVisibility(View.GONE);
            txt_set_font_size.setVisibility(View.GONE);
            btn_camera.setVisibility(View.GONE);
            btn_gallery.setVisibility(View.GONE);
            coverflow_txt2.setVisibility(View.GONE);
            coverflow_txt1.setVisibility(View.GONE);
        }
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled pick changes nothing. Both photo paths
     * set Dev_Inc_Keyboard_Utils.check and open the crop screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_FROM_GALLERY:
                    // The gallery returns the picked image as the intent's data URI, which is
                    // passed to the crop screen through Dev_Inc_Keyboard_Utils.
                    selectedImageUri = data.getData();
                    Dev_Inc_Keyboard_Utils.selectedImageUri = selectedImageUri;
                    Dev_Inc_Keyboard_Utils.check = true;
                   startActivity(new Intent(Dev_Inc_Keyboard_preview.this,
                                    Dev_Inc_Keyboard_crop_image.class));
                    break;
                case RESULT_FROM_CAMERA:

                    // The camera wrote into mFileTemp through EXTRA_OUTPUT, so there is no
                    // returned URI and the shared one is cleared to null.
                    Dev_Inc_Keyboard_Utils.selectedImageUri = null;
                    Dev_Inc_Keyboard_Utils.check = true;



                        startActivity(new Intent(Dev_Inc_Keyboard_preview.this,
                                Dev_Inc_Keyboard_crop_image.class));
                    break;



                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default behavior finishes this activity. The settings remain in the static fields.
        super.onBackPressed();
    }

    /**
     * Stores the chosen font style position and redraws the keyboard. Unlike the list listeners,
     * it changes no flags.
     */
    public void StyleFont(int pos) {

        fs_pos = pos;
        Dev_Inc_Keyboard_SoftKeyboard.mInputView.invalidate();


    }

    /**
     * Both are set once in onCreate and are not refreshed when the setup activity returns.
     */
    boolean isKbdEnable;
    boolean isKbdSet;


    // Do boolean Kbd enabled [or disabled]
    private boolean KbdIsEnable() {
        // The whole enabled list is turned into one string and searched for the package name as a
        // substring. Any entry whose text contains the package name counts as enabled.
        String packageStr = getApplicationContext().getPackageName();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> l = imm.getEnabledInputMethodList();
        String enabledInputMethods = l.toString();

        return (enabledInputMethods.contains(packageStr));
    }

    // Do boolean Kbd selected [or not selected]
    private boolean KbdIsSet() {
        ComponentName cn;
        ComponentName cn1;
        // DEFAULT_INPUT_METHOD holds a flattened "package/class" name. Once it is parsed back into
        // a ComponentName, equals compares both parts with this app's keyboard service. A value
        // without "/" parses to null, and then the result is false.
        cn = new ComponentName(getApplicationContext(), Dev_Inc_Keyboard_SoftKeyboard.class);
        String curInputMethod = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        cn1 = ComponentName.unflattenFromString(curInputMethod);
        return ((cn.equals(cn1)));
    }


}
