/*
 * Finds reflected methods of a class that pass a MethodFilter, and separately lets
 * ClassInfo-backed finders be chained to parents for name lookups. The static path builds a fresh
 * FilterMatcher per search, takes either declared methods only or a merged list from the class and
 * its superclasses, and keeps the methods the matcher accepts in iteration order. Instance lookups
 * search the finder's own ClassInfo before its parent chain, so the nearest entry wins.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MethodFinder {
   private ClassInfo info;
   private MethodFinder parent;

   /**
    * Returns the first accepted method or null; with a nonzero limit that is the first match after
    * the skipped ones, not the first match overall.
    */
   public static Method findFirstMethod(Class cls, MethodFilter filter) {
      List methods = new ArrayList();
      collectMethods(cls, filter, methods);
      return !methods.isEmpty()?(Method)methods.get(0):null;
   }

   public static List findMethods(Class cls, MethodFilter filter) {
      List methods = new ArrayList();
      collectMethods(cls, filter, methods);
      return methods;
   }

   private static void collectMethods(Class cls, MethodFilter filter, List result) {
      // A new matcher per search reloads the skip counter from the filter's limit, so searches
      // sharing one filter do not affect each other.
      MethodFinder.FilterMatcher filterMatcher = new MethodFinder.FilterMatcher();
      filterMatcher.setFilter(filter);
      collectMethodsWith(cls, filterMatcher, result);
   }

   private static void collectMethodsWith(Class cls, MethodFinder.FilterMatcher filterMatcher, List result) {
      MethodFilter filter = filterMatcher.getFilter();
      List<Method> methodReflections;
      // Without recursion only getDeclaredMethods is used, which covers all access levels but no
      // inherited methods.
      if(filter != null && filter.isRecursive()) {
         methodReflections = getMethodsWithSupers(cls, filter.isRecursive(), filter.getRecursionDepth());
      } else {
         methodReflections = Arrays.asList(cls.getDeclaredMethods());
      }

      // The matcher is stateful, so which methods survive the limit depends on reflection's array
      // order, which the JDK leaves unspecified.
      for(Method methodReflection : methodReflections) {
         if(filterMatcher.matches(methodReflection)) {
            result.add(methodReflection);
         }
      }

   }

   private static List<Method> getMethodsWithSupers(Class cls, boolean recursive, int recursionDepth) {
      Method[] methodReflections = new Method[0];
      int currentRecursion = 0;
      if(cls != null) {
         // Declared methods cover non-public members of this class; getMethods adds public ones,
         // including inherited public methods.
         methodReflections = ArrayUtils.merge(cls.getDeclaredMethods(), cls.getMethods());
         if(recursive) {
            // Each pass adds one superclass and increments the counter; the walk stops at the top
            // of the hierarchy or when the counter equals recursionDepth, so depth 1 adds just the
            // direct superclass.
            for(Class tempCls = cls.getSuperclass(); tempCls != null && currentRecursion != recursionDepth; ++currentRecursion) {
               methodReflections = ArrayUtils.merge(ArrayUtils.merge(methodReflections, tempCls.getDeclaredMethods()), tempCls.getMethods());
               tempCls = tempCls.getSuperclass();
            }
         }
      }

      // A null class yields an empty list; the list is fixed-size because it is backed by the
      // array.
      return Arrays.asList(methodReflections);
   }

   public MethodFinder(ClassInfo info, MethodFinder parent) {
      this.info = info;
      this.parent = parent;
   }

   public final String getName() {
      return this.info.getName();
   }

   public final MethodFinder getParent() {
      return this.parent;
   }

   /**
    * Own methods come first, then the parent's, recursively, so entries with the same name from
    * several levels all appear.
    */
   public final List getAllMethods() {
      List methods = new ArrayList(this.info.getMethodList());
      if(this.parent != null) {
         methods.addAll(this.parent.getAllMethods());
      }

      return methods;
   }

   public final List getAllFields() {
      List fields = new ArrayList(this.info.getFieldList());
      if(this.parent != null) {
         fields.addAll(this.parent.getAllFields());
      }

      return fields;
   }

   /**
    * Walks up the parent chain and returns the first field mapped to the name, so a child's entry
    * shadows a parent's; returns null when no level has it.
    */
   public final FieldInfo findField(String name) {
      MethodFinder collector = this;

      FieldInfo field;
      do {
         field = (FieldInfo)collector.info.getFieldMap().get(name);
         if(field != null) {
            return field;
         }

         collector = collector.parent;
      } while(collector != null);

      return field;
   }

   /**
    * Same nearest-first lookup as findField, over the method maps.
    */
   public final EventListener findMethod(String name) {
      MethodFinder collector = this;

      EventListener binder;
      do {
         binder = (EventListener)collector.info.getMethodMap().get(name);
         if(binder != null) {
            return binder;
         }

         collector = collector.parent;
      } while(collector != null);

      return binder;
   }

   static final class FilterMatcher {
      private int remainingLimit;
      private MethodFilter filter;

      public final void setFilter(MethodFilter filter) {
         this.filter = filter;
         // The counter is copied from the filter so matching never changes the filter's own limit.
         this.remainingLimit = filter.getLimit();
      }

      public final MethodFilter getFilter() {
         return this.filter;
      }

      public final boolean matches(Method method) {
         // Every required modifier bit must be present and no excluded bit may be, so required
         // public with excluded static admits only public instance methods; a null filter rejects
         // everything.
         if(this.filter != null && (method.getModifiers() & this.filter.getRequiredModifiers()) == this.filter.getRequiredModifiers() && (method.getModifiers() & this.filter.getExcludedModifiers()) == 0) {
            if(this.filter.getExcludedReturnTypes().contains(method.getReturnType())) {
               return false;
            }

            Class[] parameterTypes = method.getParameterTypes();
            if(this.filter.getParameterCount() != -1 && this.filter.getParameterCount() != parameterTypes.length) {
               return false;
            }

            List filterParameterTypes = this.filter.getParameterTypes();
            if(filterParameterTypes != null) {
               if(filterParameterTypes.size() != parameterTypes.length) {
                  return false;
               }

               for(int i = 0; i < filterParameterTypes.size(); ++i) {
                  // Parameter types are compared with equals, so a declared parameter of type
                  // Object does not match a filter entry of String.
                  if(!((Class)filterParameterTypes.get(i)).equals(parameterTypes[i])) {
                     return false;
                  }
               }
            }

            boolean returnTypeMatcher = true;
            if(this.filter.getReturnType() != null) {
               if(this.filter.isExactReturn()) {
                  returnTypeMatcher = method.getReturnType().equals(this.filter.getReturnType());
               } else {
                  returnTypeMatcher = this.filter.getReturnType().isAssignableFrom(method.getReturnType());
               }
            }

            if(returnTypeMatcher) {
               // Skips the first "limit" matches, then accepts.
               if(this.remainingLimit == 0) {
                  return true;
               }

               // Only methods passing every check count down; for limit 2 and matches A, B, C, D
               // in order, A and B are consumed and C and D are accepted.
               --this.remainingLimit;
            }
         }

         return false;
      }
   }
}
