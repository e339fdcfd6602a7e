package shared.internal.adapters;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Maps an entity to the values of its table row and back from a cursor on that row.
 */
public abstract class DataConvertor<T> {

    public abstract T fromCursor(Cursor cursor);

    public abstract ContentValues toContentValues(T object);
}
