/*
 * Singleton over the userlogin SQLite table, which holds saved username and password pairs. Each
 * method opens the database through LoginDbHelper, runs one query or statement and closes it
 * before returning, so no connection is held between calls. Rows are read newest first by walking
 * the cursor backward from the last row.
 */
package com.velvovan.sdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvovan.sdk.domain.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class LoginDao {
	private static LoginDao instance;
	private LoginDbHelper dbHelper = null;
	
	private LoginDao(Context c){
		dbHelper = new LoginDbHelper(c, "userlogin.db", null, 1);
	}
	
	/**
	 * Not synchronized; the Context from the first call builds the helper for the whole process.
	 */
	public static LoginDao getInstance(Context c){
		if(null==instance)
			instance=new LoginDao(c);
		return instance;
	}

	/**
	 * Returns null if the database is not open, otherwise the rows newest first: rows A, B, C give
	 * [C, B, A]. An error while reading the last row is swallowed, and the backward walk continues
	 * from that position.
	 */
	public List getAllLogins(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<RequestParams> logins = null;
		if(db.isOpen()){
			Cursor c = db.rawQuery("select * from userlogin", null);
			logins = new ArrayList<RequestParams>();
			try {
				if(c.moveToLast()){
					RequestParams login = new RequestParams();
					String account = c.getString(c.getColumnIndex("username"));
					String password = c.getString(c.getColumnIndex("password"));
					login.account = account;
					login.password = password;
					logins.add(login);
				}
			} catch (Exception e) {
			}
			
			while (c.moveToPrevious()) {
				RequestParams login = new RequestParams();
				String account = c.getString(c.getColumnIndex("username"));
				String password = c.getString(c.getColumnIndex("password"));
				login.account = account;
				login.password = password;
				logins.add(login);
			}
			c.close();
		}
		db.close();
		return logins;
	}
	
	/**
	 * Inserts even when the username already exists; hasLogin is the way to check first.
	 */
	public void saveLogin(String username,String password){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
	 	if(db.isOpen()){
	 		db.execSQL("insert into userlogin(username,password) values(?,?)", new Object[]{username,password});
	 	}
	 	db.close();
	}
	
	public boolean hasLogin(String username){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		boolean flag = false;
		if(db.isOpen()){
			Cursor c = db.rawQuery("select * from userlogin where username=?", new String[]{username});
			flag = c.moveToNext();
			c.close();
		}
		db.close();
		return flag;
		
	}
	
	/**
	 * Always returns an object; with an empty table, account and password keep the defaults of
	 * RequestParams.
	 */
	public RequestParams getLastLogin(){
		RequestParams login = new RequestParams();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor c = db.rawQuery("select * from  userlogin", null);
			if (c.moveToLast()) {
				String username =  c.getString(c.getColumnIndex("username"));
				String password = c.getString(c.getColumnIndex("password"));
				login.account = username;
				login.password = password;
			}
			c.close();
		}
		db.close();
		return login;
	}
	
	public void deleteLogin(String username){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
	 	if(db.isOpen()){
	 		db.execSQL("delete from userlogin where username=?", new String[]{username});
	 	}
	 	db.close();
	}
}
