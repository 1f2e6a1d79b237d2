/*
 * Loads the paged discover list of artworks from one server endpoint and keeps it newest first in
 * items. A refresh or a load-more call runs startLoad, which marks loadMode, fetches on a
 * background executor through the fetchList chain, and then applyResult merges the page into items
 * before the listener is told. Refresh pulls entries newer than the first item, while load-more
 * pulls entries older than the last one. listType, filterId and query choose which request
 * parameters are sent and which artwork subclass parses each entry.
 */
package app.discover;

import com.telnelor.pixelart.ui.home.HomeDiscoverFragment;
import com.telnelor.pixelart.ui.home.HomeDiscoverFragment.PixelArtwork;
import com.telnelor.pixelart.ui.home.HomeDiscoverFragment.PixelPurchase;

import app.util.CommonUtils;

import account.UserManager;
import network.HttpClient2;

import threadutil.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现页列表（像素艺术）的分页 / 刷新 / 筛选 / 搜索加载器。
 */
public class DiscoverListLoader {

    /**
     * Each call made by this class passes 1 as the ordinal, whether it is a refresh or a
     * load-more.
     */
    public interface LoadListener {
        /** 加载开始或结束时回调，用于刷新 UI 标志位。 */
        void setLoading(boolean loading, int ordinal);

        /** 合并加载结果后调用，用于通知适配器刷新数据。 */
        void onDataChanged();
    }

    /** 保存一次网络加载结果。 */
    public static class LoadResult {
        /**
         * Both flags stay false on every early return of fetchListFromServer, so a failed request
         * reports failure and no further pages.
         */
        public boolean success = false;
        public boolean hasMore = false;
        public ArrayList<PixelArtwork> items;
    }

    public LoadListener listener;
    /**
     * mergeInto keeps this list sorted newest first, and getEdgeTime relies on that order to read
     * the newest item at index 0 and the oldest at the end.
     */
    public ArrayList<PixelArtwork> items = new ArrayList<>();

    /**
     * 正在加载的状态：0 = 未加载，1 = 刷新，2 = 翻页追加。
     */
    public int loadMode = 0;
    /**
     * This is only updated by a successful load, so a failed page does not stop later load-more
     * calls.
     */
    public boolean hasMore = true; //是否还有更多可以获取
    public boolean loadSucceeded = true;//加载是否成功
    public int listType = 512; //目前网路的列表类型 512为主列表
    public int filterId = 0; //筛选id，大部分加载是0
    public String query;//搜索关键字


    public DiscoverListLoader(LoadListener loadListener) {
        listener = loadListener;
    }

    /** 是否处于加载中。 */
    public boolean isLoading() {
        return loadMode != 0;
    }

    /** 是否正在刷新。 */
    public boolean isRefreshing() {
        return loadMode == 1;
    }

    /** 是否正在加载更多。 */
    public boolean isLoadingMore() {
        return loadMode == 2;
    }

    public boolean isLoadSucceeded() {
        return loadSucceeded;
    }

    /** 设置筛选 ID，链式调用。 */
    public DiscoverListLoader setFilterId(int filter) {
        this.filterId = filter;
        return this;
    }

    /** 设置列表类型，链式调用。 */
    public DiscoverListLoader setListType(int type) {
        listType = type;
        return this;
    }

    /**
     * 下拉刷新；部分列表类型需要登录，未登录时不加载。
     */
    public void refresh() {

        // Types 515 to 519 need a logged-in user. Once the check passes, control falls through
        // into the default break and loading goes on.
        switch (listType) {
            case 515:
            case 516:
            case 517:
            case 518:
            case 519:
                if (!UserManager.isLoggedIn()) {//判断有没有登录
                    listener.setLoading(false, 1);
                    return;
                }
            default:
                break;
        }

        listener.setLoading(true, 1);
        startLoad(1);
    }

    /**
     * 从服务器加载数据。
     *
     * @param mode 1 = 刷新（向未来方向获取），2 = 加载更多（向更早方向追加）
     */
    public void startLoad(final int mode) {
        // Load-more is dropped once the server has reported no more pages, but a refresh always
        // goes on.
        if (mode == 2 && !hasMore) return;

        if (isLoading()) return;//如果在加载中，就别获取了

        // loadMode is set on the calling thread before the task is queued, so a second call made
        // before the task runs is already rejected by isLoading.
        loadMode = mode;
        ThreadUtils.getSecondaryExecutor().execute(new ThreadUtils.BackgroundTask<LoadResult>() {
            @Override
            public LoadResult doInBackground() {
                int type = listType;
                switch (type) {
                    case 515:
                    case 516:
                    case 517:
                    case 518:
                    case 519:
                        long time = getEdgeTime(mode);
                        boolean loadingUp = 1 == mode;
                        // Types 515 to 519 pass noError as true and send filterId, which
                        // fetchListFromServer only sends as pixel_id for 517.
                        return fetchListWithId(time, loadingUp, listType, true, filterId);

                    case 520:
                        time = getEdgeTime(2); // 该列表始终向服务器请求"旧"方向
                        // Whatever the mode, this type always asks for older entries with
                        // loadingUp false, and it sends filterId as uid.
                        return fetchListWithId(time, false, listType, false, filterId);

                    case 521:
                        time = getEdgeTime(mode);
                        loadingUp = 1 == mode;
                        return fetchListFromServer(time, loadingUp, listType, false, filterId,query);

                    default:
                        // 主列表
                        time = getEdgeTime(mode);
                        loadingUp = 1 == mode;
                        // The main list ignores listType and filterId and always requests type 512
                        // with filter 0.
                        return fetchList(time, loadingUp);
                }
            }

            @Override
            public void onSuccess(LoadResult result) {
                applyResult(result, mode);
                listener.setLoading(false, 1);
                listener.onDataChanged();
            }
        });
    }

    /** 将 {@link LoadResult} 合并到 {@link #items} 中，并更新元数据。 */
    public void applyResult(LoadResult result, int mode) {
        // loadMode is cleared before the null check, so even a missing result ends the loading
        // state.
        loadMode = 0;
        if (result == null) return;

        loadSucceeded = result.success;
        if (loadSucceeded) hasMore = result.hasMore;

        final ArrayList<PixelArtwork> newArts = result.items;
        if (newArts == null || newArts.size() == 0) return;

        // The oldest new item is compared with the newest held item. For example, a refresh
        // returning times 900, 800, 700 while items start at 700 links up and is merged, but if
        // items start at 650 the old data is cleared.
        long newTime = newArts.get(newArts.size() - 1).time;
        if (items.size() > 0 && mode == 1) {
            long oldTime = items.get(0).time;
            // 刷新得到的数据与已有数据不衔接时，清空已有数据。
            if (newTime != oldTime) {
                items.clear();
            }
        }

        mergeInto(newArts, items);
    }

    /** 返回加载边界的 Unix 毫秒时间戳。 */
    public long getEdgeTime(int mode) {
        int size = items.size();
        if (size > 0) {
            // Mode 1 reads the newest time and any other mode reads the oldest. An empty list
            // returns 0.
            int index = 1 == mode ? 0 : size - 1;
            return items.get(index).time;
        }
        return 0;
    }

    // 工具方法

    /** 从服务器获取像素艺术主列表。 */
    public static LoadResult fetchList(long time, boolean loadingUp) {
        return fetchListWithType(time, loadingUp, 512, false);
    }

    public static LoadResult fetchListWithType(long time, boolean loadingUp, int listType, boolean noError) {
        int filterId = 0;
        return fetchListWithId(time, loadingUp, listType, noError, filterId);
    }

    public static LoadResult fetchListWithId(long time, boolean loadingUp, int listType, boolean noError, int filterId) {
        return fetchListFromServer(time, loadingUp, listType, noError, filterId, null);
    }

    /**
     * listType 517 adds pixel_id, 520 adds uid and 521 adds the query. A JSONException is only
     * printed, and the request is still sent with whatever was put.
     */
    public static LoadResult fetchListFromServer(long time, boolean loadingUp, int listType, boolean noError, int filterId, String query) {
        LoadResult loaded = new LoadResult();

        // 构造请求参数
        JSONObject json = new JSONObject();
        try {
            json.put("loading_up", loadingUp);
            json.put("time", time);
            json.put("type", listType);
            switch (listType) {
                case 517:
                    json.put("pixel_id", filterId);
                    break;


                case 520:
                    json.put("uid", filterId);
                    break;

            }

            if (listType == 521) {
                json.put("query", query);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 获取信息
        JSONObject data = HttpClient2.postJson(
                json, "https://203.0.113.10/MathCourse/nouser/", noError);

        if (!HttpClient2.isSuccess(data)) {
            return loaded;
        }

        loaded.success = true;

        // 解析信息
        JSONArray array = data.optJSONArray("result_list");
        // A successful response with an empty or missing result_list returns success with hasMore
        // false and no items.
        if (array == null || array.length() == 0) return loaded;
        loaded.hasMore = data.optBoolean("has_more", false);

        int count = array.length();
        ArrayList<PixelArtwork> newArts = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            JSONObject item = array.optJSONObject(index);
            if (item == null) continue;

            PixelArtwork art;
            // 515 to 517 parse as PixelPurchase, 518 and 519 as the two withdraw types, and any
            // other type as a plain PixelArtwork. Each entry keeps its raw JSON.
            switch (listType) {
                case 515:
                case 516:
                case 517:
                    art = new PixelPurchase();
                    break;


                case 518:
                    art = new HomeDiscoverFragment.WithdrawOrder();
                    break;


                case 519:
                    art = new HomeDiscoverFragment.WithdrawRecord();
                    break;


                default:
                    art = new PixelArtwork();
                    break;
            }

            art.json = item;
            art.parseJson(item, listType);
            // Entries whose parsed time is not positive are dropped, so every item in the list has
            // a usable edge time.
            if (art.time > 0) {
                newArts.add(art);
            }
        }

        Collections.sort(newArts, NEWEST_FIRST);
        loaded.items = newArts;
        return loaded;
    }

    public static void mergeInto(ArrayList<PixelArtwork> from, ArrayList<PixelArtwork> to) {
        // The list is walked from its last entry back to its first. An id already in the target,
        // or repeated later in the source, is skipped, so the first copy wins. The target is then
        // sorted again newest first.
        for (int index = from.size() - 1; index >= 0; index--) {
            PixelArtwork art = from.get(index);
            if (!containsId(to, art.id)) {
                to.add(art);
            }
        }
        Collections.sort(to, NEWEST_FIRST);
    }

    public static boolean containsId(ArrayList<PixelArtwork> arts, int id) {
        for (PixelArtwork art : arts) {
            if (art.id == id) return true;
        }
        return false;
    }

    /** 时间戳倒序（最新优先）。 */
    public static Comparator<PixelArtwork> NEWEST_FIRST = (a1, a2) -> compareByTime(a1, a2);
    public static int compareByTime(PixelArtwork a1, PixelArtwork a2) {
        long t1 = a1.time;
        long t2 = a2.time;
        // Comparing instead of subtracting avoids long overflow, and it puts the larger time
        // first. For example, 200 and 100 compare as -1, so 200 sorts ahead.
        if (t1 < t2) return 1;
        else if (t1 > t2) return -1;
        return 0;
    }

    /**
     * 与当前时间相差超过一天时只显示日期，否则显示日期和时间。
     */
    public static String formatDate(long time) {
        long now = System.currentTimeMillis();
        // 86400000 ms is one day, measured both ways. A time 2 hours ago shows a full timestamp,
        // while one 2 days ago or ahead shows only the date.
        String fmt = Math.abs(time - now) > 86400000
                ? "yyyy-MM-dd"
                : "yyyy-MM-dd HH:mm:ss";
        return CommonUtils.formatTime(time, fmt);
    }
}
