/*
 * Takes a path from the "wall" extra, loads AppConfig.imageBaseUrl plus that path into the preview
 * with Picasso, and puts a banner and a native ad around it through AdManager. Setting the
 * wallpaper downloads the image again into a held Target and hands the bitmap to WallpaperManager.
 * Saving checks the storage permission first and, once it is granted, writes the preview's bitmap
 * to the media store. imageBaseUrl must already be set by the splash's remote config when this
 * screen opens.
 */
package com.soldelia.tocalife;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.soldelia.tocalife.config.AppConfig;
import com.soldelia.tocalife.util.AdManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;

/**
 * Shows one wallpaper, imageBaseUrl plus the "wall" extra, and lets the user set it as the
 * wallpaper or save it to the gallery, with banner and native ads around it.
 */
public class WallpaperActivity extends AppCompatActivity {


    AdManager adManager;
    /**
     * Appended as is to imageBaseUrl; if the extra is missing it is null, and string concatenation
     * then produces a URL ending in "null".
     */
    String wallpaperUrl;
    Intent intent;
    ProgressBar progressBar;
    RelativeLayout adPlaceholder, bannerContainer;
    ImageView wallpaperPreview, setWallpaperButton, saveButton;
    // Picasso holds its target weakly, so the activity keeps the one in flight.
    Target target;

    private void onSetWallpaperClick(View view) {
        setAsWallpaper();
    }


    private void onSaveClick(View view) {
        checkStoragePermission();


    }

    public void checkStoragePermission() {
        // The SDK check keeps requestPermissions, an API 23 method, from running on older systems;
        // there the save goes ahead directly.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 100 is the request code that onRequestPermissionsResult matches.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            saveImageToGallery();
        }

    }

    void loadPreviewImage() {


        // Picasso calls back on the main thread, so the views can be changed here. If the retry
        // also fails, the progress bar stays visible.
        Picasso.get().load(AppConfig.imageBaseUrl + wallpaperUrl).into(wallpaperPreview, new Callback() {
            @Override
            public void onError(Exception e) {


                // A single retry, whose success also hides the progress bar.
                Picasso.get().load(AppConfig.imageBaseUrl + wallpaperUrl).into(wallpaperPreview, new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                    }
                });


            }

            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Does nothing until the preview holds a loaded BitmapDrawable. "SAVED" is shown whatever
     * insertImage returns.
     */
    public void saveImageToGallery() {
        if (!(wallpaperPreview.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        MediaStore.Images.Media.insertImage(getContentResolver(), ((BitmapDrawable) wallpaperPreview.getDrawable()).getBitmap(), "title", "info");
        Toast.makeText(getApplicationContext(), "SAVED", Toast.LENGTH_LONG).show();
    }

    /**
     * Downloads the image again instead of reusing the preview's bitmap. The toast appears only
     * when setBitmap succeeds.
     */
    public void setAsWallpaper() {
        target = new Target() {
            @Override
            public void onBitmapFailed(Exception e, Drawable drawable) {
                Log.d("TAG", "FAILED");
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {
                Log.d("TAG", "Prepare Load");
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperActivity.this);
                try {
                    wallpaperManager.setBitmap(bitmap);
                    Toast.makeText(WallpaperActivity.this, "Wallpaper Changed", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("TAG", "onBitmapLoaded: ");
            }
        };

        // Each tap replaces target, so only the latest download is held and delivered.
        Picasso.get().load(AppConfig.imageBaseUrl + wallpaperUrl).into(target);

    }




    @Override
    public void onBackPressed() {
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aw);
        intent = getIntent();
        // The preview starts loading before the listeners are set; a save tapped before the image
        // arrives does nothing.
        wallpaperUrl = intent.getStringExtra("wall");
        progressBar = findViewById(R.id.progressBar);
        wallpaperPreview = findViewById(R.id.showpic);
        setWallpaperButton = findViewById(R.id.setwallpaper);
        saveButton = findViewById(R.id.save);

        loadPreviewImage();
        setWallpaperButton.setOnClickListener(view -> onSetWallpaperClick(view));
        saveButton.setOnClickListener(view -> onSaveClick(view));

        bannerContainer = findViewById(R.id.banner3);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        // init runs before any banner or native ad is requested.
        adManager = new AdManager(this, this);
        adManager.init();
        adManager.showBanner(bannerContainer);
        adManager.loadNativeAd(getApplicationContext(), adPlaceholder);


        // With Unity or MoPub on, a banner also goes into the placeholder that loadNativeAd was
        // just asked to fill.
        if (AppConfig.unityEnabled || AppConfig.mopubEnabled) {
            adManager.showBanner(adPlaceholder);

        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any other outcome shows the denial toast, including an empty grantResults when the
        // request is cancelled.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            saveImageToGallery();
        } else {
            Toast.makeText(getApplicationContext(), "PERMISSION DENIED", Toast.LENGTH_SHORT).show();
        }
    }


}
