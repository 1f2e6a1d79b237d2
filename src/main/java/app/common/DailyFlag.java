/*
 * Records that something happened today by storing today's date under key, and checks it by
 * comparing the stored date with today.
 */
package app.common;

import app.util.CommonUtils;

import database.KeyValueRecord;

/**
 * 帮助了解今天是否执行过某件事
 */
public class DailyFlag {
	public String key;
	public boolean persist;
	public boolean checked;
	public boolean value;

	public DailyFlag(String key) {
		this(key, false);
	}

	public DailyFlag(String key, boolean persist) {
		this.key = key;
		this.persist = persist;
	}

	public void saveToday() {
		String today = CommonUtils.formatNow("yyyy-MM-dd");
		KeyValueRecord.put(key, today);
		checked = true;
		value = true;
	}


	public boolean isToday() {
		// With persist set, the first answer is cached in checked and value, so later calls return
		// it without rereading the store, even after the date changes.
		if (persist && checked) {
			return value;
		}
		checked = true;
		value = CommonUtils.formatNow("yyyy-MM-dd").equals(KeyValueRecord.getValueByKey(key));
		return value;
	}
}
