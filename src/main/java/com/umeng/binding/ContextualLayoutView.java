/*
 * Passes the fixed value 1 to ContextualLayoutBase and adds nothing else.
 */
package com.umeng.binding;

import android.content.Context;

public class ContextualLayoutView extends ContextualLayoutBase {

    public ContextualLayoutView(Context context) {
        super(context, 1);
    }
}
