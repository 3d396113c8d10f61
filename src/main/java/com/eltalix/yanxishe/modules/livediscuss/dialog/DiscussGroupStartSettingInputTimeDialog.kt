/*
 * Shows a dialog for picking a whole number within a fixed range, either by typing or with minus
 * and plus buttons, and hands the number to a callback when the user confirms. The companion show
 * stores the title, starting value, bounds and callback on the new instance before showing it, so
 * initView can fill the views from them. Typing and button taps both go through clampValue, so
 * currentValue is the number the OK button reports. updateButtonIcons greys out a button once the
 * value reaches that side's bound.
 */
package com.eltalix.yanxishe.modules.livediscuss.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussDialogStartSettingInputTimeDialogBinding
import kotlin.math.max
import kotlin.math.min

class DiscussGroupStartSettingInputTimeDialog : AbsBaseDialogFragment(), TextWatcher {

    private var title: String? = null
    /**
     * Set without clamping at start; every later change goes through clampValue.
     */
    private var currentValue = 0
    private var minValue = 0
    private var maxValue = 0

    private var binding: BigliveTrtcdiscussDialogStartSettingInputTimeDialogBinding? = null

    private var callback: ((Int) -> Unit)? = null


    override fun onInflaterRootView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            BigliveTrtcdiscussDialogStartSettingInputTimeDialogBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun initView(view: View) {
        binding?.tvTitle?.text = title
        binding?.etValue?.setText("$currentValue")
        updateButtonIcons()
    }

    override fun initData() {

    }

    override fun bindListener() {
        binding?.etValue?.addTextChangedListener(this)
        binding?.ivSub?.setOnClickListener {
            // At a bound this leaves the value unchanged, for example min 1 and current 1 gives
            // clampValue(0) = 1.
            clampValue(currentValue - 1)
            // setText also fires afterTextChanged, which parses the same in-range value and only
            // moves the cursor and refreshes the icons.
            binding?.etValue?.setText("$currentValue")
            updateButtonIcons()
        }
        binding?.ivPlus?.setOnClickListener {
            clampValue(currentValue + 1)
            binding?.etValue?.setText("$currentValue")
            updateButtonIcons()
        }
        binding?.tvOk?.setOnClickListener {
            // The callback may be null; the dialog closes either way.
            callback?.invoke(currentValue)
            dismissAllowingStateLoss()
        }
        binding?.tvCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun bindData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is gone, so the ?. calls elsewhere then do nothing.
        binding = null
    }

    /** Clamps the value into [minValue, maxValue]; returns true if it was already in range. */
    fun clampValue(value: Int): Boolean {
        // With range 5..60, an input of 75 becomes 60 and 2 becomes 5.
        currentValue = min(maxValue, max(minValue, value))
        return value == currentValue
    }

    private fun updateButtonIcons() {
        // Uses <= and >= so a starting value outside the range still disables the button pointing
        // further out.
        if (currentValue <= minValue) {
            binding?.ivSub?.setImageResource(R.drawable.svg_ic_biglive_discuss_sub_2_disable_icon)
        } else {
            binding?.ivSub?.setImageResource(R.drawable.svg_ic_biglive_discuss_sub_2_icon)
        }
        if (currentValue >= maxValue) {
            binding?.ivPlus?.setImageResource(R.drawable.svg_ic_biglive_discuss_plu_2_disable_icon)
        } else {
            binding?.ivPlus?.setImageResource(R.drawable.svg_ic_biglive_discuss_plu_2_icon)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        try {
            // Empty or non-numeric text gives null, so the field keeps what was typed and
            // currentValue keeps its last value.
            var index = s.toString().toIntOrNull()
            index?.let { number ->
                if (!clampValue(number)) {
                    // The watcher is detached while the clamped text is written, otherwise setText
                    // would call afterTextChanged again from inside itself; with range 1..30,
                    // typing 45 rewrites the field to 30.
                    binding?.etValue?.removeTextChangedListener(this)
                    binding?.etValue?.setText("$currentValue")
                    binding?.etValue?.addTextChangedListener(this)
                }
                // Keeps the cursor after the last digit so further typing continues at the end.
                binding?.etValue?.setSelection(binding?.etValue?.text?.length ?: 0)
                updateButtonIcons()
            }
        } catch (ex: NumberFormatException) {
            ex.printStackTrace()
        }
    }

    companion object {

        fun show(
            fragmentManager: FragmentManager,
            title: String?,
            currentValue: Int,
            minValue: Int,
            maxValue: Int,
            callback: ((Int) -> Unit)?
        ) {
            // The values are set on the instance before show, so they are in place when the views
            // are created.
            DiscussGroupStartSettingInputTimeDialog().apply {
                setInitialValues(title, currentValue, minValue, maxValue)
                this.callback = callback
            }.show(
                fragmentManager,
                DiscussGroupStartSettingInputTimeDialog::class.java.simpleName
            )
        }
    }

    private fun setInitialValues(title: String?, currentValue: Int, minValue: Int, maxValue: Int) {
        this.title = title
        this.currentValue = currentValue
        this.minValue = minValue
        this.maxValue = maxValue
    }
}
