/*
 * Root navigation item for the private houses branch, whose uuid and text come from the private
 * houses node type.
 */
package de.quadato.smokerapp.datasetviews.navigationtreeview;

import androidx.annotation.DrawableRes;

import de.quadato.iotapi.location.NodeType;
import de.quadato.smokerapp.R;

final class PersonalRootItem extends NavigationTreeItem {

    public PersonalRootItem() {
        super(
                NodeType.PrivateHouses.getValue(),
                NodeType.PrivateHouses.toString(),
                0,
                R.drawable.account_type_personal
        );
    }

    /**
     * A non-zero alarmIcon marks the root as alarmed and is shown instead of the personal icon.
     * Zero keeps the plain icon.
     */
    public PersonalRootItem(@DrawableRes int alarmIcon) {
        super(
                NodeType.PrivateHouses.getValue(),
                NodeType.PrivateHouses.toString(),
                alarmIcon,
                R.drawable.account_type_personal
        );
    }
}
