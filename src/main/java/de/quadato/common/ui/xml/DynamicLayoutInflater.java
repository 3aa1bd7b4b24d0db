/*
 * Groups two empty nested interfaces; the class annotation suppresses Android's DiscouragedApi
 * lint check.
 */
package de.quadato.common.ui.xml;

import android.annotation.SuppressLint;

@SuppressLint("DiscouragedApi")
public final class DynamicLayoutInflater {

    public interface ViewParamRunnable {}

    public interface ImageLoader {}

}
