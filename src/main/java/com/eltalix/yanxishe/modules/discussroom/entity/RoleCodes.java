/*
 * Defines the two role codes that count as manager. Because the codes are non-final statics,
 * isManagerCode compares against their values at call time.
 */
package com.eltalix.yanxishe.modules.discussroom.entity;

// 角色编码

public final class RoleCodes {

    public static int managerCode = 105;
    public static int adminCode = 110;

    public static boolean isManagerCode(int roleCode) {
        return roleCode == managerCode || roleCode == adminCode;
    }

}
