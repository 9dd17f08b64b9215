/*
 * Stand-in for the host's media store (authority "media"), whose images Robolectric does not
 * provide. It keeps image rows (_id, _data, mime_type, date_added) in SQLite. query and delete
 * pass their selection, arguments and sort order straight through, and call("scan_file", path),
 * which MediaScannerConnection makes, records the file. The start and the tests set it up with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;

public class MediaStoreProvider extends ContentProvider {

	private SQLiteOpenHelper sqliteOpenHelper;

	@Override
	public boolean onCreate() {
		sqliteOpenHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table images(_id integer primary key autoincrement, _data text, mime_type text, date_added integer)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return sqliteOpenHelper.getReadableDatabase().query("images", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return sqliteOpenHelper.getWritableDatabase().delete("images", selection, selectionArgs);
	}

	/**
	 * "scan_file" records the file at the path in arg, once, and returns its row's Uri under
	 * Intent.EXTRA_STREAM. A file that is gone only loses its row.
	 */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		if (!"scan_file".equals(method)) {
			return null;
		}
		SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
		db.delete("images", "_data=?", new String[] { arg });
		Bundle result = new Bundle();
		if (new File(arg).isFile()) {
			ContentValues cv = new ContentValues();
			cv.put("_data", arg);
			cv.put("mime_type", URLConnection.guessContentTypeFromName(arg));
			cv.put("date_added", System.currentTimeMillis() / 1000);
			long id = db.insert("images", null, cv);
			result.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
		}
		return result;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("files are added by scan_file");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("files are added by scan_file");
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
