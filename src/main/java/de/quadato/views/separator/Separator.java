/*
 * Plain View whose baseline is reported as 0, its top edge, so baseline alignment lines up its
 * top.
 */
package de.quadato.views.separator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class Separator extends View {
    public Separator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getBaseline(){
        return 0;
    }
}
