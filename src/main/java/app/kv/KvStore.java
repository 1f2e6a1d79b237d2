/*
 * Supplies MMKV setup hooks: a recovery strategy per store id or alternate prefix, an enabled
 * switch and a log sink.
 */
package app.kv;

import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

public interface KvStore {
    MMKVRecoverStrategic openStore(String id);

    MMKVRecoverStrategic openAlternateStore(String prefix);

    boolean isEnabled();

    void log(MMKVLogLevel level, String tag, int errCode, String errInfo, String funcName);
}
