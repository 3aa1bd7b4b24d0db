/*
 * Creates batch items that add a structure for a building tree node, and sets what each item does
 * when its action runs. With a parent uuid, the item gets a fixed input structure carrying only
 * that uuid and an empty name. With a null or empty uuid, it is created from the input type alone.
 * The action asks the ControllerManager, when one is returned, to add the node's structure under
 * the uuid of the value the action receives, passing the item itself along.
 */
package de.quadato.smokerapp.fragments.editlocation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.batch.BatchItem;
import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.location.AddStructureResponse;
import de.quadato.iotapi.location.IStructure;
import de.quadato.iotapi.location.Structure;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.datasetviews.buildingtreeview.AbstractBuildingTreeNode;

import unnamed.CoreUtils;

final class BatchItemFactory extends de.quadato.common.batch.BatchItemFactory {

    /**
     * Shared instance that createStructureItem uses to build items.
     */
    public static final BatchItemFactory instance = new BatchItemFactory();

    public BatchItemFactory() {
    }

    public static BatchItem createStructureItem(AbstractBuildingTreeNode node, @Nullable final String parentUuid) {
        // Name and template uuid are read now, so the action uses the node's values at creation
        // time even if the node changes later.
        final String name = node.getName();
        final String templateUuid = node.getTemplateUuid();

        final LazyBatchItem item;

        if (StringUtil.isNullOrEmpty(parentUuid))
            item = instance.create(IStructure.class, Structure.class, AddStructureResponse.class);
        else {
            item = instance.createWithInput(Structure.class,
                    AddStructureResponse.class,
                    new IStructure() {
                        @NonNull
                        @Override
                        public String getUuid() {
                            return parentUuid;
                        }

                        @NonNull
                        @Override
                        public String getName() {
                            return "";
                        }
                    });
        }

        item.setAction(result -> {
            final UuidOwner owner = (IStructure) result;
            final ControllerManager factory = (ControllerManager) CoreUtils.createViewModel(3);

            if (factory != null)
                factory.getStructures().addStructureInBuilding(name, templateUuid, owner.getUuid(), item);
        });

        return item;
    }
}
