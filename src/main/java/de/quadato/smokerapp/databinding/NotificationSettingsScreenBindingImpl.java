/*
 * Binds a notification settings screen to a NotificationSettingsData object and to the Platform,
 * Reports, Alarms and MotionAlarms groups of its preferences, each holding Email, Push and
 * WebSocket options. Change notifications from the settings, the groups and the options reach
 * onFieldChange, whose handlers OR bits into mDirtyFlags; requestRebind then leads to
 * executeBindings, which takes and clears those bits and recomputes and writes only the views
 * whose masks they touch. Toggling a switch flows back through an InverseBindingListener into its
 * option's setValue, while clicks are routed by id through onClicked to the settings object's
 * reset, selectValue, cancel and save. The fourth button opens a filter dialog that
 * OnClickListenerImpl builds from the platform options' muted events. After construction, every
 * change to mDirtyFlags happens inside a block synchronized on this object.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import de.quadato.common.globalization.Strings;
import de.quadato.iotapi.notifications.NotificationGroup;
import de.quadato.iotapi.notifications.NotificationOption;
import de.quadato.iotapi.notifications.NotificationOrigin;
import de.quadato.iotapi.notifications.NotificationPreferences;
import de.quadato.iotapi.notifications.NotificationType;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.dialog.filternotificationeventsdialog.FilterNotificationEventsDialog;
import de.quadato.smokerapp.fragments.notificationsettings.NotificationSettingsData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.customswitch.CustomSwitch;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import unnamed.CompositeEqualityComparator;

/**
 * Holds the screen's view references and its click and inverse listeners, which are final fields
 * created with the object; everything that depends on data is applied in executeBindings. The ids
 * passed to OnClickListener are the case labels in onClicked, so the two must be changed together.
 */
public final class NotificationSettingsScreenBindingImpl extends NotificationSettingsScreenBinding implements OnClickListener.Listener {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final android.widget.RelativeLayout screenButtonBar;
    /**
     * Same view object as the subtitle slot (31) handed to the superclass constructor;
     * executeBindings sets its text from the restriction explanation and its visibility from
     * buttonsEnabled.
     */
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView screenSubtitle;
   /**
    * Gives views that have an id but no binding expression a slot in the array built by
    * mapBindings; the title text view gets slot 36, which the constructor passes to the superclass
    * as an AppCompatTextView.
    */
   @Nullable
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Created lazily in executeBindings and reused on later passes, with its settings field
    * refreshed on each pass where the settings bits are dirty; null until the first pass that
    * finds a settings object.
    */
   public OnClickListenerImpl filterClickListener;
   /**
    * Writes the Reports/Email switch's checked state back into the matching NotificationOption. It
    * is attached through CompoundButtonBindingAdapter.setListeners in the first binding pass and
    * fires on any state change of the switch, including one made by setChecked in executeBindings;
    * that adapter calls setChecked only when the state differs, so echoing the option's own value
    * back does not loop.
    */
   public final InverseBindingListener reportsEmailListener = new InverseBindingListener() {
      @Override
      public final void onChange() {
         // The switch state is read first and then the chain settings, preferences, Reports group,
         // Email option is walked; a null at any link drops the change without error, so a toggle
         // made while no settings are bound is stored nowhere.
         boolean checked = NotificationSettingsScreenBindingImpl.this.reportsEmailSwitch.isChecked();
         NotificationSettingsData settings = NotificationSettingsScreenBindingImpl.this.mSettings;
         if (settings != null) {
            NotificationPreferences preferences = settings.preferences;
            if (preferences != null) {
               NotificationGroup group = preferences.get(NotificationOrigin.Reports);
               if (group != null) {
                  NotificationOption value = group.get(NotificationType.Email);
                  if (value != null) {
                     value.setValue(checked);
                  }
               }
            }
         }
      }
   };
   /**
    * Same write-back for the Reports/Push switch; the opposite direction, option to switch, runs
    * in executeBindings under mask 0x201100830.
    */
   public final InverseBindingListener reportsPushListener = new InverseBindingListener() {
      @Override
      public final void onChange() {
         boolean checked = NotificationSettingsScreenBindingImpl.this.reportsPushSwitch.isChecked();
         NotificationSettingsData settings = NotificationSettingsScreenBindingImpl.this.mSettings;
         if (settings != null) {
            NotificationPreferences preferences = settings.preferences;
            if (preferences != null) {
               NotificationGroup group = preferences.get(NotificationOrigin.Reports);
               if (group != null) {
                  NotificationOption value = group.get(NotificationType.Push);
                  if (value != null) {
                     value.setValue(checked);
                  }
               }
            }
         }
      }
   };
   /**
    * Write-back for the Reports/WebSocket switch; its setChecked runs under mask 0x301020810,
    * which contains bit 32, so the dirty flags need a long rather than an int.
    */
   public final InverseBindingListener reportsWebSocketListener = new InverseBindingListener() {
      @Override
      public final void onChange() {
         boolean checked = NotificationSettingsScreenBindingImpl.this.reportsWebSocketSwitch.isChecked();
         NotificationSettingsData settings = NotificationSettingsScreenBindingImpl.this.mSettings;
         if (settings != null) {
            NotificationPreferences preferences = settings.preferences;
            if (preferences != null) {
               NotificationGroup group = preferences.get(NotificationOrigin.Reports);
               if (group != null) {
                  NotificationOption value = group.get(NotificationType.WebSocket);
                  if (value != null) {
                     value.setValue(checked);
                  }
               }
            }
         }
      }
   };
   /**
    * Write-back for the Alarms/Email switch into preferences.get(Alarms).get(Email); a missing
    * Alarms group or Email option leaves the toggle unsaved, and the switch is re-checked from the
    * option under mask 0x209001802.
    */
   public final InverseBindingListener alarmsEmailListener = new InverseBindingListener() {
      @Override
      public final void onChange() {
         boolean checked = NotificationSettingsScreenBindingImpl.this.alarmsEmailSwitch.isChecked();
         NotificationSettingsData settings = NotificationSettingsScreenBindingImpl.this.mSettings;
         if (settings != null) {
            NotificationPreferences preferences = settings.preferences;
            if (preferences != null) {
               NotificationGroup group = preferences.get(NotificationOrigin.Alarms);
               if (group != null) {
                  NotificationOption value = group.get(NotificationType.Email);
                  if (value != null) {
                     value.setValue(checked);
                  }
               }
            }
         }
      }
   };
   /**
    * Write-back for the Alarms/Push switch; the option-to-switch direction runs under mask
    * 0x201040806.
    */
   public final InverseBindingListener alarmsPushListener = new InverseBindingListener() {
      @Override
      public final void onChange() {
         boolean checked = NotificationSettingsScreenBindingImpl.this.alarmsPushSwitch.isChecked();
         NotificationSettingsData settings = NotificationSettingsScreenBindingImpl.this.mSettings;
         if (settings != null) {
            NotificationPreferences preferences = settings.preferences;
            if (preferences != null) {
               NotificationGroup group = preferences.get(NotificationOrigin.Alarms);
               if (group != null) {
                  NotificationOption value = group.get(NotificationType.Push);
                  if (value != null) {
                     value.setValue(checked);
                  }
               }
            }
         }
      }
   };
   /**
    * Write-back for the Alarms/WebSocket switch; its setChecked runs under mask 0x281010802.
    */
   public final InverseBindingListener alarmsWebSocketListener = new InverseBindingListener() {
      @Override
      public final void onChange() {
         boolean checked = NotificationSettingsScreenBindingImpl.this.alarmsWebSocketSwitch.isChecked();
         NotificationSettingsData settings = NotificationSettingsScreenBindingImpl.this.mSettings;
         if (settings != null) {
            NotificationPreferences preferences = settings.preferences;
            if (preferences != null) {
               NotificationGroup group = preferences.get(NotificationOrigin.Alarms);
               if (group != null) {
                  NotificationOption value = group.get(NotificationType.WebSocket);
                  if (value != null) {
                     value.setValue(checked);
                  }
               }
            }
         }
      }
   };
   /**
    * Write-back for the MotionAlarms/Email switch, keyed by NotificationOrigin.MotionAlarms; its
    * setChecked runs under mask 0x201400a80.
    */
   public final InverseBindingListener motionAlarmsEmailListener = new InverseBindingListener() {
      @Override
      public final void onChange() {
         boolean checked = NotificationSettingsScreenBindingImpl.this.motionAlarmsEmailSwitch.isChecked();
         NotificationSettingsData settings = NotificationSettingsScreenBindingImpl.this.mSettings;
         if (settings != null) {
            NotificationPreferences preferences = settings.preferences;
            if (preferences != null) {
               NotificationGroup group = preferences.get(NotificationOrigin.MotionAlarms);
               if (group != null) {
                  NotificationOption value = group.get(NotificationType.Email);
                  if (value != null) {
                     value.setValue(checked);
                  }
               }
            }
         }
      }
   };
   /**
    * Write-back for the MotionAlarms/Push switch; its setChecked runs under mask 0x2012008c0.
    */
   public final InverseBindingListener motionAlarmsPushListener = new InverseBindingListener() {
      @Override
      public final void onChange() {
         boolean checked = NotificationSettingsScreenBindingImpl.this.motionAlarmsPushSwitch.isChecked();
         NotificationSettingsData settings = NotificationSettingsScreenBindingImpl.this.mSettings;
         if (settings != null) {
            NotificationPreferences preferences = settings.preferences;
            if (preferences != null) {
               NotificationGroup group = preferences.get(NotificationOrigin.MotionAlarms);
               if (group != null) {
                  NotificationOption value = group.get(NotificationType.Push);
                  if (value != null) {
                     value.setValue(checked);
                  }
               }
            }
         }
      }
   };
   /**
    * Write-back for the MotionAlarms/WebSocket switch; its setChecked runs under mask 0x201800c80.
    */
   public final InverseBindingListener motionAlarmsWebSocketListener = new InverseBindingListener() {
      @Override
      public final void onChange() {
         boolean checked = NotificationSettingsScreenBindingImpl.this.motionAlarmsWebSocketSwitch.isChecked();
         NotificationSettingsData settings = NotificationSettingsScreenBindingImpl.this.mSettings;
         if (settings != null) {
            NotificationPreferences preferences = settings.preferences;
            if (preferences != null) {
               NotificationGroup group = preferences.get(NotificationOrigin.MotionAlarms);
               if (group != null) {
                  NotificationOption value = group.get(NotificationType.WebSocket);
                  if (value != null) {
                     value.setValue(checked);
                  }
               }
            }
         }
      }
   };
   /**
    * Write-back for the Platform/Email switch; its setChecked runs under mask 0x241008801.
    */
   public final InverseBindingListener platformEmailListener = new InverseBindingListener() {
      @Override
      public final void onChange() {
         boolean checked = NotificationSettingsScreenBindingImpl.this.platformEmailSwitch.isChecked();
         NotificationSettingsData settings = NotificationSettingsScreenBindingImpl.this.mSettings;
         if (settings != null) {
            NotificationPreferences preferences = settings.preferences;
            if (preferences != null) {
               NotificationGroup group = preferences.get(NotificationOrigin.Platform);
               if (group != null) {
                  NotificationOption value = group.get(NotificationType.Email);
                  if (value != null) {
                     value.setValue(checked);
                  }
               }
            }
         }
      }
   };
   /**
    * Write-back for the Platform/Push switch; its setChecked runs under mask 0x221004801.
    */
   public final InverseBindingListener platformPushListener = new InverseBindingListener() {
      @Override
      public final void onChange() {
         boolean checked = NotificationSettingsScreenBindingImpl.this.platformPushSwitch.isChecked();
         NotificationSettingsData settings = NotificationSettingsScreenBindingImpl.this.mSettings;
         if (settings != null) {
            NotificationPreferences preferences = settings.preferences;
            if (preferences != null) {
               NotificationGroup group = preferences.get(NotificationOrigin.Platform);
               if (group != null) {
                  NotificationOption value = group.get(NotificationType.Push);
                  if (value != null) {
                     value.setValue(checked);
                  }
               }
            }
         }
      }
   };
   /**
    * Write-back for the Platform/WebSocket switch, whose option is observed under local id 3; its
    * setChecked runs under mask 0x201080809.
    */
   public final InverseBindingListener platformWebSocketListener = new InverseBindingListener() {
      @Override
      public final void onChange() {
         boolean checked = NotificationSettingsScreenBindingImpl.this.platformWebSocketSwitch.isChecked();
         NotificationSettingsData settings = NotificationSettingsScreenBindingImpl.this.mSettings;
         if (settings != null) {
            NotificationPreferences preferences = settings.preferences;
            if (preferences != null) {
               NotificationGroup group = preferences.get(NotificationOrigin.Platform);
               if (group != null) {
                  NotificationOption value = group.get(NotificationType.WebSocket);
                  if (value != null) {
                     value.setValue(checked);
                  }
               }
            }
         }
      }
   };
   /**
    * Bit set of pending work. Bit n for n from 0 to 17 marks a whole-object change of the
    * observable registered under local id n (0 Platform group, 1 Alarms group, 4 Reports group, 7
    * MotionAlarms group, 11 settings, the rest options); bits 18 to 32 record property 371 of each
    * option and properties 274, 282 and 121 of the settings; bit 33 means rebind everything.
    * executeBindings sets bits 34 to 37 only on its local copy.
    */
   public long mDirtyFlags;
   /**
    * The fourteen click listeners below each wrap this binding with a fixed id from 1 to 14 that
    * onClicked switches on; they are created in the constructor and attached to their views in the
    * first binding pass.
    */
   @Nullable
   public final OnClickListener alarmsEmailClickListener;
   @Nullable
   public final OnClickListener alarmsPushClickListener;
   @Nullable
   public final OnClickListener alarmsWebSocketClickListener;
   @Nullable
   public final OnClickListener cancelClickListener;
   @Nullable
   public final OnClickListener groupTagClickListener;
   @Nullable
   public final OnClickListener motionEmailClickListener;
   @Nullable
   public final OnClickListener motionPushClickListener;
   @Nullable
   public final OnClickListener motionWebSocketClickListener;
   @Nullable
   public final OnClickListener platformPushClickListener;
   @Nullable
   public final OnClickListener platformWebSocketClickListener;
   @Nullable
   public final OnClickListener reportsEmailClickListener;
   @Nullable
   public final OnClickListener reportsPushClickListener;
   @Nullable
   public final OnClickListener reportsWebSocketClickListener;
   @Nullable
   public final OnClickListener saveClickListener;
   /**
    * Each origin has a section layout, tagged with its NotificationOrigin, holding one row per
    * channel; a row's visibility follows whether the group contains that NotificationType, and its
    * switch, tagged with that type, follows the option's value.
    */
   @NonNull
   public final LinearLayout alarmsEmailRow;
   @NonNull
   public final CustomSwitch alarmsEmailSwitch;
   @NonNull
   public final LinearLayout alarmsPushRow;
   @NonNull
   public final CustomSwitch alarmsPushSwitch;
   @NonNull
   public final LinearLayout alarmsSection;
   @NonNull
   public final LinearLayout alarmsWebSocketRow;
   @NonNull
   public final CustomSwitch alarmsWebSocketSwitch;
   @NonNull
   public final LinearLayout motionAlarmsSection;
   @NonNull
   public final LinearLayout motionEmailRow;
   @NonNull
   public final CustomSwitch motionAlarmsEmailSwitch;
   @NonNull
   public final LinearLayout motionPushRow;
   @NonNull
   public final CustomSwitch motionAlarmsPushSwitch;
   @NonNull
   public final LinearLayout motionWebSocketRow;
   @NonNull
   public final CustomSwitch motionAlarmsWebSocketSwitch;
   @NonNull
   public final LinearLayout platformEmailRow;
   @NonNull
   public final CustomSwitch platformEmailSwitch;
   @NonNull
   public final LinearLayout platformSection;
   /**
    * Its top margin becomes "15dp" while the restriction buttons are enabled and "50dp" otherwise.
    */
   @NonNull
   public final RelativeLayout platformOptimizationContainer;
   @NonNull
   public final LinearLayout platformPushRow;
   @NonNull
   public final CustomSwitch platformPushSwitch;
   @NonNull
   public final LinearLayout platformWebSocketRow;
   @NonNull
   public final CustomSwitch platformWebSocketSwitch;
   @NonNull
   public final LinearLayout reportsEmailRow;
   @NonNull
   public final CustomSwitch reportsEmailSwitch;
   @NonNull
   public final LinearLayout reportsPushRow;
   @NonNull
   public final CustomSwitch reportsPushSwitch;
   @NonNull
   public final LinearLayout reportsSection;
   @NonNull
   public final LinearLayout reportsWebSocketRow;
   @NonNull
   public final CustomSwitch reportsWebSocketSwitch;

   static {
      // Slot 36 is the last of the 37 slots the public constructor asks mapBindings to fill.
      sViewsWithIds.put(de.quadato.smokerapp.R.id.txtEditCompanyInfoTitle, 36);
   }

   /**
    * Inflation entry point: mapBindings walks the view tree and returns 37 slots, found by the
    * layout's binding tags and by sViewsWithIds, which the private constructor casts to their view
    * types.
    */
   public NotificationSettingsScreenBindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
      this(component, view, ViewDataBinding.mapBindings(component, view, 37, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
   }

   /**
    * Casts and stores every slot, clears each bound view's tag, creates the click listeners and
    * ends with invalidateAll. Slot 0 is the root ScrollView, slots 30 and 31 go both to the
    * superclass and to local fields, and a view of the wrong type at any slot fails here with a
    * ClassCastException.
    */
   private NotificationSettingsScreenBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
      // The superclass receives slots 34, 35, 32 and 8 as AutoSizeImageButtons, then the button
      // bar (30), the title (36) and the subtitle (31).
      super(component, view, (AutoSizeImageButton)bindings[34], (AutoSizeImageButton)bindings[35], (AutoSizeImageButton)bindings[32], (AutoSizeImageButton)bindings[8], (RelativeLayout)bindings[30], (AppCompatTextView)bindings[36], (AutoSizeTextView)bindings[31]);
        this.screenButtonBar = (android.widget.RelativeLayout) bindings[30];
        this.screenSubtitle = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[31];
      // Marks every bit dirty while the fields are filled; invalidateAll at the end replaces this
      // with bit 33 alone, which every mask in executeBindings contains.
      mDirtyFlags = -1L;
      // mapBindings found these views through their tags; clearing them frees the tags for the
      // values executeBindings later stores, such as the NotificationOrigin on each section, the
      // NotificationType on each switch and the restriction code on the third button.
      this.firstButton.setTag(null);
      this.secondButton.setTag(null);
      this.thirdButton.setTag(null);
      this.fourthButton.setTag(null);
      ((ScrollView)bindings[0]).setTag(null);
      this.platformSection = (LinearLayout)bindings[1];
      this.platformSection.setTag(null);
      this.reportsEmailRow = (LinearLayout)bindings[10];
      this.reportsEmailRow.setTag(null);
      this.reportsEmailSwitch = (CustomSwitch)bindings[11];
      this.reportsEmailSwitch.setTag(null);
      this.reportsPushRow = (LinearLayout)bindings[12];
      this.reportsPushRow.setTag(null);
      this.reportsPushSwitch = (CustomSwitch)bindings[13];
      this.reportsPushSwitch.setTag(null);
      this.reportsWebSocketRow = (LinearLayout)bindings[14];
      this.reportsWebSocketRow.setTag(null);
      this.reportsWebSocketSwitch = (CustomSwitch)bindings[15];
      this.reportsWebSocketSwitch.setTag(null);
      this.alarmsSection = (LinearLayout)bindings[16];
      this.alarmsSection.setTag(null);
      this.alarmsEmailRow = (LinearLayout)bindings[17];
      this.alarmsEmailRow.setTag(null);
      this.alarmsEmailSwitch = (CustomSwitch)bindings[18];
      this.alarmsEmailSwitch.setTag(null);
      this.alarmsPushRow = (LinearLayout)bindings[19];
      this.alarmsPushRow.setTag(null);
      this.platformEmailRow = (LinearLayout)bindings[2];
      this.platformEmailRow.setTag(null);
      this.alarmsPushSwitch = (CustomSwitch)bindings[20];
      this.alarmsPushSwitch.setTag(null);
      this.alarmsWebSocketRow = (LinearLayout)bindings[21];
      this.alarmsWebSocketRow.setTag(null);
      this.alarmsWebSocketSwitch = (CustomSwitch)bindings[22];
      this.alarmsWebSocketSwitch.setTag(null);
      this.motionAlarmsSection = (LinearLayout)bindings[23];
      this.motionAlarmsSection.setTag(null);
      this.motionEmailRow = (LinearLayout)bindings[24];
      this.motionEmailRow.setTag(null);
      this.motionAlarmsEmailSwitch = (CustomSwitch)bindings[25];
      this.motionAlarmsEmailSwitch.setTag(null);
      this.motionPushRow = (LinearLayout)bindings[26];
      this.motionPushRow.setTag(null);
      this.motionAlarmsPushSwitch = (CustomSwitch)bindings[27];
      this.motionAlarmsPushSwitch.setTag(null);
      this.motionWebSocketRow = (LinearLayout)bindings[28];
      this.motionWebSocketRow.setTag(null);
      this.motionAlarmsWebSocketSwitch = (CustomSwitch)bindings[29];
      this.motionAlarmsWebSocketSwitch.setTag(null);
      this.platformEmailSwitch = (CustomSwitch)bindings[3];
      this.platformEmailSwitch.setTag(null);
      this.platformOptimizationContainer = (RelativeLayout)bindings[33];
      this.platformOptimizationContainer.setTag(null);
      this.platformPushRow = (LinearLayout)bindings[4];
      this.platformPushRow.setTag(null);
      this.platformPushSwitch = (CustomSwitch)bindings[5];
      this.platformPushSwitch.setTag(null);
      this.platformWebSocketRow = (LinearLayout)bindings[6];
      this.platformWebSocketRow.setTag(null);
      this.platformWebSocketSwitch = (CustomSwitch)bindings[7];
      this.platformWebSocketSwitch.setTag(null);
      this.reportsSection = (LinearLayout)bindings[9];
      this.reportsSection.setTag(null);
      this.screenButtonBar.setTag(null);
      this.screenSubtitle.setTag(null);
      // Stores this binding on the root view so it can be found again from that view.
      this.setRootTag(view);
      // Ids 1 to 11 go to the channel switches and make onClicked call reset; 12 is the third
      // button, 13 the first (cancel) and 14 the second (save). Only the id matters to onClicked,
      // not the order of creation.
      this.alarmsWebSocketClickListener = new OnClickListener(this, 8);
      this.motionEmailClickListener = new OnClickListener(this, 9);
      this.platformWebSocketClickListener = new OnClickListener(this, 2);
      this.reportsWebSocketClickListener = new OnClickListener(this, 5);
      this.alarmsPushClickListener = new OnClickListener(this, 7);
      this.alarmsEmailClickListener = new OnClickListener(this, 6);
      this.groupTagClickListener = new OnClickListener(this, 12);
      this.reportsEmailClickListener = new OnClickListener(this, 3);
      this.platformPushClickListener = new OnClickListener(this, 1);
      this.reportsPushClickListener = new OnClickListener(this, 4);
      this.motionPushClickListener = new OnClickListener(this, 10);
      this.cancelClickListener = new OnClickListener(this, 13);
      this.motionWebSocketClickListener = new OnClickListener(this, 11);
      this.saveClickListener = new OnClickListener(this, 14);
      // Schedules the first executeBindings pass; no switch listener, click listener or section
      // tag is attached before it runs.
      this.invalidateAll();
   }

   /**
    * Alarms/Email option (local id 12): a whole-object change, id 0 in data binding, sets bit 12,
    * and property 371 sets bit 27; both lie in mask 0x209001802, which re-checks the Alarms/Email
    * switch. Any other id returns false, which tells data binding that no rebind is needed.
    */
   public final boolean onAlarmsEmailChange(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 4096L;
         }

         return true;
      } else if (fieldId == 371) {
         synchronized(this) {
            this.mDirtyFlags |= 134217728L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Alarms group (local id 1), whole-object changes only; bit 1 is in the Alarms group mask and
    * in each Alarms row and switch mask, so such a change re-reads and re-registers the group's
    * three options.
    */
   public final boolean onAlarmsGroupChange(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Alarms/Push option (local id 2): id 0 sets bit 2 and property 371 sets bit 18; either
    * re-checks only the Alarms/Push switch through mask 0x201040806, and the row mask 0x201000802
    * lacks both bits, so visibility is left alone.
    */
   public final boolean onAlarmsPushChange(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 4L;
         }

         return true;
      } else if (fieldId == 371) {
         synchronized(this) {
            this.mDirtyFlags |= 262144L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Alarms/WebSocket option (local id 16): id 0 sets bit 16 and property 371 sets bit 31, written
    * as the long 0x80000000L so that only bit 31 is set; the int literal 0x80000000 would be
    * negative and sign-extend into bits 32 to 63.
    */
   public final boolean onAlarmsWebSocketChange(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 65536L;
         }

         return true;
      } else if (fieldId == 371) {
         synchronized(this) {
            this.mDirtyFlags |= 0x80000000L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * MotionAlarms/Email option (local id 9): id 0 sets bit 9 and property 371 sets bit 22; mask
    * 0x201400a80 re-checks its switch.
    */
   public final boolean onMotionAlarmsEmailChange(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 512L;
         }

         return true;
      } else if (fieldId == 371) {
         synchronized(this) {
            this.mDirtyFlags |= 4194304L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * MotionAlarms group (local id 7), whole-object changes only; bit 7 is in the group mask
    * 0x201e00ec0 and in all four MotionAlarms row and switch masks, so the whole section
    * refreshes.
    */
   public final boolean onMotionAlarmsGroupChange(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 128L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * MotionAlarms/Push option (local id 6): bits 6 and 21; mask 0x2012008c0 re-checks its switch.
    */
   public final boolean onMotionAlarmsPushChange(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 64L;
         }

         return true;
      } else if (fieldId == 371) {
         synchronized(this) {
            this.mDirtyFlags |= 2097152L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * MotionAlarms/WebSocket option (local id 10): bits 10 and 23; mask 0x201800c80 re-checks its
    * switch.
    */
   public final boolean onMotionAlarmsWebSocketChange(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1024L;
         }

         return true;
      } else if (fieldId == 371) {
         synchronized(this) {
            this.mDirtyFlags |= 8388608L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Platform/Email option (local id 15): bits 15 and 30; mask 0x241008801 re-checks its switch.
    */
   public final boolean onPlatformEmailChange(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 32768L;
         }

         return true;
      } else if (fieldId == 371) {
         synchronized(this) {
            this.mDirtyFlags |= 1073741824L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Platform/Push option (local id 14): bits 14 and 29; mask 0x221004801 re-checks its switch.
    */
   public final boolean onPlatformPushChange(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 16384L;
         }

         return true;
      } else if (fieldId == 371) {
         synchronized(this) {
            this.mDirtyFlags |= 536870912L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Platform/WebSocket option (local id 3): bits 3 and 19. Trace for property 371: 0x80000 passes
    * the gate 0x3fffffeff, misses the restriction mask 0x203000800 so the issue values are not
    * recomputed, passes the Platform mask 0x26108c809, misses the row mask 0x201000801, and passes
    * 0x201080809, so only getValue is read and this one switch re-checked.
    */
   public final boolean onPlatformWebSocketChange(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 8L;
         }

         return true;
      } else if (fieldId == 371) {
         synchronized(this) {
            this.mDirtyFlags |= 524288L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Reports/Email option (local id 13): bits 13 and 28; mask 0x211002810 re-checks its switch.
    */
   public final boolean onReportsEmailChange(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 8192L;
         }

         return true;
      } else if (fieldId == 371) {
         synchronized(this) {
            this.mDirtyFlags |= 268435456L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Reports group (local id 4), whole-object changes only; bit 4 is in the Reports mask and in
    * each Reports row and switch mask.
    */
   public final boolean onReportsGroupChange(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 16L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Reports/Push option (local id 5): bits 5 and 20; mask 0x201100830 re-checks its switch.
    */
   public final boolean onReportsPushChange(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 32L;
         }

         return true;
      } else if (fieldId == 371) {
         synchronized(this) {
            this.mDirtyFlags |= 1048576L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Reports/WebSocket option (local id 17): bits 17 and 32, the highest bit any change handler
    * sets; mask 0x301020810 re-checks its switch.
    */
   public final boolean onReportsWebSocketChange(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 131072L;
         }

         return true;
      } else if (fieldId == 371) {
         synchronized(this) {
            this.mDirtyFlags |= 4294967296L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Settings object (local id 11). Id 0 sets bit 11, which every view mask in executeBindings
    * contains, so a whole-object change refreshes the full screen. Property 274 sets bit 24,
    * present in each row, switch and button-state mask; 282 sets bit 25, used only for the button
    * state and the third button's tag; 121 sets bit 26, used only for the subtitle explanation.
    */
   public final boolean onSettingsChange(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 2048L;
         }

         return true;
      } else if (fieldId == 274) {
         synchronized(this) {
            this.mDirtyFlags |= 16777216L;
         }

         return true;
      } else if (fieldId == 282) {
         synchronized(this) {
            this.mDirtyFlags |= 33554432L;
         }

         return true;
      } else if (fieldId == 121) {
         synchronized(this) {
            this.mDirtyFlags |= 67108864L;
         }

         return true;
      } else {
         return false;
      }
   }

   public final boolean onViewModelChange(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 256L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Applies pending changes in one pass: it snapshots the dirty bits, derives each value only
    * when a mask of the bits that can affect it is set, re-registers the groups and options it
    * reads, and writes to a view only when that view's mask matches. A value keeps a false or null
    * default when its mask misses, and each write uses the same mask as its computation.
    */
   @Override
   public final void executeBindings() {
      long dirtyFlags;
      // Taking and clearing the flags under the lock means a change arriving during the pass sets
      // fresh bits and requests another pass rather than being lost.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // Read once; every value below is derived from this one reference.
      NotificationSettingsData settings = this.mSettings;
      int issue;
      boolean hasIssue;
      String explanation;
      NotificationPreferences preferences;
      OnClickListenerImpl filterListener;
      boolean platformEmailContained;
      boolean platformPushContained;
      boolean platformWebSocketContained;
      boolean platformEmailValue;
      boolean platformPushValue;
      boolean platformWebSocketValue;
      boolean alarmsEmailContained;
      boolean alarmsPushContained;
      boolean alarmsWebSocketContained;
      boolean alarmsEmailValue;
      boolean alarmsPushValue;
      boolean alarmsWebSocketValue;
      boolean reportsEmailContained;
      boolean reportsPushContained;
      boolean reportsWebSocketContained;
      boolean reportsEmailValue;
      boolean reportsPushValue;
      boolean reportsWebSocketValue;
      boolean motionEmailContained;
      boolean motionPushContained;
      boolean motionWebSocketContained;
      boolean motionEmailValue;
      boolean motionPushValue;
      boolean motionWebSocketValue;
      // Bit 8 is the only bit from 0 to 33 left out, so a pass triggered by it alone recomputes
      // and writes nothing.
      if ((0x3fffffeffL & dirtyFlags) != 0L) {
         // The restriction code depends on bits 11, 24, 25 and 33; a missing settings object
         // counts as code 0, which counts as no issue.
         long issueFlags = dirtyFlags & 0x203000800L;
         if (issueFlags != 0L) {
            if (settings != null) {
               issue = settings.pushRestriction;
            } else {
               issue = 0;
            }

            hasIssue = issue != 0;
            if (issueFlags != 0L) {
               if (hasIssue) {
                  // The outcome is recorded as bit 35 (issue) or bit 34 (no issue) on the local
                  // flags only; bit 35 feeds buttonsEnabled below.
                  dirtyFlags |= 0x800000000L;
               } else {
                  dirtyFlags |= 0x400000000L;
               }
            }
         } else {
            issue = 0;
            hasIssue = false;
         }

         // Preferences are read for every gated bit but 25 and 26; those drive only the button
         // state, the third button's tag and the explanation, none of which uses this local.
         if ((dirtyFlags & 0x3f9fffeffL) != 0L) {
            if (settings != null) {
               preferences = settings.preferences;
            } else {
               preferences = null;
            }

            // Platform group mask: the group bit 0, its options' bits 3, 14, 15 and 19, 29, 30,
            // plus the settings bits 11, 24 and 33.
            if ((dirtyFlags & 0x26108c809L) != 0L) {
               NotificationGroup platformGroup;
               if (preferences != null) {
                  platformGroup = preferences.get(NotificationOrigin.Platform);
               } else {
                  platformGroup = null;
               }

               // Registers the group under local id 0, replacing the previous registration;
               // passing null when preferences or the group are missing drops the observation, so
               // an old group's changes stop reaching onFieldChange.
               this.updateRegistration(0, platformGroup);
               // Row visibility needs only the group or settings bits (0, 11, 24, 33); a null
               // group reports all three channels as absent.
               if ((dirtyFlags & 0x201000801L) != 0L && platformGroup != null) {
                  platformWebSocketContained = platformGroup.contains(NotificationType.WebSocket);
                  platformPushContained = platformGroup.contains(NotificationType.Push);
                  platformEmailContained = platformGroup.contains(NotificationType.Email);
               } else {
                  platformWebSocketContained = false;
                  platformPushContained = false;
                  platformEmailContained = false;
               }

               // Each option is fetched and registered only when its own bits, the group bit or a
               // settings bit is set, so a change to one option does not re-read the other two.
               if ((dirtyFlags & 0x201080809L) != 0L) {
                  NotificationOption option;
                  if (platformGroup != null) {
                     option = platformGroup.get(NotificationType.WebSocket);
                  } else {
                     option = null;
                  }

                  // Local id 3 links this option to onPlatformWebSocketChange through
                  // onFieldChange; a missing option is unregistered and its switch shows
                  // unchecked.
                  this.updateRegistration(3, option);
                  if (option != null) {
                     platformWebSocketValue = option.getValue();
                  } else {
                     platformWebSocketValue = false;
                  }
               } else {
                  platformWebSocketValue = false;
               }

               if ((dirtyFlags & 0x221004801L) != 0L) {
                  NotificationOption option;
                  if (platformGroup != null) {
                     option = platformGroup.get(NotificationType.Push);
                  } else {
                     option = null;
                  }

                  // Local id 14 links the Platform/Push option to onPlatformPushChange.
                  this.updateRegistration(14, option);
                  if (option != null) {
                     platformPushValue = option.getValue();
                  } else {
                     platformPushValue = false;
                  }
               } else {
                  platformPushValue = false;
               }

               if ((dirtyFlags & 0x241008801L) != 0L) {
                  NotificationOption option;
                  if (platformGroup != null) {
                     option = platformGroup.get(NotificationType.Email);
                  } else {
                     option = null;
                  }

                  // Local id 15 links the Platform/Email option to onPlatformEmailChange.
                  this.updateRegistration(15, option);
                  if (option != null) {
                     platformEmailValue = option.getValue();
                  } else {
                     platformEmailValue = false;
                  }
               } else {
                  platformEmailValue = false;
               }
            } else {
               // When the Platform mask misses, its six values stay false; each Platform write
               // mask below is a subset of 0x26108c809, so none of them can match in that case.
               platformPushValue = false;
               platformWebSocketContained = false;
               platformPushContained = false;
               platformWebSocketValue = false;
               platformEmailContained = false;
               platformEmailValue = false;
            }

            // Alarms group mask: the group bit 1, its options' bits 2, 12, 16 and 18, 27, 31, plus
            // 11, 24 and 33.
            if ((dirtyFlags & 0x289051806L) != 0L) {
               NotificationGroup alarmsGroup;
               if (preferences != null) {
                  alarmsGroup = preferences.get(NotificationOrigin.Alarms);
               } else {
                  alarmsGroup = null;
               }

               // Re-registering on each pass that gets here means a replaced Alarms group is
               // observed in place of the old one; its options use local ids 2, 12 and 16.
               this.updateRegistration(1, alarmsGroup);
               if ((dirtyFlags & 0x201000802L) != 0L && alarmsGroup != null) {
                  alarmsWebSocketContained = alarmsGroup.contains(NotificationType.WebSocket);
                  alarmsEmailContained = alarmsGroup.contains(NotificationType.Email);
                  alarmsPushContained = alarmsGroup.contains(NotificationType.Push);
               } else {
                  alarmsPushContained = false;
                  alarmsEmailContained = false;
                  alarmsWebSocketContained = false;
               }

               if ((dirtyFlags & 0x201040806L) != 0L) {
                  NotificationOption option;
                  if (alarmsGroup != null) {
                     option = alarmsGroup.get(NotificationType.Push);
                  } else {
                     option = null;
                  }

                  this.updateRegistration(2, option);
                  if (option != null) {
                     alarmsPushValue = option.getValue();
                  } else {
                     alarmsPushValue = false;
                  }
               } else {
                  alarmsPushValue = false;
               }

               if ((dirtyFlags & 0x209001802L) != 0L) {
                  NotificationOption option;
                  if (alarmsGroup != null) {
                     option = alarmsGroup.get(NotificationType.Email);
                  } else {
                     option = null;
                  }

                  this.updateRegistration(12, option);
                  if (option != null) {
                     alarmsEmailValue = option.getValue();
                  } else {
                     alarmsEmailValue = false;
                  }
               } else {
                  alarmsEmailValue = false;
               }

               if ((dirtyFlags & 0x281010802L) != 0L) {
                  NotificationOption option;
                  if (alarmsGroup != null) {
                     option = alarmsGroup.get(NotificationType.WebSocket);
                  } else {
                     option = null;
                  }

                  this.updateRegistration(16, option);
                  if (option != null) {
                     alarmsWebSocketValue = option.getValue();
                  } else {
                     alarmsWebSocketValue = false;
                  }
               } else {
                  alarmsWebSocketValue = false;
               }
            } else {
               alarmsEmailValue = false;
               alarmsEmailContained = false;
               alarmsWebSocketValue = false;
               alarmsWebSocketContained = false;
               alarmsPushContained = false;
               alarmsPushValue = false;
            }

            // Reports group mask: the group bit 4, its options' bits 5, 13, 17 and 20, 28, 32,
            // plus 11, 24 and 33.
            if ((dirtyFlags & 0x311122830L) != 0L) {
               NotificationGroup reportsGroup;
               if (preferences != null) {
                  reportsGroup = preferences.get(NotificationOrigin.Reports);
               } else {
                  reportsGroup = null;
               }

               // Local id 4; the Reports options use local ids 5, 13 and 17.
               this.updateRegistration(4, reportsGroup);
               if ((dirtyFlags & 0x201000810L) != 0L && reportsGroup != null) {
                  reportsWebSocketContained = reportsGroup.contains(NotificationType.WebSocket);
                  reportsEmailContained = reportsGroup.contains(NotificationType.Email);
                  reportsPushContained = reportsGroup.contains(NotificationType.Push);
               } else {
                  reportsWebSocketContained = false;
                  reportsPushContained = false;
                  reportsEmailContained = false;
               }

               if ((dirtyFlags & 0x201100830L) != 0L) {
                  NotificationOption option;
                  if (reportsGroup != null) {
                     option = reportsGroup.get(NotificationType.Push);
                  } else {
                     option = null;
                  }

                  this.updateRegistration(5, option);
                  if (option != null) {
                     reportsPushValue = option.getValue();
                  } else {
                     reportsPushValue = false;
                  }
               } else {
                  reportsPushValue = false;
               }

               if ((dirtyFlags & 0x211002810L) != 0L) {
                  NotificationOption option;
                  if (reportsGroup != null) {
                     option = reportsGroup.get(NotificationType.Email);
                  } else {
                     option = null;
                  }

                  this.updateRegistration(13, option);
                  if (option != null) {
                     reportsEmailValue = option.getValue();
                  } else {
                     reportsEmailValue = false;
                  }
               } else {
                  reportsEmailValue = false;
               }

               if ((dirtyFlags & 0x301020810L) != 0L) {
                  NotificationOption option;
                  if (reportsGroup != null) {
                     option = reportsGroup.get(NotificationType.WebSocket);
                  } else {
                     option = null;
                  }

                  this.updateRegistration(17, option);
                  if (option != null) {
                     reportsWebSocketValue = option.getValue();
                  } else {
                     reportsWebSocketValue = false;
                  }
               } else {
                  reportsWebSocketValue = false;
               }
            } else {
               reportsWebSocketValue = false;
               reportsWebSocketContained = false;
               reportsEmailValue = false;
               reportsPushContained = false;
               reportsEmailContained = false;
               reportsPushValue = false;
            }

            // MotionAlarms group mask: the group bit 7, its options' bits 6, 9, 10 and 21, 22, 23,
            // plus 11, 24 and 33.
            if ((dirtyFlags & 0x201e00ec0L) != 0L) {
               NotificationGroup motionGroup;
               if (preferences != null) {
                  motionGroup = preferences.get(NotificationOrigin.MotionAlarms);
               } else {
                  motionGroup = null;
               }

               // Local id 7; the MotionAlarms options use local ids 6, 9 and 10.
               this.updateRegistration(7, motionGroup);
               if ((dirtyFlags & 0x201000880L) != 0L && motionGroup != null) {
                  motionWebSocketContained = motionGroup.contains(NotificationType.WebSocket);
                  motionEmailContained = motionGroup.contains(NotificationType.Email);
                  motionPushContained = motionGroup.contains(NotificationType.Push);
               } else {
                  motionEmailContained = false;
                  motionPushContained = false;
                  motionWebSocketContained = false;
               }

               if ((dirtyFlags & 0x2012008c0L) != 0L) {
                  NotificationOption option;
                  if (motionGroup != null) {
                     option = motionGroup.get(NotificationType.Push);
                  } else {
                     option = null;
                  }

                  this.updateRegistration(6, option);
                  if (option != null) {
                     motionPushValue = option.getValue();
                  } else {
                     motionPushValue = false;
                  }
               } else {
                  motionPushValue = false;
               }

               if ((dirtyFlags & 0x201400a80L) != 0L) {
                  NotificationOption option;
                  if (motionGroup != null) {
                     option = motionGroup.get(NotificationType.Email);
                  } else {
                     option = null;
                  }

                  this.updateRegistration(9, option);
                  if (option != null) {
                     motionEmailValue = option.getValue();
                  } else {
                     motionEmailValue = false;
                  }
               } else {
                  motionEmailValue = false;
               }

               if ((dirtyFlags & 0x201800c80L) != 0L) {
                  NotificationOption option;
                  if (motionGroup != null) {
                     option = motionGroup.get(NotificationType.WebSocket);
                  } else {
                     option = null;
                  }

                  this.updateRegistration(10, option);
                  if (option != null) {
                     motionWebSocketValue = option.getValue();
                  } else {
                     motionWebSocketValue = false;
                  }
               } else {
                  motionWebSocketValue = false;
               }
            } else {
               motionWebSocketValue = false;
               motionEmailValue = false;
               motionPushContained = false;
               motionWebSocketContained = false;
               motionEmailContained = false;
               motionPushValue = false;
            }
         } else {
            // Reached when, of the gated bits, only 25 or 26 are set; all group values stay false
            // and none of the group masks can match.
            reportsWebSocketValue = false;
            reportsWebSocketContained = false;
            reportsEmailValue = false;
            platformPushValue = false;
            platformWebSocketContained = false;
            platformPushContained = false;
            platformWebSocketValue = false;
            platformEmailContained = false;
            platformEmailValue = false;
            preferences = null;
            alarmsWebSocketValue = false;
            alarmsWebSocketContained = false;
            alarmsPushContained = false;
            alarmsEmailValue = false;
            alarmsPushValue = false;
            alarmsEmailContained = false;
            reportsPushContained = false;
            reportsEmailContained = false;
            reportsPushValue = false;
            motionWebSocketValue = false;
            motionEmailValue = false;
            motionPushContained = false;
            motionWebSocketContained = false;
            motionEmailContained = false;
            motionPushValue = false;
         }

         // The explanation is rebuilt for bits 11, 26 and 33; with no settings object it is null,
         // which leaves the subtitle with no text.
         if ((dirtyFlags & 0x204000800L) != 0L && settings != null) {
            int currentIssue = settings.pushRestriction;
            // Maps the restriction code to a string resource: 1, 2, 4, 8 and 64 each pick one
            // resource and any other code gives an empty string. For example, pushRestriction 8
            // selects the resource named for background data optimization. Codes are compared for
            // equality, so a value with several bits set, such as 5, also gives an empty string.
            explanation = currentIssue != 1
                  ? currentIssue != 2
                  ? currentIssue != 4
                  ? currentIssue != 8
                  ? currentIssue != 64 ? ""
                  : Strings.getString(de.quadato.smokerapp.R.string.notification_settings_app_hibernation_explanation)
                  : Strings.getString(de.quadato.smokerapp.R.string.notification_settings_background_data_optimization_explanation)
                  : Strings.getString(de.quadato.smokerapp.R.string.notification_settings_battery_optimization_explanation)
                  : Strings.getString(de.quadato.smokerapp.R.string.notification_settings_background_restricted_explanation)
                  : Strings.getString(de.quadato.smokerapp.R.string.notification_settings_notifications_disabled_explanation);
         } else {
            explanation = null;
         }

         // The filter listener is prepared only for bits 11 and 33; with no settings object it
         // stays null and the fourth button then gets a null click listener.
         if ((dirtyFlags & 0x200000800L) != 0L && settings != null) {
            filterListener = this.filterClickListener;
            if (filterListener == null) {
               filterListener = new OnClickListenerImpl();
               this.filterClickListener = filterListener;
            }

            // Refreshed on each such pass so the reused listener opens the dialog for the
            // currently bound settings object.
            filterListener.settings = settings;
         } else {
            filterListener = null;
         }
      } else {
         // Gate missed: all derived values take their defaults and no view mask below can match,
         // so nothing is written.
         reportsWebSocketValue = false;
         reportsPushContained = false;
         filterListener = null;
         reportsEmailContained = false;
         alarmsEmailContained = false;
         hasIssue = false;
         alarmsPushContained = false;
         reportsPushValue = false;
         reportsWebSocketContained = false;
         alarmsWebSocketContained = false;
         reportsEmailValue = false;
         alarmsEmailValue = false;
         preferences = null;
         explanation = null;
         platformWebSocketValue = false;
         platformPushValue = false;
         platformEmailValue = false;
         motionWebSocketValue = false;
         motionEmailValue = false;
         alarmsWebSocketValue = false;
         alarmsPushValue = false;
         platformWebSocketContained = false;
         issue = 0;
         platformPushContained = false;
         platformEmailContained = false;
         motionPushContained = false;
         motionWebSocketContained = false;
         motionEmailContained = false;
         motionPushValue = false;
      }

      // The buttons are only usable while an issue is reported and preferences are loaded.
      boolean buttonsEnabled = (dirtyFlags & 0x800000000L) != 0L && (settings != null ? settings.preferences : preferences) != null;
      // Same bits as the restriction code; the third button's state, the button bar, the
      // subtitle's visibility and the container margin are written together under this mask.
      long buttonFlags = dirtyFlags & 0x203000800L;
      String marginTop;
      if (buttonFlags != 0L) {
         if (!hasIssue) {
            buttonsEnabled = false;
         }

         if (buttonFlags != 0L) {
            // Records the enabled state as bit 37 or bit 36 on the local flags only.
            dirtyFlags |= buttonsEnabled ? 137438953472L : 68719476736L;
         }

         // Example: pushRestriction 2 with preferences loaded gives hasIssue true, bit 35,
         // buttonsEnabled true and a "15dp" margin; pushRestriction 0, or preferences still null,
         // gives "50dp" and passes false to setVisible for the button bar.
         marginTop = buttonsEnabled ? "15dp" : "50dp";
      } else {
         buttonsEnabled = false;
         marginTop = null;
      }

      // Runs only when bit 33 is set, which invalidateAll does; it attaches click listeners,
      // inverse listeners and the origin and type tags, none of which depend on data. setSettings
      // sets only bit 11, so binding new settings does not run it again.
      if ((dirtyFlags & 0x200000000L) != 0L) {
         this.firstButton.setOnClickListener(this.cancelClickListener);
         this.secondButton.setOnClickListener(this.saveClickListener);
         this.thirdButton.setOnClickListener(this.groupTagClickListener);
         // Each section gets its NotificationOrigin as tag and each switch its NotificationType,
         // so a view alone identifies its group and channel.
         this.platformSection.setTag(NotificationOrigin.Platform);
         this.reportsEmailSwitch.setOnClickListener(this.reportsEmailClickListener);
         this.reportsEmailSwitch.setTag(NotificationType.Email);
         // Passing null as the first listener leaves no other checked-change listener on the
         // switch; the inverse listener and the click listener are the switch's only reactions.
         CompoundButtonBindingAdapter.setListeners(this.reportsEmailSwitch, null, this.reportsEmailListener);
         this.reportsPushSwitch.setOnClickListener(this.reportsPushClickListener);
         this.reportsPushSwitch.setTag(NotificationType.Push);
         CompoundButtonBindingAdapter.setListeners(this.reportsPushSwitch, null, this.reportsPushListener);
         this.reportsWebSocketSwitch.setOnClickListener(this.reportsWebSocketClickListener);
         this.reportsWebSocketSwitch.setTag(NotificationType.WebSocket);
         CompoundButtonBindingAdapter.setListeners(this.reportsWebSocketSwitch, null, this.reportsWebSocketListener);
         this.alarmsSection.setTag(NotificationOrigin.Alarms);
         this.alarmsEmailSwitch.setOnClickListener(this.alarmsEmailClickListener);
         this.alarmsEmailSwitch.setTag(NotificationType.Email);
         CompoundButtonBindingAdapter.setListeners(this.alarmsEmailSwitch, null, this.alarmsEmailListener);
         this.alarmsPushSwitch.setOnClickListener(this.alarmsPushClickListener);
         this.alarmsPushSwitch.setTag(NotificationType.Push);
         CompoundButtonBindingAdapter.setListeners(this.alarmsPushSwitch, null, this.alarmsPushListener);
         this.alarmsWebSocketSwitch.setOnClickListener(this.alarmsWebSocketClickListener);
         this.alarmsWebSocketSwitch.setTag(NotificationType.WebSocket);
         CompoundButtonBindingAdapter.setListeners(this.alarmsWebSocketSwitch, null, this.alarmsWebSocketListener);
         this.motionAlarmsSection.setTag(NotificationOrigin.MotionAlarms);
         this.motionAlarmsEmailSwitch.setOnClickListener(this.motionEmailClickListener);
         this.motionAlarmsEmailSwitch.setTag(NotificationType.Email);
         CompoundButtonBindingAdapter.setListeners(this.motionAlarmsEmailSwitch, null, this.motionAlarmsEmailListener);
         this.motionAlarmsPushSwitch.setOnClickListener(this.motionPushClickListener);
         this.motionAlarmsPushSwitch.setTag(NotificationType.Push);
         CompoundButtonBindingAdapter.setListeners(this.motionAlarmsPushSwitch, null, this.motionAlarmsPushListener);
         this.motionAlarmsWebSocketSwitch.setOnClickListener(this.motionWebSocketClickListener);
         this.motionAlarmsWebSocketSwitch.setTag(NotificationType.WebSocket);
         CompoundButtonBindingAdapter.setListeners(this.motionAlarmsWebSocketSwitch, null, this.motionAlarmsWebSocketListener);
         this.platformEmailSwitch.setTag(NotificationType.Email);
         CompoundButtonBindingAdapter.setListeners(this.platformEmailSwitch, null, this.platformEmailListener);
         this.platformPushSwitch.setOnClickListener(this.platformPushClickListener);
         this.platformPushSwitch.setTag(NotificationType.Push);
         CompoundButtonBindingAdapter.setListeners(this.platformPushSwitch, null, this.platformPushListener);
         this.platformWebSocketSwitch.setOnClickListener(this.platformWebSocketClickListener);
         this.platformWebSocketSwitch.setTag(NotificationType.WebSocket);
         CompoundButtonBindingAdapter.setListeners(this.platformWebSocketSwitch, null, this.platformWebSocketListener);
         this.reportsSection.setTag(NotificationOrigin.Reports);
      }

      // Bits 11, 24, 25 and 33: buttonsEnabled drives the third button's enabled state and
      // setNotInvisible, the button bar's setVisible and the subtitle's setNotInvisible, and
      // marginTop is the only non-null layout attribute passed for the optimization container.
      if ((dirtyFlags & 0x203000800L) != 0L) {
         this.thirdButton.setEnabled(buttonsEnabled);
         ViewBindingAdapter.setNotInvisible(this.thirdButton, buttonsEnabled);
         ViewBindingAdapter.applyLayoutAttributes(this.platformOptimizationContainer, null, null, null, marginTop, null, null, null, null, null);
         ViewBindingAdapter.setVisible(this.screenButtonBar, buttonsEnabled);
         ViewBindingAdapter.setNotInvisible(this.screenSubtitle, buttonsEnabled);
      }

      if ((0x202000800L & dirtyFlags) != 0L) {
         // onClicked case 12 casts this tag back to Integer for selectValue, so the third button
         // reports the code from the last pass with bit 11, 25 or 33; for example, pushRestriction
         // 4 stores Integer 4.
         this.thirdButton.setTag(Integer.valueOf(issue));
      }

      if ((dirtyFlags & 0x200000800L) != 0L) {
         // Bits 11 and 33; filterListener is null when settings are missing, which removes the
         // button's click handler.
         this.fourthButton.setOnClickListener(filterListener);
      }

      // Each Reports row follows whether the Reports group contains that channel type; a missing
      // group passes false for all three.
      if ((dirtyFlags & 0x201000810L) != 0L) {
         ViewBindingAdapter.setNotInvisible(this.reportsEmailRow, reportsEmailContained);
         ViewBindingAdapter.setNotInvisible(this.reportsPushRow, reportsPushContained);
         ViewBindingAdapter.setNotInvisible(this.reportsWebSocketRow, reportsWebSocketContained);
      }

      if ((dirtyFlags & 0x211002810L) != 0L) {
         // CompoundButtonBindingAdapter.setChecked only changes the switch when its state differs,
         // so writing back the value the inverse listener just stored fires no second change
         // event.
         CompoundButtonBindingAdapter.setChecked(this.reportsEmailSwitch, reportsEmailValue);
      }

      if ((dirtyFlags & 0x201100830L) != 0L) {
         CompoundButtonBindingAdapter.setChecked(this.reportsPushSwitch, reportsPushValue);
      }

      if ((dirtyFlags & 0x301020810L) != 0L) {
         CompoundButtonBindingAdapter.setChecked(this.reportsWebSocketSwitch, reportsWebSocketValue);
      }

      // Alarms rows follow the Alarms group's contains results under bits 1, 11, 24 and 33.
      if ((dirtyFlags & 0x201000802L) != 0L) {
         ViewBindingAdapter.setNotInvisible(this.alarmsEmailRow, alarmsEmailContained);
         ViewBindingAdapter.setNotInvisible(this.alarmsPushRow, alarmsPushContained);
         ViewBindingAdapter.setNotInvisible(this.alarmsWebSocketRow, alarmsWebSocketContained);
      }

      if ((dirtyFlags & 0x209001802L) != 0L) {
         CompoundButtonBindingAdapter.setChecked(this.alarmsEmailSwitch, alarmsEmailValue);
      }

      // Platform rows follow the Platform group's contains results under bits 0, 11, 24 and 33.
      if ((dirtyFlags & 0x201000801L) != 0L) {
         ViewBindingAdapter.setNotInvisible(this.platformEmailRow, platformEmailContained);
         ViewBindingAdapter.setNotInvisible(this.platformPushRow, platformPushContained);
         ViewBindingAdapter.setNotInvisible(this.platformWebSocketRow, platformWebSocketContained);
      }

      if ((dirtyFlags & 0x201040806L) != 0L) {
         CompoundButtonBindingAdapter.setChecked(this.alarmsPushSwitch, alarmsPushValue);
      }

      if ((0x281010802L & dirtyFlags) != 0L) {
         CompoundButtonBindingAdapter.setChecked(this.alarmsWebSocketSwitch, alarmsWebSocketValue);
      }

      // MotionAlarms rows follow that group's contains results under bits 7, 11, 24 and 33.
      if ((dirtyFlags & 0x201000880L) != 0L) {
         ViewBindingAdapter.setNotInvisible(this.motionEmailRow, motionEmailContained);
         ViewBindingAdapter.setNotInvisible(this.motionPushRow, motionPushContained);
         ViewBindingAdapter.setNotInvisible(this.motionWebSocketRow, motionWebSocketContained);
      }

      if ((0x201400a80L & dirtyFlags) != 0L) {
         CompoundButtonBindingAdapter.setChecked(this.motionAlarmsEmailSwitch, motionEmailValue);
      }

      if ((0x2012008c0L & dirtyFlags) != 0L) {
         CompoundButtonBindingAdapter.setChecked(this.motionAlarmsPushSwitch, motionPushValue);
      }

      if ((0x201800c80L & dirtyFlags) != 0L) {
         CompoundButtonBindingAdapter.setChecked(this.motionAlarmsWebSocketSwitch, motionWebSocketValue);
      }

      if ((dirtyFlags & 0x241008801L) != 0L) {
         CompoundButtonBindingAdapter.setChecked(this.platformEmailSwitch, platformEmailValue);
      }

      if ((dirtyFlags & 0x221004801L) != 0L) {
         CompoundButtonBindingAdapter.setChecked(this.platformPushSwitch, platformPushValue);
      }

      if ((dirtyFlags & 0x201080809L) != 0L) {
         CompoundButtonBindingAdapter.setChecked(this.platformWebSocketSwitch, platformWebSocketValue);
      }

      if ((dirtyFlags & 0x204000800L) != 0L) {
         // Bits 11, 26 and 33; the text is the explanation chosen above, or null with no settings
         // object.
         this.screenSubtitle.setText(explanation);
      }

   }

   /**
    * True while any dirty bit is set, that is, between a change notification or invalidateAll and
    * the next executeBindings.
    */
   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      return false;
   }

   /**
    * Assigns rather than ORs bit 33, so other pending bits are discarded; bit 33 is in every mask
    * of executeBindings, so the next pass rebuilds each value and rewires each listener anyway.
    */
   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 8589934592L;
      }

      this.requestRebind();
   }

   /**
    * Dispatches the clicks of the fourteen OnClickListener instances by their id; each case reads
    * mSettings at click time and does nothing when it is null, and ids outside 1 to 14 are
    * ignored.
    */
   @Override
   public final void onClicked(int sourceId, View view) {
      NotificationSettingsData settings;
      switch (sourceId) {
         // Ids 1 to 11 come from the channel switches of the Platform (1, 2), Reports (3 to 5),
         // Alarms (6 to 8) and MotionAlarms (9 to 11) sections, and each calls reset on the
         // settings.
         case 1:
            settings = this.mSettings;
            if (settings != null) {
               settings.reset();
            }
            break;
         case 2:
            settings = this.mSettings;
            if (settings != null) {
               settings.reset();
            }
            break;
         case 3:
            settings = this.mSettings;
            if (settings != null) {
               settings.reset();
            }
            break;
         case 4:
            settings = this.mSettings;
            if (settings != null) {
               settings.reset();
            }
            break;
         case 5:
            settings = this.mSettings;
            if (settings != null) {
               settings.reset();
            }
            break;
         case 6:
            settings = this.mSettings;
            if (settings != null) {
               settings.reset();
            }
            break;
         case 7:
            settings = this.mSettings;
            if (settings != null) {
               settings.reset();
            }
            break;
         case 8:
            settings = this.mSettings;
            if (settings != null) {
               settings.reset();
            }
            break;
         case 9:
            settings = this.mSettings;
            if (settings != null) {
               settings.reset();
            }
            break;
         case 10:
            settings = this.mSettings;
            if (settings != null) {
               settings.reset();
            }
            break;
         case 11:
            settings = this.mSettings;
            if (settings != null) {
               settings.reset();
            }
            break;
         // Third button: its tag holds the restriction code stored by executeBindings, so
         // selectValue receives the code from the last matching pass; a tag of any type other than
         // Integer makes the cast throw a ClassCastException.
         case 12:
            settings = this.mSettings;
            if (settings != null && view != null) {
               view.getTag();
               settings.selectValue((Integer)view.getTag());
            }
            break;
         // First button, cancel.
         case 13:
            settings = this.mSettings;
            if (settings != null) {
               settings.cancel();
            }
            break;
         // Second button, save.
         case 14:
            settings = this.mSettings;
            if (settings != null) {
               settings.save();
            }
            break;
         default:
            break;
      }

   }

   /**
    * Routes a change from an observable registered under a local id to its handler; the local ids
    * match the first argument of each updateRegistration call. Example: the Reports/Push option
    * (local id 5) firing property 371 reaches onReportsPushChange, which sets bit 20;
    * executeBindings then re-checks reportsPushSwitch under mask 0x201100830, while the row mask
    * 0x201000810 lacks bit 20, so visibility stays as it is. Returning true lets data binding
    * schedule the rebind.
    */
   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
         // Platform group (local id 0) is handled inline and reacts only to whole-object changes,
         // setting bit 0.
         case 0:
            if (fieldId == 0) {
               synchronized(this) {
                  this.mDirtyFlags |= 1L;
               }

               return true;
            }
            return false;
         case 1:
            return this.onAlarmsGroupChange(fieldId);
         case 2:
            return this.onAlarmsPushChange(fieldId);
         case 3:
            return this.onPlatformWebSocketChange(fieldId);
         case 4:
            return this.onReportsGroupChange(fieldId);
         case 5:
            return this.onReportsPushChange(fieldId);
         case 6:
            return this.onMotionAlarmsPushChange(fieldId);
         case 7:
            return this.onMotionAlarmsGroupChange(fieldId);
         case 8:
            return this.onViewModelChange(fieldId);
         case 9:
            return this.onMotionAlarmsEmailChange(fieldId);
         case 10:
            return this.onMotionAlarmsWebSocketChange(fieldId);
         case 11:
            return this.onSettingsChange(fieldId);
         case 12:
            return this.onAlarmsEmailChange(fieldId);
         case 13:
            return this.onReportsEmailChange(fieldId);
         case 14:
            return this.onPlatformPushChange(fieldId);
         case 15:
            return this.onPlatformEmailChange(fieldId);
         case 16:
            return this.onAlarmsWebSocketChange(fieldId);
         case 17:
            return this.onReportsWebSocketChange(fieldId);
         default:
            return false;
      }
   }

   /**
    * Variable id 224 stores the view model directly and 72 goes through setSettings; any other id
    * returns false, meaning this binding has no such variable.
    */
   @Override
   public final boolean setVariable(int variableId, @Nullable Object variable) {
      if (224 == variableId) {
         this.mViewModel = (ViewModel)variable;
      } else {
         if (72 != variableId) {
            return false;
         }

         this.setSettings((NotificationSettingsData)variable);
      }

      return true;
   }

   /**
    * Registers the new settings under local id 11 before storing it, so its property changes reach
    * onSettingsChange, then sets bit 11 so the next pass refreshes the whole screen, notifies
    * listeners of this binding under id 72 and requests a rebind. With null the old settings are
    * unregistered and the next pass clears the explanation and filter listener and passes false
    * for every row and switch.
    */
   @Override
   public final void setSettings(@Nullable NotificationSettingsData settings) {
      this.updateRegistration(11, settings);
      this.mSettings = settings;
      synchronized(this) {
         this.mDirtyFlags |= 2048L;
      }

      this.notifyPropertyChanged(72);
      super.requestRebind();
   }

   @Override
   public final void setViewModel(@Nullable ViewModel viewModel) {
      this.mViewModel = this.mViewModel;
   }

   /**
    * Click handler for the fourth button that opens FilterNotificationEventsDialog with the
    * Platform group's muted events; executeBindings creates one instance and keeps its settings
    * field current.
    */
   public static final class OnClickListenerImpl implements View.OnClickListener {
      /**
       * Assigned before the listener is attached; onClick dereferences it without a null check, so
       * it must be set when a click arrives.
       */
      public NotificationSettingsData settings;

      @Override
      public final void onClick(View view) {
         NotificationSettingsData settings = this.settings;
         NotificationPreferences preferences = settings.preferences;
         // Without preferences the click does nothing and no dialog opens.
         if (preferences != null) {
            NotificationGroup group = preferences.get(NotificationOrigin.Platform);
            Set emailTypes;
            Set pushTypes;
            Set webSocketTypes;
            if (group != null) {
               // Copies the muted events of each platform channel for the filter dialog.
               NotificationOption emailOption = group.get(NotificationType.Email);
               if (emailOption != null) {
                  // Each channel's muted events are copied into a new HashSet and wrapped
                  // read-only, so the dialog works on a separate set and cannot change the
                  // option's collection through it.
                  Collection mutedEvents = emailOption.getMutedEvents();
                  HashSet copy = new HashSet<>(mutedEvents.size());
                  for (Object event : mutedEvents) {
                     // A null element throws NullPointerException here and ends the click before
                     // any dialog is shown.
                     Objects.requireNonNull(event);
                     copy.add(event);
                  }
                  emailTypes = Collections.unmodifiableSet(copy);
               } else {
                  emailTypes = null;
               }

               NotificationOption pushOption = group.get(NotificationType.Push);
               if (pushOption != null) {
                  Collection mutedEvents = pushOption.getMutedEvents();
                  HashSet copy = new HashSet<>(mutedEvents.size());
                  for (Object event : mutedEvents) {
                     Objects.requireNonNull(event);
                     copy.add(event);
                  }
                  pushTypes = Collections.unmodifiableSet(copy);
               } else {
                  pushTypes = null;
               }

               NotificationOption webSocketOption = group.get(NotificationType.WebSocket);
               if (webSocketOption != null) {
                  Collection mutedEvents = webSocketOption.getMutedEvents();
                  HashSet copy = new HashSet<>(mutedEvents.size());
                  for (Object event : mutedEvents) {
                     Objects.requireNonNull(event);
                     copy.add(event);
                  }
                  webSocketTypes = Collections.unmodifiableSet(copy);
               } else {
                  webSocketTypes = null;
               }
            } else {
               emailTypes = null;
               pushTypes = null;
               webSocketTypes = null;
            }

            // The dialog's filter listener is a CompositeEqualityComparator built from the
            // settings and the number 19.
            CompositeEqualityComparator listener = new CompositeEqualityComparator(settings, 19);
            FilterNotificationEventsDialog dialog = new FilterNotificationEventsDialog();
            dialog.filterListener = listener;
            // The three selections are set only when at least one channel option exists; a missing
            // channel gets an empty mutable HashSet, and with all three missing the dialog keeps
            // its own initial values. Example: Email muted {e1}, no Push option, WebSocket muted
            // empty gives email {e1}, push empty and platform empty.
            if (emailTypes != null || pushTypes != null || webSocketTypes != null) {
               dialog.emailSelectedTypes = emailTypes == null ? new HashSet<>() : emailTypes;
               dialog.pushSelectedTypes = pushTypes == null ? new HashSet<>() : pushTypes;
               // The WebSocket option's muted events go into platformSelectedTypes.
               dialog.platformSelectedTypes = webSocketTypes == null ? new HashSet<>() : webSocketTypes;
            }

            // Shows the dialog through CustomDialogFragment's static helper.
            CustomDialogFragment.showDialog(dialog);
         }

      }
   }
}
