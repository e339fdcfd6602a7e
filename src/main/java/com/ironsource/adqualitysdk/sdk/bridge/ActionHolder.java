/*
 * ActionHolder pairs an event filter with a result builder, a list and a position, and transform
 * passes a request plus that list and position to the builder. The nested Dispatcher takes string
 * commands with one argument each. Most commands set a property on the result builder or add a
 * type or action condition to a filter builder, then return the dispatcher so calls can be
 * chained. A final command builds the filter, stores it in the holder and returns the holder.
 * Command names are matched by hash code, then checked for equality against strings produced by
 * two decoding routines in the class.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

/**
 * Its fields are assigned only by the nested Dispatcher, and store stays null until that
 * dispatcher's build step runs.
 */
public class ActionHolder {

  private EventFilter store;
  private List items;
  private int position;
  private ClassOwner.Builder resultBuilder;

  /**
   * Delegates to resultBuilder.build, adding the list and position captured when the Dispatcher
   * was constructed; the Dispatcher constructor is what makes resultBuilder non-null.
   */
  public final ClassOwner transform(Request request) {
    return resultBuilder.build(request, items, position);
  }

  final ClassOwner wrap(Request request) {
    return transform(request);
  }

  /**
   * Returns null if called before the Dispatcher's build step has stored a filter.
   */
  public final EventFilter getStore() {
    return store;
  }

  /**
   * Each dispatcher owns exactly one holder and one filter builder, so settings accumulate across
   * invoke calls until the build command publishes them.
   */
  public static final class Dispatcher extends JsFunctionBase implements CommandHandler {

    private ActionHolder owner = new ActionHolder();
    private EventFilter.Builder builder;
    /**
     * Static, so flowState and flowCounter are shared by every dispatcher; build and commands 5
     * and 12 update them, and each update keeps the value in 0..127 through % 128.
     */
    private static int flowState = 1;
    private static int flowCounter;
    /**
     * Cloned on every decode call, so only the copy is passed to CharCipher.mix.
     */
    private static int[] cipherKey = new int[]{};
    /**
     * Subtracted from every character in decodeString after the per-call prefix is added, so the
     * net shift per character is prefix minus this value.
     */
    private static int charShift = 172;

    /**
     * The list and position are stored as given and handed to resultBuilder.build on each later
     * transform.
     */
    public Dispatcher(List items, int position) {
      owner.resultBuilder = new ClassOwner.Builder();
      owner.items = items;
      owner.position = position;
      builder = new EventFilter.Builder();
    }

    /**
     * With the initial flowState of 1, step is 104, which is even, so flowCounter becomes 104, the
     * filter is stored and the holder is returned; on an odd step the filter is still stored but
     * the method throws instead of returning.
     */
    private ActionHolder build() {
      int step = flowState + 103;
      flowCounter = step % 128;
      if (step % 2 != 0) {
        owner.store = builder.build();
        throw null;
      } else {
        owner.store = builder.build();
        return owner;
      }
    }

    @Override
    public final Object invoke(String command, List args, CallContext context) {
      // Commands are matched by hash first, then by their decoded name
      byte commandIndex = -1;
      switch (command.hashCode()) {
        case -1930334554:
          int[] data = new int[]{};
          long threadTime = SystemClock.currentThreadTimeMillis();
          // The size is 15 when the thread time is above -1, 16 when it equals -1, and 17 when it
          // is below -1.
          if (command.equals(decode(data, 16 - (int) (threadTime == -1L ? 0 : (threadTime < -1L ? -1 : 1))).intern())) {
            commandIndex = 7;
          }
          break;
        case -1826216039:
          if (command.equals(decode(new int[]{}, 9 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
            commandIndex = 12;
          }
          break;
        case -994397843:
          if (command.equals(decodeString("", 18 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), TextUtils.lastIndexOf("", '0') + 14, false, 273 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
            commandIndex = 6;
          }
          break;
        case -941967812:
          // TextUtils.getTrimmedLength("") is 0, so the size passed here is 18.
          if (command.equals(decode(new int[]{}, TextUtils.getTrimmedLength("") + 18).intern())) {
            commandIndex = 3;
          }
          break;
        case -770599694:
          if (command.equals(decode(new int[]{}, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 19).intern())) {
            commandIndex = 0;
          }
          break;
        case -235079533:
          if (command.equals(decode(new int[]{}, (ViewConfiguration.getFadingEdgeLength() >> 16) + 18).intern())) {
            commandIndex = 10;
          }
          break;
        case -213689933:
          if (command.equals(decode(new int[]{}, 23 - Color.alpha(0)).intern())) {
            commandIndex = 5;
            // Matching this command also moves the shared flowState, which changes the parity test
            // in build; with flowCounter at 104 it becomes 115.
            flowState = (flowCounter + 11) % 128;
          }
          break;
        case 94094958:
          if (command.equals(decodeString("", View.resolveSizeAndState(0, 0, 0) + 5, 5 - TextUtils.getOffsetBefore("", 0), true, 276 - MotionEvent.axisFromString("")).intern())) {
            commandIndex = 15;
          }
          break;
        case 841006591:
          if (command.equals(decodeString("", TextUtils.indexOf("", '0', 0, 0) + 26, android.os.Process.getGidForName("") + 10, true, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 274).intern())) {
            commandIndex = 8;
          }
          break;
        case 902024524:
          if (command.equals(decode(new int[]{}, (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 10).intern())) {
            commandIndex = 13;
          }
          break;
        case 923334616:
          if (command.equals(decode(new int[]{}, 17 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern())) {
            commandIndex = 14;
          }
          break;
        case 1080975014:
          if (command.equals(decode(new int[]{}, 22 - View.resolveSizeAndState(0, 0, 0)).intern())) {
            commandIndex = 9;
          }
          break;
        case 1083215325:
          if (command.equals(decode(new int[]{}, 16 - (android.os.Process.myTid() >> 22)).intern())) {
            commandIndex = 11;
          }
          break;
        case 1202614773:
          if (command.equals(decodeString("", KeyEvent.normalizeMetaState(0) + 21, 15 - View.combineMeasuredStates(0, 0), false, TextUtils.indexOf("", "", 0) + 275).intern())) {
            commandIndex = 2;
          }
          break;
        case 1689765750:
          if (command.equals(decodeString("", 28 - Color.green(0), 11 - (ViewConfiguration.getLongPressTimeout() >> 16), true, 272 - (byte) KeyEvent.getModifierMetaStateMask()).intern())) {
            commandIndex = 4;
          }
          break;
        case 1766229249: {
          int length = 25 - TextUtils.indexOf("", '0');
          long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
          if (command.equals(decodeString("", length, 19 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1), false, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 274).intern())) {
            commandIndex = 1;
          }
          break;
        }
      }

      // Every case reads argument 0 with the type the setter needs; cases 0 to 10 set
      // result-builder properties and cases 11 to 13 add type conditions to the filter builder.
      switch (commandIndex) {
        case 0:
          int limit = JsFunctionBase.getArg(args, 0, Integer.class);
          owner.resultBuilder.setLimit(limit);
          return this;
        case 1:
          int offset = JsFunctionBase.getArg(args, 0, Integer.class);
          owner.resultBuilder.setOffset(offset);
          return this;
        case 2:
          boolean enabled = JsFunctionBase.getArg(args, 0, Boolean.class);
          owner.resultBuilder.setEnabled(enabled);
          return this;
        case 3:
          int count = JsFunctionBase.getArg(args, 0, Integer.class);
          owner.resultBuilder.setCount(count);
          return this;
        case 4:
          int width = JsFunctionBase.getArg(args, 0, Integer.class);
          owner.resultBuilder.setWidth(width);
          return this;
        case 5:
          boolean visible = JsFunctionBase.getArg(args, 0, Boolean.class);
          owner.resultBuilder.setVisible(visible);
          return this;
        case 6:
          int height = JsFunctionBase.getArg(args, 0, Integer.class);
          owner.resultBuilder.setHeight(height);
          return this;
        case 7:
          boolean focusable = JsFunctionBase.getArg(args, 0, Boolean.class);
          owner.resultBuilder.setFocusable(focusable);
          return this;
        case 8:
          int depth = JsFunctionBase.getArg(args, 0, Integer.class);
          owner.resultBuilder.setDepth(depth);
          return this;
        case 9:
          boolean clickable = JsFunctionBase.getArg(args, 0, Boolean.class);
          owner.resultBuilder.setClickable(clickable);
          return this;
        case 10:
          boolean checked = JsFunctionBase.getArg(args, 0, Boolean.class);
          owner.resultBuilder.setChecked(checked);
          return this;
        case 11:
          Class subtype = JsFunctionBase.getArg(args, 0, Class.class);
          builder.subtypeOf(subtype);
          return this;
        case 12:
          Class type = JsFunctionBase.getArg(args, 0, Class.class);
          builder.exactType(type);
          // Also shifts the shared flowState; with flowCounter at 104 this gives 117.
          flowState = (flowCounter + 13) % 128;
          return this;
        case 13:
          Class instance = JsFunctionBase.getArg(args, 0, Class.class);
          builder.instanceOf(instance);
          return this;
        case 14:
          // The same listener is given to both builders, so the filter and the built result refer
          // to one action.
          EventListener action = JsFunctionBase.getArg(args, 0, EventListener.class);
          builder.withAction(action);
          owner.resultBuilder.setAction(action);
          return this;
        case 15:
          // Ends the chain: it returns the holder, not the dispatcher, so later commands still
          // reach this dispatcher but the returned holder is the finished object.
          return this.build();
        default:
          return null;
      }
    }

    // Block-cipher decoding of packed string data, two ints per step
    private static String decode(int[] data, int size) {
      // The lock is required because CharCipher.index, high and low are static fields that every
      // call reads and writes in place.
      synchronized (CharCipher.lock) {
        char[] key = new char[4];
        // Each int yields two chars, and data is read in pairs, so data must have an even length
        // or data[index + 1] goes out of bounds.
        char[] buf = new char[data.length << 1];
        int[] schedule = (int[]) cipherKey.clone();
        CharCipher.index = 0;

        while (CharCipher.index < data.length) {
          int al = data[CharCipher.index];
          int ar = data[CharCipher.index + 1];
          // Each pair of ints is split into four 16-bit chars, which are recombined into the
          // 32-bit high and low halves.
          int part0 = key[0] = (char) (al >> 16);
          int part1 = key[1] = (char) al;
          int part2 = key[2] = (char) (ar >> 16);
          int part3 = key[3] = (char) ar;
          CharCipher.high = (part0 << 16) + part1;
          CharCipher.low = (part2 << 16) + part3;
          CharCipher.mix(schedule);

          // Sixteen rounds: high is XORed with schedule entry step, passed through round, and
          // XORed into low, and then the halves swap.
          for (int step = 0; step < 16; step++) {
            CharCipher.high ^= schedule[step];
            int mixed = CharCipher.round(CharCipher.high);
            CharCipher.low = mixed ^ CharCipher.low;
            int swap = CharCipher.high;
            CharCipher.high = CharCipher.low;
            CharCipher.low = swap;
          }

          // Undoes the last round's swap, then XORs low with schedule entry 16 and high with entry
          // 17 before writing the four chars out.
          int swap = CharCipher.high;
          CharCipher.high = CharCipher.low;
          CharCipher.low = swap;
          CharCipher.low ^= schedule[16];
          CharCipher.high ^= schedule[17];
          int word = CharCipher.high;
          key[0] = (char) (word >>> 16);
          key[1] = (char) word;
          word = CharCipher.low;
          key[2] = (char) (word >>> 16);
          key[3] = (char) word;
          CharCipher.mix(schedule);
          // The output chars start at twice the pair's index, and index then advances by two to
          // the next pair.
          int position = CharCipher.index;
          buf[position << 1] = key[0];
          buf[(position << 1) + 1] = key[1];
          buf[(position << 1) + 2] = key[2];
          buf[(position << 1) + 3] = key[3];
          position += 2;
          CharCipher.index = position;
        }

        // Only the first size chars are kept, so size must not exceed twice data.length.
        return new String(buf, 0, size);
      }
    }

    // Shifts each char, rotates the result and optionally reverses it
    private static String decodeString(String ciphertext, int offset, int random, boolean isSequence, int prefix) {
      char[] tempArray;
      if (ciphertext != null) {
        tempArray = ciphertext.toCharArray();
      } else {
        tempArray = null;
      }
      // The lock guards the static CipherState fields used as loop index, current char and shift.
      synchronized (CipherState.lock) {
        char[] plainArray = new char[offset];
        // The ciphertext must have at least offset chars; each char is shifted by prefix minus
        // charShift, so a prefix of 180 moves every char up by 8.
        for (CipherState.index = 0; CipherState.index < offset; CipherState.index++) {
          CipherState.current = tempArray[CipherState.index];
          plainArray[CipherState.index] = (char) (CipherState.current + prefix);
          plainArray[CipherState.index] = (char) (plainArray[CipherState.index] - charShift);
        }
        // Rotates left by random positions, which must not exceed offset: with offset 5 and random
        // 2, "abcde" becomes "cdeab".
        if (random > 0) {
          CipherState.shift = random;
          char[] tmp = new char[offset];
          System.arraycopy(plainArray, 0, tmp, 0, offset);
          System.arraycopy(tmp, 0, plainArray, offset - CipherState.shift, CipherState.shift);
          System.arraycopy(tmp, CipherState.shift, plainArray, 0, offset - CipherState.shift);
        }
        // When isSequence is true, the rotated chars are reversed, so "cdeab" becomes "baedc".
        if (isSequence) {
          char[] data = new char[offset];
          for (CipherState.index = 0; CipherState.index < offset; CipherState.index++) {
            data[CipherState.index] = plainArray[(offset - CipherState.index) - 1];
          }
          plainArray = data;
        }

        return new String(plainArray);
      }
    }
  }
}
