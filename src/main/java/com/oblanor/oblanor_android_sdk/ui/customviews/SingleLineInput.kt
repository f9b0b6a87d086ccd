package com.oblanor.oblanor_android_sdk.ui.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.doAfterTextChanged
import com.oblanor.oblanor_android_sdk.databinding.SingleLineInputBinding

/**
 * A one-line text field (single_line_input: a TextInputLayout around its TextInputEditText) used by
 * the input block and by the "other" options of choices.
 */
class SingleLineInput(context: Context, attributeSet: AttributeSet? = null) : LinearLayoutCompat(context, attributeSet) {
    private val binding = SingleLineInputBinding.inflate(LayoutInflater.from(context), this, true)

    fun defineHint(hint: String?) {
        binding.tilInputText.hint = hint
    }

    /** Shows error under the field; null clears it. */
    fun defineError(error: String?) {
        binding.tilInputText.error = error
    }

    fun defineInputType(inputType: Int) {
        binding.etInput.inputType = inputType
    }

    /** onText gets the whole text after each change. */
    fun textChangedListener(onText: (String) -> Unit) {
        binding.etInput.doAfterTextChanged { onText(it?.toString() ?: "") }
    }

    fun getInputText(): String = binding.etInput.text?.toString() ?: ""

    fun setText(text: String) {
        binding.etInput.setText(text)
    }

    fun setBoxStrokeColor(colorStateList: ColorStateList) {
        binding.tilInputText.setBoxStrokeColorStateList(colorStateList)
    }

    fun setHintColor(color: Int) {
        binding.etInput.setHintTextColor(color)
    }

    fun checkFocus(): Boolean = binding.etInput.hasFocus()

    /** A field that can't take focus can't be typed in; its taps reach setOnClickListener. */
    fun isFocusable(focusable: Boolean) {
        binding.etInput.isFocusable = focusable
        binding.etInput.isFocusableInTouchMode = focusable
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        binding.etInput.setOnClickListener(listener)
    }
}
