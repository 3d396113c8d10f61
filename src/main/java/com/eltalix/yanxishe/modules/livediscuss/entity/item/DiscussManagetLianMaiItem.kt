/*
 * Multi-type list item holding one mic-connection user's info, which is null until set, next to
 * the viewer's identity type.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.livediscuss.entity.net.ConnMikeUserInfo

class DiscussManagetLianMaiItem : IBaseMultiItemEntity {
    //当前用户的身份
    var myIdentityType = 3
    var connMikeUserInfo : ConnMikeUserInfo? =null
}
