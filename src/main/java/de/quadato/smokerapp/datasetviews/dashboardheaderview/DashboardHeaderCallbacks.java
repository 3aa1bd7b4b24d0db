/*
 * Declares the click actions of the dashboard header, which DashboardHeaderView's nested callback
 * class implements.
 */
package de.quadato.smokerapp.datasetviews.dashboardheaderview;

public interface DashboardHeaderCallbacks {

	void onNotificationsClicked();

	void onProfileClicked();

	void onResetDashboardClicked();

	void onSystemMessagesClicked();

	void onTasksClicked();

}
