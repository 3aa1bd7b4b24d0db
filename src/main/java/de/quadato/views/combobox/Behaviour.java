/*
 * Integer flag constants with the values one, two and four, kept only in source.
 */
package de.quadato.views.combobox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Behaviour {
    int DropDown = 1;
    int List = 2;
    int Text = 4;
}
