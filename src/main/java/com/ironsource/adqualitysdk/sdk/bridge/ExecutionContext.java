/*
 * Holds the state of one execution: the ClassOwner passed in, a new ObjectStore, and three
 * HashSets for handlers, added values and CallResult entries. The getters hand out the live sets,
 * so callers change shared state directly, and freeze only sets a flag and returns the same
 * instance; no method here checks that flag before adding.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashSet;
import java.util.Set;

public final class ExecutionContext {
   private boolean frozen;
   private ClassOwner owner;
   private ObjectStore store;
   private Set handlers;
   private Set values;
   private Set entries;

   public ExecutionContext(ClassOwner owner) {
      this.owner = owner;
      this.store = new ObjectStore();
      this.handlers = new HashSet();
      this.values = new HashSet();
      this.entries = new HashSet();
   }

   public final ClassOwner getOwner() {
      return this.owner;
   }

   public final ObjectStore getStore() {
      return this.store;
   }

   public final Set getHandlers() {
      return this.handlers;
   }

   public final boolean isFrozen() {
      return this.frozen;
   }

   public final ExecutionContext freeze() {
      this.frozen = true;
      return this;
   }

   public final void addValue(Object value) {
      this.values.add(value);
   }

   public final Set getValues() {
      return this.values;
   }

   public final void addEntry(CallResult callResult) {
      this.entries.add(callResult);
   }

   public final Set getEntries() {
      return this.entries;
   }
}
