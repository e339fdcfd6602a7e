/*
 * Maps an LtvAd record to ContentValues keyed by column name, and reads one back from a Cursor by
 * column position. The blocked-trigger set is stored as JSON text, and a shared Gson instance
 * serializes and parses it in both directions.
 */
package com.mibefen.sdk.storage.db.entities;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.features.ltv.LtvAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Set;

import shared.internal.adapters.DataConvertor;
import p.haeg.adapters.ErrorLogger;

/**
 * Converts LTV records to and from the rows of the ltv_ad table.
 */
public class DataConvertorLtvAd extends DataConvertor<LtvAd> {

    /**
     * Shared by fromCursor and toContentValues so the blocked-trigger JSON is written and read
     * with the same settings.
     */
    public final Gson gson = new GsonBuilder().create();

    @Nullable
    @Override
    public LtvAd fromCursor(Cursor cursor) {
        // A null or empty cursor yields null. Otherwise the current row is read: index 0 is
        // skipped and indexes 1 to 15 must match the column order of the query.
        if (cursor != null && cursor.getCount() >= 1) {
            LtvAd ltvAd = new LtvAd();
            ltvAd.setPimp_id(cursor.getString(1));
            ltvAd.setImp_id(cursor.getString(2));
            ltvAd.setPadf(cursor.getInt(3));
            ltvAd.setCreative_id(cursor.getString(4));
            ltvAd.setMediation(cursor.getInt(5));
            ltvAd.setMediation_ver(cursor.getString(6));
            ltvAd.setAd_network(cursor.getInt(7));
            ltvAd.setAd_network_ver(cursor.getString(8));
            ltvAd.setAd_loaded_ts(cursor.getLong(9));
            ltvAd.setAd_display_ts(cursor.getLong(10));
            ltvAd.setAd_close_ts(cursor.getLong(11));
            ltvAd.setAd_clicks(cursor.getInt(12));
            ltvAd.setRevenue(cursor.getDouble(13));
            ltvAd.setPrecision(cursor.getString(14));
            try {
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds a Set of
                // Integer. For example, the text [3,7] becomes the set {3, 7}.
                Type type = new TypeToken<Set<Integer>>() {
                }.getType();
                // If parsing throws, the exception is ignored, blocked triggers stay unset, and
                // the record is still returned.
                Set<Integer> blockedTriggers = gson.fromJson(cursor.getString(15), type);
                ltvAd.setBlocked_triggers(blockedTriggers);
            } catch (Exception ignore) {
            }
            return ltvAd;
        }
        return null;
    }

    @NonNull
    @Override
    public ContentValues toContentValues(LtvAd object) {
        ContentValues cv = new ContentValues();
        // A null record gives empty ContentValues instead of throwing.
        if (object == null) {
            return cv;
        }
        cv.put("puuid", object.getPimp_id());
        cv.put("iuuid", object.getImp_id());
        cv.put("padf", object.getPadf());
        cv.put("cid", object.getCreative_id());
        cv.put("me", object.getMediation());
        cv.put("me_ver", object.getMediation_ver());
        cv.put("an", object.getAd_network());
        cv.put("an_ver", object.getAd_network_ver());
        cv.put("lt", object.getAd_loaded_ts());
        cv.put("dt", object.getAd_display_ts());
        cv.put("ct", object.getAd_close_ts());
        cv.put("clicks", object.getAd_clicks());
        cv.put("rev", object.getRevenue());
        cv.put("pr", object.getPrecision());
        try {
            // Only a JsonIOException is reported, and blocked_triggers is then left out of the
            // row. Other exceptions propagate to the caller.
            cv.put("blocked_triggers", gson.toJson(object.getBlocked_triggers()));
        } catch (JsonIOException e) {
            ErrorLogger.report(e);
        }
        return cv;
    }
}
