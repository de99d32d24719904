/*
 * Glide cache key built from a signature string, a timestamp and a version. Two keys with the same
 * three values compare equal, hash alike and feed identical bytes to the disk-cache digest.
 */
package com.umeng.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class SignatureKey implements Key {

	  @NonNull
	  private final String signature;
	  private final int version;
	  private final long timestamp;

	  public SignatureKey(@Nullable String signature, long timestamp, int version) {
	    // A null signature is stored as an empty string, so equals, hashCode and the digest never
	    // need null checks.
	    this.signature = signature != null ? signature : "";
	    this.timestamp = timestamp;
	    this.version = version;
	  }

	  @Override
	  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
	    // Twelve bytes hold the 8-byte long timestamp followed by the 4-byte int version, in
	    // big-endian order.
	    ByteBuffer buffer = ByteBuffer.allocate(12);
	    buffer.putLong(timestamp).putInt(version);
	    messageDigest.update(buffer.array());
	    // The signature bytes follow the numeric bytes, encoded with Key.CHARSET.
	    messageDigest.update(signature.getBytes(CHARSET));
	  }

	  @Override
	  public boolean equals(Object o) {
	    if (this == o) {
	      return true;
	    }
	    if (o == null || getClass() != o.getClass()) {
	      return false;
	    }

	    SignatureKey that = (SignatureKey) o;

	    if (timestamp != that.timestamp) {
	      return false;
	    }
	    if (version != that.version) {
	      return false;
	    }
	    return signature.equals(that.signature);
	  }

	  @Override
	  public int hashCode() {
	    // Combines the fields with multiplier 31; the long timestamp is folded to an int by
	    // XOR-ing its high and low 32 bits.
	    int hashCode = signature.hashCode();
	    hashCode = 31 * hashCode + (int) (timestamp ^ (timestamp >>> 32));
	    hashCode = 31 * hashCode + version;
	    return hashCode;
	  }
}
