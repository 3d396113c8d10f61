package app.parse;

public class NumberValidator {

  /**
   * Whether the text is a whole number: an optional minus sign and at least one digit 0-9.
   */
  public static boolean isValid(String str) {
    return str != null && str.matches("-?[0-9]+");
  }
}
