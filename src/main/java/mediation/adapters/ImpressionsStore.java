package mediation.adapters;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The on-device record of shown ads, used for frequency capping. Each impression is one row of
 * the table past_impressions: placement_id, ad_unit_id, network_id and timestamp (epoch seconds).
 * Writers lock this object around each database use.
 */
public final class ImpressionsStore {
    public static final String DATABASE_NAME = "mediation_impressions.db";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_PAST_IMPRESSIONS = "past_impressions";

    public final SQLiteOpenHelper databaseHelper;

    public ImpressionsStore(Context context) {
        this.databaseHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_PAST_IMPRESSIONS + " ("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "placement_id INTEGER NOT NULL, "
                        + "ad_unit_id INTEGER NOT NULL, "
                        + "network_id INTEGER NOT NULL, "
                        + "timestamp INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Only version 1 exists so far.
            }
        };
    }

    /**
     * The impressions recorded for the id in the column (placement_id, ad_unit_id or network_id)
     * at or after the given time, in epoch seconds.
     */
    public synchronized long countSince(String column, int id, long sinceSeconds) {
        return DatabaseUtils.longForQuery(databaseHelper.getReadableDatabase(),
                "SELECT COUNT(*) FROM " + TABLE_PAST_IMPRESSIONS + " WHERE " + column + " = ? AND timestamp >= ?",
                new String[] {String.valueOf(id), String.valueOf(sinceSeconds)});
    }
}
