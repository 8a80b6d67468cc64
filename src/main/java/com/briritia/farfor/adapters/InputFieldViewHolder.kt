/*
 * Binds an InputFieldModel to the textInput view and writes edits back into the bound model's text
 * through one listener, added once when the holder is built.
 */
package com.briritia.farfor.adapters

import android.view.ViewGroup
import com.briritia.farfor.utils.TextListener
import kotlinx.android.synthetic.main.item_text_input.view.*
import ru.farfor.R

class InputFieldViewHolder(parent: ViewGroup) : AbstractViewHolder<InputFieldModel>(parent, TEMPLATE) {

    companion object {
        val TEMPLATE = R.layout.item_text_input
    }

    /**
     * Does nothing until the first bind, because item is null before then.
     */
    val textListener = TextListener { item?.text?.obj = it }
    var item: InputFieldModel? = null
        private set

    override fun onBindViewHolder(item: InputFieldModel) {
        super.onBindViewHolder(item)
        // Bound before setText so the listener never writes into the previously bound model
        this.item = item

        with(itemView.textInput) {
            inputType = item.inputType
            text = item.text.obj
            hint = item.hint
            errorMessage = item.error
            label = item.label
        }
    }

    init {
        itemView.textInput.editText.addTextChangedListener(textListener)
    }
}
