/*
 * Opens the SQLite file behind the page cache and creates its local_cache_data table, plus any
 * extra statements supplied beforehand. Callers share one lazily built instance through
 * getInstance. They must set extraSqls and upgradeListener on it before the database is first
 * opened, because SQLiteOpenHelper runs onCreate and onUpgrade only on that first open.
 */
package app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.List;

import app.config.AppConfig;
import app.util2.AppContext;

public class CacheDbHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "xcappdb1.0.db";
	
	/**
	 * The schema version comes from AppConfig; raising it makes SQLiteOpenHelper call onUpgrade on
	 * the next open.
	 */
	public static final  int DB_VERSION = AppConfig.getDbVersion();

	public static CacheDbHelper instance = null;

	public static synchronized CacheDbHelper getInstance() {
		if (instance == null) {
			instance = new CacheDbHelper(AppContext.INSTANCE.getContext());
		}
		return instance;
	}

	public Runnable upgradeListener = null;

	public void setUpgradeListener(Runnable upgradeListener) {
		this.upgradeListener = upgradeListener;
	}

	public List<String> extraSqls = null;

	public void setExtraSqls(List<String> extraSqls) {
		this.extraSqls = extraSqls;
	}

	public CacheDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Each row holds one payload keyed by page and type, with an insert time in milliseconds and
	 * the app version code that wrote it.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS local_cache_data " + "" + "(id integer primary key autoincrement,"
			+ "page int," + "type int," + "inserttime int," + "data text," + "appver int," + "loadTime int)";

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_SQL);
		if (extraSqls != null) {
			for (String s : extraSqls) {
				db.execSQL(s);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(AppConfig.isDebug()) {
			Log.d("TAG", "onUpgrade newVersion: "+newVersion+",oldVersion :"+oldVersion);
		}
		if (upgradeListener != null) {
			upgradeListener.run();
		}
	}

}
