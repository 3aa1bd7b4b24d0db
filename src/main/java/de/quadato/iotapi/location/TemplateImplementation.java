/*
 * Node of a template tree that Jackson reads from JSON. Each node holds its child templates and
 * the uuid that identifies it. contains walks the tree recursively, and getByUuid hands the node
 * to TemplateFinder. Children are exposed only through a read-only view that is built lazily over
 * the same list, and the icon, type and uuid getters write their defaults back on first use.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.OptBoolean;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.CoreUtils;
import unnamed.TemplateFinder;

@JsonClassDescription("TemplateStructureTreeDto")
@JsonFormat(lenient = OptBoolean.TRUE)
@KeepConstructor
class TemplateImplementation implements Template {

  private static final long serialVersionUID = -948923497600006700L;

  @JsonProperty("children")
  private List<Template> children;

  /**
   * Read-only view over children, built by getChildren. It is transient and ignored by JSON, so it
   * is rebuilt after the object is restored.
   */
  @JsonIgnore
  private transient ReadOnlyCollection<Template> childrenCollection;

  @JsonProperty("icon")
  private StructureIcon icon;

  @JsonProperty("leaf")
  private boolean leaf;

  @JsonProperty("type")
  private String type;

  @JsonProperty("uuid")
  private String uuid;

  public TemplateImplementation() {}

  /**
   * Depth-first search: this node is tested first, then each child's subtree in order, and the
   * first match stops the loop. A node with null or empty children returns false.
   */
  @Override
  public boolean contains(ITemplate template) {
    boolean found = this.equals(template);

    if (found) {
      return true;
    }

    if (children == null || children.isEmpty()) {
      return found;
    }

    for (int i = 0; i < children.size(); i += 1) {
      found = children.get(i).contains(template);
      if (found) {
        break;
      }
    }

    return found;
  }

  /**
   * Compares uuids through getUuid, so an unset uuid counts as the empty string.
   */
  @Override
  public boolean equals(Object object) {
    if (this != object) {
      if (object instanceof ITemplate) {
        return StringUtil.equalsNullSafe(getUuid(), ((ITemplate) object).getUuid());
      } else {
        return false;
      }
    }

    return true;
  }

  @Override
  public @NonNull Template get(int i) {
    return getChildren().get(i);
  }

  @Override
  public final Template getByUuid(String uuid) {
    return TemplateFinder.findByUuid(this, uuid);
  }

  @Override
  public @NonNull ReadOnlyCollection<Template> getChildren() {
    // The view is created only once. A null list is first replaced by an empty ArrayList so the
    // view always has a backing list.
    if (childrenCollection == null) {
      if (children == null) {
        children = new ArrayList<>();
      }

      childrenCollection = ReadOnlyCollections.asReadOnlyCollection(children);
    }

    return childrenCollection;
  }

  @Override
  public @NonNull StructureIcon getIcon() {
    if (icon == null) {
      icon = StructureIcon.None;
    }

    return icon;
  }

  @Override
  public @NonNull String getType() {
    if (type == null) {
      type = "";
    }

    return type;
  }

  @Override
  public @NonNull String getUuid() {
    if (uuid == null) {
      uuid = "";
    }

    return uuid;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(uuid);
  }

  @Override
  public boolean isEmpty() {
    return getChildren().isEmpty();
  }

  @Override
  public boolean isLeaf() {
    return leaf;
  }

  @Override
  public int size() {
    return getChildren().getSize();
  }

  @Override
  public @NonNull String toString() {
    // Prints the class name, the raw uuid and a children line. The line is built by passing the
    // count, or "No" when there are none, together with " children" to CoreUtils.appendTwoAndGet.
    return String.format("%s {%s}\n  children: %s\n", getClass().getSimpleName(), uuid,
        CoreUtils.appendTwoAndGet(new StringBuilder(),
            (getChildren().getSize() == 0) ? "No" : String.valueOf(getChildren().getSize()),
            " children"));
  }
}
