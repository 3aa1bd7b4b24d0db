/*
 * Holds the observable state of a structure-editing page and forwards user actions to a
 * PageCallback. Each callback call is skipped when the callback is null. Editing toggles notify
 * one binding property id and renaming notifies another.
 */
package de.quadato.smokerapp.fragments.editstructure;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;

import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.Structure;
import de.quadato.iotapi.location.StructureTree;
import de.quadato.iotapi.location.Template;

public final class EditStructureData extends BaseObservable {
  public Template template;
  public Template originalTemplate;
  public boolean editing;
  public String structureUuid;
  public Structure structure;
  public StructureTree structureTree;
  /** Location type of the edited structure, null while none is loaded. */
  public String locationType;

  public final PageCallback callback;

  /**
   * Constructor.
   *
   * @param callback page callback
   */
  public EditStructureData(final PageCallback callback) {
    this.callback = callback;
  }

  /**
   * Searches depth-first, checking a node before its children in list order. It returns the first
   * node whose UUID matches by null-safe comparison, or null if nothing matches or start is null.
   */
  @Nullable
  public static Structure findStructure(@Nullable final Structure start,
                                        final String uuid) {
    if (start != null) {
      if (StringUtil.equalsNullSafe(start.getUuid(), uuid)) {
        return start;
      }
      for (Structure child : start.getChildren()) {
        final Structure s = findStructure(child, uuid);
        if (s != null) {
          return s;
        }
      }
    }
    return null;
  }

  /**
   * Commits through the callback even when editing was already off. By contrast, finishEditing
   * hides the editor only when it ends an active edit.
   */
  public final void stopEditing() {
    if (editing) {
      editing = false;
      notifyPropertyChanged(100);
    }
    if (callback != null) {
      callback.commitEdit();
    }
  }

  public final void startEditing() {
    // The editor is shown before the flag is set, and a repeated call while editing does nothing.
    if (!editing) {
      if (callback != null) {
        callback.showEditor();
      }
      editing = true;
      notifyPropertyChanged(100);
    }
  }

  public final void setStructureName(@Nullable final String name) {
    // A null structure or an unchanged name leaves the structure as it is and sends no
    // notification.
    if (structure != null && !StringUtil.equalsNullSafe(name, structure.getName())) {
      structure.setName(name);
      notifyPropertyChanged(289);
    }
  }

  public final void cancel() {
    if (callback != null) {
      callback.onCancel();
    }
  }

  public final void finishEditing() {
    if (editing) {
      editing = false;
      notifyPropertyChanged(100);
      if (callback != null) {
        callback.hideEditor();
      }
    }
  }

  public final void update() {
    if (callback != null) {
      callback.onUpdate();
    }
  }
}
