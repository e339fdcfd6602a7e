package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;

final class ConfigFetcher$4 extends Task {
    private static int index = 1;
    private static int counter = 0;
    private static char[] table = {'\uf021'};
    private static long key = 7463259595426443619L;
    private ConfigFetcher fetcher;
    final ConfigFetcher.CountCallback callback;

    ConfigFetcher$4(ConfigFetcher owner, ConfigFetcher.CountCallback countCallback) {
        this.fetcher = owner;
        this.callback = countCallback;
    }

    @Override
    public final void execute() {
        int i = ConfigFetcher.access$34400(this.fetcher)
                .getInt(ConfigFetcher.access$34700(this.fetcher,
                        decode((char) (61499 - AndroidCharacter.getMirror('0')), 1 - (KeyEvent.getMaxKeyCode() >> 16),
                                TextUtils.indexOf("", "")).intern()));
        SdkConfig.post(new ConfigFetcher$4$5(this, i));
        counter = (index + 33) % 128;
    }

    // Decodes an obfuscated string constant from the table with a character mask.
    private static String decode(char mask, int length, int offset) {
        synchronized (CharCipher.lock) {
            char[] chars = new char[length];
            CharCipher.index = 0;
            while (true) {
                int pos = CharCipher.index;
                if (pos >= length) {
                    return new String(chars);
                }
                chars[pos] = (char) (int) (table[offset + pos] ^ pos * key ^ mask);
                pos++;
                CharCipher.index = pos;
            }
        }
    }
}
