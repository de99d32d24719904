/*
 * Package-private contract for running a query against a content Uri and getting back its Cursor.
 */
package com.umeng.binding;

import android.database.Cursor;
import android.net.Uri;

interface ContentQuery {
    Cursor query(Uri uri);
}
