/*
 * Opens the page for the record's URL through Router. When studyData or its pageUrl is null,
 * nothing happens; as a Function0 it can serve as a click handler.
 */
package com.eltalix.yanxishe.modules.customer.widget

import android.content.Context
import android.net.Uri

import com.eltalix.yanxishe.modules.main.HomeMineFragment

import router.Router

class BottomStudyRecordUiOpenPage(
    private val studyData: HomeMineFragment.StudyDataItem?,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        studyData?.pageUrl?.let {
            Router.getInstance().build(Uri.parse(it))
                .navigation(context)
        }
    }
}
