/*
 * Lets Glide load an AssetFileDescriptor from a content Uri: the LocalUriFetcher base opens it
 * through loadResource and later passes that same descriptor to close, while getDataClass tells
 * Glide which data type this fetcher yields.
 */
package com.umeng.binding;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.LocalUriFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetFileDescriptorRequest extends LocalUriFetcher<AssetFileDescriptor> {
    public AssetFileDescriptorRequest(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    protected AssetFileDescriptor loadResource(Uri uri, ContentResolver contentResolver)
            throws FileNotFoundException {
        AssetFileDescriptor fileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        // ContentResolver can return null instead of throwing, so turning null into
        // FileNotFoundException makes the load fail through the normal exception path.
        if (fileDescriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        return fileDescriptor;
    }

    @Override
    protected void close(AssetFileDescriptor data) throws IOException {
        // Closing releases the descriptor opened in loadResource.
        data.close();
    }

    @NonNull
    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }
}
