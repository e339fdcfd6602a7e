package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

final class ConfigFetcher$2 extends Task {
    private static int index = 1;
    private static int counter = 0;
    private static long key = 2986202605122346582L;
    private ConfigFetcher fetcher;
    private int limit;
    final ConfigFetcher.ListCallback callback;

    ConfigFetcher$2(ConfigFetcher owner, int i, ConfigFetcher.ListCallback listCallback) {
        this.fetcher = owner;
        this.limit = i;
        this.callback = listCallback;
    }

    @Override
    public final void execute() {
        List arrayList = new ArrayList<>();
        for (String str : (Collection<String>) ConfigFetcher.access$34400(this.fetcher)
                .getMap(ConfigFetcher.access$34700(this.fetcher,
                        decode("", ViewConfiguration.getWindowTouchSlop() >> 8).intern()), this.limit)
                .values()) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                arrayList.add(new AdItem(jsonObject.getJSONObject(decode("", -1 - android.os.Process.getGidForName("")).intern()), jsonObject.optString(decode("", Color.green(0)).intern())));
            } catch (Exception e) {
                EventLogger.logEvent(ConfigFetcher.access$34800(this.fetcher), decode("", ImageFormat.getBitsPerPixel(0) + 1).intern(), decode("", KeyEvent.getMaxKeyCode() >> 16).intern() + str, true);
            }
        }
        SdkConfig.post(new ConfigFetcher$2$2(this, arrayList));
        index = (counter + 101) % 128;
    }

    @Override
    public final void onError(Throwable e) {
        super.onError(e);
        SdkConfig.post(new ConfigFetcher$2$1(this));
        int i = (index + 25) % 128;
        counter = i;
        if ((i % 2 != 0 ? 'U' : '3') == 'U') {
            int i2 = 31 / 0;
        }
    }

    // Decodes an obfuscated string constant with this class's key.
    private static String decode(String encoded, int shift) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        synchronized (KeyedCipher.lock) {
            char[] buffer = KeyedCipher.expand(key, chars, shift);
            KeyedCipher.position = 4;
            while (true) {
                int pos = KeyedCipher.position;
                if (pos >= buffer.length) {
                    return new String(buffer, 4, buffer.length - 4);
                }
                KeyedCipher.offset = pos - 4;
                int current = KeyedCipher.position;
                buffer[current] = (char) (int) (buffer[current] ^ buffer[current % 4] ^ KeyedCipher.offset * key);
                KeyedCipher.position++;
            }
        }
    }
}
