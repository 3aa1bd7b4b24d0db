package de.quadato.smokerapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import de.quadato.smokerapp.Start;

/** Tasks and invitations, notifications, system messages, revoking shares and registering a device, each from the start (sign-in) on the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DevicesJobsTest {

    static Start signIn() throws Exception {
        Start start = new Start();
        start.launch();
        if (start.find("btnAccept") != null) // the terms are asked for on the first start only
            start.steps("tap btnAccept", "wait 3");
        start.steps("type txbUserId = demo@example.com", "type txbPass = Demo-Passw0rd1", "tap btnLogin",
                "until Dashboard header description");
        return start;
    }

    /** The count on the badge beside a header button ("" when the badge is hidden). */
    static String badge(Start start, String button) {
        ViewGroup box = (ViewGroup) start.find(button).getParent();
        for (int i = 0; i < box.getChildCount(); i++)
            if (box.getChildAt(i) instanceof TextView)
                return box.getChildAt(i).getVisibility() == View.VISIBLE ? ((TextView) box.getChildAt(i)).getText().toString() : "";
        return "";
    }

    @Test
    public void acceptAndFinishTask() throws Exception {
        Start start = signIn();
        start.steps("tap btnTasks", "until You were given access to 1 device");
        assertFalse(start.texts().contains("Reject: finish"));
        // The colleague's task is the first row with a plain Accept once the invitations above it are gone.
        View row = start.find("You were given access to 1 device"); // the clickable row
        ((View) first(row, "Accept")).performClick();
        start.steps("until Reject: finish"); // finishable only once the gateway answered ACCEPTED
        start.steps("tap Reject: finish", "wait 2");
        assertFalse(start.texts().contains("You were given access to 1 device"));
    }

    @Test
    public void markNotificationRead() throws Exception {
        Start start = signIn();
        start.steps("until Lobby", "tap btnToggleNavigation", "wait 1", "tap Lobby", "wait 4");
        // The test's own notifications: the gateway notifies the user of each device installed, the later one the newest.
        de.quadato.smokerapp.core.model.ViewModel model = de.quadato.smokerapp.core.model.ViewModel.instance;
        for (String serial : new String[] {"10000061", "10000062"}) {
            assertTrue(model.getControllerManager().getDevices().createDeviceRegistration(serial, model.getCurrentItem().getUuid(), null).isSuccess());
            Start.idle(0.2);
        }
        start.steps("tap btnNotifications", "until btnSelect", "wait 2", "tap btnSelect", "tap btnMarkRead", "wait 3");
        assertEquals("10000062 installed: true, 10000061 installed: false, ", ownNotifications(start));
    }

    /** The read state of the notifications of the devices this class installed, newest first, as the gateway holds them. */
    static String ownNotifications(Start start) {
        de.quadato.iotapi.notifications.GetNotificationsResponse page = fetch(c -> de.quadato.smokerapp.core.model.ViewModel.instance
                .getControllerManager().getNotifications().getNotifications(0, 100,
                        new de.quadato.common.types.WeakResponseCallback<Start, de.quadato.iotapi.notifications.GetNotificationsResponse>(start) {
                            @Override public void onSuccess(int id, de.quadato.iotapi.notifications.GetNotificationsResponse r, Start s) { c.onSuccess(id, r); }
                            @Override public void onFailure(Throwable e, Object s, int id) { c.onError(id, e); }
                        }));
        String own = "";
        for (de.quadato.iotapi.notifications.Notification n : page)
            if (n.getMessage().startsWith("1000006"))
                own += n.getMessage().substring(0, 8) + " installed: " + n.isRead() + ", ";
        return own;
    }

    /** Reads from the gateway through the app's controller, the main looper running until the answer. */
    @SuppressWarnings("unchecked")
    static <R extends de.quadato.common.network.controller.Response> R fetch(java.util.function.Consumer<de.quadato.common.network.controller.Callback<R>> call) {
        Object[] answer = new Object[1];
        call.accept(new de.quadato.common.network.controller.Callback<R>() {
            @Override public void onSuccess(int status, R result) { answer[0] = result; }
            @Override public void onError(int status, Throwable error) { answer[0] = error; }
        });
        for (int i = 0; i < 100 && answer[0] == null; i++)
            Start.idle(0.1);
        if (!(answer[0] instanceof de.quadato.common.network.controller.Response))
            throw new AssertionError("no answer: " + answer[0]);
        return (R) answer[0];
    }

    @Test
    public void markSystemMessageRead() throws Exception {
        Start start = signIn();
        start.steps("tap btnSystemMessages", "until Welcome to the stand-in gateway.", "wait 2");
        assertEquals("1", badge(start, "btnSystemMessages"));
        start.steps("tap btnSystemMessage", "wait 3");
        assertEquals("", badge(start, "btnSystemMessages"));
    }

    @Test
    public void revokeShare() throws Exception {
        Start start = signIn();
        start.steps("tap btnProfile", "wait 1");
        tapPopupRow("Profile action revoke permissions");
        start.steps("until btnRevoke");
        assertTrue(start.texts().contains("Carla Colleague (colleague@example.com)"));
        start.steps("tap btnRevoke", "tap btnConfirmRevoke", "wait 3");
        // The list is loaded again from the gateway: the invitation is revoked there.
        assertFalse(start.texts().contains("Carla Colleague (colleague@example.com)"));
    }

    @Test
    public void registerDeviceByNumber() throws Exception {
        Start start = signIn();
        start.steps("until Lobby", "tap btnToggleNavigation", "wait 1", "tap Lobby", "wait 4");
        start.steps("tap btnDashboardAdd", "wait 2", "tap imbAlarmButton", "wait 2", "type txbDeviceNumber = 10000077");
        start.steps("go txbDeviceNumber", "wait 1");
        // Shown only when the gateway registered the device (a number registered already is refused with 409).
        start.steps("until Device dialog success");
    }


    /** Taps a row of a shown popup list (Start searches the activity's window only). */
    static void tapPopupRow(String text) {
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            View v = first(root, text);
            for (; v != null && v.getParent() instanceof View; v = (View) v.getParent())
                if (v.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    Start.idle(2);
                    return;
                }
        }
        throw new IllegalStateException("no popup row " + text);
    }

    static View first(View v, String text) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
