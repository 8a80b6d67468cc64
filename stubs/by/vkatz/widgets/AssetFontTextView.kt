// Stand-in for by.vkatz.widgets.AssetFontTextView (no registry serves the library). Written from Dialog.java, which
// finds it in a layout and sets its text: a TextView whose typeface is loaded from the app's assets by the path in
// its app:assetFont attribute (e.g. "fonts/Name.ttf"); without the attribute it keeps the TextView's own font.
package by.vkatz.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ru.farfor.R

open class AssetFontTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.AssetFontTextView)
        val font = a.getString(R.styleable.AssetFontTextView_assetFont)
        a.recycle()
        if (font != null) typeface = Typeface.createFromAsset(context.assets, font)
    }
}
