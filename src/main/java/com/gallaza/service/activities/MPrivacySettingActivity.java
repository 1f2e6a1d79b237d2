/*
 * Builds a settings list with two permission rows (storage and location) and a row for removing
 * user info. Each permission row shows a tip saying whether the permission is granted. The base
 * class calls onLoadData from its onCreate, and onRestart calls it again, so the list is rebuilt
 * whenever the screen comes back. Tapping either permission row opens the app's system settings
 * page, and the remove row calls removeUserInfo.
 */
package com.gallaza.service.activities;

import android.Manifest;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gallaza.service.R;

import core.AppContext;

import app.list.BaseItem;
import app.list.TextItem;

import app.util.AppUtils;

/**
 * 权限设置页面
 */
public class MPrivacySettingActivity extends MRecycleViewActivity {

    /**
     * Must be set before super.onCreate, because the base onCreate calls onLoadData, which formats
     * both permission titles with this value.
     */
    public String appName;

    /**
     * 添加存储权限Item
     */
    public void addStoragePermissionItem() {
        // Item id 1 is the value onItemClick matches to open app settings for this row.
        TextItem storageItem = (TextItem) new TextItem(10000).setItemId(1);
        storageItem.setTitle(String.format(getString(R.string.m_format_permission_storage), appName));
        // AppContext.deviceType equal to 1 selects the alternative storage subtitle; every other
        // value uses the default one.
        storageItem.setSubtitle(getString(AppContext.deviceType != 1 ? R.string.m_permission_storage_detail : R.string.m_permission_storage_detail_pixel));
        boolean isOpen = isStorageGranted();
        setPermissionStatus(storageItem, isOpen);
        items.add(storageItem);
    }

    public boolean isStorageGranted() {
        return AppUtils.hasStoragePermission();
    }

    /**
     * 设置权限状态
     *
     * @param storageItem 布局信息
     * @param isOpen      权限是否开启
     */
    public void setPermissionStatus(TextItem storageItem, boolean isOpen) {
        // Only the tip text reflects the permission state; the title, subtitle and item id stay
        // the same either way.
        storageItem.setTip(getString(isOpen ? R.string.m_permission_is_open : R.string.m_permission_go_setting));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate for the ordering reason given on the field.
        appName =  AppUtils.getAppName(this);
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.m_privacy_permission_settings);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The user may have changed a permission in system settings while this screen was stopped,
        // so the rows are rebuilt to show the current state.
        onLoadData();
    }

    @Override
    public void onItemClick(int itemId, BaseItem item) {
        // Ids 1 and 2 are the storage and location rows, and 4 is the remove row, matching the
        // setItemId values used in onLoadData.
        if (itemId == 1) {
            AppUtils.openAppSettings(this);
        } else if (itemId == 2) {
            AppUtils.openAppSettings(this);
        } else if (itemId == 3) {
            launch(this, MIndividuationSettingActivity.class);
        } else if (itemId == 4) {
            removeUserInfo();
        }
    }

    public void addLocationPermissionItem() {
        TextItem locationItem = (TextItem) new TextItem(10000).setItemId(2);
        locationItem.setTitle(String.format(getString(R.string.m_format_permission_location), appName));
        locationItem.setSubtitle(getString(R.string.m_permission_location_detail));
        boolean isOpen = AppUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        setPermissionStatus(locationItem, isOpen);
        items.add(locationItem);
    }

    public void addRemoveUserInfoItem() {
        TextItem removeItem = (TextItem) new TextItem(10000).setItemId(4);
        removeItem.setTitle(getString(R.string.m_title_user_info_remove));
        items.add(removeItem);
    }

    @Override
    public void onLoadData() {
        // The list is cleared first because onLoadData runs on create and again on every restart;
        // without this, the rows would be added twice.
        items.clear();
        addStoragePermissionItem();

        addLocationPermissionItem();
        addRemoveUserInfoItem();

        // On the first call from the base onCreate, the adapter does not exist yet, so this
        // returns early; the adapter is built afterwards with the filled list.
        refreshAdapter();
    }
}
