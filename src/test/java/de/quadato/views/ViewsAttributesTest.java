/*
 * Checks under Robolectric that the views library's layouts and text views honour their XML
 * attributes and their setters. Each test builds its own bare Activity, then creates or inflates a
 * view and either measures it directly or attaches it and lets the main looper run. The assertions
 * read measured sizes, flags or text, so no state passes between tests. Measuring with an exact
 * width and an unspecified height leaves the width to any maximum the view applies, and the height
 * to the view itself.
 */
package de.quadato.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.quadato.views.autosizeedittext.AutoSizeEditText;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;
import de.quadato.views.cliplayout.ClipLayout;
import de.quadato.views.customframelayout.CustomFrameLayout;
import de.quadato.views.dashboardlayout.DashboardLayout;
import de.quadato.views.flowlayout.FlowLayout;
import de.quadato.views.numberpicker.NumberPicker;
import de.quadato.views.shadowlayout.ShadowLayout;

import java.time.Duration;

/** Views made from XML attributes read the views library's styleables. */
@RunWith(RobolectricTestRunner.class)
public class ViewsAttributesTest {
    @Test
    public void buttonLayoutReadsPressableAndMaxWidth() {
        // The attribute set gives pressable as false and maxWidth as 50px; the view reads them
        // when it is constructed, so they must be set before the constructor runs.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pressable, "false")
                .addAttribute(android.R.attr.maxWidth, "50px")
                .build();
        final RelativeButtonLayout layout = new RelativeButtonLayout(activity, attrs);
        // With pressable off, asking for the pressed state is expected to be ignored, while the
        // layout stays clickable.
        layout.setPressed(true);
        assertFalse(layout.isPressed());
        assertTrue(layout.isClickable());
        // An exact width of 200 is expected to be cut to the 50px maximum taken from the
        // attributes.
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(50, layout.getMeasuredWidth());
    }

    @Test
    public void timePickerLayoutInflatesNumberPickers() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The timepicker layout must hold a NumberPicker with the id hour, or the lookup below
        // fails.
        final View root = View.inflate(activity, R.layout.timepicker, null);
        final NumberPicker hour = root.findViewById(R.id.hour);
        hour.setMinValue(0);
        hour.setMaxValue(23);
        hour.setValue(7);
        assertEquals(7, hour.getValue());
        // The shared formatter pads to two digits: 7 becomes "07".
        assertEquals("07", NumberPicker.TWO_DIGIT_FORMATTER.format(7));
    }

    @Test
    public void flowLayoutWrapsRowsAndHidesWhatPassesMaxLines() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FlowLayout flow = new FlowLayout(activity);
        flow.setMaxLines(1);
        // With maxLines at 1 and a 10px ellipsis view, the second row is hidden. In a 100px row,
        // two 40px items plus the ellipsis take 90px, and a third item would need 120px.
        flow.setEllipsize(1);
        final TextView ellipsis = new TextView(activity);
        final FlowLayout.LayoutParams ellipsisParams = new FlowLayout.LayoutParams();
        ellipsisParams.width = 10;
        ellipsisParams.height = 10;
        ellipsis.setLayoutParams(ellipsisParams);
        flow.setEllipsizeView(ellipsis);
        final View[] items = new View[4];
        for (int i = 0; i < items.length; i++) {
            items[i] = new View(activity);
            final FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams();
            lp.width = 40;
            lp.height = 10;
            flow.addView(items[i], lp);
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Only the first row's two items count as visible, and the height is that one 10px row.
        assertEquals(2, flow.getVisibleViews().size());
        assertEquals(10, flow.getMeasuredHeight());

        flow.setMaxLines(5);
        // With room for five lines, the four items wrap into two rows of two, so all four are
        // visible at a height of 20.
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(4, flow.getVisibleViews().size());
        assertEquals(20, flow.getMeasuredHeight());
    }

    @Test
    public void layoutsApplyChangesMadeAfterTheyWereLaidOut() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        final ClipLayout clip = new ClipLayout(activity, null);
        final ShadowLayout shadow = new ShadowLayout(activity, null);
        root.addView(clip, 100, 100);
        root.addView(shadow, 100, 100);
        // Idling the looper lets the added layouts be laid out before the changes under test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(clip.needsClip);
        clip.setRadius(0);
        // Clearing the flag first means the check below sees only the invalidation caused by
        // setShadowed(false).
        shadowOf(shadow).clearWasInvalidated();
        shadow.setShadowed(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A radius of 0 set after layout is expected to turn clipping off on the next pass.
        assertFalse(clip.needsClip);
        assertTrue(shadowOf(shadow).wasInvalidated());
        clip.setBorderColor(ColorStateList.valueOf(Color.RED));
        assertEquals(Color.RED, clip.getBorderColor());

        final CustomFrameLayout frame = new CustomFrameLayout(activity, null);
        frame.setMaxWidth(300);
        final View child = new View(activity);
        frame.addView(child, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // An exact 500px width is expected to be held to the 300px maximum, and the match_parent
        // child gets that same 300.
        frame.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        assertEquals(300, frame.getMeasuredWidth());
        assertEquals(300, child.getMeasuredWidth());
    }

    @Test
    public void autoSizedTextTakesANullTextAsEmptyAndFitsAgainWhenAutoSizingReturns() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        final AutoSizeTextView label = new AutoSizeTextView(activity, null);
        // A null text is expected to read back as an empty string, not to fail.
        label.setText((CharSequence) null); // as data binding sets a missing value
        assertEquals("", label.getText().toString());

        final AutoSizeEditText edit = new AutoSizeEditText(activity, null);
        root.addView(edit, 300, 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The size the box fitted itself to at 300x60, used as the reference.
        final float fitted = edit.getTextSize();
        edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, fitted + 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A size of 0 px is expected to hand sizing back to the box, which fits itself again to
        // exactly the same size; the tolerance is 0.
        edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(fitted, edit.getTextSize(), 0f);
    }

    @Test
    public void dashboardChildFromXmlKeepsItsSpanWhenNoMaximumIsGiven() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "10px")
                .addAttribute(android.R.attr.layout_height, "10px")
                .addAttribute(R.attr.layout_columnSpan, "2")
                .build();
        // The column span of 2 is read from XML with no maximum given, and the copy constructor
        // must keep it.
        final DashboardLayout.LayoutParams lp = new DashboardLayout.LayoutParams(activity, attrs);
        assertEquals(2, lp.span.x);
        assertEquals(2, new DashboardLayout.LayoutParams(lp).span.x);
    }
}
