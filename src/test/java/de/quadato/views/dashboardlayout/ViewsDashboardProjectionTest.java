/*
 * Robolectric tests drag the middle tile of a three-tile row through a Projection and check the
 * packed row, then check that setting a column count gives the first row that width.
 */
package de.quadato.views.dashboardlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tile dragged on an arranged dashboard, as DashboardLayout's drag moves it through a Projection. */
@RunWith(RobolectricTestRunner.class)
public class ViewsDashboardProjectionTest {
    @Test
    public void aDraggedTileLeavesTheCellsThatPackingGaveAnotherTile() {
        // Robolectric builds and sets up a real Activity, so Views can be created in a plain JVM
        // test.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final DashboardLayout layout = new DashboardLayout(activity, null);
        final DashboardSpace space = new DashboardSpace();
        // The column count is set before clear(), the order this test uses to get a three-column
        // space.
        space.columnCount = 3;
        space.clear();
        final ArrayList<View> children = new ArrayList<>();
        for (int column = 0; column < 3; column++) {
            final View tile = new View(activity);
            final DashboardLayout.LayoutParams lp = new DashboardLayout.LayoutParams();
            layout.addView(tile, lp);
            // Tile i gets cell (i, 0), so row 0 holds children 0, 1 and 2 from left to right.
            lp.cell = new Point(column, 0);
            children.add(tile);
            space.occupy(tile);
        }
        // the drag releases the dragged tile (the middle one) before packing to the left
        space.release(children.get(1));
        // Index 1 names the dragged child within the children list.
        final Projection projection = new Projection(space, children, 1);
        assertTrue(projection.moveChild(new Point(2, 0), 1));
        // Slots hold child indices: after the move, child 2 fills column 1 and the dragged child 1
        // sits in column 2.
        assertEquals(2, projection.packedSpace.rowAt(0).getSlot(1));
        assertEquals(1, projection.packedSpace.rowAt(0).getSlot(2));
        assertTrue(projection.packedSpace.isLeftPacked());
    }

    @Test
    public void aNewColumnCountStartsTheSpaceWithARowOfThatWidth() {
        final DashboardLayout layout = new DashboardLayout(Robolectric.buildActivity(Activity.class).setup().get(), null);
        layout.setColumnCount(4);
        // Four columns give row 0 a length of four.
        assertEquals(4, layout.space.rowAt(0).length);
    }
}
