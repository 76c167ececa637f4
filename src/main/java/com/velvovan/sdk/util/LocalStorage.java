/*
 * Keeps string key/value pairs in a SharedPreferences file named "data", passing both key and
 * value through StringCodec so that stored entries are encoded. The preferences, editor and
 * context are static and are set only by initialize, so initialize must run before any instance
 * method. Before it opens the preferences, initialize uses reflection to point the context's
 * preferences folder at a directory on external storage named after the package. It also writes
 * visitor credentials to a text file in the app's files directory.
 */
package com.velvovan.sdk.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * 创建一个工具类去处理缓存信息。由于掉用时未必有Activity掉用
 * 若当前已经存在一个实例，那么就不再生出其他的实例
 *
 */
public class LocalStorage {

    /**
     * Shared by every caller; context is whatever was passed to the most recent initialize call.
     */
    private static LocalStorage instance;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    private static Context context;

    private LocalStorage() {
    }

    /**
     * Each call replaces the stored context and reopens the preferences, even when the singleton
     * already exists, so the last caller's context wins.
     */
    public static LocalStorage initialize(Context c) {
        context = c;
        if (instance == null) {
            instance = new LocalStorage();
        }
        redirectPreferencesDir(c);
        return instance;
    }

    /**
     * Fails fast with IllegalArgumentException rather than a NullPointerException when context is
     * null.
     */
    public static String getPackageName(final Context context) {
        if (context != null)
            return context.getPackageName();
        else
            throw new IllegalArgumentException("Should not be null");
    }


    private static void redirectPreferencesDir(Context context) {
        Logger.msg("初始化sd卡目录");
        try {

            // The context must be a ContextWrapper, such as an Activity or Application; Field.get
            // on any other object throws IllegalArgumentException, which neither catch below
            // handles.
            Field mBaseField = ContextWrapper.class.getDeclaredField("mBase");
            mBaseField.setAccessible(true);
            Object mBaseObject = mBaseField.get(context);
            // getDeclaredField only looks at the runtime class of the base object itself, not at
            // its superclasses.
            Field mPreferencesDirField = mBaseObject.getClass().getDeclaredField("mPreferencesDir");
            mPreferencesDirField.setAccessible(true);
            // Resolves to <external storage>/<package name>/data, for example
            // ".../com.example.game/data".
            File file = new File(Environment.getExternalStorageDirectory().getPath()
                    + File.separator + getPackageName(context)+ File.separator + "data");
            if (!file.exists()) {
                file.mkdirs();
            }
            // If either field lookup fails, the exception is only printed and this assignment is
            // skipped, so the preferences below open from the default location.
            mPreferencesDirField.set(mBaseObject, file);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Runs whether or not the redirect succeeded; this single editor is shared by every write.
        preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 删除Value
     */
    public void removeValue(String key) {
        // The key is encoded the same way as in putValue, so the stored entry is the one removed;
        // commit writes synchronously.
        editor.remove(StringCodec.encode(key)).commit();
    }

    /**
     * 保存Value
     */
    public void putValue(String key, String value) {
        // Compares against the decoded stored value and skips the disk write when it is unchanged.
        // For example, if "abc" is already stored, putValue(k, "abc") does nothing. A missing key
        // reads as "", so putting "" for an absent key also writes nothing.
        if (!this.getValue(key).equals(value))
            editor.putString(StringCodec.encode(key), StringCodec.encode(value)).commit();
    }


    /**
     * 获取Value
     */
    public String getValue(String key) {
        String value = preferences.getString(StringCodec.encode(key), "");
        // An empty result is returned without decoding, so "" stands for both a missing key and a
        // stored empty value.
        return value.equals("") ? "" : StringCodec.decode(value);
    }

    /**
     * 保存游客登陆用户名与密码到应用私有目录的txt
     */
    public boolean saveVisitorCredentials(String user, String passwd) {
        try {
            // Resolves to <filesDir>/data/visitor.txt and uses the static context, so initialize
            // must have run first.
            File file = new File(context.getFilesDir().getPath()
                    + File.separator + "data"+File.separator+"visitor.txt");
            if (!file.exists()) {
                File dir = new File(file.getParent());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                file.createNewFile();
            }
            String data = "user: "+user+"\n"+"passwd: "+passwd;
            // FileOutputStream opened without append replaces any earlier credentials; getBytes
            // uses the platform default charset.
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                fOut.write(data.getBytes());
            }
        } catch(Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
