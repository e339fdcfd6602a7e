/*
 * Searches Android view hierarchies for views of a given class, optionally limited to a list of
 * ids, a set of excluded class names and a class-name prefix. It can also find a view's root, its
 * hosting Activity and whether it is visible on screen. The Activity-level searches first try the
 * subtree of a target id, then climb from the content view to the topmost ViewGroup ancestor and
 * walk down from there. Every walk goes through findViewsInGroup, which tests children with
 * matchesFilter and appends hits in depth-first order to a list owned by the caller. The single
 * static Rect is shared by every isVisibleOnScreen call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewUtils {

    private static Rect visibleRect = new Rect();

    public static View getContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Passing -1 as targetViewId skips the targeted lookup, so only the whole window is searched.
     */
    public static View findFirstView(Activity activity, Class<? extends View> viewClass,
                                     int targetViewId, List<String> excludedClassNames, String classNamePrefix) {
        List<View> results = new ArrayList<>();
        findViews(activity, viewClass, targetViewId, classNamePrefix, true, false, null, excludedClassNames, results);
        if (results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    public static void findViewsInActivity(Activity activity, Class<? extends View> viewClass, boolean searchInsideMatches,
                                           List<Integer> viewIds, List<String> excludedClassNames, List<View> items) {
        findViews(activity, viewClass, -1, null, false, searchInsideMatches, viewIds, excludedClassNames, items);
    }

    /**
     * A target view that is missing gives null, and null fails matchesFilter and is ignored by
     * findViewsInGroup, so the search simply moves on to the full walk. With firstOnly, any hit
     * under the target ends the search before the full walk.
     */
    public static void findViews(Activity activity, Class<? extends View> viewClass, int targetViewId, String classNamePrefix,
                                 boolean firstOnly, boolean searchInsideMatches, List<Integer> viewIds,
                                 List<String> excludedClassNames, List<View> items) {
        if (targetViewId != -1) {
            View view = activity.findViewById(targetViewId);
            if (matchesFilter(view, viewClass, classNamePrefix, viewIds, excludedClassNames)) {
                items.add(view);
                if (firstOnly) {
                    return;
                }
            }
            findViewsInGroup(view, viewClass, classNamePrefix, firstOnly, searchInsideMatches, viewIds, excludedClassNames, items);
            if (items.size() > 0 && firstOnly) {
                return;
            }
        }
        // The content view is used only as a starting point for climbing to the window's topmost
        // ViewGroup, so views outside the content area are searched as well.
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            findViewsFromRoot(view, viewClass, classNamePrefix, firstOnly, searchInsideMatches, viewIds, excludedClassNames, items);
        }
    }

    private static void findViewsFromRoot(View view, Class<? extends View> viewClass, String classNamePrefix,
                                          boolean firstOnly, boolean searchInsideMatches, List<Integer> viewIds,
                                          List<String> excludedClassNames, List<View> items) {
        // Climbs while the parent is a ViewGroup and stops at the first parent that is not one,
        // such as the object that holds the whole window.
        while (view.getParent() != null) {
            if (view.getParent() instanceof ViewGroup) {
                view = (View) view.getParent();
            } else {
                break;
            }
        }
        findViewsInGroup(view, viewClass, classNamePrefix, firstOnly, searchInsideMatches, viewIds, excludedClassNames, items);
    }

    /**
     * Only descendants are tested, never the starting view itself, so a view that matches its own
     * filter is not returned. Returns null when nothing matches.
     */
    public static View findFirstViewInTree(View view, Class<? extends View> viewClass, boolean searchInsideMatches) {
        List<View> foundViews = new ArrayList<>();
        findViewsInTree(view, viewClass, true, searchInsideMatches, null, null, foundViews);
        return foundViews.isEmpty() ? null : foundViews.get(0);
    }

    public static void findViewsInTree(View view, Class<? extends View> viewClass, boolean firstOnly,
                                       boolean searchInsideMatches, List<Integer> viewIds,
                                       List<String> excludedClassNames, List<View> items) {
        findViewsInGroup(view, viewClass, null, firstOnly, searchInsideMatches, viewIds, excludedClassNames, items);
    }

    /**
     * Only children are tested against the filter, which is why a starting view never appears in
     * the results. Non-matching children are always searched further. A matching child is searched
     * further only when searchInsideMatches is set.
     */
    public static void findViewsInGroup(View view, Class<? extends View> viewClass, String classNamePrefix, boolean firstOnly,
                                        boolean searchInsideMatches, List<Integer> viewIds, List<String> excludedClassNames,
                                        List<View> items) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (matchesFilter(child, viewClass, classNamePrefix, viewIds, excludedClassNames)) {
                    items.add(child);
                    // break leaves only this level's loop. Callers one level up stop through the
                    // size check in the else branch after their recursive call returns.
                    if (firstOnly) {
                        break;
                    }
                    if (searchInsideMatches) {
                        findViewsInGroup(child, viewClass, classNamePrefix, firstOnly, true, viewIds, excludedClassNames, items);
                    }
                } else {
                    findViewsInGroup(child, viewClass, classNamePrefix, firstOnly, searchInsideMatches, viewIds, excludedClassNames, items);
                    // The check counts every entry in items, including entries added before this
                    // walk began, so with firstOnly a list that already holds views ends the walk
                    // after the first non-matching subtree.
                    if (items != null && items.size() > 0 && firstOnly) {
                        break;
                    }
                }
            }
        }
    }

    public static boolean matchesFilter(View view, Class<? extends View> viewClass, String classNamePrefix,
                                        List<Integer> viewIds, List<String> excludedClassNames) {

        // A null view fails isInstance, and the && short-circuits, so getId and getClass are never
        // called on it. For example, with viewIds [5], a view whose id is 7 is rejected even if
        // its class matches.
        return
                // Must be an instance of the requested class
                viewClass.isInstance(view)
                        // Has a matching id, or we have no ids.
                        && (isNullOrEmpty(viewIds) || viewIds.contains(view.getId()))
                        // Doesn't have an excluded class name
                        && !isExcluded(excludedClassNames, view)
                        // if we have a filter on the class name, ensure the prefix matches
                        && (classNamePrefix == null || view.getClass().getName().startsWith(classNamePrefix));
    }

    private static boolean isNullOrEmpty(List<?> list) {
        return (list == null || list.isEmpty());
    }

    private static boolean isExcluded(List<String> excluded, View view) {
        return (excluded != null && excluded.contains(view.getClass().getName()));
    }

    /**
     * Returns the highest ancestor that is still a View. A view with no parent returns itself.
     */
    public static View getRootView(View view) {
        while (true){
            if (view.getParent() instanceof View) {
                view = (View) view.getParent();
            } else {
                break;
            }
        }
        return view;
    }

    /**
     * Climbs until it reaches the view with the content id or runs out of View parents, then
     * unwraps the ContextWrapper chain until it finds an Activity. Null input or a chain with no
     * Activity falls through to the search below.
     */
    public static Activity getActivity(View view) {
        if (view != null) {
            View rootView = view;
            while (true) {
                if (rootView.getId() != android.R.id.content
                        && rootView.getParent() instanceof View) {
                    rootView = (View) rootView.getParent();
                } else {
                    break;
                }
            }
            Context context = rootView.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                } else {
                    context = ((ContextWrapper) context).getBaseContext();
                }
            }
            // Fall back to a content view inside the given view
            View contentView = view.findViewById(android.R.id.content);
            // The check that contentView differs from view stops the recursion from calling itself
            // forever when the given view is the content view. Any second search starts at a
            // descendant that has the content id.
            if (contentView != null && contentView != view) {
                return getActivity(contentView);
            }
        }
        return null;
    }

    public static boolean isVisibleOnScreen(View view) {
        // getGlobalVisibleRect overwrites the shared rect. It returns true when some part of the
        // view is visible in screen coordinates, and false when the view is fully clipped or not
        // shown.
        view.getHitRect(visibleRect);
        return view.getGlobalVisibleRect(visibleRect);
    }
}
