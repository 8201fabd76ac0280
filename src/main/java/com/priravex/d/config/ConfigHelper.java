/*
 * Wraps the ad dispatcher's agent for config lookups and event reporting, and strips install
 * suffixes from the package name. Config reads call the agent's getConfigValue and pass through
 * isValidValue, which rejects null, empty, and values that both start and end with '%'.
 * resolveValue walks a fixed fallback chain of indexed keys and two defaults. The event methods
 * forward to the agent's onEvent overloads, and the map variants build a HashMap first.
 */
package com.priravex.d.config;

import android.content.Context;

import com.priravex.ads2.AdDispatcher;
import com.priravex.util.ExtraInfo;

import java.util.HashMap;

public class ConfigHelper {

	// 取得原始安装的package的名字
	public static final String getBasePackageName(Context context) {
		String packageName = context.getPackageName();
		// The flag is the last dot-separated segment. With no dot, lastIndexOf gives -1, so the
		// flag is the whole name.
		String flag = packageName.substring(packageName.lastIndexOf('.') + 1);
		if (flag.equals("appjoy")) {
			packageName = packageName.substring(0, packageName
					.lastIndexOf('.'));
		} else if (flag.matches("a[0-9][0-9][0-9][a-zA-Z]?")) {
			// For example, "a.b.a123x" becomes "a.b", while "a.b.a12" does not match and is kept
			// as is.
			packageName = packageName.substring(0, packageName
					.lastIndexOf('.'));
		}
		return packageName;
	}

	// 读取带序号的配置值 (key_i)
	private static String readIndexedValue(Context ctx, String key, int i) {
		// For key "ad" and i 2, this reads the config entry "ad_2".
		return AdDispatcher.getInstance().getAgent().getConfigValue(ctx,
				key + "_" + i);
	}

	// 依次尝试配置值和默认值，返回第一个有效值
	public static String resolveValue(Context ctx, String key,
			String bhDefValue, String apjDefValue) {

		return resolveValueAt(ctx, key, bhDefValue, apjDefValue, 0);
	}

	/**
	 * Index order is: 0 reads key_0, 1 uses bhDefValue, 2 reads key_2, and 3 returns apjDefValue.
	 * For example, with key_0 empty, bhDefValue "%x%" and key_2 "v", the result is "v".
	 */
	private static String resolveValueAt(Context ctx, String key,
			String bhDefValue, String apjDefValue, int i) {
		String value;
		if (i == 1) {
			value = bhDefValue;
		} else if (i == 3) {
			// This is returned without validation and ends the recursion, so the final result may
			// still be null or empty.
			return apjDefValue;
		} else {
			value = readIndexedValue(ctx, key, i);
		}
		if (!isValidValue(value)) {
			value = resolveValueAt(ctx, key, bhDefValue, apjDefValue, i + 1);
		}

		return value;
	}

	// 发送事件
	public final static void sendEvent(Context ctx, String eventId) {
		AdDispatcher.getInstance().getAgent().onEvent(ctx, eventId);
	}

	public final static void sendEventWithValue(Context ctx, String eventId,
			String value) {
		AdDispatcher.getInstance().getAgent().onEvent(ctx, eventId, value);
	}

	// values 依次为 key, value, key, value ...
	public final static void sendEventWithMap(Context ctx, String eventId,
			String... values) {
		HashMap<String, String> map = new HashMap<String, String>();
		// With an odd count, the last unpaired element is dropped. A duplicate key keeps its later
		// value.
		int length = values.length / 2;
		for (int i = 0; i < length; i++) {
			map.put(values[2 * i], values[2 * i + 1]);
		}
		AdDispatcher.getInstance().getAgent().onEvent(ctx, eventId, map);

	}

	// 检查是否是有效可用值
	private static boolean isValidValue(String value) {
		// A lone "%" is also invalid, because it both starts and ends with '%'.
		return !(value == null || "".equals(value) || (value.startsWith("%") && value
				.endsWith("%")));
	}

	// 读取 PopupOutAdd 配置值，无效时为 0
	public static int getPopupOutAddCount(Context ctx) {
		String count = AdDispatcher.getInstance().getAgent().getConfigValue(
				ctx, "PopupOutAdd");
		int result = 0;
		try {
			// A null or non-numeric value throws here and falls back to 0.
			result = Integer.parseInt(count);
		} catch (Exception ex) {
			result = 0;
		}
		return result;
	}

	public static String readValue(Context ctx, String key) {
		String value = AdDispatcher.getInstance().getAgent().getConfigValue(
				ctx, key);
		return isValidValue(value) ? value : null;
	}

	public final static void reportDecode(Context ctx, String value, String data) {
		// The map holds the fixed expected package as "op", the running package as "np", the
		// optional "ext", and a value→data pair when value is non-null, even if data is null.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("op", "com.example.livewallpaper.menhuandongman170");
		map.put("np", ctx.getPackageName());
		String ext = ExtraInfo.getExtra();
		if (ext != null) {
			map.put("ext", ext);
		}
		if (value != null) {
			map.put(value, data);
		}
		AdDispatcher.getInstance().getAgent().onEvent(ctx, "decode", map);
	}
}
