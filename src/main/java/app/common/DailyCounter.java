/*
 * Keeps one integer per day in the key-value store: the value is kept under key, and the date it
 * belongs to under key plus "_today".
 */
package app.common;

import app.util.CommonUtils;

import database.KeyValueRecord;

/**
 * 帮助统计每天某件事的数量
 */
public class DailyCounter {
	public String key;
	public String todayKey;

	public DailyCounter(String key) {
		this.key = key;
		this.todayKey = key + "_today";
	}

	public int getTodayValue(int defaultValue) {
		String today = CommonUtils.formatNow("yyyy-MM-dd");
		boolean isToday = today.equals(KeyValueRecord.getValueByKey(todayKey));
		int value = 0;
		// On any day other than the stored date, the saved count is ignored and defaultValue is
		// returned.
		if (isToday) {
			value = KeyValueRecord.getInt(key, defaultValue);
		} else {
			value = defaultValue;
		}
		return value;
	}

	public void saveTodayValue(int value) {
		String today = CommonUtils.formatNow("yyyy-MM-dd");
		// The date is stamped only when it differs, so the first save of a new day starts that
		// day's count.
		if (!today.equals(KeyValueRecord.getValueByKey(todayKey))) {
			KeyValueRecord.put(todayKey, today);
		}
		KeyValueRecord.put(key, String.valueOf(value));
	}
}
