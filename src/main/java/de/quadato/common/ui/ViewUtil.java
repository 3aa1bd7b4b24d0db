/*
 * Static helpers over Android view trees. Recursive walks assign ids, run callbacks on matching
 * views or collect descendants by class. Position helpers sum layout offsets up to an ancestor,
 * the decor view or a ScrollView, and hit-test a touch point. Others convert dp or sp to pixels
 * and read real and physical screen size and orientation. The callback walkers reach each view
 * once and discard anything a callback throws, so one failing view does not stop the walk. The
 * screen helpers fall back to ApplicationContextProvider's current activity when the context is
 * not an Activity.
 */
package de.quadato.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ScrollView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.types.Size;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.util.MiscUtil;
import de.quadato.views.customswitch.CustomSwitch;
import de.quadato.views.treeview.ClassViewAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.quadato.common.types.ParametrizedRunnable;
import unnamed.CommonHelpers;

public final class ViewUtil
{

    /**
     * Gives each view in the hierarchy whose id is 0 a generated id and leaves ids that are
     * already set untouched. Children are handled before the root's own check at the end, and a
     * plain View root gets only that check.
     */
    public static void assignViewIds(View viewHierarchy)
    {
        if (viewHierarchy instanceof ViewGroup)
        {
            ViewGroup rootViewGroup = (ViewGroup) viewHierarchy;
            final int len = rootViewGroup.getChildCount();

            for (int i = 0; i < len; ++i)
            {
                View cv = rootViewGroup.getChildAt(i);

                if (cv.getId() == 0)
                {
                    cv.setId(ViewCompat.generateViewId());
                }

                // The recursive call re-tests this child's id at its end, but by then the id is
                // already non-zero, so no second id is generated.
                if (cv instanceof ViewGroup)
                {
                    assignViewIds(cv);
                }
            }
        }

        if (viewHierarchy.getId() == 0)
        {
            viewHierarchy.setId(ViewCompat.generateViewId());
        }
    }


    /**
     * Scales dp by the context's display density and truncates toward zero; for example, 10 dp at
     * density 2.625 is 26.25 px and is returned as 26.
     */
    public static int dpToPx(Context context, float dp)
    {
        if (context == null)
        {
            throw new ArgumentNullException("context");
        }
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }


    /**
     * Runs operation on container and then on every descendant, depth first in child order.
     * Anything operation throws is discarded per view, so with a null operation the walk still
     * completes and changes nothing.
     */
    public static void forEachView(View container, ParametrizedRunnable operation)
    {
        if (container == null)
        {
            throw new ArgumentNullException("container");
        }

        try
        {
            operation.handle(container);
        }
        catch (Throwable ignored)
        {
        }

        // Child ViewGroups are handled as the container of the recursive call and other children
        // here, so every view receives the operation once.
        if (container instanceof ViewGroup)
        {
            ViewGroup vg = (ViewGroup) container;
            int len = vg.getChildCount();

            for (int i = 0; i < len; ++i)
            {
                View cv = vg.getChildAt(i);

                try
                {
                    if (!(cv instanceof ViewGroup))
                    {
                        operation.handle(cv);
                    }
                }
                catch (Throwable ignored)
                {
                }

                if (cv instanceof ViewGroup)
                {
                    forEachView(cv, operation);
                }
            }
        }
    }


    /**
     * Applies operation to the views that MiscUtil.isInstanceOf matches against viewClass,
     * container included. maxLevel counts levels including container: 0 or 1 tests only container,
     * 2 adds its children, 3 adds grandchildren. Trace with 2: container is tested and maxLevel
     * drops to 1; leaf children are tested in the loop and child groups by the recursive call,
     * where maxLevel drops to 0 and the walk stops.
     */
    public static void applyToMatchingViews(View container, Class viewClass, int maxLevel, ClassViewAction operation)
    {
        if (container == null)
        {
            throw new ArgumentNullException("container");
        }
        if (maxLevel < 0)
        {
            throw new IllegalArgumentException("level < 0");
        }

        try
        {
            if (MiscUtil.isInstanceOf(viewClass, container))
            {
                operation.apply(container);
            }
        }
        catch (Throwable ignored)
        {
        }


        maxLevel--;
        if (maxLevel > 0)
        {
            if (container instanceof ViewGroup)
            {
                ViewGroup vg = (ViewGroup) container;
                int len = vg.getChildCount();

                for (int i =0;i < len;++i)
                {
                    View cv = vg.getChildAt(i);

                    try
                    {
                        if (!(cv instanceof ViewGroup) && MiscUtil.isInstanceOf(viewClass, cv))
                        {
                            operation.apply(cv);
                        }
                    }
                    catch (Throwable ignored)
                    {
                    }

                    if (cv instanceof ViewGroup)
                    {
                        // Nested groups are matched by the recursive call, so a matching
                        // ViewGroup is handled once.
                        applyToMatchingViews(cv, viewClass, maxLevel, operation);
                    }
                }
            }
        }
    }


    /**
     * Calls action on descendants whose runtime class equals CustomSwitch, so subclasses do not
     * match and container itself is never tested. The level is used up before any child is seen:
     * maxLevel 2 reaches direct children, 3 reaches grandchildren, and 0 or 1 visit nothing.
     * Anything action throws is discarded.
     */
    public static void applyToSwitchViews(View container, int maxLevel, CommonHelpers action)
    {
        if (container == null)
        {
            throw new ArgumentNullException("container");
        }
        if (maxLevel < 0)
        {
            throw new IllegalArgumentException("level < 0");
        }

        maxLevel --;
        if (maxLevel > 0)
        {
            if (container instanceof ViewGroup)
            {
                ViewGroup vg = (ViewGroup) container;
                int len = vg.getChildCount();
                for (int i = 0; i < len; ++i)
                {
                    View cv = vg.getChildAt(i);
                    try
                    {
                        if (cv.getClass().equals(CustomSwitch.class))
                        {
                            action.handle(cv);
                        }
                    }
                    catch (Throwable ignored)
                    {
                    }

                    if (cv instanceof ViewGroup)
                    {
                        applyToSwitchViews(cv, maxLevel, action);
                    }
                }
            }
        }
    }


    /**
     * Hit-tests the raw touch point against global visible rects, descending from root one level
     * at a time. A leaf hit is returned at once. Otherwise the result is the deepest ViewGroup
     * hit, or root when no child contains the point but root does, and null in the remaining case.
     */
    @Nullable
    public static View findTouchedView(ViewGroup root, MotionEvent event)
    {
        if (root == null)
        {
            throw new ArgumentNullException("root");
        }
        if (event == null)
        {
            throw new ArgumentNullException("event");
        }

        int[] array = new int[2];
        root.getRootView().getLocationOnScreen(array);
        // The window's origin on screen is subtracted from the raw point, so both coordinates are
        // in the window space used by the global visible rects.
        Integer offset = MiscUtil.defaultInt(array[1], 0);

        // For example, raw point (300, 900) in a window whose root sits at screen (0, 75) becomes
        // (300, 825).
        int x = (int) event.getRawX() - array[0];
        int y = (int) event.getRawY() - offset;
        Rect rect = new Rect();

        View foundView = null;
        ViewGroup currentParent = root;

        // Dig to deepest possible without checking every view if there are two or more
        // overlapping children.
        while (true)
        {
            int len = currentParent.getChildCount();
            View overlappingParent = null;

            // Iterate over all children
            while (--len >= 0)
            {
                // Get child of clicked parent
                View currentChild = currentParent.getChildAt(len);

                // Only GONE children are skipped; INVISIBLE ones are still tested.
                if (currentChild.getVisibility() == View.GONE)
                {
                    continue;
                }

                currentChild.getGlobalVisibleRect(rect);

                if (rect.contains(x, y))
                {
                    overlappingParent = currentChild;
                    break;
                }
            }

            if (overlappingParent == null)
            {
                break; // no deeper children found, end
            }
            else // found child that we may dig deeper into
            {
                if (overlappingParent instanceof ViewGroup) // is further diggable
                {
                    currentParent = (ViewGroup) overlappingParent;
                    // This group is remembered so that, if no deeper child contains the point, it
                    // is returned as the deepest hit.
                    foundView = overlappingParent;
                }
                else // not further diggable
                {
                    return overlappingParent;
                }
            }
        }

        // if no child view contains the location, then the parent group is the result
        if (foundView == null)
        {
            root.getGlobalVisibleRect(rect);

            if (rect.contains(x, y))
            {
                return root;
            }
        }

        return foundView;
    }


    /**
     * Returns the top of target within the current activity's decor view, summed from getTop of
     * target and of each ancestor below the decor view, so scroll and translation are not counted.
     * Returns 0 when the offset cannot be resolved and -1 when the decor view is not a ViewGroup;
     * throws if ApplicationContextProvider reports no activity.
     */
    public static int getViewTopInWindow(View target)
    {
        Activity activity = ApplicationContextProvider.getCurrentActivity();
        if (activity == null)
        {
            throw new IllegalStateException("no activity present");
        }

        View rootView = activity.getWindow().getDecorView();
        if (rootView instanceof ViewGroup)
        {
            Point offset = getOffsetInAncestor(target, (ViewGroup)rootView);
            return offset == null ? 0 : offset.y;
        }

        return -1;
    }


    /**
     * Collects parent's direct children in index order into an array, which
     * CollectionsUtil.toUnmodifiableArrayList turns into a list; a null parent gives null.
     */
    @Nullable
    public static List<View> getChildViews(ViewGroup parent)
    {
        if (parent != null)
        {
            View[] result = new View[parent.getChildCount()];

            for (int i = 0, len = result.length; i < len; ++i)
            {
                result[i] = parent.getChildAt(i);
            }

            return CollectionsUtil.toUnmodifiableArrayList(result);
        }

        return null;
    }


    /**
     * Estimates physical screen width and height in inches by dividing getRealScreenSize's pixels
     * by the x and y dpi; for example, 1080 x 2400 px at 400 dpi on both axes gives 2.7 x 6.0
     * inches.
     */
    @Nullable
    public static PointF getPhysicalScreenSize(Context context)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        Activity host;

        try
        {
            // A non-Activity context fails this cast and falls back to the current activity. A
            // null context passes the cast, so host stays null and the method returns null.
            host = (Activity) context;
        }
        catch (ClassCastException ignored)
        {
            host = ApplicationContextProvider.getCurrentActivity();
        }

        if (host == null)
        {
            return null;
        }

        Size realSize = getRealScreenSize(context);

        metrics = host.getResources().getDisplayMetrics();
        float additionalScreenWidth = realSize.width / metrics.xdpi;
        float additionalScreenHeight = realSize.height / metrics.ydpi;

        return new PointF(additionalScreenWidth, additionalScreenHeight);
    }


    /**
     * Returns the position of view among its parent's children, or -1 when the parent is absent or
     * is not a ViewGroup.
     */
    @IntRange(from = -1)
    public static int indexInParent(@NonNull View view)
    {
        if (view == null)
        {
            throw new ArgumentNullException("view");
        }

        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) parent;
            int lim = group.getChildCount();

            // A parent with only one child must hold this view, so index 0 is returned without
            // searching.
            if (lim > 1)
            {
                for (int i = 0; i < lim; ++i)
                {
                    if (group.getChildAt(i) == view)
                    {
                        return i;
                    }
                }

                return -1; // @NonNull; should not be possible
            }
            else // == 1
            {
                return 0;
            }
        }

        return -1;
    }


    /**
     * Walks up from the view's parent, not from the view itself, and returns the first ancestor
     * whose class MiscUtil.isSubtypeOf accepts for ancestorType. Returns null for a null view or
     * when the chain ends without a match.
     */
    @Nullable
    public static ViewParent findAncestorOfClass(View view, Class ancestorType)
    {
        if (view != null)
        {
            ViewParent current = view.getParent();

            while (current != null)
            {
                if (!MiscUtil.isSubtypeOf(current.getClass(), ancestorType))
                {
                    current = current.getParent();
                }
                else
                {
                    break;
                }
            }

            if (current != null && MiscUtil.isSubtypeOf(current.getClass(), ancestorType))
            {
                return current;
            }
        }

        return null;
    }


    /**
     * Finds the nearest ancestor whose class is exactly ancestorType, so subclasses are skipped;
     * returns null for a null view or when nothing matches.
     */
    @Nullable
    public static <T extends ViewGroup> T findAncestorOfClassWithin(Class<T> ancestorType, View view, int maxLevel)
    {
        if (view != null)
        {
            ViewParent current = view.getParent();
            if (maxLevel < 0) // any level; easy
            {
                while (current != null)
                {
                    if (current.getClass() != ancestorType)
                    {
                        current = current.getParent();
                    }
                    else
                    {
                        break;
                    }
                }

                try
                {
                    if (current != null)
                    {
                        return (T)current;
                    }
                }
                catch (ClassCastException e)
                {
                    e.printStackTrace();
                }

                return null;
            }
            else
            {
                // The parent is level 0, and each step up adds one before the limit test. Trace
                // with maxLevel 2: the parent and grandparent are tested, then the next step makes
                // level 2 and returns null. maxLevel 1 tests only the parent. maxLevel 0 never
                // reaches the limit, because level is at least 1 whenever it is compared.
                int level = 0;

                while (current != null)
                {
                    if (current.getClass() != ancestorType)
                    {
                        current = current.getParent();
                        if (++level == maxLevel)
                        {
                            return null;
                        }
                    }
                    else
                    {
                        break;
                    }
                }

                try
                {
                    if (current != null)
                    {
                        return (T)current;
                    }
                }
                catch (ClassCastException e)
                {
                    e.printStackTrace();
                }

                return null;
            }
        }

        return null;
    }


    /**
     * Sums getLeft and getTop of target and of each parent up to, but not including, ancestor,
     * which gives target's layout position in ancestor's coordinates without scroll or
     * translation. For example, target at (10, 20) in a parent at (0, 300) whose parent is
     * ancestor gives (10, 320). Returns null if a non-View parent interrupts the chain or ancestor
     * is never reached; target must be non-null.
     */
    public static Point getOffsetInAncestor(View target, ViewGroup ancestor)
    {
        ViewParent parent = target.getParent();
        int offsetX = target.getLeft();
        int offsetY = target.getTop();

        while (parent != null && parent != ancestor)
        {
            View parentView;
            if (parent instanceof View)
            {
                parentView = (View)parent;
            }
            else // not a view-parent, not interpretable
            {
                return null;
            }

            offsetX += parentView.getLeft();
            offsetY += parentView.getTop();
            parent = parent.getParent();
        }

        // Reaching the top without meeting ancestor means target is not inside it, so no offset is
        // returned.
        if (parent == null)
        {
            return null;
        }

        return new Point(offsetX, offsetY);
    }


    /**
     * Returns the element's vertical position in the ScrollView's content, independent of how far
     * the view is scrolled, because getTop values ignore scrollY. Returns 0 when element is not
     * inside container.
     */
    public static int getOffsetInScrollView(View element, ScrollView container)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }
        if(container == null)
        {
            throw new ArgumentNullException("container");
        }

        Point offset = ViewUtil.getOffsetInAncestor(element, container);

        return offset == null ? 0 : offset.y;
    }


    /**
     * Returns the full display size in pixels via Display.getRealSize, which includes the areas
     * taken by system bars. Non-Activity contexts fall back to the current activity; a null
     * context, or no current activity, throws ArgumentNullException.
     */
    @NonNull
    public static Size getRealScreenSize(Context context)
    {
        Activity host;

        try
        {
            host = (Activity) context;
        }
        catch (ClassCastException ignored)
        {
            host = ApplicationContextProvider.getCurrentActivity();
        }

        if (host == null)
        {
            throw new ArgumentNullException("context");
        }

        Display display = host.getWindowManager().getDefaultDisplay();
        Point realScreenSize = new Point();
        display.getRealSize(realScreenSize);

        return new Size(realScreenSize.x, realScreenSize.y);
    }


    /**
     * Returns all descendants whose class is a subtype of the specified class.
     * @param searchedClass The searched class.
     * @param container The container to search the descendants of.
     * @return {@code List<View>}
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static List findDescendantsOfClass(Class searchedClass, ViewGroup container)
    {
        // Results come in depth-first pre-order: a matching child, then its matching descendants,
        // then its later siblings. A null container yields an empty result.
        List result = new ArrayList<View>();

        if (container != null)
        {
            int len = container.getChildCount();

            for (int i = 0; i < len; ++i)
            {
                View cv = container.getChildAt(i);

				if (MiscUtil.isSubtypeOf(cv.getClass(), searchedClass))
				{
					result.add(cv);
				}

                if (cv instanceof ViewGroup)
                {
                    result.addAll(findDescendantsOfClass(searchedClass, (ViewGroup) cv));
                }
            }
        }

        return (List)CollectionsUtil.asUnmodifiable(result);
    }


    @NonNull
    @SuppressWarnings("unchecked")
    public static View[] findDescendantsOfExactClass(Class<? extends View> searchedClass, ViewGroup container)
    {
        // A null container gives an empty array. Unlike findDescendantsOfClass, a view matches
        // only when its runtime class equals searchedClass, so subclasses are excluded; results
        // are in depth-first pre-order.
        if (container == null)
		{
			return new View[0];
		}

		int len = container.getChildCount();
        List<View> list = new ArrayList<>();

        for (int i = 0; i < len; ++i)
		{
        	View cv = container.getChildAt(i);

        	if(cv.getClass() == searchedClass)
			{
				list.add(cv);
			}

        	if (cv instanceof ViewGroup)
			{
				list.addAll(Arrays.asList(findDescendantsOfExactClass(searchedClass, (ViewGroup) cv)));
			}
		}

		return list.toArray(new View[0]);
    }


    /**
     * Returns true when view is container itself or any descendant, found by a depth-first
     * identity search down from container; returns false if either argument is null.
     */
    public static boolean containsView(View view, ViewGroup container)
    {
        if (view == null || container == null)
        {
            return false;
        }
        if (view == container)
        {
            return true;
        }

        int len = container.getChildCount();

        for (int i = 0; i < len; ++i)
        {
            View cv = container.getChildAt(i);
            if (cv == view)
            {
                return true;
            }
            if (cv instanceof ViewGroup && containsView(view, (ViewGroup)cv))
            {
                return true;
            }
        }

        return false;
    }


    /**
     * Determine if the screen is in the portrait orientation.
     * @param activity The activity.
     * @return If the screen is in the portrait orientation, <code>true</code>; otherwise <code>false</code>;
     *         {@code null} if no activity is given.
     */
    @Nullable
    public static Boolean isPortrait(Activity activity)
    {
        if (activity == null)
        {
            return null;
        }

        // The display's real size as it stands now tells it, whatever its natural orientation (landscape
        // on some devices); a square display counts as portrait unless rotated.
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation = display.getRotation();
        Point size = new Point();
        display.getRealSize(size);
        boolean rotated = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        // For example, a 1080 x 2400 display at ROTATION_0 is portrait; at ROTATION_90 it reports
        // 2400 x 1080, so y > x fails and the result is landscape.
        return rotated ? size.y > size.x : size.y >= size.x;
    }


    /**
     * Detaches view from its parent when that parent is a ViewGroup; a null view, a view with no
     * parent, or a non-ViewGroup parent leaves it as is.
     */
    public static void removeFromParent(View view)
    {
        if (view == null)
        {
            return;
        }

        ViewParent parent = view.getParent();

        if (parent instanceof ViewGroup)
        {
            ((ViewGroup)parent).removeView(view);
        }
    }


    /**
     * Converts sp to pixels through TypedValue, which also applies the user's font scale, and
     * truncates toward zero; throws for a null context.
     */
    public static int spToPx(Context context, float sp)
    {
        if (context == null)
        {
            throw new ArgumentNullException("context");
        }
        Resources r = context.getResources();

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, r.getDisplayMetrics());
    }


    /**
     * Hides the referent at once by setting alpha 0 and INVISIBLE, without animation. getReferent
     * narrows the inherited referent to View, and dispose only delegates to WeakRunnable.
     */
    public static final class FadeRunnable
            extends WeakRunnable
    {

        @Override
        @Nullable
        public final View getReferent()
        {
            return (View)super.getReferent();
        }

        @Override
        public final void runWith(@NonNull Object referent)
        {
            // A referent that is not a View makes this cast throw ClassCastException, which is not
            // caught here.
            View viewReferent = (View)referent;

            viewReferent.setAlpha(0.0f);
            viewReferent.setVisibility(View.INVISIBLE);
        }

        @Override
        public final void dispose()
        {
            super.dispose();
        }
    }


    /**
     * Makes the view fully opaque and VISIBLE at once, the reverse of FadeRunnable.
     */
    public static final class FadeInRunnable
            extends WeakRunnable
    {

        @Override
        public final void runWith(@NonNull Object referent)
        {
            View referentView = (View)referent;

            // Alpha is restored as well, so a view hidden by FadeRunnable, which zeroed its alpha,
            // comes back opaque.
            referentView.setAlpha(1.0f);
            referentView.setVisibility(View.VISIBLE);
        }

        @Override
        public final void dispose()
        {
            super.dispose();
        }
    }
}
