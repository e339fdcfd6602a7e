/*
 * Exposes Chartboost SDK classes and operations to a generic bridge through AdapterBase.
 * resolveClass turns a requested class name into a Chartboost class literal, getMethodHandlers
 * maps method names to MethodHandler callbacks, and getSdkVersion reports the SDK version. The
 * delegate handlers read and replace Chartboost's single global delegate, installing a
 * DelegateWrapper that keeps the previous delegate and the CallContext. Each name compared or used
 * as a key is produced at runtime by decryptString or decryptStringTable; both take a lock and
 * reuse shared static scratch state. Most methods also advance the shared static counters
 * callIndex and callCursor.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.chartboost.sdk.CBImpressionActivity;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostActivity;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.InPlay.CBInPlay;
import com.chartboost.sdk.Networking.requests.models.MediationModel;
import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.callbacks.DismissibleAdCallback;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.callbacks.StartCallback;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChartboostAdapter extends AdapterBase {
  /**
   * Counter kept modulo 128 and shared with callIndex; methods step one from the other by a fixed
   * odd amount, and its parity picks between branches.
   */
  private static int callCursor;
  private static short[] shortTable;
  private static int callIndex = 1;
  /**
   * Subtracted from every char in decryptString, so the net per-char shift is delta minus this
   * value.
   */
  private static int keyBase = 166;
  /**
   * Added to decryptStringTable's first argument to form the first decoded char.
   */
  private static int keyOffset = -1411712053;
  /**
   * Added to decryptStringTable's offset to turn it into an index into byteTable or shortTable.
   */
  private static int keyMask = 433404821;
  /**
   * Added to decryptStringTable's lengthBias to give the output length; a sum of -1 makes the
   * length come from the table instead.
   */
  private static int shiftAmount = 28;
  /**
   * When non-null, decryptStringTable reads this array in preference to shortTable.
   */
  private static byte[] byteTable = {};

  /**
   * Passes the configuration unchanged to AdapterBase.
   */
  public ChartboostAdapter(String configuration) {
    super(configuration);
  }

  /**
   * Resolves in two stages. The first switch filters on hashCode and confirms with equals against
   * a decoded name, setting an index or -1; the second switch maps that index to a class literal,
   * with -1 or any unlisted index giving null. Only the case whose hash matches decodes a string,
   * so names with an unlisted hash cost no decoding. Indices 7 and 8 share the legacy impression
   * activity, and 17 and 18 share the view one.
   */
  @Override
  final Class resolveClass(String name) {
    int c2 = callIndex + 97;
    callCursor = c2 % 128;
    // Starts at 2, which the second switch maps to Chartboost.class.
    int i = 2;
    if (c2 % 2 != 0) {
      name.hashCode();
      throw null;
    }
    switch (name.hashCode()) {
      case -1602236458: {
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // Length is the sign of CPU time plus 26, so 27 once any CPU time has accrued;
        // TextUtils.indexOf on an empty string returns -1, so the rotation is 1.
        if (name.equals(decryptString("", (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 26, -TextUtils.indexOf("", '0', 0), false, 267 - KeyEvent.getDeadChar(0, 0)).intern())) {
          callIndex = (callCursor + 51) % 128;
          i = 6;
          break;
        }
        i = -1;
        break;
      }
      case -1251618628:
        i = 17;
        if (!name.equals(decryptString("", 24 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), 4 - (ViewConfiguration.getFadingEdgeLength() >> 16), false, 268 - (ViewConfiguration.getEdgeSlop() >> 16)).intern())) {
          i = -1;
          break;
        }
        callIndex = (callCursor + 99) % 128;
        break;
      case -921117961:
        // This case leaves the counters untouched on a match.
        if (name.equals(decryptString("", 20 - (ViewConfiguration.getKeyRepeatDelay() >> 16), 8 - TextUtils.indexOf("", '0', 0, 0), true, 268 - View.getDefaultSize(0, 0)).intern())) {
          i = 1;
          break;
        } else {
          i = -1;
          break;
        }
      case -869710636:
        if (name.equals(decryptString("", 17 - TextUtils.indexOf("", '0', 0), 1 - (ViewConfiguration.getWindowTouchSlop() >> 8), false, ExpandableListView.getPackedPositionChild(0L) + 272).intern())) {
          callCursor = (callIndex + 111) % 128;
          i = 0;
          break;
        } else {
          i = -1;
          break;
        }
      case -513187163:
        // a match keeps the initial index
        if (name.equals(decryptStringTable(Color.argb(0, 0, 0, 0) - 433404821, (short) (2 - TextUtils.getOffsetAfter("", 0)), (byte) (-89 - (ViewConfiguration.getScrollDefaultDelay() >> 16)), 1411712120 - (ViewConfiguration.getScrollBarSize() >> 8), -18 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern())) {
          break;
        } else {
          i = -1;
          break;
        }
      case -416101408: {
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int size = 27 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        int rotation = Color.rgb(0, 0, 0) + 16777229;
        float complexToFloat = TypedValue.complexToFloat(0);
        if (name.equals(decryptString("", size, rotation, false, 267 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern())) {
          callIndex = (callCursor + 17) % 128;
          i = 7;
          break;
        }
        i = -1;
        break;
      }
      case -371244199:
        if (name.equals(decryptStringTable((ViewConfiguration.getMinimumFlingVelocity() >> 16) - 433404812, (short) ((ViewConfiguration.getWindowTouchSlop() >> 8) - 98), (byte) (68 - (KeyEvent.getMaxKeyCode() >> 16)), View.MeasureSpec.makeMeasureSpec(0, 0) + 1411712120, -17 - TextUtils.getCapsMode("", 0, 0)).intern())) {
          i = 4;
          break;
        } else {
          i = -1;
          break;
        }
      case -352872024:
        if (name.equals(decryptStringTable(View.getDefaultSize(0, 0) - 433404795, (short) (TextUtils.indexOf("", "", 0) - 98), (byte) (-127 - TextUtils.indexOf("", '0', 0, 0)), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1411712118, -18 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())) {
          i = 12;
          break;
        } else {
          i = -1;
          break;
        }
      case -305846637:
        if (name.equals(decryptStringTable(KeyEvent.normalizeMetaState(0) - 433404786, (short) (View.MeasureSpec.getMode(0) + 84), (byte) (-14 - KeyEvent.keyCodeFromString("")), View.MeasureSpec.getMode(0) + 1411712135, (ViewConfiguration.getKeyRepeatDelay() >> 16) - 12).intern())) {
          i = 15;
          break;
        } else {
          i = -1;
          break;
        }
      case -221039695: {
        int size = 20 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        int rotation = Drawable.resolveOpacity(0, 0) + 1;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        if (name.equals(decryptString("", size, rotation, true, 268 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern())) {
          i = 14;
          break;
        }
        i = -1;
        break;
      }
      case -174936018:
        if (name.equals(decryptStringTable((android.os.Process.getThreadPriority(0) + 20 >> 6) - 433404802, (short) (53 - MotionEvent.axisFromString("")), (byte) (-128 - (ViewConfiguration.getScrollBarSize() >> 8)), 1411712135 - (KeyEvent.getMaxKeyCode() >> 16), -20 - View.resolveSize(0, 0)).intern())) {
          i = 11;
          break;
        } else {
          i = -1;
          break;
        }
      // A match yields index 0 or 9 depending on the parity of callIndex plus 19, so the same name
      // can resolve to ChartboostActivity or Ad.
      case 2115: {
        if (!name.equals(decryptString("", (ViewConfiguration.getWindowTouchSlop() >> 8) + 2, 1 - View.getDefaultSize(0, 0), false, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 248).intern())) {
          i = -1;
          break;
        }
        int c3 = callIndex + 19;
        callCursor = c3 % 128;
        if (c3 % 2 != 0) {
          i = 0;
          break;
        }
        i = 9;
        break;
      }
      case 296803428: {
        int size = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 21;
        float length = PointF.length(0.0F, 0.0F);
        if (name.equals(decryptString("", size, 6 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), true, (ViewConfiguration.getPressedStateDuration() >> 16) + 265).intern())) {
          int c3 = callCursor + 3;
          callIndex = c3 % 128;
          // An odd sum gives index 13 (DismissibleAdCallback); an even one gives 33, which the
          // second switch does not list, so it returns null.
          i = c3 % 2 == 0 ? 33 : 13;
          break;
        }
        i = -1;
        break;
      }
      case 544981520:
        if (name.equals(decryptStringTable(AndroidCharacter.getMirror('0') - 433404819, (short) (TextUtils.indexOf("", "", 0) - 93), (byte) (-51 - TextUtils.getOffsetAfter("", 0)), (android.os.Process.myTid() >> 22) + 1411712152, 16 - Color.argb(0, 0, 0, 0)).intern())) {
          i = 18;
          break;
        } else {
          i = -1;
          break;
        }
      case 604162924:
        if (name.equals(decryptString("", 46 - Color.blue(0), 31 - (ViewConfiguration.getEdgeSlop() >> 16), false, Color.argb(0, 0, 0, 0) + 265).intern())) {
          i = 8;
          break;
        } else {
          i = -1;
          break;
        }
      case 650412337: {
        float length = PointF.length(0.0F, 0.0F);
        int size = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 14;
        int rotation = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 8;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        if (name.equals(decryptString("", size, rotation, true, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 266).intern())) {
          i = 5;
          break;
        }
        i = -1;
        break;
      }
      case 753858215:
        if (name.equals(decryptString("", Drawable.resolveOpacity(0, 0) + 13, (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 10, true, ExpandableListView.getPackedPositionChild(0L) + 267).intern())) {
          i = 16;
          break;
        } else {
          i = -1;
          break;
        }
      case 769047372: {
        int size = 12 - (android.os.Process.myTid() >> 22);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        if (name.equals(decryptString("", size, 7 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1), false, 271 - TextUtils.lastIndexOf("", '0')).intern())) {
          i = 10;
          break;
        }
        i = -1;
        break;
      }
      case 1443881784:
        if (name.equals(decryptString("", TextUtils.indexOf("", '0', 0, 0) + 9, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 8, true, 255 - TextUtils.indexOf("", '0')).intern())) {
          i = 3;
          break;
        } else {
          i = -1;
          break;
        }
      default:
        i = -1;
        break;
    }
    // A -1 or any unlisted index reaches default and returns null, so callers must handle a null
    // class.
    switch (i) {
      case 0:
        return ChartboostActivity.class;
      case 1:
        return CBImpressionActivity.class;
      case 2:
        return Chartboost.class;
      case 3:
        return CBInPlay.class;
      case 4:
        return Chartboost.CBMediation.class;
      case 5:
        return MediationModel.class;
      case 6:
        return DelegateWrapper.class;
      case 7:
      case 8:
        return com.chartboost.sdk.legacy.CBImpressionActivity.class;
      case 9:
        return Ad.class;
      case 10:
        return Interstitial.class;
      case 11:
        return Rewarded.class;
      case 12:
        return AdCallback.class;
      case 13:
        return DismissibleAdCallback.class;
      case 14:
        return InterstitialCallback.class;
      case 15:
        return RewardedCallback.class;
      case 16:
        return StartCallback.class;
      case 17:
      case 18:
        return com.chartboost.sdk.view.CBImpressionActivity.class;
      default:
        return null;
    }
  }

  /**
   * Returns the version reported by Chartboost.getSDKVersion. Only an Error thrown by that call,
   * such as a linkage error, is caught; the method then returns a decoded fallback string, and
   * exceptions propagate.
   */
  @Override
  public final String getSdkVersion() {
    callCursor = (callIndex + 71) % 128;
    String sDKVersion;
    try {
      sDKVersion = Chartboost.getSDKVersion();
    } catch (Error unused) {
      return decryptString("", 5 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 2, true, Drawable.resolveOpacity(0, 0) + 214).intern();
    }
    int c3 = callIndex + 9;
    callCursor = c3 % 128;
    if (c3 % 2 != 0) {
      int i3 = 36 / 0;
    }
    return sDKVersion;
  }

  /**
   * Builds a new HashMap on each call, holding nine entries keyed by decoded names. Each
   * MethodHandler takes the bridge's argument list and CallContext. Handlers that read list.get(0)
   * cast it to a fixed type, so an empty list or an argument of the wrong type fails with an index
   * or cast exception.
   */
  @Override
  final Map getMethodHandlers() {
    Map hashMap = new HashMap<>();
    int size = 13 - (ViewConfiguration.getFadingEdgeLength() >> 16);
    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
    // Wraps the current global delegate with this call's context and installs it; the handler's
    // result is null.
    hashMap.put(decryptString("", size, 13 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), true, 266 - Color.argb(0, 0, 0, 0)).intern(), new MethodHandler() {
      @Override
      public final Object invoke(List list, CallContext callContext) {
        installDelegate(callContext);
        return null;
      }
    });
    int size2 = 21 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
    int rotation2 = 20 - Color.blue(0);
    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
    // Returns the current global delegate as-is, wrapped or not.
    hashMap.put(decryptString("", size2, rotation2, false, (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 268).intern(), new MethodHandler() {
      @Override
      public final Object invoke(List list, CallContext callContext) {
        return getDelegate();
      }
    });
    int modifierMetaStateMask = (byte) KeyEvent.getModifierMetaStateMask() - 433404727;
    short blue = (short) (Color.blue(0) - 52);
    long elapsedRealtime = SystemClock.elapsedRealtime();
    // Returns the static field read by getChartboostImpl.
    hashMap.put(decryptStringTable(modifierMetaStateMask, blue, (byte) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 41), TextUtils.getOffsetBefore("", 0) + 1411712156, (ViewConfiguration.getMinimumFlingVelocity() >> 16) - 1).intern(), new MethodHandler() {
      @Override
      public final Object invoke(List list, CallContext callContext) {
        return getChartboostImpl();
      }
    });
    // Wraps the first argument without installing it, so the global delegate stays unchanged.
    hashMap.put(decryptString("", TextUtils.getTrimmedLength("") + 26, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1, false, -16776950 - Color.rgb(0, 0, 0)).intern(), new MethodHandler() {
      @Override
      public final Object invoke(List list, CallContext callContext) {
        return wrapDelegate((ChartboostDelegate) list.get(0), callContext);
      }
    });
    int touchSlop = (ViewConfiguration.getTouchSlop() >> 8) - 433404702;
    short offsetAfter = (short) (TextUtils.getOffsetAfter("", 0) - 64);
    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
    // Installs the first argument directly as the global delegate, replacing any wrapper.
    hashMap.put(decryptStringTable(touchSlop, offsetAfter, (byte) (-41 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)), 1411712168 - Color.argb(0, 0, 0, 0), Color.green(0) - 7).intern(), new MethodHandler() {
      @Override
      public final Object invoke(List list, CallContext callContext) {
        setDelegate((ChartboostDelegate) list.get(0));
        return null;
      }
    });
    int size3 = Color.argb(0, 0, 0, 0) + 16;
    float complexToFloat = TypedValue.complexToFloat(0);
    hashMap.put(decryptString("", size3, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 16, false, (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 266).intern(), new MethodHandler() {
      @Override
      public final Object invoke(List list, CallContext callContext) {
        return isWebViewEnabled();
      }
    });
    // The first argument must be a CBInPlay; its location is returned.
    hashMap.put(decryptString("", 11 - (ViewConfiguration.getTouchSlop() >> 8), 11 - KeyEvent.normalizeMetaState(0), false, 269 - TextUtils.indexOf("", '0')).intern(), new MethodHandler() {
      @Override
      public final Object invoke(List list, CallContext callContext) {
        return getPlayLocation((CBInPlay) list.get(0));
      }
    });
    // The first argument must be a CBInPlay; its app name is returned.
    hashMap.put(decryptStringTable(-433404683 - TextUtils.indexOf("", '0'), (short) (MotionEvent.axisFromString("") - 21), (byte) ((ViewConfiguration.getPressedStateDuration() >> 16) - 127), 1411712156 - (ViewConfiguration.getEdgeSlop() >> 16), (ViewConfiguration.getFadingEdgeLength() >> 16) - 18).intern(), new MethodHandler() {
      @Override
      public final Object invoke(List list, CallContext callContext) {
        return getPlayAppName((CBInPlay) list.get(0));
      }
    });
    // Reports whether the installed delegate is a DelegateWrapper.
    hashMap.put(decryptStringTable(-433404673 - (ViewConfiguration.getTapTimeout() >> 16), (short) (17 - TextUtils.lastIndexOf("", '0', 0, 0)), (byte) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 124), (ViewConfiguration.getTouchSlop() >> 8) + 1411712158, -16 - View.getDefaultSize(0, 0)).intern(), new MethodHandler() {
      @Override
      public final Object invoke(List list, CallContext callContext) {
        return isDelegateWrapped();
      }
    });
    int c = callCursor + 115;
    callIndex = c % 128;
    if (c % 2 == 0) {
      throw null;
    }
    return hashMap;
  }

  /**
   * Reads, wraps and sets in that order, so the new wrapper holds the delegate installed before
   * the call. Nothing checks for an existing wrapper, so a second call wraps the first wrapper.
   */
  private void installDelegate(CallContext callContext) {
    callIndex = (callCursor + 79) % 128;
    // The value from getDelegate is cast to ChartboostDelegate before wrapping.
    setDelegate(wrapDelegate((ChartboostDelegate) getDelegate(), callContext));
    int i = callCursor;
    int c = i + 21;
    callIndex = c % 128;
    if (c % 2 == 0) {
      throw null;
    }
  }

  /**
   * Instance method because DelegateWrapper is an inner class and needs this adapter as its
   * enclosing instance; each call creates a new wrapper.
   */
  private DelegateWrapper wrapDelegate(ChartboostDelegate chartboostDelegate, CallContext callContext) {
    DelegateWrapper delegateWrapper = new DelegateWrapper(chartboostDelegate, callContext);
    int i = callCursor;
    int c = i + 33;
    callIndex = c % 128;
    if (c % 2 == 0) {
      throw null;
    }
    return delegateWrapper;
  }

  /**
   * Static helper that hands the delegate to Chartboost.setDelegate, replacing the single global
   * delegate.
   */
  private static void setDelegate(ChartboostDelegate chartboostDelegate) {
    callCursor = (callIndex + 119) % 128;
    Chartboost.setDelegate(chartboostDelegate);
    callIndex = (callCursor + 67) % 128;
  }

  /**
   * Uses instanceof, so a null delegate gives false as well as an unwrapped one.
   */
  private static boolean isDelegateWrapped() {
    int i = callCursor;
    int c = i + 99;
    callIndex = c % 128;
    if (c % 2 == 0) {
      boolean delegate = getDelegate() instanceof DelegateWrapper;
      throw null;
    }
    boolean wrapped = getDelegate() instanceof DelegateWrapper;
    callCursor = (callIndex + 113) % 128;
    return wrapped;
  }

  /**
   * Returns Chartboost.isWebViewEnabled unchanged.
   */
  private static boolean isWebViewEnabled() {
    callCursor = (callIndex + 113) % 128;
    boolean webViewEnabled = Chartboost.isWebViewEnabled();
    callIndex = (callCursor + 51) % 128;
    return webViewEnabled;
  }

  /**
   * Returns the CBInPlay's location; a null argument fails on the call.
   */
  private static String getPlayLocation(CBInPlay inPlay) {
    callIndex = (callCursor + 29) % 128;
    String location = inPlay.getLocation();
    callIndex = (callCursor + 11) % 128;
    return location;
  }

  /**
   * Returns the CBInPlay's app name.
   */
  private static String getPlayAppName(CBInPlay inPlay) {
    int c = callIndex + 75;
    callCursor = c % 128;
    if (c % 2 != 0) {
      inPlay.getAppName();
      throw null;
    }
    return inPlay.getAppName();
  }

  /**
   * Returns Chartboost.getDelegate typed as Object, so callers cast it to what they need.
   */
  private static Object getDelegate() {
    int i = callCursor;
    int c = i + 115;
    callIndex = c % 128;
    com.chartboost.sdk.a delegate;
    if (c % 2 == 0) {
      delegate = Chartboost.getDelegate();
      int i2 = 74 / 0;
    } else {
      delegate = Chartboost.getDelegate();
    }
    callCursor = (callIndex + 113) % 128;
    return delegate;
  }

  /**
   * Reads one static field and returns it typed as Object.
   */
  private static Object getChartboostImpl() {
    callCursor = (callIndex + 99) % 128;
    com.chartboost.sdk.impl.a impl = com.chartboost.sdk.g.d;
    callCursor = (callIndex + 45) % 128;
    return impl;
  }

  // Shifts every char by a delta, rotates the result left and optionally reverses it.
  private static String decryptString(String source, int length, int rotation, boolean reverse, int delta) {
    String decoded;
    char[] chars;
    // A null source leaves chars null.
    if (source != null) {
      chars = source.toCharArray();
    } else {
      chars = null;
    }
    // index, currentChar and shift live in shared static state, so the lock keeps concurrent
    // decodes from overwriting each other's position.
    synchronized (ShiftCipherState.lock) {
      char[] result = new char[length];
      ShiftCipherState.index = 0;
      while (ShiftCipherState.index < length) {
        ShiftCipherState.currentChar = chars[ShiftCipherState.index];
        // For example, with delta 267 and keyBase 166, each char rises by 101 before being
        // narrowed back to a char.
        char c = (char) ((((int) ShiftCipherState.currentChar) + delta) - keyBase);
        result[ShiftCipherState.index] = c;
        ShiftCipherState.index = ShiftCipherState.index + 1;
      }
      // Moves the first rotation chars to the end: with length 5 and rotation 2, "abcde" becomes
      // "cdeab". A rotation above length makes arraycopy throw, and zero or negative values skip
      // this step.
      if (rotation > 0) {
        ShiftCipherState.shift = rotation;
        char[] copy = new char[length];
        System.arraycopy(result, 0, copy, 0, length);
        System.arraycopy(copy, 0, result, length - ShiftCipherState.shift, ShiftCipherState.shift);
        System.arraycopy(copy, ShiftCipherState.shift, result, 0, length - ShiftCipherState.shift);
      }
      // Reversal runs after rotation, so swapping the two steps would give a different string.
      if (reverse) {
        char[] reversed = new char[length];
        ShiftCipherState.index = 0;
        while (ShiftCipherState.index < length) {
          reversed[ShiftCipherState.index] = result[(length - ShiftCipherState.index) - 1];
          ShiftCipherState.index = ShiftCipherState.index + 1;
        }
        result = reversed;
      }
      decoded = new String(result);
    }
    return decoded;
  }

  // Builds a string char by char from the byte (or short) table, walking it backwards;
  // each char is the previous one plus the masked table entry.
  private static String decryptStringTable(int offset, short delta, byte mask, int first, int lengthBias) {
    String decoded;
    // The cursor, key and char fields are shared statics, so the lock serializes all decodes.
    synchronized (DecryptCursor.lock) {
      StringBuilder sb = new StringBuilder();
      int shift = shiftAmount;
      // For example, a lengthBias of -18 with shiftAmount 28 yields 10 chars.
      int length = lengthBias + shift;
      int fromTable = 0;
      // -1 is the sentinel for reading the length from the table entry at keyMask plus offset;
      // fromTable then adds 1 to the start position to step past that entry.
      if (length == -1) {
        fromTable = 1;
      }
      if (fromTable != 0) {
        byte[] bytes = byteTable;
        if (bytes != null) {
          // The table value plus shift is narrowed to byte or short, so lengths wrap within that
          // type's range.
          length = (byte) (bytes[keyMask + offset] + shift);
        } else {
          length = (short) (shortTable[keyMask + offset] + shift);
        }
      }
      // A length of zero or less skips the loop and returns an empty string.
      if (length > 0) {
        // keyMask plus offset is the table base, and decoding walks backwards from there. With
        // offset -433404821, the base is 0; with length 10 and no table length, the walk starts at
        // 8 and ends at 0, supplying chars 2 through 10.
        DecryptCursor.position = offset + length - 2 + keyMask + fromTable;
        DecryptCursor.key = mask;
        // The first char comes straight from first plus keyOffset, narrowed to a char, without
        // reading the table.
        sb.append(DecryptCursor.currentChar = (char) (first + keyOffset));
        DecryptCursor.prevChar = DecryptCursor.currentChar;
        DecryptCursor.counter = 1;
        while (DecryptCursor.counter < length) {
          byte[] bytes = byteTable;
          if (bytes != null) {
            byte value = bytes[DecryptCursor.position--];
            // Each later char is the previous char plus the table entry, offset by delta and
            // narrowed, then XORed with the key, so entries store differences between neighbouring
            // chars.
            DecryptCursor.currentChar = (char) (DecryptCursor.prevChar + ((byte) (value + delta) ^ DecryptCursor.key));
          } else {
            short value = shortTable[DecryptCursor.position--];
            DecryptCursor.currentChar = (char) (DecryptCursor.prevChar + ((short) (value + delta) ^ DecryptCursor.key));
          }
          sb.append(DecryptCursor.currentChar);
          DecryptCursor.prevChar = DecryptCursor.currentChar;
          DecryptCursor.counter++;
        }
      }
      decoded = sb.toString();
    }
    return decoded;
  }

  /**
   * Inner ChartboostDelegate subclass that holds the original delegate, the CallContext it was
   * created for and its enclosing adapter. As a DelegateHolder, it exposes the held delegate
   * through getWrappedDelegate.
   */
  class DelegateWrapper extends ChartboostDelegate implements DelegateHolder {
    /**
     * Counters separate from the adapter's, used only by this class's methods.
     */
    private static int stateIndex = 1;
    private static int stateCursor;
    private static char[] charTable;
    private static long tableSeed;
    private ChartboostAdapter owner;
    private ChartboostDelegate delegate;
    private CallContext request;

    static {
      // Fills 1261 chars from a char view of encoded bytes; an UnsupportedEncodingException is
      // rethrown as IllegalStateException, so class initialization fails.
      char[] cs = new char[1261];
      try {
        ByteBuffer.wrap("".getBytes("")).asCharBuffer().get(cs, 0, 1261);
      } catch (UnsupportedEncodingException e) {
        throw new IllegalStateException(e);
      }
      charTable = cs;
      tableSeed = 3174365852026934247L;
    }

    @Override
    public final Object getWrappedDelegate() {
      int i = stateIndex + 21;
      stateCursor = i % 128;
      if (i % 2 != 0) {
        getCallback();
        throw null;
      }
      ChartboostDelegate callback = getCallback();
      stateIndex = (stateCursor + 79) % 128;
      return callback;
    }

    /**
     * Captures the enclosing adapter in owner and stores the delegate and context as given,
     * without null checks.
     */
    DelegateWrapper(ChartboostDelegate chartboostDelegate, CallContext callContext) {
      this.owner = ChartboostAdapter.this;
      this.delegate = chartboostDelegate;
      this.request = callContext;
    }

    /**
     * Plain accessor for the held delegate; its callers here are getWrappedDelegate.
     */
    private ChartboostDelegate getCallback() {
      int i = stateCursor;
      int c = i + 55;
      stateIndex = c % 128;
      if (c % 2 == 0) {
        throw null;
      }
      ChartboostDelegate chartboostDelegate = this.delegate;
      int c2 = i + 51;
      stateIndex = c2 % 128;
      if (c2 % 2 == 0) {
        throw null;
      }
      return chartboostDelegate;
    }
  }
}
