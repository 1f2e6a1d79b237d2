package com.aurelhubert.ahbottomnavigation;

/**
 * Stands in for the AHBottomNavigation library's tab item (title, icon and colour resources).
 */
public class AHBottomNavigationItem {
    public final int titleRes, iconRes, colorRes;

    public AHBottomNavigationItem(int titleRes, int iconRes, int colorRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
    }
}
