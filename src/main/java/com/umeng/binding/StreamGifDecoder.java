/*
 * Glide decoder that turns an InputStream holding a GIF into a GifDrawable. It first buffers the
 * whole stream in memory, then wraps the bytes in a ByteBuffer for the injected ByteBuffer
 * decoder. handles accepts a stream only when GIF animation is not disabled in the options and the
 * header parsers identify the data as GIF.
 */
package com.umeng.binding;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
	    private static final String TAG = "StreamGifDecoder";
	    private final List<ImageHeaderParser> parsers;
	    private final ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;
	    /**
	     * Supplies temporary buffers to the header parsers while handles sniffs the stream type.
	     */
	    private final ArrayPool bitmapPool;

	    public StreamGifDecoder(List<ImageHeaderParser> parsers,
	        ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder, ArrayPool bitmapPool) {
	      this.parsers = parsers;
	      this.byteBufferDecoder = byteBufferDecoder;
	      this.bitmapPool = bitmapPool;
	    }

	    @Override
	    public boolean handles(@NonNull InputStream source, @NonNull Options options)
	        throws IOException {
	      // Short-circuit order means the stream header is read only when animation is enabled.
	      return !options.get(GifOptions.DISABLE_ANIMATION)
	          && ImageHeaderParserUtils.getType(parsers, source, bitmapPool) == ImageHeaderParser.ImageType.GIF;
	    }

	    @Override
	    public Resource<GifDrawable> decode(@NonNull InputStream source, int width, int height,
	        @NonNull Options options)
	        throws IOException {
	      // The entire stream is copied into memory before decoding; a read failure makes decode
	      // return null instead of throwing.
	      byte[] data = toByteArray(source);
	      if (data == null) {
	        return null;
	      }
	      ByteBuffer byteBuffer = ByteBuffer.wrap(data);
	      return byteBufferDecoder.decode(byteBuffer, width, height, options);
	    }

	    /**
	     * Reads all data from the InputStream into a byte[]; returns null if reading fails.
	     */
	    private static byte[] toByteArray(InputStream is) {
	      // Uses 16 KB both as the output's starting capacity and as the chunk size, copying at
	      // most 16384 bytes per read until read returns -1. For example, a 40000-byte stream
	      // might arrive as reads of 16384, 16384 and 7232 bytes.
	      ByteArrayOutputStream result = new ByteArrayOutputStream(16384 /*16kb*/);

	      int read;
	      byte[] buffer = new byte[16384 /*16kb*/];
	      try {
	        while ((read = is.read(buffer)) != -1) {
	          result.write(buffer, 0, read);
	        }

	        result.flush();
	      } catch (IOException e) {
	        // The warning is logged only when WARN is enabled for this tag; null is returned
	        // either way.
	        if (Log.isLoggable(TAG, Log.WARN)) {
	          Log.w(TAG, "Error reading data from stream", e);
	        }
	        return null;
	      }

	      return result.toByteArray();
	    }
}
