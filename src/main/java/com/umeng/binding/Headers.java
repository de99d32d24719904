/*
 * Provides header maps: DEFAULT is a Glide Headers built with no entries, and the deprecated EMPTY
 * returns an immutable empty map.
 */
package com.umeng.binding;

import com.bumptech.glide.load.model.LazyHeaders;

import java.util.Collections;
import java.util.Map;

public interface Headers {
    com.bumptech.glide.load.model.Headers DEFAULT = new LazyHeaders.Builder().build();
    @Deprecated
    Headers EMPTY = new Headers() {
        @Override
        public Map<String, String> getHeaders() {
            return Collections.emptyMap();
        }
    };

    Map<String, String> getHeaders();

}
