/*
 * Adapts a decoded GifDrawable into raw bytes for Glide: transcode reads the drawable's
 * ByteBuffer, turns it into an array with Glide's ByteBufferUtil, and wraps that array in a
 * BytesResource.
 */
package com.umeng.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

public class ByteBufferToBytesDecoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Override
    @Nullable
    public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> resource, @NonNull Options options) {
        // The options argument is ignored; only the drawable's buffer is read.
        final ByteBuffer buffer = resource.get().getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(buffer));
    }
}
