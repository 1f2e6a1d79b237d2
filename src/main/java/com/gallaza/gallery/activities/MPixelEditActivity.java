package com.gallaza.gallery.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gallaza.service.activities.MBaseActivity;
import com.gallaza.service.jsondata.DoodleArtInfo;
import com.telnelor.engine.render.RenderEngineView;
import com.telnelor.mcourse.activities.CLBaseActivity;

/**
 * Editor of gallery doodles and documents, drawn with the render engine. It opens for a new
 * doodle from a gallery item (launchDoodle) or for a saved document of a type (launchDocument).
 */
public class MPixelEditActivity extends CLBaseActivity {
    // The doodle handed to the next editor that opens.
    public static DoodleArtInfo pendingDoodle;
    public DoodleArtInfo doodle;
    public int mode;
    public String documentName;
    public RenderEngineView renderView;

    public static void launchDoodle(MBaseActivity activity, DoodleArtInfo doodle) {
        pendingDoodle = doodle;
        activity.startActivity(new Intent(activity, MPixelEditActivity.class));
    }

    public static void launchDocument(MBaseActivity activity, int type, String name) {
        Intent intent = new Intent(activity, MPixelEditActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getIntent().getIntExtra("type", 0);
        documentName = getIntent().getStringExtra("name");
        doodle = pendingDoodle;
        pendingDoodle = null;
        renderView = new RenderEngineView(this, null);
        setContentView(renderView);
    }
}
