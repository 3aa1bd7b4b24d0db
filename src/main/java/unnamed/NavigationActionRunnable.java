/*
 * Performs an action on a navigation item, chosen by an int code and keyed by the item's uuid.
 * Code 0 posts a delete-building event to the default event bus, and code 1 posts a
 * delete-structure event. Any other code creates a consumption dialog instance.
 */
package unnamed;

import de.quadato.smokerapp.core.api.events.DeleteBuildingEvent;
import de.quadato.smokerapp.core.api.events.DeleteStructureEvent;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.dialog.consumptiondialog.ConsumptionDialog;

import org.greenrobot.eventbus.EventBus;

public final class NavigationActionRunnable implements Runnable {
  public final int action;
  public final NavigationItem item;

  public NavigationActionRunnable(NavigationItem item, int action) {
    this.action = action;
    this.item = item;
  }

  @Override
  public final void run() {
    // Codes are checked as 0, then 1, then everything else, so negative or larger codes also reach
    // the consumption-dialog branch.
    if(action != 0) {
      if(action != 1) {
        ConsumptionDialog.newInstance(item.getUuid());
      } else {
        EventBus.getDefault().post(new DeleteStructureEvent(item.getUuid()));
      }

    } else {
      EventBus.getDefault().post(new DeleteBuildingEvent(item.getUuid()));
    }
  }
}
