package com.eltalix.template;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Dialog基类
 */
public abstract class AbsBttomSheetDialogFragment extends BottomSheetDialogFragment {
}
