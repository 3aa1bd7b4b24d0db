/*
 * Holds the list state of the tasks page. It keeps separate observable lists for alarm items and
 * task items, merges them into one list, and holds the binding that inflates each row. removeItem
 * takes an entry out of the matching list and keeps itemCount in step with the merged size. It
 * notifies data binding only when that size changes.
 */
package de.quadato.smokerapp.fragments.tasks;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.collections.observable.MergeObservableList;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.location.DeviceAlarm;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.api.UuidPredicate;
import de.quadato.smokerapp.core.api.events.UpdateAlarmsEvent;

import org.greenrobot.eventbus.EventBus;

public final class TasksFragmentData extends BaseObservable {
    public final PageCallback callback;
    public final ObservableArrayList<TaskItem> taskItems;
    public final ObservableArrayList<TaskItem> alarmItems;
    public final MergeObservableList<TaskItem> allItems;
    public final ItemBinding<TaskItem> itemBinding;
    /**
     * Last merged size reported to data binding, and changed in removeItem only when the size
     * differs.
     */
    public int itemCount;

    public TasksFragmentData(@Nullable PageCallback callback) {
        this.callback = callback;
        taskItems = new ObservableArrayList<TaskItem>();
        alarmItems = new ObservableArrayList<TaskItem>();
        allItems = new MergeObservableList<TaskItem>();
        // Alarms are inserted first, so they always come before tasks in the merged list.
        allItems.insertList(alarmItems);
        allItems.insertList(taskItems);
        // 6 and 330 are the generated data binding variable ids
        ItemBinding<TaskItem> binding = ItemBinding.of(6, R.layout.actionable_item);
        // Binds this object as an extra variable, so each row gets the page data alongside its
        // TaskItem.
        binding.bindExtra(330, this);
        itemBinding = binding;
    }

    /**
     * Does nothing when the page was built without a callback.
     */
    public void notifyCallback() {
        if (callback != null) {
            callback.onDataChanged();
        }
    }

    /**
     * Ignores null. An owner with no matching uuid leaves both lists and itemCount untouched.
     */
    public void removeItem(UuidOwner owner) {
        if (owner == null) {
            return;
        }
        owner.getUuid();
        // Only DeviceAlarm owners are searched in alarmItems. Any other owner is searched in
        // taskItems.
        if (owner instanceof DeviceAlarm) {
            ObservableArrayList<TaskItem> alarmItems = this.alarmItems;
            int index = CollectionsUtil.indexWhere(alarmItems, UuidPredicate.ofOwner(owner));
            if (index == -1) {
                return;
            } else if (alarmItems.remove(index) != null) {
                MergeObservableList<TaskItem> allItems = this.allItems;
        		// Example: removing one of 4 merged items gives a size of 3, so itemCount becomes
        		// 3 and property id 5 is notified.
        		int newCount = allItems.size();
        		if (newCount != itemCount) {
            		itemCount = newCount;
            		notifyPropertyChanged(5);
        		}
                // Only alarm removals post UpdateAlarmsEvent.
                EventBus.getDefault().post(new UpdateAlarmsEvent());
            }
        } else {
            ObservableArrayList<TaskItem> taskItems = this.taskItems;
            int index = CollectionsUtil.indexWhere(taskItems, UuidPredicate.ofOwner(owner));
            if (index == -1) {
                return;
            } else if (taskItems.remove(index) != null) {
                MergeObservableList<TaskItem> allItems = this.allItems;
        		int newCount = allItems.size();
        		if (newCount != itemCount) {
            		itemCount = newCount;
            		notifyPropertyChanged(5);
        		}
            }
        }
    }
}
