/*
 * Abstract base for network list responses whose items are nullable FlowDetail values.
 */
package com.eltalix.yanxishe.modules.flow.entity

import com.eltalix.template.simplelist.entity.BaseNetListData

abstract class BaseFlowsData : BaseNetListData<FlowDetail?>() {
}
