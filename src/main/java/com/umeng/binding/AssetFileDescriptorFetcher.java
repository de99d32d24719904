/*
 * Gives AssetPathFetcher ParcelFileDescriptor access to an asset: loadResource opens it, closeData
 * closes it, and getDataClass reports the type.
 */
package com.umeng.binding;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * 以 {@link ParcelFileDescriptor} 读取 assets 中的文件。
 */
public class AssetFileDescriptorFetcher extends AssetPathFetcher<ParcelFileDescriptor> {
    public AssetFileDescriptorFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    protected ParcelFileDescriptor loadResource(AssetManager assetManager, String path) throws IOException {
        // openFd works only for assets stored uncompressed; compressed ones throw
        // FileNotFoundException, an IOException.
        return assetManager.openFd(path).getParcelFileDescriptor();
    }

    @Override
    protected void closeData(ParcelFileDescriptor data) throws IOException {
        data.close();
    }

    @NonNull
    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }
}
