/*
 * Keeps app data in one SQLite database with two tables: key/value profile settings and records of
 * stored files. A single instance owns the open helper, which creates both tables the first time
 * the database opens. File queries and deletes build their "in (?, ...)" selections with one
 * placeholder per argument, so values are always passed as bound arguments.
 */
package secret.files.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.UUID;

/**
 * 应用程序逻辑服务；
 * 
 */
public class SecretService {
	private static SecretService instance;

	/**
	 * Creates the instance on the first call; later calls return it and ignore their context.
	 */
	public static SecretService getInstance(Context applicationContext) {
		if (instance == null) {
			instance = new SecretService(applicationContext);
		}
		return instance;
	}

	private SQLiteOpenHelper sqliteOpenHelper;

	private SecretService(Context applicationContext) {
		if (sqliteOpenHelper == null) {
			// 数据库版本
			int databaseVersion = 1;
			// Version 1 with an empty onUpgrade, so onCreate is the only place the tables are
			// defined.
			sqliteOpenHelper = new SQLiteOpenHelper(applicationContext, "db.db", null, databaseVersion) {

				// 数据库版本升级
				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					// none
				}

				// 首次运行执行
				@Override
				public void onCreate(SQLiteDatabase db) {
					// 基本信息表
					db.execSQL("create table profile(key varchar, value varchar)");
					// 文件表
					db.execSQL("create table secret_files(id varchar, _data varchar, source_name varchar, mime_type varchar, date_added number)");
				}
			};
		}
	}

	public SQLiteOpenHelper getSqliteOpenHelper() {
		return sqliteOpenHelper;
	}

	/**
	 * 按文件类型查询文件表
	 * 
	 * @param types
	 * @return
	 */
	public Cursor querySecretFile(String... types) {
		StringBuilder securitySelection = new StringBuilder();
		securitySelection.append("mime_type");
		// For types "image/jpeg" and "image/png" this builds "mime_type in (?, ?)". The selection
		// is only well formed with at least one type.
		for (int i = 0; i < types.length; i++) {
			securitySelection.append(i == 0 ? " in (" : ", ");
			securitySelection.append('?');
		}
		securitySelection.append(")");

		String orderBy = "date_added DESC";
		// Newest files come first. The caller owns the returned cursor and must close it.
		return sqliteOpenHelper.getReadableDatabase().query("secret_files", null, securitySelection.toString(), types, null, null, orderBy);
	}

	/**
	 * 插入一个文件
	 * 
	 * @return 新记录的id，失败时为null
	 */
	public String addSecretFile(String filePath, String sourceName, String mimeType, long dateAdded) {
		String newId = null;
		try {
			ContentValues cv = new ContentValues();
			newId = UUID.randomUUID().toString();
			cv.put("id", newId);
			cv.put("_data", filePath);
			cv.put("source_name", sourceName);
			cv.put("mime_type", mimeType);
			cv.put("date_added", dateAdded);
			// insertOrThrow raises SQLException on failure, which the catch below turns into a
			// null return.
			sqliteOpenHelper.getWritableDatabase().insertOrThrow("secret_files", null, cv);
		} catch (SQLException ex) {
			ex.printStackTrace();
			newId = null;
		}
		return newId;
	}

	public void removeSecretFile(String... ids) {
		StringBuilder securitySelection = new StringBuilder();
		securitySelection.append("id in (");
		for (int i = 0; i < ids.length; i++) {
			// Three ids give "id in (?, ?, ?)"; each id is bound to its own placeholder.
			securitySelection.append(i == 0 ? "" : ", ").append('?');
		}
		securitySelection.append(')');
		sqliteOpenHelper.getWritableDatabase().delete("secret_files", securitySelection.toString(), ids);
	}

	public void setProfile(String key, String value) {
		ContentValues cv = new ContentValues();
		cv.put("value", value);
		int count = sqliteOpenHelper.getWritableDatabase().update("profile", cv, "key=?", new String[] { key });
		// No existing row for the key, so the value is inserted together with the key.
		if (count == 0) {
			cv.put("key", key);
			sqliteOpenHelper.getWritableDatabase().insert("profile", null, cv);
		}
	}

	public String getProfile(String key) {
		Cursor cursor = null;
		try {
			cursor = sqliteOpenHelper.getReadableDatabase().query("profile", null, "key=?", new String[] { key }, null, null, null);
			// Only the first matching row is read; null when the key was never set.
			if (cursor.moveToNext()) {
				return cursor.getString(cursor.getColumnIndex("value"));
			}
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
