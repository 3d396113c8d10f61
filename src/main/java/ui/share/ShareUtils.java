/*
 * Static helper with one registration method whose body stores and calls nothing.
 */
package ui.share;

public final class ShareUtils {

    // 空实现, 不注册监听
    public static void registerListener(ShareListener shareListener) {
    }
}
