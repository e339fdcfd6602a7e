/*
 * Holds the settings that MethodFinder's matcher reads to pick reflected methods, plus a Builder
 * that receives named commands with argument lists and applies them to one MethodFilter. A caller
 * drives the Builder through invoke: each setter command returns the Builder itself for chaining,
 * and the build command hands back the filter. Modifier masks and recursion settings live in the
 * MethodCriteria parent, and reset restores defaults on both levels.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class MethodFilter extends MethodCriteria {
   /**
    * Required return type; null means any return type is accepted.
    */
   private Class returnType;
   /**
    * Number of otherwise-matching methods the matcher skips before it accepts any; 0 accepts from
    * the first match.
    */
   private int limit;
   /**
    * When true the return type must equal returnType; when false any return type assignable to
    * returnType passes, so with returnType Object and false every non-primitive, non-void return
    * type matches.
    */
   private boolean exactReturn;
   /**
    * Return types rejected by exact Class membership; a subclass of a listed type is not rejected.
    */
   private List excludedReturnTypes = new ArrayList();
   /**
    * Exact parameter types in order; null disables this check, while an empty list admits only
    * no-argument methods.
    */
   private List parameterTypes;
   /**
    * Required parameter count; -1 means any count. It is checked separately from parameterTypes,
    * so both must agree when both are set.
    */
   private int parameterCount;

   public MethodFilter() {
      // Field initializers have already run at this point, so reset can clear the excluded list
      // instead of meeting null.
      this.reset();
   }

   @Override
   protected final void reset() {
      super.reset();
      this.returnType = null;
      this.limit = 0;
      this.exactReturn = true;
      // Cleared in place rather than replaced, so a list already obtained from
      // getExcludedReturnTypes stays the one the filter uses.
      this.excludedReturnTypes.clear();
      this.parameterTypes = null;
      this.parameterCount = -1;
   }

   public final Class getReturnType() {
      return this.returnType;
   }

   public final int getLimit() {
      return this.limit;
   }

   public final boolean isExactReturn() {
      return this.exactReturn;
   }

   public final List getExcludedReturnTypes() {
      return this.excludedReturnTypes;
   }

   public final List getParameterTypes() {
      return this.parameterTypes;
   }

   public final int getParameterCount() {
      return this.parameterCount;
   }

   /**
    * Builds a MethodFilter from commands routed through invoke; its setters are private and
    * reachable only through that dispatch.
    */
   public static final class Builder extends MethodCriteria.CriteriaBuilder implements CommandHandler {
      // Control-flow counters used by the opaque branches below.
      private static int flowCounter = 1;
      // Keys for the two string decoders.
      private static long blockKey = 2320619793664017734L;
      private static long xorKey = -2952334184922025786L;
      private static int flowStep;
      /**
       * The single filter every setter mutates; build returns this same instance rather than a
       * copy, so commands sent after build still change it.
       */
      private MethodFilter filter = new MethodFilter();

      private Builder setReturnType(Class cls) {
         int step = flowStep + 23;
         flowCounter = step % 128;
         if (step % 2 == 0) {
            this.filter.returnType = cls;
            int trap = 83 / 0;
         } else {
            this.filter.returnType = cls;
         }
         int next = flowCounter + 53;
         flowStep = next % 128;
         if (next % 2 != 0) {
            throw null;
         }
         return this;
      }

      private Builder setLimit(int limit) {
         flowCounter = (flowStep + 41) % 128;
         this.filter.limit = limit;
         flowStep = (flowCounter + 23) % 128;
         return this;
      }

      private Builder setExactReturn(boolean exactReturn) {
         int step = flowCounter + 121;
         flowStep = step % 128;
         if (step % 2 != 0) {
            this.filter.exactReturn = exactReturn;
            throw null;
         }
         this.filter.exactReturn = exactReturn;
         flowStep = (flowCounter + 77) % 128;
         return this;
      }

      private Builder excludeModifiers(int modifiers) {
         int step = flowStep + 63;
         flowCounter = step % 128;
         MethodCriteria criteria;
         int combined;
         if (step % 2 == 0) {
            criteria = this.filter;
            combined = modifiers & criteria.excludedModifiers;
         } else {
            criteria = this.filter;
            combined = modifiers | criteria.excludedModifiers;
         }
         criteria.excludedModifiers = combined;
         return this;
      }

      private Builder requireModifiers(int modifiers) {
         flowCounter = (flowStep + 89) % 128;
         // OR-ing lets repeated calls accumulate bits, and the matcher requires every accumulated
         // bit, so requiring public and then static admits only public static methods.
         this.filter.requiredModifiers |= modifiers;
         return this;
      }

      /**
       * The depth is stored even when recursive is false; MethodFinder walks that many
       * superclasses, and -1 walks the whole chain because its counter starts at 0 and never
       * equals -1.
       */
      private Builder setRecursive(boolean recursive, int depth) {
         int step = flowStep = (flowCounter + 101) % 128;
         this.filter.recursive = recursive;
         this.filter.recursionDepth = depth;
         flowCounter = (step + 35) % 128;
         return this;
      }

      /**
       * Each call appends, so the list can hold the same type twice; that is harmless because the
       * matcher only tests membership.
       */
      private Builder addExcludedReturnType(Class returnType) {
         int step = flowStep + 119;
         flowCounter = step % 128;
         if (step % 2 == 0) {
            this.filter.excludedReturnTypes.add(returnType);
            throw null;
         }
         this.filter.excludedReturnTypes.add(returnType);
         return this;
      }

      /**
       * Stores the caller's list by reference, so later changes to that list change what the
       * filter matches.
       */
      private Builder setParameterTypes(List parameterTypes) {
         flowCounter = (flowStep + 113) % 128;
         this.filter.parameterTypes = parameterTypes;
         flowStep = (flowCounter + 105) % 128;
         return this;
      }

      private Builder setParameterCount(int parameters) {
         int step = flowStep + 59;
         flowCounter = step % 128;
         if (step % 2 == 0) {
            this.filter.parameterCount = parameters;
            throw null;
         }
         this.filter.parameterCount = parameters;
         int next = flowStep + 123;
         flowCounter = next % 128;
         if (next % 2 == 0) {
            throw null;
         }
         return this;
      }

      /**
       * Restores defaults on the existing filter object instead of creating a new one, so a filter
       * returned earlier by build is reset too.
       */
      private Builder resetFilter() {
         int step = flowStep + 9;
         flowCounter = step % 128;
         if (step % 2 == 0) {
            this.filter.reset();
            int trap = 86 / 0;
         } else {
            this.filter.reset();
         }
         return this;
      }

      private MethodFilter build() {
         int current = flowCounter;
         MethodFilter result = this.filter;
         flowStep = (current + 125) % 128;
         return result;
      }

      /**
       * Maps a command name to one builder operation: the first switch narrows by hash code and
       * confirms with equals against a name from decodeXor or decodeBlock, giving an index; the
       * second switch reads arguments and calls the matching setter. A name whose hash is not
       * listed, or whose hash matches but equals fails, gets index -1 and yields null. The command
       * must not be null, since its hash code is taken first.
       */
      @Override
      public final Object invoke(String command, List args, CallContext callContext) {
         // The loop never repeats: every branch of the second switch returns on the first pass.
         while (true) {
            int hashCode = command.hashCode();
            // Starts at 8 because the first case leaves it untouched on a match, so that command
            // selects addExcludedReturnType; every other match overwrites it.
            int commandIndex = 8;
            // Default depth when the recursion command carries only one argument; -1 makes
            // MethodFinder walk every superclass.
            int depth = -1;
            switch (hashCode) {
            case -2020212392:
               if (command.equals(decodeXor("",
                     TextUtils.indexOf("", "", 0, 0) + 44449).intern())) {
                  break;
               }
               commandIndex = -1;
               break;
            case -600792781:
               if (command.equals(decodeXor("",
                     31957 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern())) {
                  commandIndex = 3;
                  break;
               }
               commandIndex = -1;
               break;
            case 94094958:
               if (command.equals(decodeXor("",
                     (ViewConfiguration.getLongPressTimeout() >> 16) + 60719).intern())) {
                  commandIndex = 10;
                  break;
               }
               commandIndex = -1;
               break;
            case 108404047: {
               long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
               if (command.equals(decodeBlock("",
                     packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1).intern())) {
                  commandIndex = 9;
                  break;
               }
               commandIndex = -1;
               break;
            }
            case 132643084:
               if (command.equals(decodeXor("",
                     9126 - ExpandableListView.getPackedPositionChild(0L)).intern())) {
                  commandIndex = 2;
                  break;
               }
               commandIndex = -1;
               break;
            case 200590504:
               if (command.equals(decodeXor("",
                     (ViewConfiguration.getTouchSlop() >> 8) + 35747).intern())) {
                  commandIndex = 4;
                  break;
               }
               commandIndex = -1;
               break;
            case 387034026:
               if (command.equals(decodeBlock("",
                     TextUtils.indexOf("", '0') + 1).intern())) {
                  commandIndex = 7;
                  break;
               }
               commandIndex = -1;
               break;
            case 391966482: {
               long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
               if (command.equals(decodeBlock("",
                     1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern())) {
                  flowCounter = (flowStep + 91) % 128;
                  commandIndex = 5;
                  break;
               }
               commandIndex = -1;
               break;
            }
            case 393987200: {
               long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
               if (command.equals(decodeBlock("",
                     (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1).intern())) {
                  commandIndex = 0;
                  break;
               }
               commandIndex = -1;
               break;
            }
            case 1423210564:
               if (!command.equals(decodeBlock("",
                     AndroidCharacter.getMirror('0') - 48).intern())) {
                  commandIndex = -1;
                  break;
               }
               flowCounter = (flowStep + 75) % 128;
               commandIndex = 6;
               break;
            case 1773646829:
               if (!command.equals(decodeXor("",
                     View.resolveSizeAndState(0, 0, 0) + 50789).intern())) {
                  commandIndex = -1;
                  break;
               }
               flowStep = (flowCounter + 119) % 128;
               commandIndex = 1;
               break;
            default:
               commandIndex = -1;
               break;
            }
            // Arguments are read by position through JsFunctionBase.getArg with the expected
            // class; numeric and boolean ones are unboxed, so a null result there throws
            // NullPointerException.
            switch (commandIndex) {
            case 0:
               return this.setReturnType((Class) JsFunctionBase.getArg(args, 0, Class.class));
            case 1:
               return this.setParameterTypes((List) JsFunctionBase.getArg(args, 0, List.class));
            case 2:
               return this.setParameterCount(((Integer) JsFunctionBase.getArg(args, 0, Integer.class)).intValue());
            case 3:
               return this.setLimit(((Integer) JsFunctionBase.getArg(args, 0, Integer.class)).intValue());
            case 4:
               return this.setExactReturn(((Boolean) JsFunctionBase.getArg(args, 0, Boolean.class)).booleanValue());
            case 5:
               return this.excludeModifiers(((Integer) JsFunctionBase.getArg(args, 0, Integer.class)).intValue());
            case 6: {
               Builder builder = this.requireModifiers(((Integer) JsFunctionBase.getArg(args, 0, Integer.class)).intValue());
               flowCounter = (flowStep + 69) % 128;
               return builder;
            }
            case 7: {
               // The second argument is optional; with one argument depth stays -1, while two
               // arguments with depth 2 scan only the class and its first two superclasses.
               boolean recursive = (Boolean) JsFunctionBase.getArg(args, 0, Boolean.class);
               if (args.size() > 1) {
                  flowStep = (flowCounter + 61) % 128;
                  depth = ((Integer) JsFunctionBase.getArg(args, 1, Integer.class)).intValue();
               }
               return this.setRecursive(recursive, depth);
            }
            case 8:
               return this.addExcludedReturnType((Class) JsFunctionBase.getArg(args, 0, Class.class));
            case 9:
               // Returns the builder so further commands can follow the reset.
               return this.resetFilter();
            case 10:
               // Returns the MethodFilter itself, not the builder, so this command ends a chain.
               return this.build();
            default:
               // Reached only for index -1, meaning an unrecognized command.
               return null;
            }
         }
      }

      // Decodes a string whose first four chars act as a rolling key.
      private static String decodeBlock(String encoded, int seed) {
         char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
         // Runs under BlockCipherState.LOCK because position and offset are shared static fields
         // that concurrent calls would otherwise advance together.
         synchronized (BlockCipherState.LOCK) {
            char[] output = BlockCipherState.expand(blockKey, input, seed);
            // The first four chars of the expanded array act as the key and are skipped, so
            // decoding starts at index 4 and the result omits them.
            BlockCipherState.position = 4;
            while (true) {
               int offset = BlockCipherState.position;
               if (offset >= output.length) {
                  return new String(output, 4, output.length - 4);
               }
               offset -= 4;
               BlockCipherState.offset = offset;
               int position = BlockCipherState.position;
               // Each char is XORed with the key char at position % 4 and with (position - 4)
               // times blockKey, narrowed to 16 bits; at position 6 that uses key char 2 and
               // offset 2.
               output[position] = (char) (int) (output[position] ^ output[position % 4] ^ BlockCipherState.offset * blockKey);
               BlockCipherState.position++;
            }
         }
      }

      // Decodes a string by XOR with a position-dependent key.
      private static String decodeXor(String encoded, int multiplier) {
         char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
         // Locked like decodeBlock, since multiplier and index are shared static fields.
         synchronized (XorCipherState.LOCK) {
            XorCipherState.multiplier = multiplier;
            // One output char per input char, with no key prefix to strip.
            char[] output = new char[input.length];
            XorCipherState.index = 0;
            while (true) {
               int index = XorCipherState.index;
               if (index >= input.length) {
                  return new String(output);
               }
               // Char i becomes input[i] XOR (multiplier * i) XOR xorKey, truncated to 16 bits; at
               // i = 0 the multiplier term is 0, so only xorKey applies.
               output[index] = (char) (int) (input[index] ^ XorCipherState.multiplier * index ^ xorKey);
               XorCipherState.index++;
            }
         }
      }
   }
}
