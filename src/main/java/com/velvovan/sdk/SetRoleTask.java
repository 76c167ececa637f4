/*
 * Uploads one role snapshot (ids, name, level and extra fields) through ServerApi on a background
 * thread. On the main thread it then logs success when the server's JSON reply has code 1.
 */
package com.velvovan.sdk;

import android.content.Context;
import android.os.AsyncTask;

import com.velvovan.sdk.util.Logger;
import com.velvovan.sdk.util.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

class SetRoleTask extends AsyncTask<Void, Void, JSONObject> {

	final SDKManager manager;
	final Context context;
	  final String roleId;
	  final String serverId;
	  final String roleName;
	  final String roleLevel;
	  final String roleExtra;
	  final JSONObject extras;
	  
	  SetRoleTask (SDKManager manager, Context context, String roleId, 
	    String serverId, String roleName, String roleLevel, String roleExtra, JSONObject extras){
	    this.manager = manager;
	    this.context = context;
	    this.roleId = roleId;
	    this.serverId = serverId;
	    this.roleName = roleName;
	    this.roleLevel = roleLevel;
	    this.roleExtra = roleExtra;
	    this.extras = extras;
	  }
	  
	  
	/**
	 * Runs off the main thread; a null reply is passed straight on to onPostExecute.
	 */
	protected JSONObject doInBackground(Void... params)
	  {
	    return ServerApi.getInstance(this.context).uploadRoleInfo(this.roleId, this.serverId, this.roleName, this.roleLevel, this.roleExtra,this.extras);
	  } 

	  protected void onPostExecute(JSONObject result)
	  {
	    try
	    {
	      // A null reply or a code other than 1 produces no log. A missing or non-integer code
	      // throws JSONException, which is only printed.
	      if ((result != null) && (result.getInt("code") == 1)){
	    	  Logger.msg("角色信息设置成功!");
	      }
	    }catch (JSONException e){
	      e.printStackTrace();
	    }
	  }
	
	

}
