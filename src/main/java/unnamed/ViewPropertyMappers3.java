package unnamed;

import android.view.inspector.PropertyMapper;

/**
 * Each helper registers one property name with the inspector's PropertyMapper and returns the id
 * the mapper assigns, which must be kept to read the value back later.
 */
public final class ViewPropertyMappers3 {
  /**
   * The int argument is the attribute id passed through as given; the mapper kind (object, int,
   * boolean, resource id) must match how the value is later read.
   */
  public static int mapCollapseIcon(PropertyMapper propertyMapper, int i) { return propertyMapper.mapObject("collapseIcon", i); }

  public static int mapContentInsetEnd(PropertyMapper propertyMapper, int i) { return propertyMapper.mapInt("contentInsetEnd", i); }

  public static int mapContentInsetEndWithActions(PropertyMapper propertyMapper, int i) { return propertyMapper.mapInt("contentInsetEndWithActions", i); }

  public static int mapContentInsetLeft(PropertyMapper propertyMapper, int i) { return propertyMapper.mapInt("contentInsetLeft", i); }

  /**
   * Unlike most helpers here, the attribute id is fixed to the platform attribute rather than
   * taken from the caller.
   */
  public static int mapTextOn(PropertyMapper propertyMapper) { return propertyMapper.mapObject("textOn", android.R.attr.textOn); }

  public static int mapShowText(PropertyMapper propertyMapper, int i) { return propertyMapper.mapBoolean("showText", i); }

  /**
   * Also bound to the platform attribute id, so no id argument is accepted.
   */
  public static int mapThumb(PropertyMapper propertyMapper) { return propertyMapper.mapObject("thumb", android.R.attr.thumb); }

  public static int mapSplitTrack(PropertyMapper propertyMapper, int i) { return propertyMapper.mapBoolean("splitTrack", i); }

  public static int mapContentInsetRight(PropertyMapper propertyMapper, int i) { return propertyMapper.mapInt("contentInsetRight", i); }

  public static int mapContentInsetStart(PropertyMapper propertyMapper, int i) { return propertyMapper.mapInt("contentInsetStart", i); }

  public static int mapContentInsetStartWithNavigation(PropertyMapper propertyMapper, int i) { return propertyMapper.mapInt("contentInsetStartWithNavigation", i); }

  public static int mapLogo(PropertyMapper propertyMapper, int i) { return propertyMapper.mapObject("logo", i); }

  public static int mapLogoDescription(PropertyMapper propertyMapper, int i) { return propertyMapper.mapObject("logoDescription", i); }

  public static int mapMenu(PropertyMapper propertyMapper, int i) { return propertyMapper.mapObject("menu", i); }

  public static int mapNavigationContentDescription(PropertyMapper propertyMapper, int i) { return propertyMapper.mapObject("navigationContentDescription", i); }

  public static int mapNavigationIcon(PropertyMapper propertyMapper, int i) { return propertyMapper.mapObject("navigationIcon", i); }

  /**
   * Mapped as a resource id rather than a plain int so the inspector can show it as a resource
   * reference.
   */
  public static int mapPopupTheme(PropertyMapper propertyMapper, int i) { return propertyMapper.mapResourceId("popupTheme", i); }

  public static int mapSubtitle(PropertyMapper propertyMapper, int i) { return propertyMapper.mapObject("subtitle", i); }

  /**
   * Dimension-like values such as widths, paddings, margins and insets are all mapped as plain
   * ints.
   */
  public static int mapSwitchMinWidth(PropertyMapper propertyMapper, int i) { return propertyMapper.mapInt("switchMinWidth", i); }

  public static int mapTitle(PropertyMapper propertyMapper, int i) { return propertyMapper.mapObject("title", i); }

  public static int mapTitleMarginBottom(PropertyMapper propertyMapper, int i) { return propertyMapper.mapInt("titleMarginBottom", i); }

  public static int mapTitleMarginEnd(PropertyMapper propertyMapper, int i) { return propertyMapper.mapInt("titleMarginEnd", i); }

  public static int mapTitleMarginStart(PropertyMapper propertyMapper, int i) { return propertyMapper.mapInt("titleMarginStart", i); }

  public static int mapSwitchPadding(PropertyMapper propertyMapper, int i) { return propertyMapper.mapInt("switchPadding", i); }

  public static int mapCollapseContentDescription(PropertyMapper propertyMapper, int i) { return propertyMapper.mapObject("collapseContentDescription", i); }

  public static int mapTitleMarginTop(PropertyMapper propertyMapper, int i) { return propertyMapper.mapInt("titleMarginTop", i); }
}
