/*
 * Builds lazy batch items that add a structure below a parent, where the parent is either supplied
 * when the item runs or is an existing one given by UUID. The attached action hands the node's
 * name, its template and the parent UUID to the controller manager.
 */
package de.quadato.smokerapp.fragments.editstructure;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.batch.BatchItem;
import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.AddStructureResponse;
import de.quadato.iotapi.location.IStructure;
import de.quadato.iotapi.location.Structure;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.datasetviews.buildingtreeview.AbstractBuildingTreeNode;

import unnamed.CoreUtils;

final class BatchItemFactory extends de.quadato.common.batch.BatchItemFactory {
  public static final BatchItemFactory instance = new BatchItemFactory();

  public BatchItemFactory() {}

  public static BatchItem createStructureBatchItem(final AbstractBuildingTreeNode node,
                                                   @Nullable final String parentUuid) {
    final LazyBatchItem item;
    // With no parent UUID, the item receives its parent IStructure as input when it runs.
    // Otherwise the UUID is wrapped in an IStructure with an empty name and supplied as fixed
    // input.
    if (StringUtil.isNullOrEmpty(parentUuid)) {
      item = instance.create(IStructure.class, Structure.class, AddStructureResponse.class);
    } else {
      // Existing parent structure, known only by its UUID
      final IStructure o = new IStructure() {
        @NonNull
        @Override
        public final String getUuid() {
          return parentUuid;
        }

        @NonNull
        @Override
        public final String getName() {
          return "";
        }
      };
      item = instance.createWithInput(Structure.class, AddStructureResponse.class, o);
    }
    // Name and template are read here, so later changes to the node do not alter what the action
    // sends.
    final String name = node.getName();
    final String templateUuid = node.getTemplateUuid();
    item.setAction((ParametrizedRunnable<IStructure>) o -> {
      final ControllerManager mgr = (ControllerManager) CoreUtils.createViewModel(12);
      // If no manager is returned, the action adds nothing. The item itself is passed as the last
      // argument of the add call.
      if (mgr != null) {
        mgr.getStructures().addStructureInBuilding(name, templateUuid, o.getUuid(),
                                                   item);
      }
    });
    return item;
  }
}
