/*
 * Exposes one shared coroutine exception handler that discards every uncaught exception passed to
 * it.
 */
package com.mibefen.unity.mediation;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

public final class AHUnityCoroutineScope {
   /**
    * Built once at class load and registered under CoroutineExceptionHandler.Key, so coroutine
    * contexts treat it as their exception handler element.
    */
   @NotNull
   private static final CoroutineExceptionHandler defaultCoroutineExceptionHandler = new IgnoringExceptionHandler(CoroutineExceptionHandler.Key);

   @NotNull
   public static final CoroutineExceptionHandler getDefaultCoroutineExceptionHandler() {
      return defaultCoroutineExceptionHandler;
   }

   // Swallows uncaught coroutine exceptions without any handling.
   private static final class IgnoringExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
      IgnoringExceptionHandler(CoroutineContext.Key<?> key) {
         super(key);
      }

      @Override
      public void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception) {
      }
   }
}
