/*
 * Tracks paging state for a list and backs its footer row. startLoad is ignored while a load is
 * running or when no more data is expected; otherwise it sets loading and posts retryLoad, which
 * calls doLoad, to the app handler, so the load runs later and not inside the caller.
 * finishLoading clears the loading flag, markFailed and markNoMore record outcomes, and
 * retryLoading re-enables paging and clears the failure unless a load is running.
 */
package app.list;

import core.AppContext;
import app.util.LogUtils;

public class LoadState {
    public boolean loading = false;

    public boolean moreAvailable = true;

    public boolean failed = false;

    public boolean serverError = false;

    public boolean horizontal = true;

    public boolean retryable = false;

    public BaseItem footer;

    public LoadState() {
        footer = new BaseItem(11000).setClickable(true).setItemId(11000);
    }


    /**可调用*/
    public void markFailed() {
        failed = true;
    }

    public void clearFailed() {
        failed = false;
    }

    public void finishLoading() {
        loading = false;
    }

    private void retryLoad() {
        doLoad();
    }

    public void markNoMore() {
        moreAvailable = false;
    }

    public boolean hasMore() {
        return moreAvailable;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isLoading() {
        return loading;
    }

    /**子类实现*/
    public void doLoad() {
        throw null;
    }

    public final void startLoad() {
        if (loading) {
            return;
        }
        if (!moreAvailable) {
            return;
        }
        loading = true;
        AppContext.getHandler().post(this::retryLoad);
    }

    /**可调用*/
    public void retryLoading() {
        if (loading) {
            LogUtils.debug("===retryLoading====loading-true");
            return;
        }
        moreAvailable = true;
        failed = false;
    }

}
