/*
 * Immutable value for one event type in the tree: an id, display text that is never null, and a
 * backslash-separated path of ids. Copies with new text come from ChangeValues, and the child
 * constructor extends the parent's path.
 */
package de.quadato.smokerapp.datasetviews.eventtypefilterview;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
class EventTypeTreeItem
{
	private final String uuid, text, path;

	public EventTypeTreeItem(String uuid, String text, String path)
	{
		super();
		this.uuid = uuid;
		// Null text becomes the empty string so getText can keep its non-null contract.
		this.text = text != null ? text : "";
		this.path = path;
	}

	@NonNull
	public static EventTypeTreeItem ChangeValues(@NonNull EventTypeTreeItem value, @Nullable String setDisplayName)
	{
		String uuid = value.getUuid();
		String newText;

		if (null != setDisplayName)
			newText = setDisplayName;
		else
			newText = value.getText();

		String path = value.getPath();
		return new EventTypeTreeItem(uuid, newText, path);
	}

	public String getPath()
	{
		return path;
	}

	@NonNull
	public String getText()
	{
		return text;
	}

	@NonNull
	public String getUuid()
	{
		return uuid;
	}

	public EventTypeTreeItem(EventTypeTreeItem parentItem, String uuid, String text)
	{
		this.uuid = uuid;
		this.text = text != null ? text : "";
		// The child path is the parent path plus a backslash and this uuid, for example parent
		// path "a" and uuid "b" give "a\b".
		path = parentItem.path + "\\" + uuid;
	}
}
