/*
 * SQLiteOpenHelper that creates the userlogin table with an autoincrement id and text username and
 * password columns; the factory argument is ignored and null is passed on.
 */
package com.velvovan.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LoginDbHelper extends SQLiteOpenHelper {

	public LoginDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, null, version);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists userlogin(_id integer primary key autoincrement,"
				+"username TEXT,"
				+"password TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
