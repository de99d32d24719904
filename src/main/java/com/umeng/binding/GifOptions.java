/*
 * Declares two Glide options for GIF loading: a decode format that defaults to
 * DecodeFormat.DEFAULT and an animation switch that defaults to false. The string keys identify
 * each option, and the private constructor blocks instances.
 */
package com.umeng.binding;

import com.bumptech.glide.load.DecodeFormat;

/**
 * Options specific to loading and decoding animated GIFs.
 */
public final class GifOptions {
  public static final com.bumptech.glide.load.Option<DecodeFormat> DECODE_FORMAT = com.bumptech.glide.load.Option.memory(
      "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);

  public static final com.bumptech.glide.load.Option<Boolean> DISABLE_ANIMATION = com.bumptech.glide.load.Option.memory(
      "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);

  private GifOptions() {
  }
}
