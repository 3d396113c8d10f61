/*
 * After the base setup, feeds the view model's courseware-list flow into a PptCoursewareCollector
 * bound to this fragment.
 */
package com.eltalix.yanxishe.modules.livediscuss

import android.os.Bundle
import androidx.lifecycle.lifecycleScope

class TrtcDiscussManagerCoursewarePptFragment : TrtcDiscussManagerCoursewareFragment() {

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        // Collection suspends while the fragment is below the resumed state and continues when it
        // resumes.
        lifecycleScope.launchWhenResumed {
                discussLiveViewModel.coursewareListFlow.collect(PptCoursewareCollector(this@TrtcDiscussManagerCoursewarePptFragment))
        }
    }
}
