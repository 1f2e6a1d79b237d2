/*
 * Reuses the inherited about screen and, in initViews, sets this app's logo and app name on the
 * inherited icon and name views after the parent's own initViews has run.
 */
package com.telnelor.pixelart.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.qq.e.R;
import com.gallaza.service.activities.MAboutActivity;

public class About2Activity extends MAboutActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        super.initViews();
        iconView.setImageResource(R.drawable.logo_s); //修改图标
        nameView.setText(R.string.app_name);
    }
}
