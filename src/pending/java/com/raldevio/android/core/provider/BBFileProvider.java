/*
 * Serves files the way FileProvider does, but wraps each query result cursor in CursorWrapper
 * before returning it. All query arguments pass through unchanged.
 */
package com.raldevio.android.core.provider;

import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import unnamed.CursorWrapper;

public class BBFileProvider extends FileProvider {
    @Override // android.support.v4.content.FileProvider, android.content.ContentProvider
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return new CursorWrapper(super.query(uri, strArr, str, strArr2, str2));
    }
}
