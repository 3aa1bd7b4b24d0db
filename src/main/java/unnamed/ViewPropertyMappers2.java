package unnamed;

import android.app.NotificationManager;
import android.app.Person;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.view.WindowInsets;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

/**
 * Wrappers for view inspector property mapping and notification or shortcut builder calls.
 */
public final class ViewPropertyMappers2 {

    /**
     * Maps {@code thumbTextPadding} property.
     * 
     * @param propertyMapper The property mapper.
     * @param thumbTextPadding The property ID for {@code thumbTextPadding}.
     * @return A map ID for that property.
     */
    public static int mapThumbTextPadding(PropertyMapper propertyMapper, int thumbTextPadding) {
        // The name string must match the inspected attribute exactly, since it is the key the
        // mapper reports.
        return propertyMapper.mapInt("thumbTextPadding", thumbTextPadding);
    }

    /**
     * Maps {@code thumbTint} property.
     * 
     * @param propertyMapper The property mapper.
     * @param thumbTint The property ID for {@code thumbTint}.
     * @return A map ID for that property.
     */
    public static int mapThumbTint(PropertyMapper propertyMapper, int thumbTint) {
        // Tint values are mapped as objects, not ints, because the value is read back as an
        // object.
        return propertyMapper.mapObject("thumbTint", thumbTint);
    }

    /**
     * Maps {@code thumbTintMode} property.
     * 
     * @param propertyMapper The property mapper.
     * @param thumbTintMode The property ID for {@code thumbTintMode}.
     * @return A map ID for that property.
     */
    public static int mapThumbTintMode(PropertyMapper propertyMapper, int thumbTintMode) {
        return propertyMapper.mapObject("thumbTintMode", thumbTintMode);
    }

    /**
     * Maps {@code track} property.
     * 
     * @param propertyMapper The property mapper.
     * @param track The property ID for {@code track}.
     * @return A map ID for that property.
     */
    public static int mapTrack(PropertyMapper propertyMapper, int track) {
        return propertyMapper.mapObject("track", track);
    }

    /**
     * Maps {@code imeOptions} property.
     * 
     * @param propertyMapper The property mapper.
     * @return A map ID for that property.
     */
    public static int mapImeOptions(PropertyMapper propertyMapper) {
        // Uses the framework attribute id rather than a passed-in id.
        return propertyMapper.mapInt("imeOptions", android.R.attr.imeOptions);
    }

    /**
     * Maps {@code divider} property.
     * 
     * @param propertyMapper The property mapper.
     * @param divider The property ID for {@code divider}.
     * @return A map ID for that property.
     */
    public static int mapDivider(PropertyMapper propertyMapper, int divider) {
        return propertyMapper.mapObject("divider", divider);
    }

    /**
     * Maps {@code showDividers} property.
     * 
     * @param propertyMapper The property mapper.
     * @param showDividers The property ID for {@code showDividers}.
     * @return A map ID for that property.
     */
    public static int mapShowDividers(PropertyMapper propertyMapper, int showDividers, IntFunction names) {
        // The names function turns each set flag bit into a display name.
        return propertyMapper.mapIntFlag("showDividers", showDividers, names);
    }

    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /*  Wrapper for the NotificationManager to set the GMS delegate.  */
    public static void setGmsNotificationDelegate(NotificationManager notificationManager) {
        // Hands notification posting over to the named package.
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    /*  Wrapper around the setLocusId method in ShortcutInfo.Builder.  */
    public static void setLocusId(ShortcutInfo.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }

    /*  Wrapper around setLongLived for calling on ShortcutInfo.Builder.  */
    public static void setLongLived(ShortcutInfo.Builder builder, boolean longLived) {
        builder.setLongLived(longLived);
    }

    /*  Wrapper around setPersons for calling on ShortcutInfo.Builder.  */
    public static void setPersons(ShortcutInfo.Builder builder, Person[] persons) {
        builder.setPersons(persons);
    }

    /**
     * Maps {@code maxWidth} property.
     * 
     * @param propertyMapper The property mapper.
     * @return A map ID for that property.
     */
    public static int mapMaxWidth(PropertyMapper propertyMapper) {
        // Uses the framework attribute id rather than a passed-in id.
        return propertyMapper.mapInt("maxWidth", android.R.attr.maxWidth);
    }

    /**
     * Maps {@code dividerPadding} property.
     * 
     * @param propertyMapper The property mapper.
     * @param dividerPadding The property ID for {@code dividerPadding}.
     * @return A map ID for that property.
     */
    public static int mapDividerPadding(PropertyMapper propertyMapper, int dividerPadding) {
        return propertyMapper.mapInt("dividerPadding", dividerPadding);
    }

    /*  Wrapper for the NotificationManager to clear the notification delegate.  */
    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        // Null removes any delegate previously set.
        notificationManager.setNotificationDelegate(null);
    }

    /**
     * Maps {@code trackTint} property.
     * 
     * @param propertyMapper The property mapper.
     * @param trackTint The property ID for {@code trackTint}.
     * @return A map ID for that property.
     */
    public static int mapTrackTint(PropertyMapper propertyMapper, int trackTint) {
        return propertyMapper.mapObject("trackTint", trackTint);
    }

    /**
     * Maps {@code trackTintMode} property.
     * 
     * @param propertyMapper The property mapper.
     * @param trackTintMode The property ID for {@code trackTintMode}.
     * @return A map ID for that property.
     */
    public static int mapTrackTintMode(PropertyMapper propertyMapper, int trackTintMode) {
        return propertyMapper.mapObject("trackTintMode", trackTintMode);
    }

    /**
     * Maps {@code textOff} property.
     * 
     * @param propertyMapper The property mapper.
     * @return A map ID for that property.
     */
    public static int mapTextOff(PropertyMapper propertyMapper) {
        // Uses the framework attribute id rather than a passed-in id.
        return propertyMapper.mapObject("textOff", android.R.attr.textOff);
    }

    /**
     * Maps {@code measureWithLargestChild} property.
     * 
     * @param propertyMapper The property mapper.
     * @param measureWithLargestChild The property ID for {@code measureWithLargestChild}.
     * @return A map ID for that property.
     */
    public static int mapMeasureWithLargestChild(PropertyMapper propertyMapper, int measureWithLargestChild) {
        // Boolean attributes must go through mapBoolean so the value is read with the matching
        // type.
        return propertyMapper.mapBoolean("measureWithLargestChild", measureWithLargestChild);
    }

    /**
     * Maps {@code iconPadding} property.
     * 
     * @param propertyMapper The property mapper.
     * @param iconPadding The property ID for {@code iconPadding}.
     * @return A map ID for that property.
     */
    public static int mapIconPadding(PropertyMapper propertyMapper, int iconPadding) {
        return propertyMapper.mapInt("iconPadding", iconPadding);
    }

    /**
     * Maps {@code iconifiedByDefault} property.
     * 
     * @param propertyMapper The property mapper.
     * @param iconifiedByDefault The property ID for {@code iconifiedByDefault}.
     * @return A map ID for that property.
     */
    public static int mapIconifiedByDefault(PropertyMapper propertyMapper, int iconifiedByDefault) {
        return propertyMapper.mapBoolean("iconifiedByDefault", iconifiedByDefault);
    }

    /**
     * Maps {@code queryHint} property.
     * 
     * @param propertyMapper The property mapper.
     * @param queryHint The property ID for {@code queryHint}.
     * @return A map ID for that property.
     */
    public static int mapQueryHint(PropertyMapper propertyMapper, int queryHint) {
        return propertyMapper.mapObject("queryHint", queryHint);
    }
}
