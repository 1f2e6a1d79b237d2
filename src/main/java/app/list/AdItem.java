/*
 * Item of view type 10011 holding the activity that AdHolder uses to fill the panel.
 */
package app.list;

import com.telnelor.pixelart.activities.AdBaseActivity;

public class AdItem extends BaseItem{
    public AdBaseActivity activity;

    public AdItem(AdBaseActivity ac) {
        super(10011);

        activity = ac;
    }
}
