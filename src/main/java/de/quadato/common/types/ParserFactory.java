/*
 * An abstract base that extends the networking library's Parser.Factory without adding members.
 */
package de.quadato.common.types;

import com.androidnetworking.interfaces.Parser;

public abstract class ParserFactory extends Parser.Factory
{
}
