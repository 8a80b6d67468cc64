/*
 * Vertical LinearLayout button with a label and an image, set from XML attributes or through its
 * properties. Each setter stores the value and updates the matching child view at once. Both
 * constructors run the same steps in the same order: inflate, find the children, give them
 * generated ids, then apply attributes.
 */
package com.briritia.farfor.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ru.farfor.R

class ButtonWithImage : LinearLayout {

    /**
     * Sentinel for "no image", passed as the default to getResourceId. An XML declaration without
     * an image attribute therefore clears the image.
     */
    val NULL_IMAGE = -1

    // Held once found: the constructors give the inner views fresh ids, so a later lookup by layout id finds nothing.
    private val buttonText by lazy { findViewById<TextView>(R.id.button_text) }
    private val buttonImage by lazy { findViewById<ImageView>(R.id.button_image) }

    var text: String? = null
        set(textRes) {
            field = textRes
            buttonText.text = textRes
        }

    var imageRes: Int? = null
        set(imageRes) {
            field = imageRes
            // Both null and -1 clear the drawable. For example, imageRes = -1 leads to
            // setImageDrawable(null) rather than a resource lookup.
            if (imageRes != null && imageRes != NULL_IMAGE) {
                buttonImage.setImageResource(imageRes)
            } else {
                buttonImage.setImageDrawable(null)
            }
        }

    // For creating using xml
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(context, R.layout.view_button_with_image, this)

        // This line first touches the lazy lookup, so it must run after inflate and before the id
        // changes.
        buttonText.id = View.generateViewId()
        buttonImage.id = View.generateViewId()
        initialize(context, attributeSet)
    }

    // For creating programmatically
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.view_button_with_image, this)

        buttonText.id = View.generateViewId()
        buttonImage.id = View.generateViewId()
        initialize(context, null)
    }

    private fun initialize(context: Context, attributeSet: AttributeSet?) {
        if (attributeSet != null) {
            applyAttributeSet(attributeSet)
        }
        // Set after the attributes, so the layout is always vertical whatever the XML says.
        orientation = LinearLayout.VERTICAL
    }

    private fun applyAttributeSet(attributeSet: AttributeSet) {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.ButtonWithImage)
        // Indices 1 and 0 are positions in the R.styleable.ButtonWithImage array, so they depend
        // on the order in which its attributes are declared.
        text = array.getString(1)
        imageRes = array.getResourceId(0, NULL_IMAGE)
        // The TypedArray must not be read after recycle, so both values are copied out first.
        array.recycle()
    }

}
