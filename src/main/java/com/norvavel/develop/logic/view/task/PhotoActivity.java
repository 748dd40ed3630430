/*
 * Displays the image at the URL that start passes in, loaded with Glide into the single image view
 * of activity_photo.
 */
package com.norvavel.develop.logic.view.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.BaseActivity;

/**
 * Shows one photo of a task full screen; a tap closes it.
 */
public class PhotoActivity extends BaseActivity {

    /**
     * Extra name under which start passes the image URL to onCreate.
     */
    public static final String KEY_URL = "url";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ImageView ivPhoto = findViewById(R.id.iv_photo);
        Glide.with(this).load(getIntent().getStringExtra(KEY_URL)).into(ivPhoto);
        // Tapping the image closes the screen and returns to whoever started it.
        ivPhoto.setOnClickListener(v -> finish());
    }

    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, PhotoActivity.class).putExtra(KEY_URL, url));
    }
}
