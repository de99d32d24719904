/*
 * Buffers writes to a wrapped stream in a byte array borrowed from a Glide array pool, and gives
 * the array back to the pool on close. Bytes collect until the buffer is full or flush is called,
 * with count tracking how many are pending. A large write that arrives while the buffer is empty
 * skips the buffer and goes straight to the wrapped stream.
 */
package com.umeng.binding;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 从可回收的缓冲池中获取buffer缓冲的输出流
 */
public final class RecyclingBufferedOutputStream extends OutputStream {
  @androidx.annotation.NonNull
  private final OutputStream out;
  private com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool bufferPool;
  private byte[] buffer;
  private int count;

  public RecyclingBufferedOutputStream(@androidx.annotation.NonNull OutputStream out,
                                       @androidx.annotation.NonNull com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool byteArrayPool) {
    // The default buffer request is 65536 bytes. From here on, buffer.length, not the requested
    // size, sets every limit.
    this(out, byteArrayPool, 65536);
  }

  @androidx.annotation.VisibleForTesting RecyclingBufferedOutputStream(@androidx.annotation.NonNull OutputStream out,
                                                        com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool byteArrayPool, int bufferSize) {
    this.out = out;
    this.bufferPool = byteArrayPool;
    this.buffer = byteArrayPool.get(bufferSize, byte[].class);
  }

  @Override
  public void close() throws IOException {
    try {
      flush();
    } finally {
      out.close();
    }
    // The buffer is released only after flush and the wrapped close have both finished without
    // throwing. After release the buffer is null, so no write may follow close.
    releaseBuffer();
  }

  @Override
  public void flush() throws IOException {
    flushBuffer();
    out.flush();
  }

  @Override
  public void write(@androidx.annotation.NonNull byte[] buffer) throws IOException {
    write(buffer, 0, buffer.length);
  }

  @Override
  public void write(@androidx.annotation.NonNull byte[] buffer, int offset, int length)
      throws IOException {
    int copied = 0;
    do {
      int bytesToCopy = length - copied;
      int sourceOffset = offset + copied;
      // Example with an 8-byte buffer: with 3 bytes pending, writing 10 copies 5, flushes the full
      // buffer, then copies the remaining 5. With nothing pending, writing 20 sends all 20
      // straight to the wrapped stream.
      if (count == 0 && bytesToCopy >= this.buffer.length) {
        out.write(buffer, sourceOffset, bytesToCopy);
        return;
      }
      int freeBufferSpace = this.buffer.length - count;
      int numBytes = Math.min(bytesToCopy, freeBufferSpace);
      System.arraycopy(buffer, sourceOffset, this.buffer, count, numBytes);
      count += numBytes;
      copied += numBytes;
      flushIfFull();
    } while (copied < length);
  }

  @Override
  public void write(int v) throws IOException {
    // Single bytes always pass through the buffer, which is flushed as soon as it fills.
    buffer[count++] = (byte) v;
    flushIfFull();
  }

  private void flushIfFull() throws IOException {
    if (count == buffer.length) {
      flushBuffer();
    }
  }

  private void flushBuffer() throws IOException {
    if (count > 0) {
      out.write(buffer, 0, count);
      count = 0;
    }
  }

  private void releaseBuffer() {
    if (buffer != null) {
      bufferPool.put(buffer);
      buffer = null;
    }
  }
}
