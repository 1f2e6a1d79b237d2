/*
 * Shows a paged leaderboard for one game, either all-time or for the day given by the daily_time
 * extra. Pages are fetched in the background when the refresh layout asks through refreshHelper.
 * They are deduplicated by entry id in seenIds and kept in rankItems in descending score order,
 * with ties sharing a rank; the base class's items list holds the displayed rows, each followed by
 * a spacer. The player's own rank is fetched separately from their best local score and, once
 * present, rebuildList redraws the whole list with that row on top.
 */
package com.telnelor.module.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import catalog.GameCatalog;
import catalog.GameCatalog.GameStyle;
import catalog.GameInfo;

import com.telnelor.module.games.R;
import com.telnelor.module.games.jsondata.BodyIntValue;
import com.telnelor.module.games.jsondata.MGGameRankData;

import java.util.ArrayList;
import java.util.List;

import json.JsonParams;
import json.TypeReference;

import app.list.LoadState;
import app.list.SpaceItem;

import parser.JsonParser;

import rankitem.RankItem;

import records.GameRecordDao;

import runtime.AppState;

import account.AdManager;
import core.HttpClient;

import threadutil.ThreadUtils;
import threadutil.ThreadUtils.BackgroundTask;

public class MGGameRankActivity extends MGRecycleViewActivity {
    /**
     * Entry ids already added. The stored value is the id itself, so a nonzero lookup means seen;
     * entries with id 0 are never deduplicated.
     */
    public SparseIntArray seenIds = new SparseIntArray();
    public ArrayList<RankItem> rankItems = new ArrayList<>();
    public BodyIntValue myRank;
    public GameInfo game;
    public LoadState refreshHelper;
    /**
     * Set by insertSorted when an entry lands before the end of rankItems, which means the rows
     * appended to items are out of order and need a rebuild.
     */
    public boolean needsResort = false;
    /**
     * Format string for a score, filled with the score as text; loaded in onCreate before any rows
     * are built.
     */
    public String scoreFormat;
    /**
     * 0 for the all-time board. A positive value selects the daily board, the daily title and the
     * day score in loadMyRank.
     */
    public long dailyTime;

    public static void start(Context context, int gameId) {
        Intent intent = new Intent(context, MGGameRankActivity.class);
        intent.putExtra("game_id", gameId);
        context.startActivity(intent);
    }

    @Override
    public SpaceItem addSpacer() {
        // Spacer of height 12 and colour 0, added after every rank row.
        SpaceItem spaceItem = new SpaceItem().setHeight(12).setColor(0);
        items.add(spaceItem);
        return spaceItem;
    }

    public void addRankData(List<MGGameRankData> data) {
        // Null or empty pages change nothing. Each new entry gets this game's id and its formatted
        // score, goes into sorted order in rankItems and is also appended to items. The appended
        // order is only right while entries arrive in score order.
        if (data != null && data.size() != 0) {
            hideEmptyView();
            needsResort = false;
            int count = data.size();

            for (int i = 0; i < count; ++i) {
                MGGameRankData rankData = data.get(i);
                if (rankData._id != 0) {
                    if (seenIds.get(rankData._id, 0) != 0) {
                        continue;
                    }
                    seenIds.put(rankData._id, rankData._id);
                }
                rankData.game_id = game.gameId;
                rankData.formatAfterScore = String.format(scoreFormat, String.valueOf(rankData._score));
                RankItem rankItem = new RankItem(rankData);
                insertSorted(rankItem);
                items.add(rankItem);
                addSpacer();
            }

            // A rebuild is needed when an entry went into the middle of rankItems, and also
            // whenever the player's own row exists, because that row must stay on top.
            if (needsResort || myRank != null) {
                rebuildList();
            }

            notifyItemsChanged();
        }
    }

    /**
     * A null value or a _value of -1 is ignored, keeping any earlier rank.
     */
    public void setMyRank(BodyIntValue value) {
        if (value != null && value._value != -1) {
            myRank = value;
            rebuildList();
            notifyItemsChanged();
        }
    }

    /**
     * Keeps rankItems sorted by descending score. A new entry first gets rank size+1, and a score
     * equal to the last entry's copies that entry's rank. A higher score is inserted just after
     * the last entry with a strictly higher score. Example: with scores 90, 80, 80 and a new 85,
     * the scan stops at 90 (index 0), so 85 goes to index 1 and needsResort is set; its rank stays
     * 4 until rebuildList recomputes it.
     */
    public void insertSorted(RankItem rankItem) {
        int size = rankItems.size();
        rankItem.data.rank_index = size + 1;
        if (size > 0) {
            MGGameRankData last = rankItems.get(size - 1).data;
            MGGameRankData newData = rankItem.data;
            if (newData._score > last._score) {
                needsResort = true;
                int index = 0;

                for (int i = size - 1; i >= 0; --i) {
                    RankItem item = rankItems.get(i);
                    MGGameRankData data = item.data;
                    if (newData._score < data._score) {
                        index = i + 1;
                        break;
                    }
                }

                rankItems.add(index, rankItem);
                return;
            }

            if (newData._score == last._score) {
                newData.rank_index = last.rank_index;
            }
        }

        rankItems.add(rankItem);
    }

    public void loadRankPage() {
        if (game == null) {
            onPageLoaded(null);
        } else {
            // The page number is captured so that both callbacks drop a reply for a page that is
            // no longer current.
            int pageIndex = currentPage;
            int gameId = game.gameId;
            ThreadUtils.executeOnSecondary(new BackgroundTask<List<MGGameRankData>>() {
                @Override
                public void onFailure(Object message) {
                    if (pageIndex == currentPage) {
                        refreshHelper.markFailed();
                        onLoadFailed();
                    }
                }

                @Override
                public List<MGGameRankData> doInBackground() {
                    JsonParams params = new JsonParams();
                    // page_index carries an offset, not a page number: page 2 with a page size of
                    // 20 sends 40.
                    params.put("page_index", pageIndex * PAGE_SIZE);
                    params.put("page_size", PAGE_SIZE);
                    params.put("_game_id", gameId);
                    params.put("_daily_time", dailyTime);
                    JsonParams result = HttpClient.post(params, "https://203.0.113.10:9443/app/user/game/rank");
                    if (JsonParser.isSuccess(result)) {
                        return JsonParser.<List<MGGameRankData>>parse(result, new TypeReference<List<MGGameRankData>>() {
                        });
                    } else {
                        setMainThread(false);
                        return null;
                    }
                }

                @Override
                public void onSuccess(List<MGGameRankData> data) {
                    // currentPage advances before the data is passed on, so the next load asks for
                    // the following page.
                    if (pageIndex == currentPage) {
                        ++currentPage;
                        onPageLoaded(data);
                        addRankData(data);
                    }

                }
            });
        }
    }

    public void loadMyRank() {
        if (game != null) {
            if (AdManager.getInstance().isLoggedIn()) {
                int gameId = game.gameId;
                ThreadUtils.executeOnSecondary(new BackgroundTask<BodyIntValue>() {
                    @Override
                    public BodyIntValue doInBackground() {
                        BodyIntValue ret = null;
                        int score;
                        if (dailyTime > 0L) {
                            score = GameRecordDao.getDayScore(gameId, dailyTime);
                        } else {
                            score = GameRecordDao.getMaxScore(gameId);
                        }

                        if (score <= 0) {
                            return null;
                        } else {
                            JsonParams params = new JsonParams();
                            params.put("_score", score);
                            params.put("_game_id", gameId);
                            params.put("_daily_time", dailyTime);
                            JsonParams result = HttpClient.post(params, "https://203.0.113.10:9443/app/user/game/myrank");
                            if (JsonParser.isSuccess(result)) {
                                ret = JsonParser.parseValue(result, BodyIntValue.class);
                            }

                            if (ret != null) {
                                // The server answer carries the rank; the local score is stored as
                                // its second value, which rebuildList shows on the player's row.
                                ret.setValue2(score);
                            }

                            return ret;
                        }
                    }

                    @Override
                    public void onSuccess(BodyIntValue value) {
                        setMyRank(value);
                    }
                });
            }
        }
    }

    /**
     * Rebuilds items from scratch: the player's row comes first when a rank exists and the user is
     * logged in, then every ranked entry, each with a spacer. Ranks are recomputed so that ties
     * share a rank and the next rank skips ahead, e.g. scores 100, 90, 90, 80 get ranks 1, 2, 2,
     * 4.
     */
    public void rebuildList() {
        items.clear();
        hideEmptyView();
        int myUserId = -1;
        int myScore = -1;
        if (myRank != null && AdManager.getInstance().isLoggedIn()) {
            MGGameRankData myData = new MGGameRankData();
            myData._user_id = AdManager.getInstance().userId;
            myData._score = myRank._value_2;
            // One is added to the server's _value for display.
            myData.rank_index = myRank._value + 1;
            myData._nick_name = String.format(this.getString(R.string.mg_format_game_my_rank_title), AdManager.getInstance().getNickName());
            myData._sdk_logourl = AdManager.getInstance().getLogoUrl();
            myData.game_id = game.gameId;
            myData.formatAfterScore = String.format(scoreFormat, String.valueOf(myData._score));
            RankItem myItem = new RankItem(myData).setMine(true);
            items.add(myItem);
            SpaceItem mySpacer = new SpaceItem().setHeight(12).setColor(0);
            items.add(mySpacer);
            myUserId = myData._user_id;
            myScore = myData._score;
        }

        int count = rankItems.size();

        for (int i = 0; i < count; ++i) {
            RankItem item = rankItems.get(i);
            MGGameRankData data = item.data;
            int index;
            if (i > 0) {
                if (data._score == rankItems.get(i - 1).data._score) {
                    index = rankItems.get(i - 1).data.rank_index;
                } else {
                    index = i + 1;
                }
            } else {
                index = i + 1;
            }

            data.rank_index = index;
            // Drops the player's own entry when its score is not above the one shown in the top
            // row, so the same result does not appear twice. With no own row both values are -1,
            // and nothing is dropped unless an entry has user id -1 and a score of -1 or less.
            if (data._user_id != myUserId || data._score > myScore) {
                items.add(item);
                SpaceItem spacer = new SpaceItem().setHeight(12).setColor(0);
                items.add(spacer);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        int gameId = this.getIntent().getIntExtra("game_id", 0);
        this.game = GameCatalog.get(gameId);
        // Style is applied before super.onCreate; a game id the catalog cannot resolve finishes
        // the page.
        GameStyle.applyTo(this, this.game);
        super.onCreate(savedInstanceState);
        if (this.game == null) {
            this.finish();
        } else {
            this.dailyTime = this.getIntent().getLongExtra("daily_time", 0L);
            int titleId = this.dailyTime > 0L ? R.string.mg_format_game_title_daily_rank : R.string.mg_format_game_title_rank;
            this.setPageTitle(String.format(this.getString(titleId), this.game.description));
            // The refresh layout calls doLoad when it needs more rows, and each call loads the
            // page at currentPage.
            this.refreshHelper = new LoadState() {
                @Override
                public void doLoad() {
                    MGGameRankActivity.this.loadRankPage();
                }
            };
            this.refreshLayout.setLoadState(this.refreshHelper);
            this.rankItems.clear();
            this.scoreFormat = this.getString(R.string.mg_format_game_rank_score);
            // The own-rank request starts at once; rank pages start only when the refresh layout
            // asks for them.
            this.loadMyRank();
            this.bindGame(this.game);
            this.refreshLayout.setLoadThreshold(72);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppState.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppState.resume();
    }

    @Override
    public int getPageId() {
        return 102;
    }
}
