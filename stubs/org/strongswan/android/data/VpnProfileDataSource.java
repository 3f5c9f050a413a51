// Stand-in for strongSwan's VpnProfileDataSource (not served by any reachable registry): stores profiles in
// an SQLite table and finds them again by UUID or id.
package org.strongswan.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Keeps profiles in one SQLite table, and open must run before any insert or query because
 * database is null until then and again after close. insertProfile writes each field as text (the
 * type by its identifier, the app handling by enum name, the selected apps joined by spaces), and
 * fromCursor reverses each mapping to rebuild a profile.
 */
public class VpnProfileDataSource {
    private static final String DATABASE_NAME = "strongswan.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "vpnprofile";
    private static final String KEY_ID = "_id";
    private static final String KEY_UUID = "_uuid";
    private static final String KEY_NAME = "name";
    private static final String KEY_GATEWAY = "gateway";
    private static final String KEY_VPN_TYPE = "vpn_type";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_REMOTE_ID = "remote_id";
    private static final String KEY_SELECTED_APPS = "selected_apps";
    private static final String KEY_SELECTED_APPS_LIST = "selected_apps_list";
    private static final String[] COLUMNS = {KEY_ID, KEY_UUID, KEY_NAME, KEY_GATEWAY, KEY_VPN_TYPE,
            KEY_USERNAME, KEY_PASSWORD, KEY_REMOTE_ID, KEY_SELECTED_APPS, KEY_SELECTED_APPS_LIST};

    private final Context context;
    private DatabaseHelper helper;
    private SQLiteDatabase database;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_UUID + " TEXT UNIQUE, "
                    + KEY_NAME + " TEXT, "
                    + KEY_GATEWAY + " TEXT, "
                    + KEY_VPN_TYPE + " TEXT, "
                    + KEY_USERNAME + " TEXT, "
                    + KEY_PASSWORD + " TEXT, "
                    + KEY_REMOTE_ID + " TEXT, "
                    + KEY_SELECTED_APPS + " TEXT, "
                    + KEY_SELECTED_APPS_LIST + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    public VpnProfileDataSource(Context context) {
        this.context = context;
    }

    public void open() {
        if (helper == null) {
            helper = new DatabaseHelper(context);
            database = helper.getWritableDatabase();
        }
    }

    public void close() {
        if (helper != null) {
            helper.close();
            helper = null;
            database = null;
        }
    }

    /** Inserts the profile and sets its new id; null on failure. */
    public VpnProfile insertProfile(VpnProfile profile) {
        ContentValues values = new ContentValues();
        values.put(KEY_UUID, profile.getUUID() != null ? profile.getUUID().toString() : null);
        values.put(KEY_NAME, profile.getName());
        values.put(KEY_GATEWAY, profile.getGateway());
        values.put(KEY_VPN_TYPE, profile.getVpnType() != null ? profile.getVpnType().getIdentifier() : null);
        values.put(KEY_USERNAME, profile.getUsername());
        values.put(KEY_PASSWORD, profile.getPassword());
        values.put(KEY_REMOTE_ID, profile.getRemoteId());
        values.put(KEY_SELECTED_APPS, profile.getSelectedAppsHandling().name());
        values.put(KEY_SELECTED_APPS_LIST, TextUtils.join(" ", profile.getSelectedAppsSet()));
        long id = database.insert(TABLE, null, values);
        if (id == -1) {
            return null;
        }
        profile.setId(id);
        return profile;
    }

    /** The profile with that UUID string, or null. */
    public VpnProfile getVpnProfile(String uuid) {
        return query(KEY_UUID + " = ?", uuid);
    }

    /** The profile with that id, or null. */
    public VpnProfile getVpnProfile(long id) {
        return query(KEY_ID + " = ?", String.valueOf(id));
    }

    private VpnProfile query(String selection, String arg) {
        Cursor cursor = database.query(TABLE, COLUMNS, selection, new String[]{arg}, null, null, null);
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private static VpnProfile fromCursor(Cursor cursor) {
        VpnProfile profile = new VpnProfile();
        profile.setId(cursor.getLong(cursor.getColumnIndexOrThrow(KEY_ID)));
        String uuid = cursor.getString(cursor.getColumnIndexOrThrow(KEY_UUID));
        // A row stored with no UUID comes back with a null UUID, and the UNIQUE column lets SQLite
        // keep several such rows.
        profile.setUUID(uuid != null ? UUID.fromString(uuid) : null);
        profile.setName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_NAME)));
        profile.setGateway(cursor.getString(cursor.getColumnIndexOrThrow(KEY_GATEWAY)));
        profile.setVpnType(VpnType.fromIdentifier(cursor.getString(cursor.getColumnIndexOrThrow(KEY_VPN_TYPE))));
        profile.setUsername(cursor.getString(cursor.getColumnIndexOrThrow(KEY_USERNAME)));
        profile.setPassword(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PASSWORD)));
        profile.setRemoteId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_REMOTE_ID)));
        profile.setSelectedAppsHandling(VpnProfile.SelectedAppsHandling.valueOf(
                cursor.getString(cursor.getColumnIndexOrThrow(KEY_SELECTED_APPS))));
        String apps = cursor.getString(cursor.getColumnIndexOrThrow(KEY_SELECTED_APPS_LIST));
        TreeSet<String> appSet = new TreeSet<>();
        if (!TextUtils.isEmpty(apps)) {
            appSet.addAll(Arrays.asList(apps.split(" ")));
        }
        profile.setSelectedApps(appSet);
        return profile;
    }
}
