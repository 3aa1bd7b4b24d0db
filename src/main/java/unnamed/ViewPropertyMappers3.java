/*
 * Static helpers that each register one named property with a view-inspector PropertyMapper and
 * return the integer id the mapper assigns, which the inspector later uses to write that
 * property's value. The mapper method chosen sets the property's kind. Dimensions, insets, margins
 * and widths go through mapInt, and the showText and splitTrack flags go through mapBoolean. The
 * popup theme goes through mapResourceId, and icons, text, menus and descriptions go through
 * mapObject. Most helpers take the attribute id from the caller. mapTextOn and mapThumb pass the
 * platform attributes android.R.attr.textOn and android.R.attr.thumb themselves.
 */
package unnamed;

import android.view.inspector.PropertyMapper;

public final class ViewPropertyMappers3 {
  /**
   * The name string is passed verbatim and is the key the id is registered under, so a misspelled
   * name registers a different property.
   */
  public static int mapCollapseIcon(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapObject("collapseIcon", attributeId); }

  /**
   * Insets are plain ints, so the value recorded for this id is a number, not an object.
   */
  public static int mapContentInsetEnd(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapInt("contentInsetEnd", attributeId); }

  public static int mapContentInsetEndWithActions(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapInt("contentInsetEndWithActions", attributeId); }

  public static int mapContentInsetLeft(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapInt("contentInsetLeft", attributeId); }

  /**
   * Takes no attribute argument because the platform textOn attribute is fixed here, so each call
   * maps textOn to the same attribute.
   */
  public static int mapTextOn(PropertyMapper propertyMapper) { return propertyMapper.mapObject("textOn", android.R.attr.textOn); }

  /**
   * A boolean mapping, so the id returned here must later be paired with a boolean value.
   */
  public static int mapShowText(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapBoolean("showText", attributeId); }

  /**
   * Like mapTextOn, the attribute comes from the platform, here android.R.attr.thumb.
   */
  public static int mapThumb(PropertyMapper propertyMapper) { return propertyMapper.mapObject("thumb", android.R.attr.thumb); }

  public static int mapSplitTrack(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapBoolean("splitTrack", attributeId); }

  public static int mapContentInsetRight(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapInt("contentInsetRight", attributeId); }

  public static int mapContentInsetStart(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapInt("contentInsetStart", attributeId); }

  public static int mapContentInsetStartWithNavigation(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapInt("contentInsetStartWithNavigation", attributeId); }

  public static int mapLogo(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapObject("logo", attributeId); }

  public static int mapLogoDescription(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapObject("logoDescription", attributeId); }

  public static int mapMenu(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapObject("menu", attributeId); }

  public static int mapNavigationContentDescription(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapObject("navigationContentDescription", attributeId); }

  public static int mapNavigationIcon(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapObject("navigationIcon", attributeId); }

  /**
   * popupTheme is the only property here mapped as a resource id, so its value is recorded as a
   * resource reference rather than as a plain int or object.
   */
  public static int mapPopupTheme(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapResourceId("popupTheme", attributeId); }

  public static int mapSubtitle(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapObject("subtitle", attributeId); }

  /**
   * The width is mapped as an int, matching switchPadding further down.
   */
  public static int mapSwitchMinWidth(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapInt("switchMinWidth", attributeId); }

  /**
   * Title and subtitle are mapped as objects because their values are text rather than numbers.
   */
  public static int mapTitle(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapObject("title", attributeId); }

  public static int mapTitleMarginBottom(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapInt("titleMarginBottom", attributeId); }

  public static int mapTitleMarginEnd(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapInt("titleMarginEnd", attributeId); }

  public static int mapTitleMarginStart(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapInt("titleMarginStart", attributeId); }

  public static int mapSwitchPadding(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapInt("switchPadding", attributeId); }

  public static int mapCollapseContentDescription(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapObject("collapseContentDescription", attributeId); }

  /**
   * titleMarginTop completes the four title margins, each mapped as an int under its own name and
   * id.
   */
  public static int mapTitleMarginTop(PropertyMapper propertyMapper, int attributeId) { return propertyMapper.mapInt("titleMarginTop", attributeId); }
}
