package app.list;

import com.gallaza.service.ad.MAdBaseActivity;

public class AdItem extends BaseItem{
    public MAdBaseActivity activity;

    public AdItem(MAdBaseActivity ac) {
        // 10011 is the ad view type.
        super(10011);

        // AdHolder hands its panel to this activity on every bind.
        activity = ac;
    }
}
