/*
 * Observable collection of tile definitions for one account, stored in a DiffObservableList. A
 * ListUpdateSink is registered on that list at construction. It turns list changes into size
 * updates and notifications to the callbacks added through addOnIterableChangedCallback. addTile
 * and removeTile never edit the list in place: they take a copy from getTiles, change it and pass
 * it to tileList.update. Size and emptiness are cached fields kept in step by setSize.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableList;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.observable.DiffObservableList;
import de.quadato.common.collections.observable.IterableChangeRegistry;
import de.quadato.common.collections.observable.ObservableIterable;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.account.Account;
import de.quadato.iotapi.permissions.ResourceType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class TileCollectionImplementation extends BaseObservable implements TileCollection
{
	@Override
	@Bindable
	@JsonGetter("accountUuid")
	@NonNull
	public String getAccountUuid() {
		return this.accountUuid;
	}

	@Bindable
	@JsonIgnore
    @Override
    public int getSize()
    {
        return this.size;
    }

    @JsonIgnore
    @NonNull
    @Override
    public Iterable<TileDefinition> getBase()
    {
        // Returns the live list itself, unlike getTiles, which hands out a copy.
        return this.tileList;
    }

	@JsonGetter("tiles")
	@NonNull
    @Override
    public List<TileDefinition> getTiles()
    {
        // A fresh ArrayList on each call, so callers may edit it without changing the collection.
        // Edits take effect only when the list is passed to tileList.update.
        return new ArrayList(this.tileList);
	}

	@Override
    public final void addTile(TileDefinition item) {
        // ArrayList.add always returns true, so update runs on every call. No null check is made
        // here, unlike removeTile.
        final List<TileDefinition> tiles = this.getTiles();
        if (tiles.add(item)) {
            this.tileList.update(tiles);
        }
    }

	@Override
    public final boolean removeTile(TileDefinition item) {
        if (item == null) {
            throw new ArgumentNullException("item");
        } else {
            final List<TileDefinition> tiles = this.getTiles();
            // Removes the first tile equal to item. TileDefinitionImplementation.equals compares
            // uuids, so a different object with the same uuid also matches. update runs only when
            // something was removed.
            final boolean flag = tiles.remove(item);
            if (flag) {
                this.tileList.update(tiles);
            }
            return flag;
        }
    }

	@Override
    public final boolean findTile(ResourceType resourceType, String resourceUuid) {
        return this.findTileByResource(resourceType, resourceUuid) != null;
    }

	@Override
    public final <T1 extends ObservableIterable.OnIterableChangedCallback<ObservableIterable<TileDefinition>>> void removeOnIterableChangedCallback(final T1 callback) {
        this.listeners.remove(callback);
    }

    /** @noinspection SuspiciousMethodCalls*/
    @Override
    public final boolean contains(TileDefinition item) {
        // Matching goes through equals, so for TileDefinitionImplementation entries it is by uuid;
        // indexOf matches the same way.
        return this.tileList.contains(item);
    }

	@Override
    public final void unbind() {
        // Acts only while bound. It detaches the sink, so later tileList changes no longer update
        // the size or reach the listeners.
        if (this.bound) {
            this.bound = false;
            if (this.tileList != null && this.listSink != null) {
                this.tileList.removeOnListChangedCallback(this.listSink);
            }
        }
    }

    @Override
    public final <U extends TileDefinition> int indexOf(U item) {
        return this.tileList.indexOf(item);
    }

    @Override
    @JsonIgnore
    public boolean isBound() {
        return this.bound;
    }

    @Override
    public final boolean isEmpty() {
        return this.empty;
    }

    @Override
    @NonNull
    public final Iterator<TileDefinition> iterator() {
        return this.tileList.iterator();
    }

    @Override
    public final <T1 extends ObservableIterable.OnIterableChangedCallback<ObservableIterable<TileDefinition>>> void addOnIterableChangedCallback(final T1 callback) {
        this.listeners.add(callback);
    }

	@Override
    @NonNull
    public final TileDefinition[] toArray(final TileDefinition[] a) {
        return this.tileList.toArray(a);
    }

	@Override
    @NonNull
    public final Object[] toArray() {
        return this.tileList.toArray(new TileDefinition[0]);
    }
    
    @Override
    @NonNull
    public final TileDefinition get(final int i)
    {
    	return (TileDefinition) this.tileList.get(i);
    }

    public final TileDefinition findTileByResource(final ResourceType resourceType, final String resourceUuid)
    {
    	// Both arguments must be non-null. The scan follows iteration order, skips null entries
    	// and returns the first tile whose resource type is the same reference and whose resource
    	// uuid is equal, or null if none matches. For TileDefinitionImplementation tiles an unset
    	// resource uuid reads as "", so such a tile matches only a "" query.
    	if (resourceType == null)
        {
        	throw new ArgumentNullException("resourceType");
        }
        else if (resourceUuid == null)
        {
        	throw new ArgumentNullException("resourceUuid");
        }
        else
        {
        	for(TileDefinition tile : this)
            {
            	if (tile != null && tile.getResourceType() == resourceType && StringUtil.equalsNullSafe(resourceUuid, tile.getResourceUuid()))
                    return tile;
            }
        
            return null;
        }
    }

    public static IterableChangeRegistry getListeners(final TileCollectionImplementation implementation)
    {
        return implementation.listeners;
    }

    @JsonIgnore
    private final ListUpdateSink listSink;

    @JsonIgnore
    private final IterableChangeRegistry listeners;

    @JsonIgnore
    private boolean bound, empty = true;

	public String accountUuid;
    
    @JsonIgnore
    private int size;

    @JsonIgnore
    public final DiffObservableList<TileDefinition> tileList;

    public final void setSize(final int value)
    {
    	// Equal values are ignored, so repeated calls with an unchanged count fire nothing.
    	// Otherwise size and empty change together before property change 0 is sent.
    	if (value != this.size)
        {
            this.size = value;
            this.empty = value == 0;
            this.notifyPropertyChanged(0);
        }
    }

    @KeepConstructor
    public TileCollectionImplementation() {
        this.listSink = new ListUpdateSink(this);
        this.listeners = new IterableChangeRegistry();
        this.tileList = new DiffObservableList(true);
        this.tileList.addOnListChangedCallback(this.listSink);
    }

	@JsonCreator
    public TileCollectionImplementation(@JsonProperty("accountUuid") final String accountUuid, @JsonProperty("tiles") final List<TileDefinition> tiles) {
        this();
        this.accountUuid = accountUuid;
        // tiles must be non-null, because tiles.size() below dereferences it. setSize does nothing
        // when the sink has already set the same count, so calling it after update is harmless
        // either way.
        this.tileList.update(tiles);
        this.setSize(tiles.size());
    }

    public TileCollectionImplementation(final Account account) {
        this();
        if (account == null) {
            throw new ArgumentNullException("account");
        } else {
            this.accountUuid = account.getUuid();
            // Size is already 0 and empty is already true, so this call changes nothing and fires
            // no event.
            this.setSize(0);
        }
    }

    /**
     * Forwards each tileList change to its owner. The range handlers set the size first, so
     * callbacks that read getSize see the new count. They then notify the registry with event
     * codes 1 to 4 and the affected range. onChanged uses code 0 with no range.
     */
    public static final class ListUpdateSink extends ObservableList.OnListChangedCallback<ObservableList<TileDefinition>>
    {
    	public final TileCollectionImplementation owner;

        public ListUpdateSink(final TileCollectionImplementation owner) {
			this.owner = owner;
		}

        @Override
        public final void onChanged(final ObservableList<TileDefinition> sender)
        {
            TileCollectionImplementation.getListeners(this.owner).notifyCallbacks(this.owner, 0, null);
            // Here the listeners are notified before the size is updated.
            this.owner.setSize(sender.size());
        }

        @Override
        public final void onItemRangeChanged(final ObservableList<TileDefinition> sender, final int positionStart, final int itemCount)
        {
            this.owner.setSize(sender.size());
            TileCollectionImplementation.getListeners(this.owner).notifyCallbacks(this.owner, 1, IterableChangeRegistry.acquire(positionStart, 0, itemCount));
        }

        @Override
        public final void onItemRangeInserted(final ObservableList<TileDefinition> sender, final int positionStart, final int itemCount)
        {
            this.owner.setSize(sender.size());
            TileCollectionImplementation.getListeners(this.owner).notifyCallbacks(this.owner, 2, IterableChangeRegistry.acquire(positionStart, 0, itemCount));
        }

        @Override
        public final void onItemRangeMoved(final ObservableList<TileDefinition> sender, final int fromPosition, final int toPosition, final int itemCount)
        {
            // A move keeps the count, so the size is not touched.
            TileCollectionImplementation.getListeners(this.owner).notifyCallbacks(this.owner, 3, IterableChangeRegistry.acquire(fromPosition, toPosition, itemCount));
        }

        @Override
        public final void onItemRangeRemoved(final ObservableList<TileDefinition> sender, final int positionStart, final int itemCount) {
            this.owner.setSize(sender.size());
            TileCollectionImplementation.getListeners(this.owner).notifyCallbacks(this.owner, 4, IterableChangeRegistry.acquire(positionStart, 0, itemCount));
        }
    }
}
