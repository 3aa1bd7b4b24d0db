/*
 * Declares no methods, so implementing it adds no behavior at all.
 */
package de.quadato.views.dashboardlayout;

public interface PeekTouchCallback {

}
