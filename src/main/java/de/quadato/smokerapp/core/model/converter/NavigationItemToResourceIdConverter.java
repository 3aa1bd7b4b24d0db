package de.quadato.smokerapp.core.model.converter;

import androidx.annotation.DrawableRes;

import de.quadato.iotapi.location.StructureIcon;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.NavigationItem;

/**
 * Represents a converter to transform a NavigationItem into a resourceId
 */
public final class NavigationItemToResourceIdConverter {

    /**
     * Gets the icon resource id for the given {@link NavigationItem#getIcon()}
     * @param navigationItem The {@link NavigationItem}, when null, {@code 0} is returned.
     * @return The icon as ResourceId
     */
    public static @DrawableRes int getIconResourceId(NavigationItem navigationItem) {
        // Both null and StructureIcon.None yield 0, which callers treat as no icon.
        if (navigationItem == null || navigationItem.getIcon() == StructureIcon.None)
            return 0;

        final StructureIcon icon = navigationItem.getIcon();

        if (icon == null)
            return 0;

        // House and Company reuse the account type drawables; icons not listed fall through to 0.
        switch (icon) {
            case House:
                return R.drawable.account_type_personal;

            case Building:
                return R.drawable.building;

            case Room:
                return R.drawable.structure;

            case Company:
                return R.drawable.account_type_company;

            case Platform:
                return R.drawable.floor;

            case Location:
                return R.drawable.location;
        }

        return 0;
    }
}
