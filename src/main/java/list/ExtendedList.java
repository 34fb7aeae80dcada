/*
 * Joins the raw List contract and ListExtension into a single interface type.
 */
package list;

import java.util.List;

import collection.ListExtension;

public interface ExtendedList extends List, ListExtension {
}
