/*
 * Reads and writes string values in one private SharedPreferences file named by PROPRIETOR, which
 * every caller shares, including the stored user and the server address. Each write opens an
 * editor and calls commit, which writes synchronously, so the value is stored when the method
 * returns.
 */
package belterix.hengxinguotong.com.zhdj.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

/**
 *
 * SharedPreferences 变量操作工具
 *
 */
public class PreferUtil {

	// 用户信息
	private static final String PROPRIETOR = "ZHDJ";

	public static void save(Context context, String key, String value) {
		SharedPreferences shared = context.getSharedPreferences(PROPRIETOR,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * All entries go through one editor and one commit, so the map is written as a single atomic
	 * change.
	 */
	public static void save(Context context, Map<String, String> map) {
		SharedPreferences shared = context.getSharedPreferences(PROPRIETOR,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		Iterator<String> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			editor.putString(key, map.get(key));
		}
		editor.commit();
	}
	public static String query(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				PROPRIETOR, Context.MODE_PRIVATE);
				// A missing key yields null; UserUtil and Utils test for emptiness before using
				// the value.
				return sharedPreferences.getString(key, null);
}

	public static void remove(Context context, String key) {

		SharedPreferences shared = context.getSharedPreferences(PROPRIETOR,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.remove(key);
		editor.commit();
	}

	public static void clear(Context context) {

		SharedPreferences shared = context.getSharedPreferences(PROPRIETOR,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		// Wipes every key in the file, not only user data, so the saved server address is removed
		// as well.
		editor.clear();
		editor.commit();
	}

}
