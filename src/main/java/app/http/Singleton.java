/*
 * Lazily creates one shared instance on the first getInstance call; the private constructor blocks
 * others.
 */
package app.http;

public class Singleton {
  private static class InstanceHolder {
    private static Singleton instance = new Singleton();
  }

  public static Singleton getInstance() {
    return InstanceHolder.instance;
  }

  private Singleton() {
  }
}
