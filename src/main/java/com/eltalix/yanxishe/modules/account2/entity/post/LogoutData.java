/*
 * Post body that adds no fields of its own to BasePostEntity.
 */
package com.eltalix.yanxishe.modules.account2.entity.post;

import com.eltalix.template.BasePostEntity;

public class LogoutData extends BasePostEntity {
}
