/*
 * Source-only marker annotation with no members, discarded after compilation.
 */
package push;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Restrictions {}
