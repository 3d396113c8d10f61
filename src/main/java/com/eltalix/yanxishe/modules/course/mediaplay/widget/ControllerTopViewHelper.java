/*
 * Declares two static callbacks that take a top-controller listener and leave it untouched.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget;

public final class ControllerTopViewHelper {

    public static void defaultFirstCallback(SupBaseControllerTopView.ControllerTopListener listener) {
    }

    public static void defaultSecondCallback(SupBaseControllerTopView.ControllerTopListener listener) {
    }
}
