/*
 * Wraps a Context so that SQLite database files are placed under a fixed folder tree on external
 * storage when it is mounted, or under the app cache directory otherwise. getDatabasePath builds
 * that folder, creates it and an empty file if needed, and both openOrCreateDatabase overrides
 * open the database directly from that path, so any helper built on this context stores its file
 * there.
 */
package com.zalrezo.pay.storage;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.os.Environment;

import com.zalrezo.pay.constants.PayConstants;

import java.io.File;
import java.io.IOException;

/**
 * 帮助类: 将手机存储中的数据库文件(即db文件)指定在SD卡中<br>
 * SD卡没有插入时，将其放于cachedirectory中
 * 
 */

public final class DbPathContext extends ContextWrapper {

	public DbPathContext(Context base) {
		super(base);
	}

	@Override
	public File getDatabasePath(String name) {
		// The folder is the storage root plus KP_FOLDER_PATH, KP_PUBLIC_PATH and KP_DB_PATH; only
		// the root differs between the two branches.
		String dir;
		if (Environment.getExternalStorageState() // SD卡已挂载时，将数据库文件放于SD卡中
				.equals(Environment.MEDIA_MOUNTED)) {
			dir = Environment.getExternalStorageDirectory().toString()
					+ File.separator + PayConstants.KP_FOLDER_PATH
					+ PayConstants.KP_PUBLIC_PATH
					+ PayConstants.KP_DB_PATH;
		} else {
			dir = getCacheDir().toString()
					+ File.separator + PayConstants.KP_FOLDER_PATH
					+ PayConstants.KP_PUBLIC_PATH
					+ PayConstants.KP_DB_PATH;
		}

		String dbFile = dir + "/" + name;

		File dirFile = new File(dir);
		if (!dirFile.exists()) // 当文件夹不存在时, 其下的文件也必然不存在
		{
			dirFile.mkdirs();
		}

		boolean isFileCreateSuccess = false;
		File file = new File(dbFile);
		// An existing file counts as success; if createNewFile reports false the method returns
		// null, and an IOException is rethrown as IllegalStateException.
		if (!file.exists()) {
			try {
				isFileCreateSuccess = file.createNewFile();
			} catch (IOException e) {
				throw new IllegalStateException("Cannot create database file: " + dbFile, e);
			}
		} else {
			isFileCreateSuccess = true;
		}

		if (isFileCreateSuccess) {
			return file;
		} else {
			return null;
		}
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			CursorFactory factory) {
		// mode and factory are not passed on; the file from getDatabasePath is opened with no
		// cursor factory.
		SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(
				getDatabasePath(name), null);
		return result;
	}

	@Override
	@SuppressWarnings("deprecation")
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
            CursorFactory factory,
            DatabaseErrorHandler errorHandler) {
        // As in the overload above, mode, factory and errorHandler are not passed on.
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(
                getDatabasePath(name), null);
        return result;
    }
}
