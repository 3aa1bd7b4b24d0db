/*
 * Asks the server to arm or disarm a building or structure by uuid. select picks the endpoint from
 * nodeType and returns null, sending nothing, for any other type or when there is no controller
 * manager. On success the view model is told that its alarms changed, while the error callback
 * does nothing.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.location.NodeType;
import de.quadato.iotapi.location.SetArmedResponse;
import de.quadato.smokerapp.core.api.ControllerManager;

final class SetArmedRequest extends ViewModelControllerRequest
{
    /**
     * Copied from the constructor's enabled argument; true arms the node and false disarms it.
     */
    public final boolean armed;
    public final String uuid;
    public final NodeType nodeType;

    public SetArmedRequest(ViewModel ctx, String uuid, NodeType nodeType, boolean enabled)
    {
        super(ctx);
        this.armed = enabled;
        this.uuid = uuid;
        this.nodeType = nodeType;
    }

    @Override
    public void onRequestError(@NonNull ViewModel t, int requestId, @NonNull Throwable throwable)
    {

    }

    @Override
    public void onRequestSuccess(@NonNull ViewModel t, int requestId, @Nullable Response httpResponse)
    {
        @Nullable final SetArmedResponse r = (SetArmedResponse) httpResponse;
        // Lets the view model refresh its alarm state after the armed flag has changed on the
        // server.
        t.notifyAlarmsChanged();
    }

    @Override
    @Nullable
    public RequestToken select(@NonNull ViewModel ts) {
        final ControllerManager controllerManager = ts.getControllerManager();
        if(controllerManager != null)
        {
            // Buildings and structures use different controllers; each passes this request as the
            // callback for the result.
            if(nodeType == NodeType.Building)
            {
                return controllerManager.getBuildingController().setBuildingArmed(this.uuid, this.armed, this);
            }
            else if(nodeType == NodeType.Structure)
            {
                return controllerManager.getStructures().setStructureArmed(this.uuid, this.armed, this);
            }
        }

        return null;
    }
}
