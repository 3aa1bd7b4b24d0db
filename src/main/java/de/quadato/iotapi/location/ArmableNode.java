/*
 * Abstract tree node that can be armed, with the flag and the state read from the "armable" and
 * "armed" JSON properties. Subclasses supply the children, narrowed to ArmableNode. getArmState
 * stores Unspecified in place of a missing state on first read, so its callers never get null.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
@JsonClassDescription("NodesTreeDto")
public abstract class ArmableNode extends Node implements IArmable
{
	private static final long serialVersionUID = 342652457416902L;
	
	@JsonProperty("armable")
	protected boolean armable;
	@JsonProperty("armed")
	protected ArmState armState;
	
	@Override
	public abstract @NonNull ReadOnlyCollection<? extends ArmableNode> getChildren();
	@NonNull
	@Override
	public ArmState getArmState()
	{
		if(armState == null)
			armState = ArmState.Unspecified;
		return armState;
	}
	@Override
	public boolean isArmable()
	{
		return armable;
	}
}
