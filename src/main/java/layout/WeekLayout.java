/*
 * Draws a score chart of a category's games over the last 7 or 30 days. createItems sets padding,
 * builds a bar chart layer, shows state 3 and starts loadHistory, which reads each game's daily
 * records off the UI thread and skips games without any. No records at all shows state 1.
 * Otherwise bindHistory checks ad readiness: the rewarded ad for rewarded categories, the
 * interstitial for others. If it is not ready it shows state 2 or 4; if it is, it adds one
 * GameStatItem per game. HistoryItem maps days back from now to labels and scores.
 */
package layout;

import android.app.AlarmManager;

import com.telnelor.engine.render.RenderEngineView;
import com.telnelor.module.games.R;

import app.util.CommonUtils;
import app.util.ViewUtils;

import app.ads.AdManager;

import core.AppContext;

import app.node.ToolbarLayer;

import threadutil.ThreadUtils;

import catalog.GameCatalog;
import catalog.GameInfo;
import catalog.GameRules;

import records.GameRecord;
import records.GameRecordDao;

import sections.GameStatItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 显示游戏活跃度、图表展示等。
 */
public class WeekLayout extends RenderLayout {

    public int period;//周期，2：30日内，其他：7日内
    public int category;//分类
    /**
     * Shared by every GameStatItem; it is cleared together with items on each bind or mode change.
     */
    public ToolbarLayer chart;

    public WeekLayout(RenderEngineView view, int category,int period) {
        super(view);
        this.category=category;
        this.period=period;
    }

    @Override
    public int computeExtent(int parentWidth) {
        // Fixed at 180dp for any width.
        return ViewUtils.dpToPxInt(180);
    }

    @Override
    public void createItems() {
        super.createItems();

        final int offX= ViewUtils.dpToPxInt(12);
        final int offY= ViewUtils.dpToPxInt(6);

        //区域偏移
        super.renderService.getPadding().setLeft(offX).setTop(offY);

        //图表
        chart=new ToolbarLayer(){

            @Override
            public int getItemWidth(int index) {
                return ViewUtils.dpToPxInt(12);
            }

            @Override
            public int getItemHeight(int index) {
                // Bars may reach 80% of the chart layer's height.
                return (int)(super.height*0.8f);
            }

            // Bars stand 20dp apart, so each day's label fits under its bar.
            @Override
            public int getItemSpacing(int index) {
                return ViewUtils.dpToPxInt(20);
            }

        };
        // The bars keep the area's offset, so the first day's label stays on the screen.
        chart.getPadding().setLeft(offX);
        chart.layoutChildren();
        super.renderService.addChild(chart);

        //初始状态
        loadMode(3);

        // Runs after state 3 is set up; the chart must already exist, because loadMode and
        // bindHistory clear it.
        loadHistory();
    }

    public void loadHistory(){
        ThreadUtils.doBackgroundTask(new ThreadUtils.BackgroundTask<ArrayList<HistoryItem>>() {
            @Override
            public ArrayList<HistoryItem> doInBackground() {
                ArrayList<HistoryItem> items=new ArrayList<>();
                ArrayList<GameInfo> stats= GameCatalog.getGames(category);
                // This local shadows the field: a field value of 2 gives 30 days, any other value
                // 7.
                int period=WeekLayout.this.period ==2?30:7;
                long minTime= CommonUtils.daysAgoMillis(period);
                int size=stats.size();
                GameInfo one;
                ArrayList<GameRecord> list;
                HistoryItem item;
                for (int loop=0;loop<size;loop++){
                    //提取每个游戏的成绩单
                    one=stats.get(loop);
                    list= GameRecordDao.listDailyRecords(one.gameId,minTime);
                    // A game with no records in the window adds no HistoryItem.
                    if(list.size()==0){
                        continue;
                    }

                    //创建记录列表
                    item=new HistoryItem();
                    item.stat=one;
                    item.points=list;
                    // The maximum is fixed here, off the UI thread, before the item is returned.
                    item.computeMax();
                    items.add(item);
                }
                return items;
            }

            @Override
            public void onSuccess(ArrayList<HistoryItem> items) {
                // A null or empty result shows state 1 instead of the chart.
                if(items==null||items.size()==0){
                    loadMode(1);
                    return;
                }
                bindHistory(items);
            }
        });
    }

    public void bindHistory(ArrayList<HistoryItem> histories){
        super.items.clear();
        chart.clearItems();
        final boolean locked=GameRules.isRewarded(category);
        final AdManager adManager= AdManager.getInstance();
        // A locked (rewarded) category needs a rewarded ad ready; others need an interstitial
        // ready.
        final boolean rewardAvailable=locked?adManager.isRewardedReady():adManager.isInterstitialReady();
        if(!rewardAvailable){
            if(locked){
                // Nothing ready: state 2 for a locked category, state 4 otherwise, and no history
                // is bound.
                loadMode(2);
            }else{
                loadMode(4);
            }
            return ;
        }
        final int size=histories.size();
        HistoryItem history;
        GameStatItem statItem;
        for (int loop=0;loop<size;loop++){
            history=histories.get(loop);
            statItem=new GameStatItem(super.renderService,chart,history.stat)
                    .setPeriod(period);
            // Every item shares the same locked flag.
            statItem.setLocked(locked);
            statItem.setData(history);
            super.items.add(statItem);
        }
        super.layoutItems();
        super.refresh();
    }

    /**
     * 加载指定模式的状态
     * @param mode 模式
     */
    public void loadMode(int mode){
        // A category with no games returns here and leaves the current items and chart as they
        // are.
        ArrayList<GameInfo> items=GameCatalog.getGames(category);
        if(items.size()==0){
            return;
        }
        super.items.clear();
        chart.clearItems();
        // A state is shown through a single item built for the category's first game.
        GameInfo stats=items.get(0);
        GameStatItem statItem=new GameStatItem(super.renderService,chart,stats)
                .setPeriod(period);
        super.items.add(statItem);
        //设置为指定的模式
        statItem.setState(mode);
        //初始状态下不刷新布局
        if(mode==3){
            // Mode 3 skips layout and refresh, because createItems runs inside resetLayout, which
            // lays out and redraws afterwards.
            return ;
        }
        super.layoutItems();
        super.refresh();
    }

    //游戏记录数据
    public static class HistoryItem{
        public GameInfo stat;
        public ArrayList<GameRecord> points;
        public int maxValue;
        public String[] labels;

        public String getLabel(int period,int index){
            // Period 1 goes back 6 - index days, so index 6 is today. Otherwise it goes back 30 -
            // (index + 1) * 2 days: index 0 gives 28, index 14 gives 0, and negatives are clamped
            // to 0.
            int timeShift=period==1?(6-index):30-(index+1)*2;
            long day=System.currentTimeMillis()-((timeShift<=0?0:timeShift)*AlarmManager.INTERVAL_DAY);
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(new Date(day));
            if(labels==null){
                // Day names are loaded once per HistoryItem and reused.
                labels= AppContext.getResources().getStringArray(R.array.mg_days_week);
            }
            if(period==1){
                //Android:1~7（周日~周六），减1后作为数组下标
                int dayOfWeek=(calendar.get(Calendar.DAY_OF_WEEK)-1);
                // Clamping keeps the index inside labels if the array holds fewer than seven
                // names.
                if(dayOfWeek<0){
                    dayOfWeek=0;
                }else if(dayOfWeek>=labels.length){
                    dayOfWeek=labels.length-1;
                }
                return labels[dayOfWeek];
            }else{
                // In the longer period, bars are labeled by day of the month.
                int dayOfMonth=calendar.get(Calendar.DAY_OF_MONTH);
                return  String.valueOf(dayOfMonth);
            }
        }

        public int getValueAt(int timeShift){
            long day=System.currentTimeMillis()-((timeShift<=0?0:timeShift)*AlarmManager.INTERVAL_DAY);
            // Records match by "yyyy-MM-dd" text; the first match wins, and a day with no record
            // scores 0.
            String date  = CommonUtils.formatTime(day,"yyyy-MM-dd");
            GameRecord record;
            int size=points.size();
            for (int loop=0;loop<size;loop++){
                record=points.get(loop);
                if(date.equals(record.date)){
                    return record.score;
                }
            }
            return 0;
        }

        public int getMaxValueAt(int period,int index){
            if(period==1){
                return getValueAt(6-index);
            }else{
                // Each bar covers two days and shows the higher score: index 0 reads 28 and 29
                // days back, index 14 reads 0 and 1.
                int shift=30-(index+1)*2;
                return Math.max(getValueAt(shift),getValueAt(shift+1));
            }
        }

        public void computeMax(){
            // Starting from the game's rule maximum keeps maxValue at least that high, even when
            // every record scores lower.
            int max= GameRules.getMaxScore(stat.gameId);
            int size=points.size();
            int score;
            GameRecord point;
            for (int loop=0;loop<size;loop++){
                point=points.get(loop);
                score=point.score;
                if(score>max){
                    max=score;
                }
            }
            this.maxValue=max;
        }
    }
}
