package de.quadato.smokerapp.core.model.converter;

import androidx.annotation.DrawableRes;

import de.quadato.iotapi.location.LocationType;
import de.quadato.iotapi.location.Template;
import de.quadato.smokerapp.R;

/**
 * Represents a converter to transform a Template into a resource id
 */
public final class TemplateToResourceIdConverter {
    /**
     * Gets the icon resource id for the given {@link Template}
     * @param template The {@link Template}, when null, {@code 0} is returned.
     * @return The icon as ResourceId
     */
    public static @DrawableRes int getTemplateIconResourceId(Template template) {
        if (template == null)
            return 0;

        // Unknown types are checked before null, so a null parse result returns 0 while Unknown
        // still gets an icon based on isLeaf.
        LocationType locationType = LocationType.Parse(template.getType());

        if (locationType == LocationType.Unknown)
            return !template.isLeaf() ? R.drawable.floor : R.drawable.structure;

        if (locationType == null)
            return 0;

        // All floor and apartment types share the floor icon; any other parsed type shows the
        // structure icon.
        switch (locationType) {
            case Apartment:
            case AreaFloor:
            case ApartmentFloor:
            case Floor:
                return R.drawable.floor;

            default:
                return R.drawable.structure;
        }
    }
}
