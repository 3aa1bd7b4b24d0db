package de.quadato.views.dashboardlayout;

import android.graphics.Point;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.exceptions.ArgumentOutOfRangeException;
import de.quadato.common.types.Comparators;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Objects;

/**
 * Calculates an adjustment of the computed dashboard grid, by trying to align the occupied
 * dashboard's grid-cells to the left or right edge, and thus to fill blank space by utilizing a
 * formerly calculated {@link DashboardSpace}.
 */
final class Projection {
  /** The edge to pack towards: 1 = left, 2 = right, any other value keeps the layout. */
  public final int gravity;
  public final SpaceStub packedSpace;

  public final ArrayList<ChildStub> childStubs = new ArrayList<>();

  public Projection(DashboardSpace dashboardSpace, ArrayList<View> childViews, int gravity) {
    // Collect children of this DashboardLayout
    for (int i = 0; i < childViews.size(); i++) {
      childStubs.add(new ChildStub(i, childViews.get(i)));
    }

    // Remember the edge to pack towards
    this.gravity = gravity;

    // Pack the dashboard spaces to the chosen edge
    switch (this.gravity) {
      case 1: { // packed to the left
        final var layoutSpace = new SpaceStub(dashboardSpace);
        final var packedSpace = new SpaceStub(layoutSpace.columnCount);
        ArrayList<ChildStub> sortedChildren = new ArrayList<>(childStubs);
        sortedChildren.sort(ToLeftComparator.instance);
        packing:
        {
          for (ChildStub childStub : sortedChildren) {
            SpaceRow iRow = layoutSpace.rowAt(childStub.posY);
            // Stubs whose own origin cell is empty in the copied layout are skipped and keep their
            // position. They are also never written into packedSpace.
            if (iRow.getSlot(childStub.posX) == -1) continue;
            int targetRow = childStub.posY;
            SpaceRow jRow = packedSpace.rowAt(targetRow);
            int move = -1;
            for (int j = 0; j < layoutSpace.columnCount; ++j) {
              // A cell already holding this child's own index counts as free, so a child may land
              // on cells it occupies itself.
              if (jRow.isRangeFreeOrMatch(j, childStub.spanX, childStub.childIndex)) {
                move = j;
                break;
              }
            }
            if (move > -1) {
              childStub.posX = move;
              childStub.posY = targetRow;
              packedSpace.occupy(childStub);
            } else {
              // Leaving the labelled block skips copyRowsFrom, so the layout keeps the unpacked
              // rows. The stubs are rebuilt from the child views to keep their unpacked positions.
              childStubs.clear();
              for (int i = 0; i < childViews.size(); i++) {
                childStubs.add(new ChildStub(i, childViews.get(i)));
              }
              break packing;
            }
          }
          // The packed rows are copied into layoutSpace, so the kept space owns its own row
          // objects rather than those of the scratch space.
          layoutSpace.copyRowsFrom(packedSpace);
          this.packedSpace = layoutSpace;
          break;
        }
        // Placement failed: keep the unpacked space
        this.packedSpace = layoutSpace;
        break;
      }
      case 2: { // packed to the right
        final var layoutSpace = new SpaceStub(dashboardSpace);
        final var packedSpace = new SpaceStub(layoutSpace.columnCount);
        ArrayList<ChildStub> sortedChildren = new ArrayList<>(childStubs);
        sortedChildren.sort(ToRightComparator.instance);
        packing:
        {
          for (ChildStub childStub : sortedChildren) {
            SpaceRow iRow = layoutSpace.rowAt(childStub.posY);
            if (iRow.getSlot(childStub.posX) == -1) continue;
            int targetRow = childStub.posY;
            SpaceRow jRow = packedSpace.rowAt(targetRow);
            int move = -1;
            // Columns are scanned from the right, so the first matching start column is the
            // right-most one that fits.
            for (int j = layoutSpace.columnCount - 1; j >= 0; --j) {
              if (jRow.isRangeFreeOrMatch(j, childStub.spanX, childStub.childIndex)) {
                move = j;
                break;
              }
            }
            if (move > -1) {
              childStub.posX = move;
              childStub.posY = targetRow;
              packedSpace.occupy(childStub);
            } else {
              childStubs.clear();
              for (int i = 0; i < childViews.size(); i++) {
                childStubs.add(new ChildStub(i, childViews.get(i)));
              }
              break packing;
            }
          }
          layoutSpace.copyRowsFrom(packedSpace);
          this.packedSpace = layoutSpace;
          break;
        }
        // Placement failed: keep the unpacked space
        this.packedSpace = layoutSpace;
        break;
      }
      default:
        this.packedSpace = new SpaceStub(dashboardSpace);
        break;
    }

    // If we are packed to an edge, it might be possible that dashboard cells where relocated over
    // dashboard cells of other views. Resolve these overlaps.
    if (this.gravity != 0) {
      // This runs for every gravity other than 0, including values that fell through to the
      // default branch.
      resolveOverlaps(null);
    }
  }

  @Nullable
  public final Point getPosition(@IntRange(from = 0) int index) {
    for (ChildStub childStub : childStubs) {
      if (childStub.childIndex == index) {
        return new Point(childStub.posX, childStub.posY);
      }
    }
    return null;
  }

  @Nullable
  public final Point getSpan(@IntRange(from = 0) int index) {
    for (ChildStub childStub : childStubs) {
      if (childStub.childIndex == index) {
        return new Point(childStub.spanX, childStub.spanY);
      }
    }
    return null;
  }

  /**
   * Places a dashboard-cell with the given position and span onto the first empty or unoccupied
   * space in the packed space, that is cast from the first row to last.
   *
   * @param childStub A dashboard-cell with the given properties to place
   * @param rightPacked If {@code true} the cell is placed at the right-most free position of a
   *     row.<br>
   *     If {@code false} the cell is placed at the left-most free position of a row.
   * @return {@code true} if the dashboard-cell could be placed; {@code false} if no free space for
   *     that cell could be found in the dashboard's target grid.
   */
  public final boolean placeStub(@NonNull final ChildStub childStub, final boolean rightPacked) {
    final Point childSpan = new Point(childStub.spanX, childStub.spanY);
    final Point targetPos = new Point();

    SpaceStub targetSpace = packedSpace;
    // Cast for target from the first row to the last one; the first row is always checked
    final int rc = targetSpace.rows.size();
    int y = 0;
    // A do-while checks row 0 even when the space has no rows yet, because rowAt grows the space
    // on demand.
    do {
      SpaceRow targetRow = targetSpace.rowAt(y);
      if (rightPacked) {
        int tRowAt = targetRow.findFreeRun(0, childStub.spanX);
        if (tRowAt != -1) {
          // Advance to the right-most free run
          while (tRowAt <= targetRow.length - childStub.spanX) {
            int tNextAt = targetRow.findFreeRun(tRowAt + 1, childStub.spanX);
            if (tNextAt == -1) {
              break;
            }
            tRowAt = tNextAt;
          }
        }
        if (tRowAt != -1) {
          // The run only covers this row. The start column moves left until all spanY rows below
          // are free too.
          while (tRowAt >= 0) {
            boolean isMovable =
                    PlacementHelper.isAreaFree(
                            targetSpace,
                            new Point(tRowAt, y),
                            new Point(childStub.spanX, childStub.spanY));
            if (isMovable) {
              childStub.posX = tRowAt;
              childStub.posY = y;
              targetSpace.occupy(childStub);
              return true;
            }
            tRowAt--;
          }
        }
      } else { /*Left Packed*/
        int tRowAt = 0;
        do {
          // The search resumes at tRowAt. After a rejected column it starts one further right, and
          // the loop ends once findFreeRun returns -1.
          tRowAt = targetRow.findFreeRun(tRowAt, childStub.spanX);
          if (tRowAt != -1) {
            targetPos.set(tRowAt, y);

            boolean isMovable = PlacementHelper.isAreaFree(targetSpace, targetPos, childSpan);
            if (isMovable) {
              childStub.posX = tRowAt;
              childStub.posY = y;
              targetSpace.occupy(childStub);
              return true;
            }
            // This skips the rejected start column so the next search cannot return the same
            // position again.
            tRowAt++;
          }
        } while (tRowAt != -1);
      }
    } while (++y < rc);
    return false;
  }

  /**
   * Moves the childStub at the given index to the given position.
   *
   * @param position The new position of the child
   * @param curIndex The index of the child
   * @return If {@code true} the childStub was moved to the given position. {@code false} indicates
   *     that the index is negative, the position is null or a displaced child could not be placed.
   */
  public final boolean moveChild(Point position, @IntRange(from = 0) int curIndex) {
    // Check if we have an invalid index or if the position is null
    if ((curIndex < 0) || (position == null)) {
      return false;
    }

    // Check if the selected child exists
    final ArrayList<ChildStub> children = this.childStubs;
    // ArrayList.get throws for an index at or past the size. The null check below only covers null
    // elements.
    final var curChild = children.get(curIndex);

    if (curChild == null) {
      return false;
    }

    // Clear the child's old cells before applying the new position. A row where packing already
    // moved another child into those cells (the child was released beforehand) is left alone.
    for (int h = 0; h < curChild.spanY; h++) {
      final SpaceRow oldRow = packedSpace.rowAt(curChild.posY + h);
      if (oldRow.isRangeFreeOrMatch(curChild.posX, curChild.spanX, curChild.childIndex)) {
        oldRow.clearRange(curChild.posX, curChild.spanX);
      }
    }

    // Apply the new position to the child
    curChild.posX = position.x;
    curChild.posY = position.y;

    // Make sure enough rows exist for the moved child
    packedSpace.rowAt(packedSpace.usedRowCount() * 2 + curChild.spanY);

    // Load all children, that share dashboard-cells with the current child
    final var curChildIntersects =
            packedSpace.childrenIn(curChild.posX, curChild.posY, curChild.spanX, curChild.spanY);

    // Calculate the overall hight of the sum of all rows involved in the movement operation
    // (all rows that either are involved by the prev and the new position plus all rows that
    // are occupied by all children associated with these prev. and new position).
    int totalDelta = curChild.spanY;
    // The starting value 100 stays when nothing intersects. The later scan then begins at row 100,
    // and rowAt grows the space up to that row.
    var minTopLeft = 100;
    for (final var criIndex : curChildIntersects) {
      final var child2 = children.get(criIndex);
      // Calculate the number of dashboard-cells by which we have to move all other childViews
      final int posMin = Math.min(curChild.posY, child2.posY);
      final int posMax = Math.max((curChild.posY + curChild.spanY), (child2.posY + child2.spanY));
      // This is the height covered by both children together. For example, curChild at posY 2 with
      // spanY 2 and child2 at posY 1 with spanY 2 give min 1, max 4 and a height of 3.
      final int fChildHeight = posMax - posMin;
      if (fChildHeight > totalDelta) {
        totalDelta = fChildHeight;
      }
      if (child2.posY < minTopLeft) {
        minTopLeft = child2.posY;
      }
    }

    final var movedChildren =
            packedSpace.childrenIn(
                    0, minTopLeft, packedSpace.columnCount, packedSpace.usedRowCount());
    final ArrayList<ChildStub> shiftedChildren = new ArrayList<>();

    // Every child from minTopLeft down is collected and shifted by totalDelta. curChild is not
    // among them, as its old cells were cleared above.
    for (final var mcIndex : movedChildren) {
      final var movedChild = children.get(mcIndex);
      // Save the origin structure of the child on the packed spaces
      shiftedChildren.add(movedChild);

      // Vacate the child with its actual and un-moved position
      packedSpace.vacate(movedChild);
      // Shift the child down by the total delta
      movedChild.posY += totalDelta;
    }
    // If packed towards left or right, place all moved children on the space in a vertically packed
    // manner
    final int curGravity = gravity;
    if (curGravity == 1 || curGravity == 2) {
      final boolean rightPacked = (curGravity == 2);

      // The moved child is occupied first, so placeStub routes every shifted child around it.
      packedSpace.occupy(curChild);
      for (final var cc : shiftedChildren) {
        // Shifted children are placed one by one from the top. A failure returns false with the
        // earlier children already placed.
        if (!placeStub(cc, rightPacked)) {
          // Abort on a missing space
          cc.toString();
          packedSpace.dumpRows();
          return false;
        }
      }
      // if not packed vertically, occupy space from each cc
    } else {
      for (final var cc : shiftedChildren) {
        packedSpace.occupy(cc);
      }
      // Without packing, shifted children keep their shifted rows and curChild is written last, so
      // it overwrites any cells it shares with them.
      packedSpace.occupy(curChild);
    }

    // Resolve overlaps of all children except the moved one
    resolveOverlaps(children.indexOf(curChild));
    trimEmptyRows();
    return true;
  }

  /**
   * Applies a new {@link Point span} to the child stub that corresponds to the given index and
   * repacks the children affected by it.
   *
   * @param span The amount of screen-units the child located at {@code index} shall occupy
   * @param index The index of the child to change it's span to {@code span}
   * @return {@code true} if the span was applied; {@code false} if the index is negative or a
   *     displaced child could not be placed.
   */
  public final boolean resizeChild(Point span, @IntRange(from = 0) int index) {
    // Check if we have an invalid index
    if (index < 0) return false;

    // Check if the selected child exists
    final ArrayList<ChildStub> children = this.childStubs;
    final var curChild = children.get(index);

    // If the selected view does not exist
    if (curChild == null) return false;

    curChild.spanX = span.x;
    curChild.spanY = span.y;

    // Make sure enough rows exist for the child's new span
    packedSpace.rowAt(packedSpace.usedRowCount() * 2 + curChild.spanY);

    // Load all children, that share dashboard-cells with the current child
    final var curChildIntersects =
            packedSpace.childrenIn(curChild.posX, curChild.posY, curChild.spanX, curChild.spanY);

    // Calculate the overall hight of the sum of all rows involved in the movement operation
    // (all rows that either are involved by the prev and the new position plus all rows that
    // are occupied by all children associated with these prev. and new position).
    int totalDelta = curChild.spanY;
    var minTopLeft = 100;
    for (final var criIndex : curChildIntersects) {
      final var child2 = children.get(criIndex);
      // Calculate the number of dashboard-cells by which we have to move all other childViews
      final int posMin = Math.min(curChild.posY, child2.posY);
      final int posMax = Math.max((curChild.posY + curChild.spanY), (child2.posY + child2.spanY));
      final int fChildHeight = posMax - posMin;
      if (fChildHeight > totalDelta) {
        totalDelta = fChildHeight;
      }
      if (child2.posY < minTopLeft) {
        minTopLeft = child2.posY;
      }
    }

    final var movedChildren =
            packedSpace.childrenIn(
                    0, minTopLeft, packedSpace.columnCount, packedSpace.usedRowCount());
    final ArrayList<ChildStub> shiftedChildren = new ArrayList<>();

    for (final var mcIndex : movedChildren) {
      final var movedChild = children.get(mcIndex);
      // Save the origin structure of the child on the packed spaces
      shiftedChildren.add(movedChild);

      // Vacate the child with its actual and un-moved position
      packedSpace.vacate(movedChild);
      // Shift the child down by the total delta
      movedChild.posY += totalDelta;
    }
    // If packed towards left or right, place all moved children on the space in a vertically packed manner
    final int curGravity = gravity;
    if (curGravity == 1 || curGravity == 2) {
      final boolean rightPacked = (curGravity == 2);

      packedSpace.occupy(curChild);
      for (final var cc : shiftedChildren) {
        if (!placeStub(cc, rightPacked)) {
          // Abort on a missing space
          cc.toString();
          packedSpace.dumpRows();
          return false;
        }
      }
      // if not packed vertically, occupy space from each cc
    } else {
      for (final var cc : shiftedChildren) {
        packedSpace.occupy(cc);
      }
      packedSpace.occupy(curChild);
    }

    // Check for overlaps and resolve them
    resolveOverlaps(children.indexOf(curChild));
    resolveOverlaps(null);

    trimEmptyRows();

    return true;
  }

  // If childIndex is not null, the child at that index is skipped; otherwise every child is checked.
  // Each child is moved up to the top-most row where its cells are free.
  public final void resolveOverlaps(@Nullable Integer childIndex) {
    // -1 never matches an occupied slot, because empty slots are skipped before the comparison.
    final int curChildIndex = (childIndex != null) ? childIndex : -1;
    // Cast from each row
    final int fromRow = 0;
    for (int r = fromRow; r < packedSpace.rows.size(); r++) {
      for (int cellPos = 0; cellPos < packedSpace.columnCount; cellPos++) {
        SpaceRow row = packedSpace.rowAt(r);
        final int sIdx = row.getSlot(cellPos);
        if (sIdx == -1 || sIdx == curChildIndex) {
          continue;
        }
        ChildStub child = this.childStubs.get(sIdx);

        int yNext = 0;
        overlayNext:
        for (yNext = 0; yNext < child.posY; yNext++) {
          for (int h = 0; h < child.spanY; h++) {
            SpaceRow row1 = packedSpace.rowAt(yNext + h);
            if (row1.isRangeFreeOrMatch(child.posX, child.spanX, child.childIndex)) {
              continue;
            }
            continue overlayNext;
          }
          break;
        }
        // If no higher row fits, yNext equals posY and the child stays in place.
        if (yNext < child.posY) {
          var clone = new ChildStub(child);
          clone.posY = yNext;
          // remove from origin spaces
          final ChildStub clonedChildStub = this.childStubs.get(clone.childIndex);
          for (int h = 0; h < clonedChildStub.spanY; h++) {
            packedSpace.rowAt(clonedChildStub.posY + h).clearRange(clonedChildStub.posX, clonedChildStub.spanX);
          }
          var freeSpace = true;
          for (int h = 0; h < clone.spanY; h++) {
            var row1 = packedSpace.rowAt(clone.posY + h);
            if (!row1.isRangeFree(clone.posX, clone.spanX)) {
              for (int iRow = 0; iRow < packedSpace.rows.size(); iRow++) {
                packedSpace.rows.get(iRow).toString();
              }
              freeSpace = false;
              break;
            }
          }
          // If the target area is not free once the child's own cells are cleared, the old cells
          // are restored and the position stays unchanged.
          if (!freeSpace) {
            // restore origin spaces
            for (int h = 0; h < clonedChildStub.spanY; h++) {
              packedSpace.rowAt(clonedChildStub.posY + h).fillRange(clonedChildStub.posX, clonedChildStub.spanX, clonedChildStub.childIndex);
            }
          } else {
            // relocate in new spaces
            for (int h = 0; h < clone.spanY; h++) {
              packedSpace.rowAt(clone.posY + h).fillRange(clone.posX, clone.spanX, clone.childIndex);
            }
            clonedChildStub.posX = clone.posX;
            clonedChildStub.posY = clone.posY;
          }
        }
      }
    }
  }

  /**
   * Removes empty rows from the bottom only. An empty row above an occupied one is kept.
   */
  public final void trimEmptyRows() {
    SpaceStub space = packedSpace;
    SpaceRow[] spaceRows = space.rows.toArray(new SpaceRow[0]);

    // Remove trailing empty rows, keeping at least the first row
    for (int i = spaceRows.length - 1; i > 0 && spaceRows[i].isEmpty(); i--) {
      space.rows.remove(spaceRows[i]);
    }
  }

  public final class SpaceStub implements ProjectionSpace {
    public final int columnCount;
    public final ArrayList<SpaceRow> rows;

    /**
     * Only rows up to the source's used row count are copied, so trailing empty rows of the source
     * are dropped.
     */
    public SpaceStub(DashboardSpace other) {
      this(other.columnCount);

      // Keep a minimal set of rows in the new space. i.e. as many rows are existing in the original
      // space
      for (int i = 0; i < other.getUsedRowCount(); ++i) {
        rows.add(new SpaceRow(other.rowAt(i)));
      }
    }

    public SpaceStub(int columnCount) {
      this.columnCount = columnCount;
      this.rows = new ArrayList<>();
    }

    // Grows the space with empty rows until the requested row exists
    @NonNull
    @Override
    public final SpaceRow rowAt(@IntRange(from = 0) int iRow) {
      if (iRow < 0) {
        throw new ArgumentOutOfRangeException("index < 0");
      }
      // Missing rows are appended as empty rows of columnCount slots until iRow is a valid index,
      // so reads past the end never throw.
      if (iRow >= rows.size()) {
        do {
          rows.add(new SpaceRow(columnCount));
        } while (rows.size() <= iRow);
      }

      return rows.get(iRow);
    }

    public final void occupy(ChildStub childStub) {
      for (int h = 0; h < childStub.spanY; h++) {
        ProjectionSpace space = this;
        SpaceRow row = space.rowAt(childStub.posY + h);
        row.fillRange(childStub.posX, childStub.spanX, childStub.childIndex);
      }
    }

    public final void vacate(ChildStub child) {
      for (int h = 0; h < child.spanY; h++) {
        // This uses rows.get rather than rowAt, so every row the child covers must already exist.
        // Otherwise an IndexOutOfBoundsException is thrown.
        rows.get(child.posY + h).clearRange(child.posX, child.spanX);
      }
    }

    // Collects the distinct indices of all children occupying the given area
    @NonNull
    public final ArrayList<Integer> childrenIn(int colAt, int rowAt, int numCols, int numRows) {
      final ArrayList<Integer> chIn = new ArrayList<>();

      for (int h = 0; h < numRows; h++) {
        final SpaceRow rowH = this.rowAt(rowAt + h);
        for (int w = 0; w < numCols; w++) {
          Integer occupyingChild = rowH.getSlot(colAt + w);
          // Each child index is added once, in the order first met scanning rows top-down and
          // columns left to right.
          if (occupyingChild == -1 || chIn.contains(occupyingChild)) {
            continue;
          }
          chIn.add(occupyingChild);
        }
      }

      return chIn;
    }

    // Number of rows up to and including the last non-empty one
    @IntRange(from = 0)
    public final int usedRowCount() {
      // Returns the index of the last non-empty row plus one. For example, 5 rows with the last
      // occupied at index 2 give 3, and all empty rows give 0.
      var i = rows.size();
      while (--i >= 0) {
        SpaceRow row = this.rowAt(i);
        if (!row.isEmpty()) {
          break;
        }
      }
      return i + 1;
    }

    public final boolean isLeftPacked() {
      ArrayList<Integer> rowsOccupied = new ArrayList<>();
      // Only each child's top row (posY) is checked. Rows a child covers below its top row are not
      // inspected.
      for (ChildStub c : childStubs) {
        int r = c.posY;
        if (!rowsOccupied.contains(r)) {
          rowsOccupied.add(r);
        }
      }
      for (Integer iR : rowsOccupied) {
        final SpaceRow row = this.rowAt(iR);
        boolean hasGap = false;
        int firstOccupiedColumn;
        for (firstOccupiedColumn = 0; firstOccupiedColumn < row.length; firstOccupiedColumn++) {
          if (row.slots[firstOccupiedColumn] == -1) {
            break;
          }
        }
        if (firstOccupiedColumn != -1) {
          int lastOccupiedColumn = row.length - 1;
          while (lastOccupiedColumn >= 0) {
            if (row.slots[lastOccupiedColumn--] != -1) {
              break;
            }
          }
          if (firstOccupiedColumn <= lastOccupiedColumn) {
            hasGap = true;
          }
        }
        if (hasGap) {
          return false;
        }
      }
      return true;
    }

    public final boolean isRightPacked() {
      ArrayList<Integer> rowsOccupied = new ArrayList<>();
      for (ChildStub c : childStubs) {
        int r = c.posY;
        if (!rowsOccupied.contains(r)) {
          rowsOccupied.add(r);
        }
      }
      for (Integer iR : rowsOccupied) {
        final SpaceRow row = this.rowAt(iR);
        var hasGap = false;
        int lastEmptyColumn = row.length - 1;
        // This finds the right-most empty column. If it is -1, the row is full and has no gap.
        while (lastEmptyColumn >= 0 && row.slots[lastEmptyColumn] != -1) {
          lastEmptyColumn--;
        }
        if (lastEmptyColumn != -1) {
          int firstOccupiedColumn = -1;
          for (int col = 0; col < row.length; col++) {
            if (row.slots[col] != -1) {
              firstOccupiedColumn = col;
              break;
            }
          }
          // A gap exists when some occupied column lies at or left of an empty one.
          if (firstOccupiedColumn <= lastEmptyColumn) {
            hasGap = true;
          }
        }
        if (hasGap) {
          return false;
        }
      }
      return true;
    }

    @Override
    @NonNull
    public final Iterator<SpaceRow> iterator() {
      // The iterator runs over a snapshot list, so rows added by rowAt during iteration do not
      // affect it.
      return new ArrayList<SpaceRow>(this.rows).iterator();
    }

    public final void dumpRows() {
      boolean lastWasEmpty = false;
      ArrayList<String> targetLines = new ArrayList<>();
      for (int i = 0; i < rows.size(); i++) {
        SpaceRow targetRow = rows.get(i);
        // A row that follows an empty row is not listed, so runs of empty rows collapse into the
        // first one.
        if (!lastWasEmpty) {
          targetLines.add(targetRow.toString());
        }
        lastWasEmpty = targetRow.isEmpty();
      }

      for (String row : targetLines) {
      }
    }

    public final void copyRowsFrom(SpaceStub otherSpace) {
      ArrayList<SpaceRow> rows = this.rows;
      // Existing rows are discarded, and each source row is copied through the SpaceRow copy
      // constructor.
      rows.clear();
      for (SpaceRow oRow : otherSpace.rows) {
        rows.add(new SpaceRow(oRow));
      }
    }

    @NonNull
    @Override
    public final String toString() {
      final StringBuilder spaceString = new StringBuilder();
      SpaceRow[] dumpRows = rows.toArray(new SpaceRow[0]);
      final int lastRow = dumpRows.length - 1;
      for (int iRow = 0; iRow < dumpRows.length; iRow++) {
        spaceString.append(dumpRows[iRow].toString()).append((iRow == lastRow) ? "" : "\n");
      }
      return spaceString.toString();
    }
  }

  /**
   * A mutable copy of a child's position and span, taken from its {@link
   * DashboardLayout.LayoutParams}.
   */
  public static final class ChildStub {
    public final int childIndex;
    public int posX;
    public int posY;
    public int spanX;
    public int spanY;

    public ChildStub(ChildStub layout) {
      childIndex = layout.childIndex;
      posX = layout.posX;
      posY = layout.posY;
      spanX = layout.spanX;
      spanY = layout.spanY;
    }

    public ChildStub(int childIndex, View childView) {
      final DashboardLayout.LayoutParams layoutParams =
              (DashboardLayout.LayoutParams) childView.getLayoutParams();
      this.childIndex = childIndex;

      final var span = layoutParams.span;
      spanX = span.x;
      spanY = span.y;

      posX = layoutParams.getColumn();
      posY = layoutParams.getRow();
    }

    @Override
    public final boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof ChildStub)) return false;
      final var that = (ChildStub) o;
      // Equality and hashCode use childIndex only, so stubs for the same child at different
      // positions are equal.
      return childIndex == that.childIndex;
    }

    /**
     * Returns the hash code value for this object. The result is calculated using solely the
     * internal {@code childIndex} integer of a respective object.
     */
    @Override
    public final int hashCode() {
      return Objects.hash(childIndex);
    }

    /**
     * Returns a string reflection of this object. The string lists each objects' field along with
     * their values like follows:
     * <code>ChildStub childIndex: {posX=[POS_X], posY=[POS_Y], Span=[SPAN_X]x[SPAN_Y]}</code>
     */
    @NonNull
    @Override
    public final String toString() {
      return "ChildStub "
              + childIndex
              + ": "
              + "{"
              + "posX="
              + posX
              + ", posY="
              + posY
              + ", Span="
              + spanX
              + "x"
              + spanY
              + "}";
    }
  }

  /**
   * A {@link Comparator} for {@link ChildStub ChildStub's} to be sorted row by row from top to
   * bottom, and within a row from right to left.
   */
  public static final class ToRightComparator implements Comparator<ChildStub> {
    /** The singleton instance of this {@link Comparator}. */
    public static final Comparator<ChildStub> instance = new ToRightComparator();

    /**
     * Compares {@link ChildStub#posY posY's} ascending and then {@link ChildStub#posX posX's}
     * descending.<br>
     * {@inheritDoc}
     */
    @Override
    public int compare(@NonNull ChildStub o1, @NonNull ChildStub o2) {
      // Rows are sorted ascending; within a row, posX is sorted descending, so right-most children
      // are placed first when packing right.
      int rowSort = Comparators.integerComparator.compare(o1.posY, o2.posY);
      return rowSort == 0
              ? Comparators.integerComparator.reversed().compare(o1.posX, o2.posX)
              : rowSort;
    }
  }

  /**
   * A {@link Comparator} for {@link ChildStub ChildStub's} to be sorted row by row from top to
   * bottom, and within a row from left to right.
   */
  public static final class ToLeftComparator implements Comparator<ChildStub> {
    /** The singleton instance of this {@link Comparator}. */
    public static final Comparator<ChildStub> instance = new ToLeftComparator();

    /**
     * Compares {@link ChildStub#posY posY's} ascending and then {@link ChildStub#posX posX's}
     * ascending.<br>
     * {@inheritDoc}
     */
    @Override
    public int compare(@NonNull ChildStub o1, @NonNull ChildStub o2) {
      int rowSort = Comparators.integerComparator.compare(o1.posY, o2.posY);
      // Rows are sorted ascending; within a row, posX is sorted ascending, so left-most children
      // are placed first when packing left.
      return rowSort == 0 ? Comparators.integerComparator.compare(o1.posX, o2.posX) : rowSort;
    }
  }
}
