/*
 * Reads and writes app settings through Android SharedPreferences, using one lazily created shared
 * instance. The typed get and save pairs and removePreferences all open the PREFS_ALLEVEX file in
 * multi-process mode and commit each change at once. The list helpers sit on top of getString and
 * saveString and store lists as Gson JSON strings. Only clear touches the app's default
 * preferences file, while removeAllPreferences empties whatever file the caller names.
 */
package com.allevex.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

/**
 * Singleton class used as a Wrapper to SharedPreferences operations
 */
@SuppressLint("InlinedApi")
public class SharedPreferencesManager {

    /**
     * Set by the private constructor itself, so getInstance only has to call new; nothing else
     * assigns it.
     */
    private static SharedPreferencesManager instance = null;

    /**
     * Name of the file that every typed getter and setter opens; the list helpers store their JSON
     * there too.
     */
    public static final String PREFS_ALLEVEX = "AlleVexPreferences";
    public static final String IS_DEVICE_TOKEN_SENT = "id_device_token_sent";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String ISAVAILABLE = "isAvailable";

    public static final String TUTO_PARENT_HOME = "tuto_parent_home";
    public static final String TUTO_SITTER_HOME = "tuto_sitter_home";
    public static final String TUTO_PARENT_SITTING_FINISHED = "tuto_parent_sitting_finished";
    public static final String TUTO_CHAT = "tuto_chat";

    private SharedPreferencesManager() {
        // Exist only to inhibit instantiation
        instance = this;
    }

    /**
     * The first call constructs the manager, which stores itself in instance, and every later call
     * returns that same object. It keeps no Context, so each method must be given one.
     */
    public static SharedPreferencesManager getInstance() {
        if (instance == null) {
            new SharedPreferencesManager();
        }
        return instance;
    }

    /**
     * Every typed getter reads the PREFS_ALLEVEX file, not the default preferences. A missing
     * key returns defValue. A value stored under another type throws ClassCastException.
     */
    public boolean getBoolean(@NonNull Context ctx, @NonNull String key, boolean defValue) {
        // These explicit checks throw NullPointerException naming the argument, before any file is
        // opened.
        if (ctx == null) {
            throw new NullPointerException("ctx");
        }

        if (key == null) {
            throw new NullPointerException("key");
        }

        if (ctx != null) {
            // MODE_MULTI_PROCESS asks Android to reload the file if another process has changed it
            // since it was last read.
            SharedPreferences settings = ctx.getSharedPreferences(PREFS_ALLEVEX, Context.MODE_MULTI_PROCESS);
            // defValue is overwritten with the stored value, so it comes back unchanged only when
            // the key is missing.
            defValue = settings.getBoolean(key, defValue);
        }
        return defValue;
    }

    /**
     * Stores the flag under key and replaces any value already there, whatever its type.
     */
    public void saveBoolean(@NonNull Context ctx, @NonNull String key, boolean value) {
        if (ctx == null) {
            throw new NullPointerException("ctx");
        }

        if (key == null) {
            throw new NullPointerException("key");
        }

        if (ctx != null) {
            SharedPreferences settings = ctx.getSharedPreferences(PREFS_ALLEVEX, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(key, value);
            // commit writes on the calling thread and finishes before returning.
            editor.commit();
        }
    }

    /**
     * Same pattern as getBoolean for int values. A value saved with saveLong under this key throws
     * ClassCastException here rather than being narrowed.
     */
    public int getInteger(@NonNull Context ctx, @NonNull String key, int defValue) {
        if (ctx == null) {
            throw new NullPointerException("ctx");
        }

        if (key == null) {
            throw new NullPointerException("key");
        }

        if (ctx != null) {
            SharedPreferences settings = ctx.getSharedPreferences(PREFS_ALLEVEX, Context.MODE_MULTI_PROCESS);
            defValue = settings.getInt(key, defValue);
        }
        return defValue;
    }

    public void saveInteger(@NonNull Context ctx, @NonNull String key, int value) {
        if (ctx == null) {
            throw new NullPointerException("ctx");
        }

        if (key == null) {
            throw new NullPointerException("key");
        }

        if (ctx != null) {
            SharedPreferences settings = ctx.getSharedPreferences(PREFS_ALLEVEX, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public long getLong(@NonNull Context ctx, @NonNull String key, long defValue) {
        if (ctx == null) {
            throw new NullPointerException("ctx");
        }

        if (key == null) {
            throw new NullPointerException("key");
        }

        if (ctx != null) {
            SharedPreferences settings = ctx.getSharedPreferences(PREFS_ALLEVEX, Context.MODE_MULTI_PROCESS);
            defValue = settings.getLong(key, defValue);
        }
        return defValue;
    }

    public void saveLong(@NonNull Context ctx, @NonNull String key, long value) {
        if (ctx == null) {
            throw new NullPointerException("ctx");
        }

        if (key == null) {
            throw new NullPointerException("key");
        }

        if (ctx != null) {
            SharedPreferences settings = ctx.getSharedPreferences(PREFS_ALLEVEX, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = settings.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    public float getFloat(@NonNull Context ctx, @NonNull String key, float defValue) {
        if (ctx == null) {
            throw new NullPointerException("ctx");
        }

        if (key == null) {
            throw new NullPointerException("key");
        }

        if (ctx != null) {
            SharedPreferences settings = ctx.getSharedPreferences(PREFS_ALLEVEX, Context.MODE_MULTI_PROCESS);
            defValue = settings.getFloat(key, defValue);
        }
        return defValue;
    }

    public void saveFloat(@NonNull Context ctx, @NonNull String key, float value) {
        if (ctx == null) {
            throw new NullPointerException("ctx");
        }

        if (key == null) {
            throw new NullPointerException("key");
        }

        if (ctx != null) {
            SharedPreferences settings = ctx.getSharedPreferences(PREFS_ALLEVEX, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = settings.edit();
            editor.putFloat(key, value);
            editor.commit();
        }
    }

    /**
     * defValue may be null; the list helpers pass an empty string instead.
     */
    public String getString(@NonNull Context ctx, @NonNull String key, String defValue) {
        if (ctx == null) {
            throw new NullPointerException("ctx");
        }

        if (key == null) {
            throw new NullPointerException("key");
        }

        if (ctx != null) {
            SharedPreferences settings = ctx.getSharedPreferences(PREFS_ALLEVEX, Context.MODE_MULTI_PROCESS);
            defValue = settings.getString(key, defValue);
        }
        return defValue;
    }

    public void saveString(@NonNull Context ctx, @NonNull String key, String value) {
        if (ctx == null) {
            throw new NullPointerException("ctx");
        }

        if (key == null) {
            throw new NullPointerException("key");
        }

        if (ctx != null) {
            SharedPreferences settings = ctx.getSharedPreferences(PREFS_ALLEVEX, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = settings.edit();
            // A null value makes putString act like remove, so the key then reads as missing and
            // getString returns defValue.
            editor.putString(key, value);
            editor.commit();
        }
    }

    public void removePreferences(@NonNull Context ctx, @NonNull String key) {
        if (ctx == null) {
            throw new NullPointerException("ctx");
        }

        if (key == null) {
            throw new NullPointerException("key");
        }

        if (ctx != null) {
            SharedPreferences settings = ctx.getSharedPreferences(PREFS_ALLEVEX, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = settings.edit();
            // Removing an absent key leaves the file unchanged, and other keys are never touched.
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * Clears whichever file is named by prefs, such as PREFS_ALLEVEX. clear() empties the
     * default preferences instead.
     */
    public void removeAllPreferences(@NonNull Context ctx, @NonNull String prefs) {
        if (ctx == null) {
            throw new NullPointerException("ctx");
        }

        if (prefs == null) {
            throw new NullPointerException("prefs");
        }

        if (ctx != null) {
            // The file is opened under the caller's name, so passing PREFS_ALLEVEX wipes every key
            // that the typed setters wrote.
            SharedPreferences settings = ctx.getSharedPreferences(prefs, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = settings.edit();
            editor.clear();
            editor.commit();
        }
    }

    /**
     * This method save a string in shared prefs. the string contain a json string;
     * This serialized json contain a list of pairs of ids (of something to retry sending) and time
     * of the "last try". This method automatically add a new id to that list.
     *
     * @param key The key where we store the list of ids.
     */
    public void saveIdToSendLaterInList(@NonNull Context ctx, @NonNull String key, String id) {
        if (ctx == null) {
            throw new NullPointerException("ctx");
        }

        if (key == null) {
            throw new NullPointerException("key");
        }

        if (ctx != null) {
            // An absent key gives an empty string, which Gson parses to null. The check below then
            // replaces it with a new list, so the first id saved under a key starts a one-element
            // list.
            String json = getString(ctx, key, "");
            List<Pair<String, Long>> list = getCurrentListIdsToSendFromJson(json);
            if (list == null) list = new ArrayList<>();
            // There is no duplicate check: saving the same id twice stores two pairs, each with
            // its own current time in milliseconds.
            list.add(new Pair<>(id, System.currentTimeMillis()));
            // The whole list is serialized again, and saveString overwrites the previous JSON
            // under key.
            String gsonList = new Gson().toJson(list);
            saveString(ctx, key, gsonList);
        }
    }

    /**
     * This method save a list of pairs of ids (of something to retry sending) and time
     * of the "last try" that _REPLACE_ the old list with the given one
     *
     * @param key The key where we store the list of ids.
     */
    public void saveListIdToSendLaterInList(@NonNull Context ctx, @NonNull String key, List<Pair<String, Long>> listToSave) {
        if (ctx == null) {
            throw new NullPointerException("ctx");
        }

        if (key == null) {
            throw new NullPointerException("key");
        }

        if (ctx != null) {
            // Replaces rather than appends. An empty list is stored as [] and loads back empty,
            // while a null list is stored as null and loads back as null.
            String gsonList = new Gson().toJson(listToSave);
            saveString(ctx, key, gsonList);
        }
    }

    /**
     * This method load a list of pairs of ids (of something to retry sending) and time
     * of the "last try".
     *
     * @param key The key where we store the list of ids.
     */
    public List<Pair<String, Long>> loadListIdsToSend(@NonNull Context ctx, @NonNull String key) {
        if (ctx == null) {
            throw new NullPointerException("ctx");
        }

        if (key == null) {
            throw new NullPointerException("key");
        }

        // Unlike loadStringList, this returns null when nothing is stored under key, so callers
        // must check for null.
        List<Pair<String, Long>> list = null;
        if (ctx != null) {
            String json = getString(ctx, key, "");
            list = getCurrentListIdsToSendFromJson(json);
        }
        return list;
    }

    /**
     * Private method to deserialize the json and return a list of pairs of ids (of something
     * to retry sending) and it's "last try" time corresponding to the json
     */
    private List<Pair<String, Long>> getCurrentListIdsToSendFromJson(String json) {
        // The anonymous TypeToken subclass keeps the generic element types that erasure would
        // drop. This lets Gson build Pair objects with a Long second value instead of generic maps
        // holding doubles.
        Type listType = new TypeToken<List<Pair<String, Long>>>(){}.getType();
        // Empty input gives null. Text that is not valid JSON for this type makes Gson throw
        // JsonSyntaxException, which is not caught here.
        List<Pair<String, Long>> list = new Gson().fromJson(json, listType);
        return list;
    }

    /**
     * Unlike the methods above, this skips a null ctx silently instead of throwing, and it does
     * not check key.
     */
    public void saveStringList(Context ctx, String key, List<String> listToSave) {
        if (ctx != null) {
            String gsonList = new Gson().toJson(listToSave);
            saveString(ctx, key, gsonList);
        }
    }

    public List<String> loadStringList(Context ctx, String key) {
        List<String> list = null;
        if (ctx != null) {
            String json = getString(ctx, key, "");
            Type listType = new TypeToken<List<String>>(){}.getType();
            // Reads the JSON written by saveStringList; invalid JSON makes Gson throw
            // JsonSyntaxException.
            list = new Gson().fromJson(json, listType);
        }
        // A null ctx, a missing key or a stored null all end up as an empty list, so this method
        // never returns null.
        if (list == null) list = new ArrayList<>();
        return list;
    }

    /**
     * Clear the default shared preferences
     */
    public void clear(final Context ctx) {
        if (ctx != null) {
            // getDefaultSharedPreferences opens a file other than PREFS_ALLEVEX, so nothing
            // written by the typed setters is removed here.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
        }
    }
}
