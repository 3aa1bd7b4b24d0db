/*
 * Turns popup list entries into spannable text according to a mode fixed at construction. Mode 0
 * casts each item to Template and shows its type, and any other mode casts it to ContextMenuItem
 * and uses its toString.
 */
package de.quadato.smokerapp.datasetviews.buildingtreeview;

import android.text.Spannable;
import android.text.SpannableString;

import de.quadato.iotapi.location.Template;
import de.quadato.views.popup.AdapterTextFormatter;

public final class ItemTextFormatter implements AdapterTextFormatter
{
    public final int mode;
    
    public ItemTextFormatter(int nMode)
    {
        mode = nMode;
    }
    
    @Override
    public final Spannable format(Object item)
    {
        switch (mode)
        {
            case 0:
                Template t = (Template) item;
                return new SpannableString(t.getType());
            default:
                ContextMenuItem i = (ContextMenuItem) item;
                return new SpannableString(i.toString());
        }
    }
}
