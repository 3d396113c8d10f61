/*
 * Feeds each system bar status into the fragment via SystemBarsCollector; run returns only when
 * the flow completes or is cancelled.
 */
package com.eltalix.yanxishe.modules.livediscuss.discussgroup

import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel

class InitViewSystemBarsBlock(private val systemBarsViewModel: SystemBarsViewModel, private val fragment: DiscussGroupStartSettingFragment) {
    suspend fun run(){
        systemBarsViewModel.systemBarsStatusFlow
            .collect(SystemBarsCollector(fragment))
    }
}
