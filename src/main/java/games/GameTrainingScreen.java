/*
 * Builds the training screen's list. A recent-plays section comes first when there are any, then a
 * header and game list for each category in a fixed order (3, 5, 7, 4, 6, 1), then a 60-high
 * transparent spacer. The first build starts a background load of play briefs sorted newest first.
 * On success the briefs replace recentPlays and reloadItems rebuilds the list, so the recent
 * section then appears at the top. Messages 71 and 72 only set flags, and onResume acts on them by
 * reloading data or re-reading recent plays.
 */
package games;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.telnelor.module.games.R;

import app.list.BaseItem;
import app.list.SpaceItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.util.LogUtils;

import threadutil.ThreadUtils;

import catalog.GameCatalog;
import catalog.GameInfo;

import gamelist.GameListItem;

import records.GameRecordBrief;
import records.GameRecordDao;

public class GameTrainingScreen extends ResultsBuilder {

    /**
     * Set by message 71 and cleared in onResume, which then calls reloadData.
     */
    public boolean pendingStatsRefresh=false;
    /**
     * Set by message 72 and cleared in onResume, which then reloads recentPlays in the background.
     */
    public boolean needsReload = false;
    public ArrayList<GameRecordBrief> recentPlays=new ArrayList<>();
    /**
     * Only the first build starts loadRecentPlays; without this flag, every rebuild after a load
     * would start another load.
     */
    public boolean firstLoad=true;

    public static void refreshData(GameTrainingScreen builder){
        builder.reloadItems();
    }

    @Override
    public void build() {
        super.build();

        // Recent plays are added before the categories so they sit at the top; on the first build
        // the list is still empty, so nothing is added.
        addRecentPlays();

        //--Memory
        int memoryTint=GameCatalog.Icons.getTint(3);
        // One category id picks the tint, the size-24 icon drawn in that tint and, inside
        // addResultItem, the games; a category with no games adds nothing.
        Bitmap memoryIcon=GameCatalog.Icons.getIcon(3,24,memoryTint);
        addResultItem(R.string.mg_game_training_memory,3,memoryTint,memoryIcon);

        //--Attention
        int attentionTint=GameCatalog.Icons.getTint(5);
        Bitmap attentionIcon=GameCatalog.Icons.getIcon(5,24,attentionTint);
        addResultItem(R.string.mg_game_attention,5,attentionTint,attentionIcon);

        //--Puzzles
        int puzzlesTint=GameCatalog.Icons.getTint(7);
        Bitmap puzzlesIcon=GameCatalog.Icons.getIcon(7,24,puzzlesTint);
        addResultItem(R.string.mg_game_puzzles,7,puzzlesTint,puzzlesIcon);

        //--SpacialReasoning
        int spacialTint=GameCatalog.Icons.getTint(4);
        Bitmap spacialIcon=GameCatalog.Icons.getIcon(4,24,spacialTint);
        addResultItem(R.string.mg_game_spatial_reasoning,4,spacialTint,spacialIcon);

        //--VisualCoordination
        int visualTint=GameCatalog.Icons.getTint(6);
        Bitmap visualIcon=GameCatalog.Icons.getIcon(6,24,visualTint);
        addResultItem(R.string.mg_game_visual_coordination,6,visualTint,visualIcon);

        //--MathGames
        int mathTint=GameCatalog.Icons.getTint(1);
        Bitmap mathIcon=GameCatalog.Icons.getIcon(1,24,mathTint);
        addResultItem(R.string.mg_game_math_games,1,mathTint,mathIcon);

        //--Spacer-bottom
        SpaceItem spaceX=new SpaceItem().setHeight(60).setColor(Color.TRANSPARENT);
        items.add(spaceX);

        if(firstLoad){
            firstLoad=false;
            // The load starts after the items are built, so the first screen shows only the
            // categories until the briefs arrive.
            loadRecentPlays();
        }
    }

    public void addRecentPlays(){
        // Briefs whose gameId GameCatalog does not resolve are dropped, and the header and list
        // appear only if at least one resolves.
        if(recentPlays.size()==0){
            return ;
        }
        final int size=recentPlays.size();
        ArrayList<GameInfo> items=new ArrayList<>();
        GameRecordBrief brief;
        GameInfo gameInfo ;
        for (int loop=0;loop<size;loop++){
            brief=recentPlays.get(loop);
            gameInfo=GameCatalog.getGame(brief.gameId);
            if(gameInfo!=null){
                items.add(gameInfo);
            }
        }
        if(items.size()==0){
            return ;
        }
        Bitmap iconBitmap=GameCatalog.Icons.getIcon(100,24,Color.BLACK);
        addHeader(R.string.mg_game_recent_play_games,Color.BLACK,iconBitmap);

        GameListItem itemList = new GameListItem(items,1003,2);
        this.items.add(itemList);
    }

    public void loadRecentPlays(){
        ThreadUtils.doBackgroundTask(new ThreadUtils.BackgroundTask<ArrayList<GameRecordBrief>>() {
            @Override
            public ArrayList<GameRecordBrief> doInBackground() {
                ArrayList<GameRecordBrief> records =GameRecordDao.getBriefList();
                if(records!=null){
                    //按时间倒序排列
                    Collections.sort(records, new Comparator<GameRecordBrief>() {
                        @Override
                        public int compare(GameRecordBrief o1, GameRecordBrief o2) {
                            // Newest first: for times 500 and 300 this returns -1, so the 500
                            // brief comes first.
                            if(o1.time>o2.time){
                                return -1;
                            }
                            if(o1.time<o2.time){
                                return 1;
                            }
                            return 0;
                        }
                    });
                }
                return records;
            }

            @Override
            public void onSuccess(ArrayList<GameRecordBrief> records) {
                // A null list keeps the previous recent plays and skips the rebuild.
                if(records==null){
                    return;
                }
                // The list is replaced rather than appended, so repeated loads do not duplicate
                // entries.
                recentPlays.clear();
                recentPlays.addAll(records);
                refreshData(GameTrainingScreen.this);
            }
        });
    }

    @Override
    public void onMessage(int action, Object info) {
        super.onMessage(action, info);
        switch (action){
            case 71:{
                pendingStatsRefresh=true;
            }break;
            case 72:{
                needsReload =true;
            }break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is cleared before its work runs, so a message that arrives later sets it again
        // for the next resume.
        if(pendingStatsRefresh){
            pendingStatsRefresh=false;
            reloadData();
        }
        if(needsReload){
            needsReload =false;
            loadRecentPlays();
        }
    }

    @Override
    public void onClickItem(int position, BaseItem itemModel) {
        super.onClickItem(position, itemModel);
        LogUtils.log("MGTraining - onClickItem:::"+position+":::"+itemModel);
    }
}
