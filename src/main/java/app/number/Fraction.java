/*
 * A final NumericBase subtype, comparable to its own kind, constructed with false.
 */
package app.number;

import numeric.NumericBase;

public final class Fraction extends NumericBase implements Comparable<Fraction> {
  protected Fraction() {
    super(false);
  }


}
