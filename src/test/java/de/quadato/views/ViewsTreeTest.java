/*
 * Builds a small three-level TreeView under a Robolectric activity and drives it only by clicking
 * each node's holder view. Each node gets a holder from node() whose view shows the node's value
 * as text. State is then read back through the holder: itemsOf gives the container for a node's
 * children, and textOf gives the first text in a child's header. The order of the steps matters: a
 * child is added while its parent is open, the parent is closed, and then it is reopened.
 */
package de.quadato.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.quadato.views.treeview.TreeNode;
import de.quadato.views.treeview.TreeView;

/** Opening and closing nodes of a tree (the building and navigation trees). */
@RunWith(RobolectricTestRunner.class)
public class ViewsTreeTest {
    /**
     * A node's children are shown in this container; GONE means the node is closed.
     */
    private static ViewGroup itemsOf(TreeView tree, TreeNode node) {
        return tree.getHolder(node).getItemsView();
    }

    /** Each node gets its holder, as the app's trees give theirs (the default holder has no Context constructor). */
    private static TreeNode node(Activity activity, String name, boolean expandable) {
        final TreeNode node = new TreeNode(name);
        // The anonymous holder overrides only createNodeView, which shows the value given to the
        // TreeNode constructor, here the name.
        node.setViewHolder(new TreeNode.BaseNodeViewHolder<Object>(activity, 20) {
            @Override
            public View createNodeView(TreeNode node, Object value) {
                final TextView text = new TextView(activity);
                text.setText(String.valueOf(value));
                return text;
            }
        });
        node.setExpandable(expandable);
        return node;
    }

    private static String textOf(View nodeView) {
        // This assumes the node view has a header with this id whose first child is the TextView
        // made by createNodeView; any other first child throws ClassCastException.
        final ViewGroup header = nodeView.findViewById(R.id.treeview_node_header);
        return ((TextView) header.getChildAt(0)).getText().toString();
    }

    @Test
    public void aTapOpensAndClosesANodeAndItsOpenChildrenComeBackWithIt() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final TreeNode root = TreeNode.createRoot();
        final TreeView tree = new TreeView(activity, root);
        final TreeNode building = node(activity, "Building", true);
        final TreeNode floor = node(activity, "Floor", true);
        final TreeNode room = node(activity, "Room", false);
        tree.addChild(root, building);
        tree.addChild(building, floor);
        // Before the first click the building's container is GONE and still empty, so child views
        // only appear once the node is opened.
        activity.setContentView(tree.createScrollView());
        assertEquals(View.GONE, itemsOf(tree, building).getVisibility());
        assertEquals(0, itemsOf(tree, building).getChildCount());

        tree.getHolder(building).getView().performClick();
        assertTrue(building.expanded);
        assertEquals(View.VISIBLE, itemsOf(tree, building).getVisibility());
        assertEquals("Floor", textOf(itemsOf(tree, building).getChildAt(0)));
        // The floor is opened before the room is added, so the add must put the room's view
        // straight into an already visible container.
        tree.getHolder(floor).getView().performClick();
        tree.addChild(floor, room); // shown at once under an open node
        assertEquals(1, itemsOf(tree, floor).getChildCount());

        // Closing the building hides its container but leaves floor.expanded true, so on
        // reopening, the floor comes back open with the room still shown.
        tree.getHolder(building).getView().performClick();
        assertFalse(building.expanded);
        assertEquals(View.GONE, itemsOf(tree, building).getVisibility());
        assertTrue(floor.expanded);
        tree.getHolder(building).getView().performClick();
        assertEquals(View.VISIBLE, itemsOf(tree, floor).getVisibility());
        assertEquals("Room", textOf(itemsOf(tree, floor).getChildAt(0)));

        // a room opens nothing; a node that can no longer open closes
        tree.getHolder(room).getView().performClick();
        assertFalse(room.expanded);
        // Making an open node non-expandable also clears its expanded flag.
        floor.setExpandable(false);
        assertFalse(floor.expanded);
    }
}
