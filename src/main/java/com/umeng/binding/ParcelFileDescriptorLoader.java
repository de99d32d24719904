/*
 * A Glide local-URI fetcher that opens a content URI read-only through the ContentResolver and
 * yields a ParcelFileDescriptor. The base class closes that descriptor through close when the load
 * ends. getDataClass tells Glide which decoders can take the result.
 */
package com.umeng.binding;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.LocalUriFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ParcelFileDescriptorLoader extends LocalUriFetcher<ParcelFileDescriptor> {

    public ParcelFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @NonNull
    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    protected void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        parcelFileDescriptor.close();
    }

    @Override
    protected ParcelFileDescriptor loadResource(
            Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        // A null from the resolver becomes a FileNotFoundException carrying the URI, so the load
        // fails with a clear message.
        if (assetFileDescriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        // Returns the whole underlying descriptor; the asset descriptor's start offset and length
        // are not carried over.
        return assetFileDescriptor.getParcelFileDescriptor();
    }

}
