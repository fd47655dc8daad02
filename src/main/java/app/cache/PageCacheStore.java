/*
 * Reads, writes and deletes cached page payloads in local_cache_data through the shared
 * CacheDbHelper. Rows are keyed by page number and type, and the single-argument helpers use type
 * 0. saveCache overwrites the row for a page and type or inserts one stamped with the app version
 * code. queryCache flags an entry invalid once it is older than a time to live, five minutes by
 * default, and deleteOutdated drops rows written by older app versions. Each operation catches its
 * own exceptions and reports failure as false or null.
 */
package app.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.config.AppConfig;
import app.util2.AppContext;

public class PageCacheStore {
	/**
	 * Five minutes in milliseconds: 1000 * 60 * 5 = 300000.
	 */
	public static final long CACHE_TTL_MS=1000*60*5;
	
	public static boolean clearAll() {
		try {
			SQLiteDatabase db = CacheDbHelper.getInstance().getWritableDatabase();
			db.execSQL("delete from local_cache_data ",new Object[] {});
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public static boolean deletePage(int page) {
		try {
			SQLiteDatabase db = CacheDbHelper.getInstance().getWritableDatabase();
			db.execSQL("delete from local_cache_data where page=?",new Object[] { page });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean deletePageOfType(int page, int type) {
		try {
			SQLiteDatabase db = CacheDbHelper.getInstance().getWritableDatabase();
			db.execSQL("delete from local_cache_data where page=? and type=?",new Object[] {  page, type });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	public static CacheEntry getCacheByType(int page, int type) {
		return queryCache(page, type, CACHE_TTL_MS);
	}
	
	public static CacheEntry getCache(int page){
		return getCacheByType(page, 0);
	}

	public static CacheEntry queryCache(int page, int type, long ttl) {
		// Returns null when caching is disabled, on any error, when no row matches, or when the
		// stored text has fewer than two non-blank characters; only the first matching row is
		// read.
		if(!AppConfig.isCacheEnabled()){
			return null;
		}
		Cursor cur = null;
		try {
			SQLiteDatabase db = CacheDbHelper.getInstance().getReadableDatabase();
			cur = db.rawQuery("select inserttime,data,loadTime from local_cache_data where page=? and type=? ",new String[] {   String.valueOf(page), String.valueOf(type) });
			while (cur.moveToNext()) {
				CacheEntry retval = new CacheEntry();
				String temp = cur.getString(1);
				if (temp == null || temp.trim().length() < 2) {
					return null;
				}
				retval.setData(temp);
				// a negative ttl means the entry never expires
				if(ttl<0){
					retval.setInvalid(false);
				}else{
					long inserttime = cur.getLong(0);
					// With the default 300000 ms TTL, an entry inserted exactly 300000 ms ago is
					// already invalid, since the test uses >=.
					retval.setInvalid(System.currentTimeMillis() - inserttime >= ttl);
				}
				return retval;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cur != null) {
				cur.close();
			}
		}
		return null;
	}

	public static String getCachedData(int page) {
		CacheEntry cache = getCacheByType(page, 0);
		return cache == null ? null : cache.getData();
	}
	/** 
	 * Save cache
	 * @param pid Page num of need save
	 * @param type type id
	 * @param data data to save
	 * @return true:success,false:failure
	 */
	public synchronized static boolean saveCache(int pid, int type, String data) {
		// Null or empty data is refused before the database is touched.
		if(data==null || data.length()==0){
			return false;
		}
		Cursor cur = null;
		try {
			long now = System.currentTimeMillis();
			SQLiteDatabase db = CacheDbHelper.getInstance().getWritableDatabase();
			
			int cacheId = -1;
			cur = db.rawQuery("select id from local_cache_data where page=? and type=?", new String[] { String.valueOf(pid), String.valueOf(type) });
			
			// An existing row for this page and type gets the new data and time but keeps its
			// original appver; otherwise a new row is inserted.
			if (cur.moveToNext()) {
				cacheId = cur.getInt(0);
				cur.close();
				
				if (cacheId > 0) {
					db.execSQL("update local_cache_data set inserttime=?,data=? where id=?", new Object[] { now, data, cacheId });
					return true;
				}
			} else {
				cur.close();
			}
			int appVer = AppContext.INSTANCE.getVersionCode();
			db.execSQL("insert into local_cache_data(page,type,inserttime,data,appver)values(?,?,?,?,?)", new Object[] { pid, type, now, data, appVer });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return false;
	}

	public static boolean saveCacheOfPage(int page, String data){
		return saveCache(page, 0, data);
	}
	
	public static boolean deleteOutdated() {
		try {
			int currVersion = AppContext.INSTANCE.getVersionCode();
			SQLiteOpenHelper sql = CacheDbHelper.getInstance();
			if (sql == null) {
				return false;
			}
			// Rows whose appver is below the current version code are removed, so a cache written
			// by an older build is dropped after an update.
			sql.getWritableDatabase().execSQL("delete from local_cache_data where appver<? ", new Object[] { currVersion });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
