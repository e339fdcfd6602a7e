package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Collections;
import java.util.List;

final class LifecycleCallback implements ActivityLifecycleListener {

    private List messages;
    final RequestContext owner;

    LifecycleCallback(RequestContext owner, List messages) {
        this.owner = owner;
        this.messages = messages;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        handle(decrypt(603407620 - View.MeasureSpec.getMode(0), (short) ((ViewConfiguration.getLongPressTimeout() >> 16) - 76),
                (byte) (ExpandableListView.getPackedPositionChild(0L) + 58), TextUtils.indexOf("", '0') + 708778524,
                -41 - TextUtils.lastIndexOf("", '0', 0, 0)).intern(), activity, messages);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        handle(decrypt((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 603407631, (short) (Color.alpha(0) + 86),
                (byte) (-124 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                708778523 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), -40 - View.combineMeasuredStates(0, 0))
                .intern(), activity, messages);
    }

    private void handle(final String action, final Activity activity, final List list) {

        if (RequestContext.access$34600(activity, list)) {
            final String url = new StringBuilder()
                    .append(decrypt(ExpandableListView.getPackedPositionChild(0L) + 603407647,
                    (short) (TextUtils.lastIndexOf("", '0', 0) + 13), (byte) (-23 - TextUtils.indexOf("", '0', 0)),
                    Drawable.resolveOpacity(0, 0) + 708778477, -40 - Color.blue(0)).intern()).append(action).toString();

            RequestContext.access$34800(owner, url, true, false, Collections.singletonList((Object)activity));

            CallbackSender.send(new LifecycleEventTask(this, url, activity));
        }
    }

    // Decodes an obfuscated string constant.
    private static String decrypt(int start, short delta, byte mask, int first, int length) {
        String result;
        synchronized (DecryptCursor.cursorLock) {
            StringBuilder builder = new StringBuilder();
            int base = shift;
            int count = length + base;
            int fromTable = 0;
            if (count == -1) {
                fromTable = 1;
            }
            if (fromTable != 0) {
                byte[] bytes = byteData;
                if (bytes != null) {
                    count = (byte) (bytes[keyB + start] + base);
                } else {
                    count = (short) (shortData[keyB + start] + base);
                }
            }
            if (count > 0) {
                DecryptCursor.position = start + count - 2 + keyB + fromTable;
                DecryptCursor.mask = mask;
                builder.append(DecryptCursor.current = (char) (first + keyA));
                DecryptCursor.previous = DecryptCursor.current;
                DecryptCursor.count = 1;
                while (DecryptCursor.count < count) {
                    byte[] bytes = byteData;
                    if (bytes != null) {
                        byte b = bytes[DecryptCursor.position--];
                        DecryptCursor.current = (char) (DecryptCursor.previous + ((byte) (b + delta) ^ DecryptCursor.mask));
                    } else {
                        short value = shortData[DecryptCursor.position--];
                        DecryptCursor.current = (char) (DecryptCursor.previous + ((short) (value + delta) ^ DecryptCursor.mask));
                    }
                    builder.append(DecryptCursor.current);
                    DecryptCursor.previous = DecryptCursor.current;
                    DecryptCursor.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    private static byte[] byteData = {};
    private static short[] shortData;
    private static int keyA = -708778412;
    private static int keyB = -603407620;
    private static int shift = 39;
}
