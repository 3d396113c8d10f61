/*
 * A final NumericBase subtype, also NumericLike, comparable to its own kind, constructed with
 * false.
 */
package app.number;

import numeric.NumericBase;
import numeric.NumericLike;

public final class Quantity extends NumericBase implements Comparable<Quantity>, NumericLike {


  protected Quantity() {
    super(false);
  }
}
