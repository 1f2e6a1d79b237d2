/*
 * Passes a tab's title, icon and colour resource ids unchanged to the bottom-navigation library's
 * item.
 */
package navigation;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;

/**
 * A bottom-navigation tab: title, icon and colour resources.
 */
public class TabItem extends AHBottomNavigationItem {
    public TabItem(int titleRes, int iconRes, int colorRes) {
        super(titleRes, iconRes, colorRes);
    }
}
