package com.eltalix.yanxishe.editor

import com.eltalix.yanxishe.editor.databinding.EditorActivityCourseappraiseEdit2Binding
import com.eltalix.yanxishe.editor.databinding.EditorFragmentEditor2Binding

// The names the editor page reads on its bindings, for the views the bindings hold under their
// ids' names.
internal val EditorActivityCourseappraiseEdit2Binding.submitButton get() = btnSubmit
internal val EditorActivityCourseappraiseEdit2Binding.tempEditText get() = etTemp
internal val EditorActivityCourseappraiseEdit2Binding.title get() = tvTitle
internal val EditorActivityCourseappraiseEdit2Binding.filesUploadProgress get() = tvFilesUploadProgress
internal val EditorFragmentEditor2Binding.switchModeLayout get() = rlSwitchMode
internal val EditorFragmentEditor2Binding.backText get() = tvEditorBack
internal val EditorFragmentEditor2Binding.shareButton get() = imbShare
internal val EditorFragmentEditor2Binding.editingGroup get() = groupEditing
internal val EditorFragmentEditor2Binding.saveTipsText get() = tvSaveTips
internal val EditorFragmentEditor2Binding.modeText get() = tvMode
internal val EditorFragmentEditor2Binding.toolsBar get() = llEditorToolsbar
