/*
 * Turns a view inflated from one of this module's 110 layouts into the matching data binding
 * object. Three lookup tables are built once in static initializers: layoutIdMap turns a layout
 * resource id into a local index from 1 to 110, layoutTagToId turns a root view tag string back
 * into a resource id, and brNames turns a numeric bindable property id into its name.
 * getDataBinder uses the local index to pick a binding class. It builds that class only after the
 * view's tag equals the one string expected for that layout. collectDependencies returns new
 * mapper instances from four other modules.
 */
package de.quadato.smokerapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.databinding.ActionableItemBindingImpl;
import de.quadato.smokerapp.databinding.ActiveTenantItemBindingImpl;
import de.quadato.smokerapp.databinding.ActivityFullscreenBindingImpl;
import de.quadato.smokerapp.databinding.AddSwanDeviceListViewDeviceBindingImpl;
import de.quadato.smokerapp.databinding.AddSwanDeviceScreenBindingImpl;
import de.quadato.smokerapp.databinding.AlarmItemBindingImpl;
import de.quadato.smokerapp.databinding.AlarmsScreenBindingImpl;
import de.quadato.smokerapp.databinding.ArmingAutomationItemBindingImpl;
import de.quadato.smokerapp.databinding.ArmingAutomationsScreenBindingImpl;
import de.quadato.smokerapp.databinding.ArmingAutomationsScreenPage1BindingImpl;
import de.quadato.smokerapp.databinding.ArmingAutomationsScreenPage2BindingImpl;
import de.quadato.smokerapp.databinding.BuildingTreeViewBindingImpl;
import de.quadato.smokerapp.databinding.BuildingmapviewBindingImpl;
import de.quadato.smokerapp.databinding.BuildingmapviewLegendBindingImpl;
import de.quadato.smokerapp.databinding.ButtonTileViewBindingImpl;
import de.quadato.smokerapp.databinding.ConsumptionDialogScreenBindingImpl;
import de.quadato.smokerapp.databinding.DashboardHeaderViewBindingImpl;
import de.quadato.smokerapp.databinding.DashboardScreenBindingImpl;
import de.quadato.smokerapp.databinding.DateDialogScreenBindingImpl;
import de.quadato.smokerapp.databinding.DeviceInfoViewBindingImpl;
import de.quadato.smokerapp.databinding.DeviceInfoViewEventBindingImpl;
import de.quadato.smokerapp.databinding.DeviceInfoViewHeaderBindingImpl;
import de.quadato.smokerapp.databinding.DeviceListViewBindingImpl;
import de.quadato.smokerapp.databinding.DeviceListViewDeviceBindingImpl;
import de.quadato.smokerapp.databinding.DeviceListViewHeaderBindingImpl;
import de.quadato.smokerapp.databinding.DeviceSummaryViewBindingImpl;
import de.quadato.smokerapp.databinding.EditCompanyInfoScreenBindingImpl;
import de.quadato.smokerapp.databinding.EditDeviceOmsItemBindingImpl;
import de.quadato.smokerapp.databinding.EditDeviceScreenBindingImpl;
import de.quadato.smokerapp.databinding.EditLocationPage1BindingImpl;
import de.quadato.smokerapp.databinding.EditLocationPage2BindingImpl;
import de.quadato.smokerapp.databinding.EditLocationScreenBindingImpl;
import de.quadato.smokerapp.databinding.EditPersonalInfoScreenBindingImpl;
import de.quadato.smokerapp.databinding.EditStructureScreenBindingImpl;
import de.quadato.smokerapp.databinding.EditTenantScreenBindingImpl;
import de.quadato.smokerapp.databinding.EditTenantScreenPage1BindingImpl;
import de.quadato.smokerapp.databinding.EditTenantScreenPage2BindingImpl;
import de.quadato.smokerapp.databinding.EditTenantScreenPage3BindingImpl;
import de.quadato.smokerapp.databinding.EditableListViewBindingImpl;
import de.quadato.smokerapp.databinding.EventTypeFilterViewBindingImpl;
import de.quadato.smokerapp.databinding.FilterNotificationEventsDialogPageBindingImpl;
import de.quadato.smokerapp.databinding.FilterNotificationEventsDialogScreenBindingImpl;
import de.quadato.smokerapp.databinding.GraphTileViewBindingImpl;
import de.quadato.smokerapp.databinding.LoginScreenBindingImpl;
import de.quadato.smokerapp.databinding.ManagePermissionsPage1BindingImpl;
import de.quadato.smokerapp.databinding.ManagePermissionsPage2BindingImpl;
import de.quadato.smokerapp.databinding.ManagePermissionsPage3BindingImpl;
import de.quadato.smokerapp.databinding.ManagePermissionsScreenBindingImpl;
import de.quadato.smokerapp.databinding.ManageProfileScreenBindingImpl;
import de.quadato.smokerapp.databinding.ManageRegistrationsScreenBindingImpl;
import de.quadato.smokerapp.databinding.ManageRegistrationsScreenPage1BindingImpl;
import de.quadato.smokerapp.databinding.ManageRegistrationsScreenPage2BindingImpl;
import de.quadato.smokerapp.databinding.ManageRegistrationsScreenPage3BindingImpl;
import de.quadato.smokerapp.databinding.ManageSirensScreenBindingImpl;
import de.quadato.smokerapp.databinding.MeasurandsDialogScreenBindingImpl;
import de.quadato.smokerapp.databinding.NavigationBindingImpl;
import de.quadato.smokerapp.databinding.NavigationItemBindingImpl;
import de.quadato.smokerapp.databinding.NavigationTreeViewBindingImpl;
import de.quadato.smokerapp.databinding.NavigationViewBindingImpl;
import de.quadato.smokerapp.databinding.NewLocationPage1BindingImpl;
import de.quadato.smokerapp.databinding.NewLocationPage2BindingImpl;
import de.quadato.smokerapp.databinding.NewLocationPage3BindingImpl;
import de.quadato.smokerapp.databinding.NewLocationPage4BindingImpl;
import de.quadato.smokerapp.databinding.NewLocationScreenBindingImpl;
import de.quadato.smokerapp.databinding.NotificationGroupItemBindingImpl;
import de.quadato.smokerapp.databinding.NotificationSettingsScreenBindingImpl;
import de.quadato.smokerapp.databinding.NotificationsListViewBindingImpl;
import de.quadato.smokerapp.databinding.NotificationsListViewHeaderBindingImpl;
import de.quadato.smokerapp.databinding.NotificationsListViewItemBindingImpl;
import de.quadato.smokerapp.databinding.NotificationsScreenBindingImpl;
import de.quadato.smokerapp.databinding.NotificationsScreenToolbarBindingImpl;
import de.quadato.smokerapp.databinding.PanicDeviceDialogPage1BindingImpl;
import de.quadato.smokerapp.databinding.PanicDeviceDialogPage2BindingImpl;
import de.quadato.smokerapp.databinding.PanicDeviceDialogPage3BindingImpl;
import de.quadato.smokerapp.databinding.PanicDeviceDialogPage4BindingImpl;
import de.quadato.smokerapp.databinding.PanicDeviceDialogPage5BindingImpl;
import de.quadato.smokerapp.databinding.PanicDeviceDialogScreenBindingImpl;
import de.quadato.smokerapp.databinding.ProviderItemBindingImpl;
import de.quadato.smokerapp.databinding.ReportAutomationItemBindingImpl;
import de.quadato.smokerapp.databinding.ReportAutomationsScreenBindingImpl;
import de.quadato.smokerapp.databinding.ReportAutomationsScreenPage1BindingImpl;
import de.quadato.smokerapp.databinding.ReportAutomationsScreenPage2BindingImpl;
import de.quadato.smokerapp.databinding.RevokePermissionsScreenBindingImpl;
import de.quadato.smokerapp.databinding.SharedPermissionItemBindingImpl;
import de.quadato.smokerapp.databinding.SirenSelectionViewBindingImpl;
import de.quadato.smokerapp.databinding.SmokeDeviceDialogPage1BindingImpl;
import de.quadato.smokerapp.databinding.SmokeDeviceDialogPage2BindingImpl;
import de.quadato.smokerapp.databinding.SmokeDeviceDialogPage3BindingImpl;
import de.quadato.smokerapp.databinding.SmokeDeviceDialogPage4BindingImpl;
import de.quadato.smokerapp.databinding.SmokeDeviceDialogPage5BindingImpl;
import de.quadato.smokerapp.databinding.SmokeDeviceDialogPage6BindingImpl;
import de.quadato.smokerapp.databinding.SmokeDeviceDialogScreenBindingImpl;
import de.quadato.smokerapp.databinding.StatusTileViewBindingImpl;
import de.quadato.smokerapp.databinding.SwanDeviceDialogPage1BindingImpl;
import de.quadato.smokerapp.databinding.SwanDeviceDialogPage2BindingImpl;
import de.quadato.smokerapp.databinding.SwanDeviceDialogPage3BindingImpl;
import de.quadato.smokerapp.databinding.SwanDeviceDialogPage4BindingImpl;
import de.quadato.smokerapp.databinding.SwanDeviceDialogPage5BindingImpl;
import de.quadato.smokerapp.databinding.SwanDeviceDialogPage6BindingImpl;
import de.quadato.smokerapp.databinding.SwanDeviceDialogScreenBindingImpl;
import de.quadato.smokerapp.databinding.SystemMessageItemBindingImpl;
import de.quadato.smokerapp.databinding.SystemMessagesScreenBindingImpl;
import de.quadato.smokerapp.databinding.TasksScreenBindingImpl;
import de.quadato.smokerapp.databinding.TemplateItemBindingImpl;
import de.quadato.smokerapp.databinding.TenantItemBindingImpl;
import de.quadato.smokerapp.databinding.TimespanDialogScreenBindingImpl;
import de.quadato.smokerapp.databinding.UserItemBindingImpl;
import de.quadato.smokerapp.databinding.ValuelogentryHeaderBindingImpl;
import de.quadato.smokerapp.databinding.ValuelogentryItemBindingImpl;
import de.quadato.smokerapp.databinding.ViewModeSelectionViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CoreUtils;

/**
 * Instances hold no state of their own, because every method reads the static tables. layoutIdMap
 * is filled when this class loads. brNames and layoutTagToId sit in nested classes and are filled
 * the first time those classes are used, before any of their lookups returns. One layout is
 * described by three things that must agree: its index in layoutIdMap, the case with that number
 * in getDataBinder, and its tag key in layoutTagToId. Editing one of them without the others makes
 * binding or tag lookup fail for that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout resource ids and values are local indices from 1 to 110. SparseIntArray.get
   * returns 0 for an absent key, so 0 is kept free to mean that the layout does not belong to this
   * mapper. Indices follow the layout names in character order. For example, alarm_item (6)
   * precedes alarms_screen (7) because '_' sorts before 's'.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(110);

  static {
    // This pairing must match case 1 of getDataBinder. If the number here changed while the case
    // did not, a view from actionable_item would reach another layout's case and be rejected by
    // that case's tag comparison.
    layoutIdMap.put(R.layout.actionable_item, 1);
    layoutIdMap.put(R.layout.active_tenant_item, 2);
    layoutIdMap.put(R.layout.activity_fullscreen, 3);
    layoutIdMap.put(R.layout.add_swan_device_list_view_device, 4);
    layoutIdMap.put(R.layout.add_swan_device_screen, 5);
    layoutIdMap.put(R.layout.alarm_item, 6);
    layoutIdMap.put(R.layout.alarms_screen, 7);
    layoutIdMap.put(R.layout.arming_automation_item, 8);
    layoutIdMap.put(R.layout.arming_automations_screen, 9);
    // Each page of a multi-page screen has its own index and binding class. The bare name
    // arming_automations_screen sorts before the same name with a _page suffix, so the screen gets
    // 9 and its pages get 10 and 11.
    layoutIdMap.put(R.layout.arming_automations_screen_page1, 10);
    layoutIdMap.put(R.layout.arming_automations_screen_page2, 11);
    layoutIdMap.put(R.layout.building_tree_view, 12);
    layoutIdMap.put(R.layout.buildingmapview, 13);
    layoutIdMap.put(R.layout.buildingmapview_legend, 14);
    layoutIdMap.put(R.layout.button_tile_view, 15);
    layoutIdMap.put(R.layout.consumption_dialog_screen, 16);
    layoutIdMap.put(R.layout.dashboard_header_view, 17);
    layoutIdMap.put(R.layout.dashboard_screen, 18);
    layoutIdMap.put(R.layout.date_dialog_screen, 19);
    layoutIdMap.put(R.layout.device_info_view, 20);
    layoutIdMap.put(R.layout.device_info_view_event, 21);
    layoutIdMap.put(R.layout.device_info_view_header, 22);
    layoutIdMap.put(R.layout.device_list_view, 23);
    layoutIdMap.put(R.layout.device_list_view_device, 24);
    layoutIdMap.put(R.layout.device_list_view_header, 25);
    layoutIdMap.put(R.layout.device_summary_view, 26);
    layoutIdMap.put(R.layout.edit_company_info_screen, 27);
    layoutIdMap.put(R.layout.edit_device_oms_item, 28);
    layoutIdMap.put(R.layout.edit_device_screen, 29);
    layoutIdMap.put(R.layout.edit_location_page1, 30);
    layoutIdMap.put(R.layout.edit_location_page2, 31);
    layoutIdMap.put(R.layout.edit_location_screen, 32);
    layoutIdMap.put(R.layout.edit_personal_info_screen, 33);
    layoutIdMap.put(R.layout.edit_structure_screen, 34);
    layoutIdMap.put(R.layout.edit_tenant_screen, 35);
    layoutIdMap.put(R.layout.edit_tenant_screen_page1, 36);
    layoutIdMap.put(R.layout.edit_tenant_screen_page2, 37);
    layoutIdMap.put(R.layout.edit_tenant_screen_page3, 38);
    layoutIdMap.put(R.layout.editable_list_view, 39);
    layoutIdMap.put(R.layout.event_type_filter_view, 40);
    layoutIdMap.put(R.layout.filter_notification_events_dialog_page, 41);
    layoutIdMap.put(R.layout.filter_notification_events_dialog_screen, 42);
    layoutIdMap.put(R.layout.graph_tile_view, 43);
    layoutIdMap.put(R.layout.login_screen, 44);
    layoutIdMap.put(R.layout.manage_permissions_page1, 45);
    layoutIdMap.put(R.layout.manage_permissions_page2, 46);
    layoutIdMap.put(R.layout.manage_permissions_page3, 47);
    layoutIdMap.put(R.layout.manage_permissions_screen, 48);
    layoutIdMap.put(R.layout.manage_profile_screen, 49);
    // Index 50 is the last one handled by the first switch in getDataBinder. Indices from 51 up
    // are dispatched by the later blocks. Inserting a layout earlier in this list would push later
    // indices across that boundary, and their cases would have to move between switches with them.
    layoutIdMap.put(R.layout.manage_registrations_screen, 50);
    layoutIdMap.put(R.layout.manage_registrations_screen_page1, 51);
    layoutIdMap.put(R.layout.manage_registrations_screen_page2, 52);
    layoutIdMap.put(R.layout.manage_registrations_screen_page3, 53);
    layoutIdMap.put(R.layout.manage_sirens_screen, 54);
    layoutIdMap.put(R.layout.measurands_dialog_screen, 55);
    layoutIdMap.put(R.layout.navigation, 56);
    layoutIdMap.put(R.layout.navigation_item, 57);
    layoutIdMap.put(R.layout.navigation_tree_view, 58);
    layoutIdMap.put(R.layout.navigation_view, 59);
    // In this group the pages come before their screen: 60 to 63 for the pages, then 64 for
    // new_location_screen. This is because 'page' sorts before 'screen'. How a group is ordered
    // therefore depends on how its layouts are named.
    layoutIdMap.put(R.layout.new_location_page1, 60);
    layoutIdMap.put(R.layout.new_location_page2, 61);
    layoutIdMap.put(R.layout.new_location_page3, 62);
    layoutIdMap.put(R.layout.new_location_page4, 63);
    layoutIdMap.put(R.layout.new_location_screen, 64);
    layoutIdMap.put(R.layout.notification_group_item, 65);
    layoutIdMap.put(R.layout.notification_settings_screen, 66);
    layoutIdMap.put(R.layout.notifications_list_view, 67);
    layoutIdMap.put(R.layout.notifications_list_view_header, 68);
    layoutIdMap.put(R.layout.notifications_list_view_item, 69);
    layoutIdMap.put(R.layout.notifications_screen, 70);
    layoutIdMap.put(R.layout.notifications_screen_toolbar, 71);
    layoutIdMap.put(R.layout.panic_device_dialog_page1, 72);
    layoutIdMap.put(R.layout.panic_device_dialog_page2, 73);
    layoutIdMap.put(R.layout.panic_device_dialog_page3, 74);
    layoutIdMap.put(R.layout.panic_device_dialog_page4, 75);
    layoutIdMap.put(R.layout.panic_device_dialog_page5, 76);
    layoutIdMap.put(R.layout.panic_device_dialog_screen, 77);
    layoutIdMap.put(R.layout.provider_item, 78);
    layoutIdMap.put(R.layout.report_automation_item, 79);
    layoutIdMap.put(R.layout.report_automations_screen, 80);
    layoutIdMap.put(R.layout.report_automations_screen_page1, 81);
    layoutIdMap.put(R.layout.report_automations_screen_page2, 82);
    layoutIdMap.put(R.layout.revoke_permissions_screen, 83);
    layoutIdMap.put(R.layout.shared_permission_item, 84);
    layoutIdMap.put(R.layout.siren_selection_view, 85);
    layoutIdMap.put(R.layout.smoke_device_dialog_page1, 86);
    layoutIdMap.put(R.layout.smoke_device_dialog_page2, 87);
    layoutIdMap.put(R.layout.smoke_device_dialog_page3, 88);
    layoutIdMap.put(R.layout.smoke_device_dialog_page4, 89);
    layoutIdMap.put(R.layout.smoke_device_dialog_page5, 90);
    layoutIdMap.put(R.layout.smoke_device_dialog_page6, 91);
    layoutIdMap.put(R.layout.smoke_device_dialog_screen, 92);
    layoutIdMap.put(R.layout.status_tile_view, 93);
    layoutIdMap.put(R.layout.swan_device_dialog_page1, 94);
    layoutIdMap.put(R.layout.swan_device_dialog_page2, 95);
    layoutIdMap.put(R.layout.swan_device_dialog_page3, 96);
    layoutIdMap.put(R.layout.swan_device_dialog_page4, 97);
    layoutIdMap.put(R.layout.swan_device_dialog_page5, 98);
    layoutIdMap.put(R.layout.swan_device_dialog_page6, 99);
    // Index 100 closes the second range in getDataBinder. The third range accepts 101 through 150,
    // so 40 more indices fit above the current highest one, 110, without a fourth range.
    layoutIdMap.put(R.layout.swan_device_dialog_screen, 100);
    layoutIdMap.put(R.layout.system_message_item, 101);
    layoutIdMap.put(R.layout.system_messages_screen, 102);
    layoutIdMap.put(R.layout.tasks_screen, 103);
    layoutIdMap.put(R.layout.template_item, 104);
    layoutIdMap.put(R.layout.tenant_item, 105);
    layoutIdMap.put(R.layout.timespan_dialog_screen, 106);
    layoutIdMap.put(R.layout.user_item, 107);
    layoutIdMap.put(R.layout.valuelogentry_header, 108);
    layoutIdMap.put(R.layout.valuelogentry_item, 109);
    // 110 is both the highest index and the initial capacity passed to the SparseIntArray. Adding
    // an entry past it only makes the array grow. Existing lookups are unaffected.
    layoutIdMap.put(R.layout.view_mode_selection_view, 110);
  }

  // Case labels are the local indices stored in layoutIdMap, not resource ids.
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the table yields 0. Because every block below needs a positive index,
    // such an id falls through to the final return null. Worked example: R.layout.alarm_item
    // yields 6, which enters this first block and matches case 6.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // All indices from 1 to 110 enter this block, but its switch has cases only for 1 to 50. For
    // index 75, the tag is read and checked here, no case matches, the switch completes, and
    // control moves on to the range checks below.
    if(localizedLayoutId > 0) {
      // The root view's tag is what ties a view to its layout. Reading it before the switch means
      // a missing tag is reported in the same way for every index in this range.
      final Object tag = view.getTag();
      if(tag == null) {
        // Without a tag, no binding class can be checked against the view, so the method stops
        // here. This is a plain RuntimeException, a different type from the
        // IllegalArgumentException the cases throw for a tag that is present but wrong.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one string: "layout/", then the layout name, then "_0". These
      // strings are the same as the keys of layoutTagToId. A tag that getLayoutId resolves to some
      // layout is therefore exactly the tag that layout's case accepts.
      switch(localizedLayoutId) {
        case 1: {
          // equals is called on the string literal and not on tag. The comparison therefore works
          // for a tag of any type. A tag that is not a String, such as an Integer, simply fails to
          // match and reaches the throw.
          if ("layout/actionable_item_0".equals(tag)) {
            // The view and the caller's DataBindingComponent are passed on unchanged. This method
            // never inspects the component, so whatever the caller gave, null included, reaches
            // the binding constructor.
            return new ActionableItemBindingImpl(view, component);
          }
          // This throw means the layout id and the view disagree. Example: a view inflated from
          // alarm_item passed in with R.layout.actionable_item gives index 1, but its tag reads
          // layout/alarm_item_0. The message prefix, naming actionable_item, and the received tag
          // are both passed to CoreUtils.appendObject.
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for actionable_item is invalid. Received: ", tag));
        }
        case 2: {
          if ("layout/active_tenant_item_0".equals(tag)) {
            return new ActiveTenantItemBindingImpl(view, component);
          }
          // The message names the layout that was expected. Only the received tag, appended after
          // it, shows which layout the view actually came from. Both are needed to tell which side
          // of the mismatch is wrong.
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for active_tenant_item is invalid. Received: ", tag));
        }
        case 3: {
          // Every index repeats the same three steps: compare the tag, construct the binding,
          // otherwise throw. Only three things differ between cases: the tag literal, the class,
          // and the layout name in the message. When editing a case, all three must name the same
          // layout.
          if ("layout/activity_fullscreen_0".equals(tag)) {
            return new ActivityFullscreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for activity_fullscreen is invalid. Received: ", tag));
        }
        case 4: {
          if ("layout/add_swan_device_list_view_device_0".equals(tag)) {
            return new AddSwanDeviceListViewDeviceBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for add_swan_device_list_view_device is invalid. Received: ", tag));
        }
        case 5: {
          if ("layout/add_swan_device_screen_0".equals(tag)) {
            return new AddSwanDeviceScreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for add_swan_device_screen is invalid. Received: ", tag));
        }
        case 6: {
          if ("layout/alarm_item_0".equals(tag)) {
            return new AlarmItemBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for alarm_item is invalid. Received: ", tag));
        }
        case 7: {
          if ("layout/alarms_screen_0".equals(tag)) {
            return new AlarmsScreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for alarms_screen is invalid. Received: ", tag));
        }
        case 8: {
          if ("layout/arming_automation_item_0".equals(tag)) {
            return new ArmingAutomationItemBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for arming_automation_item is invalid. Received: ", tag));
        }
        case 9: {
          // The screen and its pages have different tags, so passing a page view under the
          // screen's id fails here. Index 9 expects layout/arming_automations_screen_0 and rejects
          // layout/arming_automations_screen_page1_0.
          if ("layout/arming_automations_screen_0".equals(tag)) {
            return new ArmingAutomationsScreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for arming_automations_screen is invalid. Received: ", tag));
        }
        case 10: {
          if ("layout/arming_automations_screen_page1_0".equals(tag)) {
            return new ArmingAutomationsScreenPage1BindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for arming_automations_screen_page1 is invalid. Received: ", tag));
        }
        case 11: {
          if ("layout/arming_automations_screen_page2_0".equals(tag)) {
            return new ArmingAutomationsScreenPage2BindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for arming_automations_screen_page2 is invalid. Received: ", tag));
        }
        case 12: {
          if ("layout/building_tree_view_0".equals(tag)) {
            return new BuildingTreeViewBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for building_tree_view is invalid. Received: ", tag));
        }
        case 13: {
          // A layout name without underscores follows the same tag rule: buildingmapview becomes
          // layout/buildingmapview_0. Its class name capitalizes only the first letter,
          // BuildingmapviewBindingImpl.
          if ("layout/buildingmapview_0".equals(tag)) {
            return new BuildingmapviewBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for buildingmapview is invalid. Received: ", tag));
        }
        case 14: {
          // Names that share a start do not clash, because the comparison is on the whole string.
          // Index 14 never accepts the plain map view's tag layout/buildingmapview_0, and index 13
          // never accepts layout/buildingmapview_legend_0.
          if ("layout/buildingmapview_legend_0".equals(tag)) {
            return new BuildingmapviewLegendBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for buildingmapview_legend is invalid. Received: ", tag));
        }
        case 15: {
          if ("layout/button_tile_view_0".equals(tag)) {
            return new ButtonTileViewBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for button_tile_view is invalid. Received: ", tag));
        }
        case 16: {
          if ("layout/consumption_dialog_screen_0".equals(tag)) {
            return new ConsumptionDialogScreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for consumption_dialog_screen is invalid. Received: ", tag));
        }
        case 17: {
          if ("layout/dashboard_header_view_0".equals(tag)) {
            return new DashboardHeaderViewBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for dashboard_header_view is invalid. Received: ", tag));
        }
        case 18: {
          if ("layout/dashboard_screen_0".equals(tag)) {
            return new DashboardScreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for dashboard_screen is invalid. Received: ", tag));
        }
        case 19: {
          if ("layout/date_dialog_screen_0".equals(tag)) {
            return new DateDialogScreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for date_dialog_screen is invalid. Received: ", tag));
        }
        case 20: {
          if ("layout/device_info_view_0".equals(tag)) {
            return new DeviceInfoViewBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for device_info_view is invalid. Received: ", tag));
        }
        case 21: {
          if ("layout/device_info_view_event_0".equals(tag)) {
            return new DeviceInfoViewEventBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for device_info_view_event is invalid. Received: ", tag));
        }
        case 22: {
          if ("layout/device_info_view_header_0".equals(tag)) {
            return new DeviceInfoViewHeaderBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for device_info_view_header is invalid. Received: ", tag));
        }
        case 23: {
          if ("layout/device_list_view_0".equals(tag)) {
            return new DeviceListViewBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for device_list_view is invalid. Received: ", tag));
        }
        case 24: {
          // Whole-string equality keeps a list and its rows apart. A row's tag,
          // layout/device_list_view_device_0, is not equal to layout/device_list_view_0. Passing a
          // row with the list's layout id therefore throws instead of building the list binding on
          // a row view.
          if ("layout/device_list_view_device_0".equals(tag)) {
            return new DeviceListViewDeviceBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for device_list_view_device is invalid. Received: ", tag));
        }
        case 25: {
          if ("layout/device_list_view_header_0".equals(tag)) {
            return new DeviceListViewHeaderBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for device_list_view_header is invalid. Received: ", tag));
        }
        case 26: {
          if ("layout/device_summary_view_0".equals(tag)) {
            return new DeviceSummaryViewBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for device_summary_view is invalid. Received: ", tag));
        }
        case 27: {
          if ("layout/edit_company_info_screen_0".equals(tag)) {
            return new EditCompanyInfoScreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for edit_company_info_screen is invalid. Received: ", tag));
        }
        case 28: {
          if ("layout/edit_device_oms_item_0".equals(tag)) {
            return new EditDeviceOmsItemBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for edit_device_oms_item is invalid. Received: ", tag));
        }
        case 29: {
          if ("layout/edit_device_screen_0".equals(tag)) {
            return new EditDeviceScreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for edit_device_screen is invalid. Received: ", tag));
        }
        case 30: {
          if ("layout/edit_location_page1_0".equals(tag)) {
            return new EditLocationPage1BindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for edit_location_page1 is invalid. Received: ", tag));
        }
        case 31: {
          if ("layout/edit_location_page2_0".equals(tag)) {
            return new EditLocationPage2BindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for edit_location_page2 is invalid. Received: ", tag));
        }
        case 32: {
          if ("layout/edit_location_screen_0".equals(tag)) {
            return new EditLocationScreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for edit_location_screen is invalid. Received: ", tag));
        }
        case 33: {
          if ("layout/edit_personal_info_screen_0".equals(tag)) {
            return new EditPersonalInfoScreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for edit_personal_info_screen is invalid. Received: ", tag));
        }
        case 34: {
          if ("layout/edit_structure_screen_0".equals(tag)) {
            return new EditStructureScreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for edit_structure_screen is invalid. Received: ", tag));
        }
        case 35: {
          // Index 35 serves only the tenant screen itself. Its pages use 36 to 38, and each page
          // view must be passed with its own layout id to pass the tag check.
          if ("layout/edit_tenant_screen_0".equals(tag)) {
            return new EditTenantScreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for edit_tenant_screen is invalid. Received: ", tag));
        }
        case 36: {
          if ("layout/edit_tenant_screen_page1_0".equals(tag)) {
            return new EditTenantScreenPage1BindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for edit_tenant_screen_page1 is invalid. Received: ", tag));
        }
        case 37: {
          if ("layout/edit_tenant_screen_page2_0".equals(tag)) {
            return new EditTenantScreenPage2BindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for edit_tenant_screen_page2 is invalid. Received: ", tag));
        }
        case 38: {
          if ("layout/edit_tenant_screen_page3_0".equals(tag)) {
            return new EditTenantScreenPage3BindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for edit_tenant_screen_page3 is invalid. Received: ", tag));
        }
        case 39: {
          if ("layout/editable_list_view_0".equals(tag)) {
            return new EditableListViewBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for editable_list_view is invalid. Received: ", tag));
        }
        case 40: {
          if ("layout/event_type_filter_view_0".equals(tag)) {
            return new EventTypeFilterViewBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for event_type_filter_view is invalid. Received: ", tag));
        }
        case 41: {
          if ("layout/filter_notification_events_dialog_page_0".equals(tag)) {
            return new FilterNotificationEventsDialogPageBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for filter_notification_events_dialog_page is invalid. Received: ", tag));
        }
        case 42: {
          if ("layout/filter_notification_events_dialog_screen_0".equals(tag)) {
            return new FilterNotificationEventsDialogScreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for filter_notification_events_dialog_screen is invalid. Received: ", tag));
        }
        case 43: {
          if ("layout/graph_tile_view_0".equals(tag)) {
            return new GraphTileViewBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for graph_tile_view is invalid. Received: ", tag));
        }
        case 44: {
          if ("layout/login_screen_0".equals(tag)) {
            // Each call constructs a new binding, and this method keeps no reference to it.
            // Calling it twice for the same view and id returns two distinct binding objects.
            return new LoginScreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for login_screen is invalid. Received: ", tag));
        }
        case 45: {
          if ("layout/manage_permissions_page1_0".equals(tag)) {
            return new ManagePermissionsPage1BindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for manage_permissions_page1 is invalid. Received: ", tag));
        }
        case 46: {
          if ("layout/manage_permissions_page2_0".equals(tag)) {
            return new ManagePermissionsPage2BindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for manage_permissions_page2 is invalid. Received: ", tag));
        }
        case 47: {
          if ("layout/manage_permissions_page3_0".equals(tag)) {
            return new ManagePermissionsPage3BindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for manage_permissions_page3 is invalid. Received: ", tag));
        }
        case 48: {
          if ("layout/manage_permissions_screen_0".equals(tag)) {
            return new ManagePermissionsScreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for manage_permissions_screen is invalid. Received: ", tag));
        }
        case 49: {
          if ("layout/manage_profile_screen_0".equals(tag)) {
            return new ManageProfileScreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for manage_profile_screen is invalid. Received: ", tag));
        }
        case 50: {
          // Case 50 is the last case in the first switch. The pages of manage_registrations_screen
          // have indices 51 to 53 and are handled in the next block, so editing that group touches
          // both switches.
          if ("layout/manage_registrations_screen_0".equals(tag)) {
            return new ManageRegistrationsScreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException(CoreUtils.appendObject("The tag for manage_registrations_screen is invalid. Received: ", tag));
        }
      }
    }
    // Reached only for indices above 50, because every case from 1 to 50 either returns or throws.
    // For such an index the first block has already read the tag and checked that it is not null.
    if(localizedLayoutId > 50) {
      // The upper bound limits this block to indices 51 through 100. Indices from 101 up are left
      // to the final block.
      if(localizedLayoutId <= 100) {
        // The tag variable of the first block is out of scope here, so the tag is fetched again
        // from the same view.
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Every index from 51 to 100 in layoutIdMap has a case here. An index in this range
        // without a case would leave the switch and continue to the final return null.
        switch(localizedLayoutId) {
          case 51: {
            if ("layout/manage_registrations_screen_page1_0".equals(tag)) {
              return new ManageRegistrationsScreenPage1BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for manage_registrations_screen_page1 is invalid. Received: ", tag));
          }
          case 52: {
            if ("layout/manage_registrations_screen_page2_0".equals(tag)) {
              return new ManageRegistrationsScreenPage2BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for manage_registrations_screen_page2 is invalid. Received: ", tag));
          }
          case 53: {
            if ("layout/manage_registrations_screen_page3_0".equals(tag)) {
              return new ManageRegistrationsScreenPage3BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for manage_registrations_screen_page3 is invalid. Received: ", tag));
          }
          case 54: {
            if ("layout/manage_sirens_screen_0".equals(tag)) {
              return new ManageSirensScreenBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for manage_sirens_screen is invalid. Received: ", tag));
          }
          case 55: {
            if ("layout/measurands_dialog_screen_0".equals(tag)) {
              return new MeasurandsDialogScreenBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for measurands_dialog_screen is invalid. Received: ", tag));
          }
          case 56: {
            // Here the layout is called just navigation, so its tag is layout/navigation_0.
            // Because the match is exact, this case rejects the tags of navigation_item,
            // navigation_tree_view and navigation_view even though they share its start.
            if ("layout/navigation_0".equals(tag)) {
              return new NavigationBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for navigation is invalid. Received: ", tag));
          }
          case 57: {
            if ("layout/navigation_item_0".equals(tag)) {
              return new NavigationItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for navigation_item is invalid. Received: ", tag));
          }
          case 58: {
            if ("layout/navigation_tree_view_0".equals(tag)) {
              return new NavigationTreeViewBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for navigation_tree_view is invalid. Received: ", tag));
          }
          case 59: {
            if ("layout/navigation_view_0".equals(tag)) {
              return new NavigationViewBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for navigation_view is invalid. Received: ", tag));
          }
          case 60: {
            if ("layout/new_location_page1_0".equals(tag)) {
              return new NewLocationPage1BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for new_location_page1 is invalid. Received: ", tag));
          }
          case 61: {
            if ("layout/new_location_page2_0".equals(tag)) {
              return new NewLocationPage2BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for new_location_page2 is invalid. Received: ", tag));
          }
          case 62: {
            if ("layout/new_location_page3_0".equals(tag)) {
              return new NewLocationPage3BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for new_location_page3 is invalid. Received: ", tag));
          }
          case 63: {
            if ("layout/new_location_page4_0".equals(tag)) {
              return new NewLocationPage4BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for new_location_page4 is invalid. Received: ", tag));
          }
          case 64: {
            if ("layout/new_location_screen_0".equals(tag)) {
              return new NewLocationScreenBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for new_location_screen is invalid. Received: ", tag));
          }
          case 65: {
            if ("layout/notification_group_item_0".equals(tag)) {
              return new NotificationGroupItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for notification_group_item is invalid. Received: ", tag));
          }
          case 66: {
            if ("layout/notification_settings_screen_0".equals(tag)) {
              return new NotificationSettingsScreenBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for notification_settings_screen is invalid. Received: ", tag));
          }
          case 67: {
            if ("layout/notifications_list_view_0".equals(tag)) {
              return new NotificationsListViewBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for notifications_list_view is invalid. Received: ", tag));
          }
          case 68: {
            if ("layout/notifications_list_view_header_0".equals(tag)) {
              return new NotificationsListViewHeaderBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for notifications_list_view_header is invalid. Received: ", tag));
          }
          case 69: {
            if ("layout/notifications_list_view_item_0".equals(tag)) {
              return new NotificationsListViewItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for notifications_list_view_item is invalid. Received: ", tag));
          }
          case 70: {
            if ("layout/notifications_screen_0".equals(tag)) {
              return new NotificationsScreenBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for notifications_screen is invalid. Received: ", tag));
          }
          case 71: {
            if ("layout/notifications_screen_toolbar_0".equals(tag)) {
              return new NotificationsScreenToolbarBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for notifications_screen_toolbar is invalid. Received: ", tag));
          }
          case 72: {
            // The panic device dialog has five pages, 72 to 76, followed by its screen at 77. Each
            // page accepts only its own tag, so the id passed in must name that exact page.
            if ("layout/panic_device_dialog_page1_0".equals(tag)) {
              return new PanicDeviceDialogPage1BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for panic_device_dialog_page1 is invalid. Received: ", tag));
          }
          case 73: {
            if ("layout/panic_device_dialog_page2_0".equals(tag)) {
              return new PanicDeviceDialogPage2BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for panic_device_dialog_page2 is invalid. Received: ", tag));
          }
          case 74: {
            if ("layout/panic_device_dialog_page3_0".equals(tag)) {
              return new PanicDeviceDialogPage3BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for panic_device_dialog_page3 is invalid. Received: ", tag));
          }
          case 75: {
            if ("layout/panic_device_dialog_page4_0".equals(tag)) {
              return new PanicDeviceDialogPage4BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for panic_device_dialog_page4 is invalid. Received: ", tag));
          }
          case 76: {
            if ("layout/panic_device_dialog_page5_0".equals(tag)) {
              return new PanicDeviceDialogPage5BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for panic_device_dialog_page5 is invalid. Received: ", tag));
          }
          case 77: {
            if ("layout/panic_device_dialog_screen_0".equals(tag)) {
              return new PanicDeviceDialogScreenBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for panic_device_dialog_screen is invalid. Received: ", tag));
          }
          case 78: {
            if ("layout/provider_item_0".equals(tag)) {
              return new ProviderItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for provider_item is invalid. Received: ", tag));
          }
          case 79: {
            if ("layout/report_automation_item_0".equals(tag)) {
              return new ReportAutomationItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for report_automation_item is invalid. Received: ", tag));
          }
          case 80: {
            if ("layout/report_automations_screen_0".equals(tag)) {
              return new ReportAutomationsScreenBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for report_automations_screen is invalid. Received: ", tag));
          }
          case 81: {
            if ("layout/report_automations_screen_page1_0".equals(tag)) {
              return new ReportAutomationsScreenPage1BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for report_automations_screen_page1 is invalid. Received: ", tag));
          }
          case 82: {
            if ("layout/report_automations_screen_page2_0".equals(tag)) {
              return new ReportAutomationsScreenPage2BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for report_automations_screen_page2 is invalid. Received: ", tag));
          }
          case 83: {
            if ("layout/revoke_permissions_screen_0".equals(tag)) {
              return new RevokePermissionsScreenBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for revoke_permissions_screen is invalid. Received: ", tag));
          }
          case 84: {
            if ("layout/shared_permission_item_0".equals(tag)) {
              return new SharedPermissionItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for shared_permission_item is invalid. Received: ", tag));
          }
          case 85: {
            if ("layout/siren_selection_view_0".equals(tag)) {
              return new SirenSelectionViewBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for siren_selection_view is invalid. Received: ", tag));
          }
          case 86: {
            // The smoke device dialog has six pages, 86 to 91, and its screen is 92. Each page has
            // its own binding class and its own tag string.
            if ("layout/smoke_device_dialog_page1_0".equals(tag)) {
              return new SmokeDeviceDialogPage1BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for smoke_device_dialog_page1 is invalid. Received: ", tag));
          }
          case 87: {
            if ("layout/smoke_device_dialog_page2_0".equals(tag)) {
              return new SmokeDeviceDialogPage2BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for smoke_device_dialog_page2 is invalid. Received: ", tag));
          }
          case 88: {
            if ("layout/smoke_device_dialog_page3_0".equals(tag)) {
              return new SmokeDeviceDialogPage3BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for smoke_device_dialog_page3 is invalid. Received: ", tag));
          }
          case 89: {
            if ("layout/smoke_device_dialog_page4_0".equals(tag)) {
              return new SmokeDeviceDialogPage4BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for smoke_device_dialog_page4 is invalid. Received: ", tag));
          }
          case 90: {
            if ("layout/smoke_device_dialog_page5_0".equals(tag)) {
              return new SmokeDeviceDialogPage5BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for smoke_device_dialog_page5 is invalid. Received: ", tag));
          }
          case 91: {
            if ("layout/smoke_device_dialog_page6_0".equals(tag)) {
              return new SmokeDeviceDialogPage6BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for smoke_device_dialog_page6 is invalid. Received: ", tag));
          }
          case 92: {
            if ("layout/smoke_device_dialog_screen_0".equals(tag)) {
              return new SmokeDeviceDialogScreenBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for smoke_device_dialog_screen is invalid. Received: ", tag));
          }
          case 93: {
            if ("layout/status_tile_view_0".equals(tag)) {
              return new StatusTileViewBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for status_tile_view is invalid. Received: ", tag));
          }
          case 94: {
            // The swan device dialog also has six pages, 94 to 99, and its screen is 100. That
            // screen's case closes the second switch.
            if ("layout/swan_device_dialog_page1_0".equals(tag)) {
              return new SwanDeviceDialogPage1BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for swan_device_dialog_page1 is invalid. Received: ", tag));
          }
          case 95: {
            if ("layout/swan_device_dialog_page2_0".equals(tag)) {
              return new SwanDeviceDialogPage2BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for swan_device_dialog_page2 is invalid. Received: ", tag));
          }
          case 96: {
            if ("layout/swan_device_dialog_page3_0".equals(tag)) {
              return new SwanDeviceDialogPage3BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for swan_device_dialog_page3 is invalid. Received: ", tag));
          }
          case 97: {
            if ("layout/swan_device_dialog_page4_0".equals(tag)) {
              return new SwanDeviceDialogPage4BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for swan_device_dialog_page4 is invalid. Received: ", tag));
          }
          case 98: {
            if ("layout/swan_device_dialog_page5_0".equals(tag)) {
              return new SwanDeviceDialogPage5BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for swan_device_dialog_page5 is invalid. Received: ", tag));
          }
          case 99: {
            if ("layout/swan_device_dialog_page6_0".equals(tag)) {
              return new SwanDeviceDialogPage6BindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for swan_device_dialog_page6 is invalid. Received: ", tag));
          }
          case 100: {
            // Case 100 is both the last swan device dialog entry and the last index of the second
            // range. Index 101 and above are matched only in the block that follows.
            if ("layout/swan_device_dialog_screen_0".equals(tag)) {
              return new SwanDeviceDialogScreenBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for swan_device_dialog_screen is invalid. Received: ", tag));
          }
        }
      }
    }
    // Handles the remaining indices, 101 to 110. By the time it runs for one of them, both earlier
    // blocks have read the tag and neither switch has matched.
    if(localizedLayoutId > 100) {
      // The bound is 150 although the table stops at 110. The switch below simply has fewer cases
      // than the range allows, and an index from 111 to 150 would fall through to return null.
      if(localizedLayoutId <= 150) {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(localizedLayoutId) {
          case 101: {
            // Same tag rule as in the other ranges. system_message_item and system_messages_screen
            // differ only after "system_message", and exact matching keeps the item and the screen
            // apart.
            if ("layout/system_message_item_0".equals(tag)) {
              return new SystemMessageItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for system_message_item is invalid. Received: ", tag));
          }
          case 102: {
            if ("layout/system_messages_screen_0".equals(tag)) {
              return new SystemMessagesScreenBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for system_messages_screen is invalid. Received: ", tag));
          }
          case 103: {
            if ("layout/tasks_screen_0".equals(tag)) {
              return new TasksScreenBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for tasks_screen is invalid. Received: ", tag));
          }
          case 104: {
            if ("layout/template_item_0".equals(tag)) {
              return new TemplateItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for template_item is invalid. Received: ", tag));
          }
          case 105: {
            if ("layout/tenant_item_0".equals(tag)) {
              return new TenantItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for tenant_item is invalid. Received: ", tag));
          }
          case 106: {
            if ("layout/timespan_dialog_screen_0".equals(tag)) {
              return new TimespanDialogScreenBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for timespan_dialog_screen is invalid. Received: ", tag));
          }
          case 107: {
            if ("layout/user_item_0".equals(tag)) {
              return new UserItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for user_item is invalid. Received: ", tag));
          }
          case 108: {
            if ("layout/valuelogentry_header_0".equals(tag)) {
              return new ValuelogentryHeaderBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for valuelogentry_header is invalid. Received: ", tag));
          }
          case 109: {
            if ("layout/valuelogentry_item_0".equals(tag)) {
              return new ValuelogentryItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for valuelogentry_item is invalid. Received: ", tag));
          }
          case 110: {
            // Index 110 is the highest in layoutIdMap. A new layout would need a case here, or in
            // a new block for indices above 150, and a matching entry in both tables.
            if ("layout/view_mode_selection_view_0".equals(tag)) {
              return new ViewModeSelectionViewBindingImpl(view, component);
            }
            throw new IllegalArgumentException(CoreUtils.appendObject("The tag for view_mode_selection_view is invalid. Received: ", tag));
          }
        }
      }
    }
    // Reached only when localizedLayoutId is 0, meaning the resource id is not in layoutIdMap.
    // Every index from 1 to 110 has a case that either returns or throws. null tells the caller
    // this mapper has no binding for that id.
    return null;
  }

  /**
   * Lookup for an array of views. It returns null for a null or empty array and for an unknown id.
   * For a known id it only requires views[0] to have a tag, and throws if it does not. Every path
   * that does not throw returns null, so no layout in this class gets a binding through this
   * method.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked first so that the views[0] access below stays within bounds. An empty array is
    // handled the same way as an unknown layout.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method. An unknown id gives 0, which skips the tag
    // check and returns null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read. The rest of the array is not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view tag to an R.layout id, whose result can be passed to
   * getDataBinder. Example: "layout/alarm_item_0" gives R.layout.alarm_item, which layoutIdMap
   * turns into 6. For a null or unknown tag it returns 0, the same "not here" value that
   * layoutIdMap uses.
   */
  @Override
  public final int getLayoutId(String tag) {
    // Returns early so that a null tag never reaches the map lookup. A tag that is not null but
    // unknown reaches 0 through the null check on the lookup result instead.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers, so an absent key yields null. That null must be tested before
    // unboxing, or the conditional expression would throw NullPointerException when it unboxes.
    Integer tmpVal = InnerLayoutIdLookup.layoutTagToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric bindable property id into its name using InnerBrLookup. Ids 0 to 390 are all
   * present: 233 gives "name" and 0 gives "_all". SparseArray.get yields null for any other id,
   * negative ones included, and that null is returned to the caller.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.brNames.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call. It holds newly constructed mappers from the androidx base
   * adapters and from three de.quadato packages. The initial capacity of 4 equals the number of
   * adds, so the list never grows. Nothing is cached, so repeated calls create repeated instances.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.quadato.common.DataBinderMapperImpl());
    result.add(new de.quadato.common.controller.DataBinderMapperImpl());
    result.add(new de.quadato.views.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names of bindable properties by numeric id, read by convertBrIdToString. The table sits in a
   * nested class, so it is filled the first time InnerBrLookup is used, not when
   * DataBinderMapperImpl loads. A caller that never converts an id never pays for filling it.
   */
  public static final class InnerBrLookup {
    /**
     * 391 entries, ids 0 through 390 with no gaps. The capacity equals that count, so the backing
     * arrays never need to grow while the static block fills them.
     */
    public static final SparseArray<String> brNames = new SparseArray<String>(391);

    static {
      // Names are ordered by character code. Id 0 holds "_all", which comes first because the
      // underscore sorts before every lowercase letter that starts the other names.
      brNames.put(0, "_all");
      brNames.put(1, "account");
      brNames.put(2, "accountType");
      brNames.put(3, "accountUuid");
      brNames.put(4, "action");
      brNames.put(5, "actionCount");
      brNames.put(6, "actionableItem");
      brNames.put(7, "actionableItems");
      brNames.put(8, "actionableItemsBinding");
      brNames.put(9, "active");
      brNames.put(10, "activeTenantsBinding");
      brNames.put(11, "activeTenantsList");
      brNames.put(12, "address");
      brNames.put(13, "alarmItem");
      brNames.put(14, "alarmingDevices");
      brNames.put(15, "alarms");
      brNames.put(16, "alarmsData");
      brNames.put(17, "allLines");
      brNames.put(18, "armState");
      brNames.put(19, "assignableUserRoles");
      brNames.put(20, "authenticated");
      brNames.put(21, "authenticating");
      brNames.put(22, "battery");
      brNames.put(23, "batteryState");
      brNames.put(24, "building");
      brNames.put(25, "buildingUuid");
      brNames.put(26, "buildings");
      brNames.put(27, "callbacks");
      brNames.put(28, "canAdd");
      brNames.put(29, "canAddDevices");
      brNames.put(30, "canAddLocation");
      brNames.put(31, "canArmLocations");
      brNames.put(32, "canDelete");
      brNames.put(33, "canDeleteDevices");
      brNames.put(34, "canDeleteLocation");
      brNames.put(35, "canDeleteTenants");
      brNames.put(36, "canDownloadReports");
      brNames.put(37, "canEdit");
      brNames.put(38, "canEditLocation");
      brNames.put(39, "canEditNotifications");
      brNames.put(40, "canEditTenants");
      brNames.put(41, "canFinish");
      brNames.put(42, "canManageDevices");
      brNames.put(43, "canReassign");
      brNames.put(44, "canSelectList");
      brNames.put(45, "canSelectMap");
      brNames.put(46, "canShare");
      brNames.put(47, "canToggleSelection");
      brNames.put(48, "canTransfer");
      brNames.put(49, "canView");
      brNames.put(50, "canViewAutomations");
      brNames.put(51, "canViewDevices");
      brNames.put(52, "canViewLocations");
      brNames.put(53, "canViewTenants");
      brNames.put(54, "children");
      brNames.put(55, "city");
      brNames.put(56, "cognitoUsername");
      brNames.put(57, "company");
      brNames.put(58, "companyAccount");
      brNames.put(59, "companyUuid");
      brNames.put(60, "comparison");
      brNames.put(61, "confirmationNeeded");
      brNames.put(62, "contractUri");
      brNames.put(63, "country");
      brNames.put(64, "current");
      brNames.put(65, "currentDifference");
      brNames.put(66, "currentMonth");
      brNames.put(67, "currentState");
      brNames.put(68, "custom");
      brNames.put(69, "customDialogShowing");
      brNames.put(70, "customDialogShowingFullscreen");
      brNames.put(71, "dashboardUnlocked");
      brNames.put(72, "data");
      brNames.put(73, "date");
      brNames.put(74, "day");
      brNames.put(75, "dayOfMonth");
      brNames.put(76, "dayOfWeek");
      brNames.put(77, "days");
      brNames.put(78, "decommissioned");
      brNames.put(79, "deltaHigh");
      brNames.put(80, "deltaLow");
      brNames.put(81, "detectionInterval");
      brNames.put(82, "device");
      brNames.put(83, "deviceBinding");
      brNames.put(84, "deviceDlgData");
      brNames.put(85, "deviceFilter");
      brNames.put(86, "deviceHistory");
      brNames.put(87, "deviceId");
      brNames.put(88, "deviceInfoViewData");
      brNames.put(89, "deviceList");
      brNames.put(90, "deviceListViewData");
      brNames.put(91, "deviceNumber");
      brNames.put(92, "deviceStatistics");
      brNames.put(93, "deviceType");
      brNames.put(94, "deviceUuid");
      brNames.put(95, "difference");
      brNames.put(96, "downloads");
      brNames.put(97, "editAutomations");
      brNames.put(98, "editMoveOutDate");
      brNames.put(99, "editStartDate");
      // convertBrIdToString(100) returns "editing". The table ends at 390, so
      // convertBrIdToString(391) returns null.
      brNames.put(100, "editing");
      brNames.put(101, "editingDate");
      brNames.put(102, "email");
      brNames.put(103, "emailAddresses");
      brNames.put(104, "empty");
      brNames.put(105, "encrypted");
      brNames.put(106, "endDate");
      brNames.put(107, "endMonth");
      brNames.put(108, "endOfMonth");
      brNames.put(109, "errorMessage");
      brNames.put(110, "event");
      brNames.put(111, "eventBinding");
      brNames.put(112, "eventHigh");
      brNames.put(113, "eventList");
      brNames.put(114, "eventLow");
      brNames.put(115, "everyDay");
      brNames.put(116, "everyHour");
      brNames.put(117, "expandable");
      brNames.put(118, "expanded");
      brNames.put(119, "expertMode");
      brNames.put(120, "expires");
      brNames.put(121, "explanation");
      brNames.put(122, "faulty");
      brNames.put(123, "filter");
      brNames.put(124, "firmware");
      brNames.put(125, "first");
      brNames.put(126, "firstName");
      brNames.put(127, "fixedDevice");
      brNames.put(128, "forCompany");
      brNames.put(129, "friday");
      brNames.put(130, "ftp");
      brNames.put(131, "ftpAddress");
      brNames.put(132, "ftpPassword");
      brNames.put(133, "ftpUsername");
      brNames.put(134, "gatewayDevice");
      brNames.put(135, "gatewayPassword");
      brNames.put(136, "gateways");
      brNames.put(137, "group");
      brNames.put(138, "hasAlarms");
      brNames.put(139, "hasChangeDevicePermission");
      // Character-code order puts uppercase before lowercase. That is why
      // hasChangeDevicePermission, with its uppercase D, is id 139, one before hasChanged at 140.
      brNames.put(140, "hasChanged");
      brNames.put(141, "hasDecommissionPermission");
      brNames.put(142, "hasDownloadPermission");
      brNames.put(143, "hasEmergencyAlarms");
      brNames.put(144, "hasGateways");
      brNames.put(145, "hasHumidityAlarms");
      brNames.put(146, "hasMeasurands");
      brNames.put(147, "hasMotionAlarms");
      brNames.put(148, "hasRooms");
      brNames.put(149, "hasSirens");
      brNames.put(150, "hasSmokeAlarms");
      brNames.put(151, "hasTemperatureAlarms");
      brNames.put(152, "hasTenant");
      brNames.put(153, "hcaFactor");
      brNames.put(154, "header");
      brNames.put(155, "headerGroup");
      brNames.put(156, "headerText");
      brNames.put(157, "host");
      brNames.put(158, "hour");
      brNames.put(159, "hourOfDay");
      brNames.put(160, "hours");
      brNames.put(161, "icon");
      brNames.put(162, "iconContentDescription");
      brNames.put(163, "iconId");
      brNames.put(164, "inherited");
      brNames.put(165, "installationDate");
      brNames.put(166, "invite");
      brNames.put(167, "isAlarm");
      brNames.put(168, "isArmable");
      brNames.put(169, "isCustom");
      brNames.put(170, "isDevice");
      brNames.put(171, "isExpanded");
      brNames.put(172, "isHeader");
      brNames.put(173, "isLeaf");
      brNames.put(174, "isNew");
      brNames.put(175, "isOwner");
      brNames.put(176, "isPortrait");
      brNames.put(177, "isSiaCovered");
      brNames.put(178, "isTablet");
      brNames.put(179, "isTask");
      brNames.put(180, "isTransfer");
      brNames.put(181, "isVisible");
      brNames.put(182, "item");
      brNames.put(183, "itemBinding");
      brNames.put(184, "itemCount");
      brNames.put(185, "items");
      brNames.put(186, "itemsBinding");
      brNames.put(187, "itemsCount");
      brNames.put(188, "key");
      brNames.put(189, "last");
      brNames.put(190, "lastAlarm");
      brNames.put(191, "lastDay");
      brNames.put(192, "lastEvent");
      brNames.put(193, "lastMonth");
      brNames.put(194, "lastName");
      brNames.put(195, "level");
      brNames.put(196, "line1");
      brNames.put(197, "line2");
      brNames.put(198, "list");
      brNames.put(199, "loadedPage");
      brNames.put(200, "loading");
      brNames.put(201, "locale");
      brNames.put(202, "locales");
      brNames.put(203, "location");
      brNames.put(204, "locationIndex");
      brNames.put(205, "maxCustomDialogWidth");
      brNames.put(206, "maxDate");
      brNames.put(207, "maxMessageDialogWidth");
      // For the same reason, maxCustomDialogWidth (205), maxDate (206) and maxMessageDialogWidth
      // (207) all come before maximum (208). Their fourth characters, C, D and M, are uppercase
      // and sort before the lowercase i.
      brNames.put(208, "maximum");
      brNames.put(209, "message");
      brNames.put(210, "messageDialogButton1");
      brNames.put(211, "messageDialogButton2");
      brNames.put(212, "messageDialogButton3");
      brNames.put(213, "messageDialogButtonVisibility");
      brNames.put(214, "messageDialogMessage");
      brNames.put(215, "messageDialogShowing");
      brNames.put(216, "messageDialogTitle");
      brNames.put(217, "mfaCodeRequested");
      brNames.put(218, "middleOfMonth");
      brNames.put(219, "milliSeconds");
      brNames.put(220, "minDate");
      brNames.put(221, "minimum");
      brNames.put(222, "minute");
      brNames.put(223, "minutes");
      brNames.put(224, "model");
      brNames.put(225, "moldDetection");
      brNames.put(226, "monday");
      brNames.put(227, "month");
      brNames.put(228, "moveInDate");
      brNames.put(229, "moveInDateString");
      brNames.put(230, "moveOutDate");
      brNames.put(231, "moveOutDateString");
      brNames.put(232, "multipleLocations");
      brNames.put(233, "name");
      brNames.put(234, "navigating");
      brNames.put(235, "navigation");
      brNames.put(236, "navigationOpen");
      brNames.put(237, "newLocationData");
      brNames.put(238, "newPassword");
      brNames.put(239, "newPasswordRepetition");
      brNames.put(240, "newUser");
      brNames.put(241, "node");
      brNames.put(242, "nodeName");
      brNames.put(243, "nodeRef");
      brNames.put(244, "nodeUuid");
      brNames.put(245, "none");
      brNames.put(246, "notificationBinding");
      // A worked lookup: convertBrIdToString(233) finds this entry and returns "name". The id
      // alone links a property to its name here.
      brNames.put(247, "notificationItem");
      brNames.put(248, "notificationType");
      brNames.put(249, "notifications");
      brNames.put(250, "notificationsBinding");
      brNames.put(251, "notificationsData");
      brNames.put(252, "notificationsGroup");
      brNames.put(253, "numBuildings");
      brNames.put(254, "numLocations");
      brNames.put(255, "numTasks");
      brNames.put(256, "number");
      brNames.put(257, "offScreen");
      brNames.put(258, "oldPassword");
      brNames.put(259, "open");
      brNames.put(260, "otherProviders");
      brNames.put(261, "ownProviders");
      brNames.put(262, "owner");
      brNames.put(263, "pageCount");
      brNames.put(264, "pageIndex");
      brNames.put(265, "parsed");
      brNames.put(266, "pending");
      brNames.put(267, "percentActive");
      brNames.put(268, "percentFaulty");
      brNames.put(269, "percentWarning");
      brNames.put(270, "permissions");
      brNames.put(271, "phoneNumber");
      brNames.put(272, "port");
      brNames.put(273, "position");
      brNames.put(274, "preferences");
      brNames.put(275, "profile");
      brNames.put(276, "prompt");
      brNames.put(277, "providers");
      brNames.put(278, "read");
      brNames.put(279, "recipients");
      brNames.put(280, "resourceType");
      brNames.put(281, "resourceUuid");
      brNames.put(282, "restriction");
      brNames.put(283, "restrictions");
      brNames.put(284, "result");
      brNames.put(285, "resultMessage");
      brNames.put(286, "revocable");
      brNames.put(287, "roleName");
      brNames.put(288, "room");
      brNames.put(289, "root");
      brNames.put(290, "rootTemplate");
      brNames.put(291, "rootType");
      brNames.put(292, "runAs");
      brNames.put(293, "saturday");
      brNames.put(294, "screenWidthDp");
      brNames.put(295, "seconds");
      brNames.put(296, "selectable");
      brNames.put(297, "selectableProviders");
      brNames.put(298, "selected");
      brNames.put(299, "selectedGateway");
      brNames.put(300, "selectedItem");
      brNames.put(301, "selectedUser");
      brNames.put(302, "selectedUserEndDate");
      brNames.put(303, "selectedUserExpires");
      brNames.put(304, "selectedUserRole");
      brNames.put(305, "selectedUserStartDate");
      brNames.put(306, "selection");
      brNames.put(307, "selectionSize");
      brNames.put(308, "self");
      brNames.put(309, "showBottomSeparator");
      brNames.put(310, "showCompanies");
      brNames.put(311, "showLine");
      brNames.put(312, "showMap");
      brNames.put(313, "showMoveOutDate");
      brNames.put(314, "showNavigationSlider");
      brNames.put(315, "showViewModes");
      brNames.put(316, "signalStrength");
      brNames.put(317, "size");
      brNames.put(318, "sortDirection");
      brNames.put(319, "sortField");
      brNames.put(320, "startDate");
      brNames.put(321, "startMonth");
      brNames.put(322, "startOfMonth");
      brNames.put(323, "statistics");
      brNames.put(324, "status");
      brNames.put(325, "statusReason");
      brNames.put(326, "street");
      brNames.put(327, "streetAddress");
      brNames.put(328, "structureTree");
      brNames.put(329, "sunday");
      brNames.put(330, "taskData");
      brNames.put(331, "temperature");
      brNames.put(332, "template");
      brNames.put(333, "templateIndex");
      brNames.put(334, "templates");
      brNames.put(335, "tenant");
      brNames.put(336, "tenantIndex");
      brNames.put(337, "tenantsBinding");
      brNames.put(338, "tenantsList");
      brNames.put(339, "thursday");
      brNames.put(340, "tiles");
      brNames.put(341, "time");
      brNames.put(342, "timeMode");
      brNames.put(343, "timeOfDay");
      brNames.put(344, "timeZone");
      brNames.put(345, "title");
      brNames.put(346, "totalCount");
      brNames.put(347, "totalTasks");
      brNames.put(348, "transfer");
      brNames.put(349, "transparent");
      brNames.put(350, "triggerDeltaHigh");
      brNames.put(351, "triggerDeltaLow");
      brNames.put(352, "triggerEventHigh");
      brNames.put(353, "triggerEventLow");
      brNames.put(354, "tuesday");
      brNames.put(355, "type");
      brNames.put(356, "unreadNotifications");
      brNames.put(357, "unreadSystemMessages");
      brNames.put(358, "updateInterval");
      brNames.put(359, "uploadAfterCollect");
      brNames.put(360, "uploadEndOfMonth");
      brNames.put(361, "uploadEveryDay");
      brNames.put(362, "uploadMiddleOfMonth");
      brNames.put(363, "uploadStartOfMonth");
      brNames.put(364, "userDetail");
      brNames.put(365, "userRoles");
      brNames.put(366, "username");
      brNames.put(367, "users");
      brNames.put(368, "uuid");
      brNames.put(369, "validated");
      brNames.put(370, "validationError");
      brNames.put(371, "value");
      brNames.put(372, "valueEnd");
      brNames.put(373, "valueStart");
      brNames.put(374, "values");
      brNames.put(375, "valuesBinding");
      brNames.put(376, "valuesList");
      brNames.put(377, "verificationResultMessage");
      brNames.put(378, "verified");
      brNames.put(379, "viewMode");
      brNames.put(380, "viewPort");
      brNames.put(381, "visibleMonth");
      brNames.put(382, "waitDialogMessage");
      brNames.put(383, "waitDialogShowing");
      brNames.put(384, "waitDialogTitle");
      brNames.put(385, "warning");
      brNames.put(386, "wednesday");
      brNames.put(387, "week");
      brNames.put(388, "year");
      brNames.put(389, "zipCode");
      // The last id is 390. Together with id 0 that gives 391 names, which matches the capacity
      // given to brNames.
      brNames.put(390, "zone");
    }
  }

  /**
   * Inverse of the tag test in getDataBinder. Each key is the exact string one case there accepts,
   * and each value is the resource id that layoutIdMap maps to that case's index. In this class
   * only getLayoutId reads it, so it is filled on the first getLayoutId call.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * 110 keys, one for each layout in layoutIdMap. The values are R.layout ids, not local
     * indices, so a result from getLayoutId still has to go through layoutIdMap before a case is
     * chosen.
     */
    public static final HashMap<String, Integer> layoutTagToId = new HashMap<String, Integer>(110);

    static {
      // Round trip for the first entry. This key gives R.layout.actionable_item, layoutIdMap maps
      // that to 1, and case 1 of getDataBinder accepts this same string as the view tag.
      layoutTagToId.put("layout/actionable_item_0", R.layout.actionable_item);
      layoutTagToId.put("layout/active_tenant_item_0", R.layout.active_tenant_item);
      layoutTagToId.put("layout/activity_fullscreen_0", R.layout.activity_fullscreen);
      layoutTagToId.put("layout/add_swan_device_list_view_device_0", R.layout.add_swan_device_list_view_device);
      layoutTagToId.put("layout/add_swan_device_screen_0", R.layout.add_swan_device_screen);
      layoutTagToId.put("layout/alarm_item_0", R.layout.alarm_item);
      layoutTagToId.put("layout/alarms_screen_0", R.layout.alarms_screen);
      layoutTagToId.put("layout/arming_automation_item_0", R.layout.arming_automation_item);
      layoutTagToId.put("layout/arming_automations_screen_0", R.layout.arming_automations_screen);
      layoutTagToId.put("layout/arming_automations_screen_page1_0", R.layout.arming_automations_screen_page1);
      layoutTagToId.put("layout/arming_automations_screen_page2_0", R.layout.arming_automations_screen_page2);
      layoutTagToId.put("layout/building_tree_view_0", R.layout.building_tree_view);
      layoutTagToId.put("layout/buildingmapview_0", R.layout.buildingmapview);
      layoutTagToId.put("layout/buildingmapview_legend_0", R.layout.buildingmapview_legend);
      layoutTagToId.put("layout/button_tile_view_0", R.layout.button_tile_view);
      layoutTagToId.put("layout/consumption_dialog_screen_0", R.layout.consumption_dialog_screen);
      layoutTagToId.put("layout/dashboard_header_view_0", R.layout.dashboard_header_view);
      layoutTagToId.put("layout/dashboard_screen_0", R.layout.dashboard_screen);
      layoutTagToId.put("layout/date_dialog_screen_0", R.layout.date_dialog_screen);
      layoutTagToId.put("layout/device_info_view_0", R.layout.device_info_view);
      layoutTagToId.put("layout/device_info_view_event_0", R.layout.device_info_view_event);
      layoutTagToId.put("layout/device_info_view_header_0", R.layout.device_info_view_header);
      layoutTagToId.put("layout/device_list_view_0", R.layout.device_list_view);
      layoutTagToId.put("layout/device_list_view_device_0", R.layout.device_list_view_device);
      layoutTagToId.put("layout/device_list_view_header_0", R.layout.device_list_view_header);
      layoutTagToId.put("layout/device_summary_view_0", R.layout.device_summary_view);
      layoutTagToId.put("layout/edit_company_info_screen_0", R.layout.edit_company_info_screen);
      layoutTagToId.put("layout/edit_device_oms_item_0", R.layout.edit_device_oms_item);
      layoutTagToId.put("layout/edit_device_screen_0", R.layout.edit_device_screen);
      layoutTagToId.put("layout/edit_location_page1_0", R.layout.edit_location_page1);
      layoutTagToId.put("layout/edit_location_page2_0", R.layout.edit_location_page2);
      layoutTagToId.put("layout/edit_location_screen_0", R.layout.edit_location_screen);
      layoutTagToId.put("layout/edit_personal_info_screen_0", R.layout.edit_personal_info_screen);
      layoutTagToId.put("layout/edit_structure_screen_0", R.layout.edit_structure_screen);
      layoutTagToId.put("layout/edit_tenant_screen_0", R.layout.edit_tenant_screen);
      layoutTagToId.put("layout/edit_tenant_screen_page1_0", R.layout.edit_tenant_screen_page1);
      layoutTagToId.put("layout/edit_tenant_screen_page2_0", R.layout.edit_tenant_screen_page2);
      layoutTagToId.put("layout/edit_tenant_screen_page3_0", R.layout.edit_tenant_screen_page3);
      layoutTagToId.put("layout/editable_list_view_0", R.layout.editable_list_view);
      layoutTagToId.put("layout/event_type_filter_view_0", R.layout.event_type_filter_view);
      layoutTagToId.put("layout/filter_notification_events_dialog_page_0", R.layout.filter_notification_events_dialog_page);
      layoutTagToId.put("layout/filter_notification_events_dialog_screen_0", R.layout.filter_notification_events_dialog_screen);
      layoutTagToId.put("layout/graph_tile_view_0", R.layout.graph_tile_view);
      layoutTagToId.put("layout/login_screen_0", R.layout.login_screen);
      layoutTagToId.put("layout/manage_permissions_page1_0", R.layout.manage_permissions_page1);
      layoutTagToId.put("layout/manage_permissions_page2_0", R.layout.manage_permissions_page2);
      layoutTagToId.put("layout/manage_permissions_page3_0", R.layout.manage_permissions_page3);
      layoutTagToId.put("layout/manage_permissions_screen_0", R.layout.manage_permissions_screen);
      layoutTagToId.put("layout/manage_profile_screen_0", R.layout.manage_profile_screen);
      // This map has no ranges. The manage_registrations screen and its pages sit side by side
      // here, although getDataBinder handles the screen in its first switch and the pages in its
      // second.
      layoutTagToId.put("layout/manage_registrations_screen_0", R.layout.manage_registrations_screen);
      layoutTagToId.put("layout/manage_registrations_screen_page1_0", R.layout.manage_registrations_screen_page1);
      layoutTagToId.put("layout/manage_registrations_screen_page2_0", R.layout.manage_registrations_screen_page2);
      layoutTagToId.put("layout/manage_registrations_screen_page3_0", R.layout.manage_registrations_screen_page3);
      layoutTagToId.put("layout/manage_sirens_screen_0", R.layout.manage_sirens_screen);
      layoutTagToId.put("layout/measurands_dialog_screen_0", R.layout.measurands_dialog_screen);
      // Keys must match in full. "layout/navigation_0" and "layout/navigation_item_0" are separate
      // keys. A tag like "layout/navigation", without the "_0" suffix, finds nothing, so
      // getLayoutId returns 0 for it.
      layoutTagToId.put("layout/navigation_0", R.layout.navigation);
      layoutTagToId.put("layout/navigation_item_0", R.layout.navigation_item);
      layoutTagToId.put("layout/navigation_tree_view_0", R.layout.navigation_tree_view);
      layoutTagToId.put("layout/navigation_view_0", R.layout.navigation_view);
      layoutTagToId.put("layout/new_location_page1_0", R.layout.new_location_page1);
      layoutTagToId.put("layout/new_location_page2_0", R.layout.new_location_page2);
      layoutTagToId.put("layout/new_location_page3_0", R.layout.new_location_page3);
      layoutTagToId.put("layout/new_location_page4_0", R.layout.new_location_page4);
      layoutTagToId.put("layout/new_location_screen_0", R.layout.new_location_screen);
      layoutTagToId.put("layout/notification_group_item_0", R.layout.notification_group_item);
      layoutTagToId.put("layout/notification_settings_screen_0", R.layout.notification_settings_screen);
      layoutTagToId.put("layout/notifications_list_view_0", R.layout.notifications_list_view);
      layoutTagToId.put("layout/notifications_list_view_header_0", R.layout.notifications_list_view_header);
      layoutTagToId.put("layout/notifications_list_view_item_0", R.layout.notifications_list_view_item);
      layoutTagToId.put("layout/notifications_screen_0", R.layout.notifications_screen);
      layoutTagToId.put("layout/notifications_screen_toolbar_0", R.layout.notifications_screen_toolbar);
      layoutTagToId.put("layout/panic_device_dialog_page1_0", R.layout.panic_device_dialog_page1);
      layoutTagToId.put("layout/panic_device_dialog_page2_0", R.layout.panic_device_dialog_page2);
      layoutTagToId.put("layout/panic_device_dialog_page3_0", R.layout.panic_device_dialog_page3);
      layoutTagToId.put("layout/panic_device_dialog_page4_0", R.layout.panic_device_dialog_page4);
      layoutTagToId.put("layout/panic_device_dialog_page5_0", R.layout.panic_device_dialog_page5);
      layoutTagToId.put("layout/panic_device_dialog_screen_0", R.layout.panic_device_dialog_screen);
      layoutTagToId.put("layout/provider_item_0", R.layout.provider_item);
      layoutTagToId.put("layout/report_automation_item_0", R.layout.report_automation_item);
      layoutTagToId.put("layout/report_automations_screen_0", R.layout.report_automations_screen);
      layoutTagToId.put("layout/report_automations_screen_page1_0", R.layout.report_automations_screen_page1);
      layoutTagToId.put("layout/report_automations_screen_page2_0", R.layout.report_automations_screen_page2);
      layoutTagToId.put("layout/revoke_permissions_screen_0", R.layout.revoke_permissions_screen);
      layoutTagToId.put("layout/shared_permission_item_0", R.layout.shared_permission_item);
      layoutTagToId.put("layout/siren_selection_view_0", R.layout.siren_selection_view);
      layoutTagToId.put("layout/smoke_device_dialog_page1_0", R.layout.smoke_device_dialog_page1);
      layoutTagToId.put("layout/smoke_device_dialog_page2_0", R.layout.smoke_device_dialog_page2);
      layoutTagToId.put("layout/smoke_device_dialog_page3_0", R.layout.smoke_device_dialog_page3);
      layoutTagToId.put("layout/smoke_device_dialog_page4_0", R.layout.smoke_device_dialog_page4);
      layoutTagToId.put("layout/smoke_device_dialog_page5_0", R.layout.smoke_device_dialog_page5);
      layoutTagToId.put("layout/smoke_device_dialog_page6_0", R.layout.smoke_device_dialog_page6);
      layoutTagToId.put("layout/smoke_device_dialog_screen_0", R.layout.smoke_device_dialog_screen);
      layoutTagToId.put("layout/status_tile_view_0", R.layout.status_tile_view);
      layoutTagToId.put("layout/swan_device_dialog_page1_0", R.layout.swan_device_dialog_page1);
      layoutTagToId.put("layout/swan_device_dialog_page2_0", R.layout.swan_device_dialog_page2);
      layoutTagToId.put("layout/swan_device_dialog_page3_0", R.layout.swan_device_dialog_page3);
      layoutTagToId.put("layout/swan_device_dialog_page4_0", R.layout.swan_device_dialog_page4);
      layoutTagToId.put("layout/swan_device_dialog_page5_0", R.layout.swan_device_dialog_page5);
      layoutTagToId.put("layout/swan_device_dialog_page6_0", R.layout.swan_device_dialog_page6);
      layoutTagToId.put("layout/swan_device_dialog_screen_0", R.layout.swan_device_dialog_screen);
      layoutTagToId.put("layout/system_message_item_0", R.layout.system_message_item);
      layoutTagToId.put("layout/system_messages_screen_0", R.layout.system_messages_screen);
      layoutTagToId.put("layout/tasks_screen_0", R.layout.tasks_screen);
      layoutTagToId.put("layout/template_item_0", R.layout.template_item);
      layoutTagToId.put("layout/tenant_item_0", R.layout.tenant_item);
      layoutTagToId.put("layout/timespan_dialog_screen_0", R.layout.timespan_dialog_screen);
      layoutTagToId.put("layout/user_item_0", R.layout.user_item);
      layoutTagToId.put("layout/valuelogentry_header_0", R.layout.valuelogentry_header);
      layoutTagToId.put("layout/valuelogentry_item_0", R.layout.valuelogentry_item);
      // Last of the 110 entries. A layout added to layoutIdMap and getDataBinder but not here
      // could still be bound when given its id. getLayoutId would return 0 for its tag, however.
      layoutTagToId.put("layout/view_mode_selection_view_0", R.layout.view_mode_selection_view);
    }
  }
}
