/*
 * Root navigation item for the companies branch, whose uuid and text come from the companies node
 * type.
 */
package de.quadato.smokerapp.datasetviews.navigationtreeview;

import androidx.annotation.DrawableRes;

import de.quadato.iotapi.location.NodeType;
import de.quadato.smokerapp.R;

final class CompanyRootItem extends NavigationTreeItem {

    public CompanyRootItem() {
        super(
                NodeType.Companies.getValue(),
                NodeType.Companies.toString(),
                0,
                R.drawable.account_type_company
        );
    }

    /**
     * A non-zero alarmIcon marks the root as alarmed and is shown instead of the company icon.
     * Zero keeps the plain icon.
     */
    public CompanyRootItem(@DrawableRes int alarmIcon) {
        super(
                NodeType.Companies.getValue(),
                NodeType.Companies.toString(),
                alarmIcon,
                R.drawable.account_type_company
        );
    }
}
