package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the com.qq.e ad SDK's rendered native ad, not that SDK: a solid green placeholder
 * that renders at once and leaves its parent when destroyed.
 */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.rgb(0x2E, 0x9E, 0x5B));
        setLayoutParams(new ViewGroup.LayoutParams(size.width, size.height));
    }

    public void render() {
        listener.onRenderSuccess(this);
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
