/*
 * Returns the parsed int, or 0 when NumberValidator rejects the string or Integer.parseInt fails.
 */
package app.parse;

public class IntParser {

  public static int parseIntOrDefault(String str) {
    if (NumberValidator.isValid(str)) {
      try {
        return Integer.parseInt(str);
      } catch (NumberFormatException e) {
        return 0;
      }
    }
    return 0;
  }
}
