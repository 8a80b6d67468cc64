/*
 * Builds a screen that only displays a text view. getNewInstance stores a container name and a
 * number in the arguments, onCreateView makes a bare TextView as the root, and onViewCreated reads
 * both values back and writes them through setChainText.
 */
package com.briritia.farfor.mvp.sampleScreenFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * A sample screen of a tab's chain (Screens.ForwardScreen): shows the container it was opened in
 * and its place in that container's chain.
 */
class ForwardFragment : Fragment(), ForwardView {

    companion object {
        private const val EXTRA_NAME = "extra_name"
        private const val EXTRA_NUMBER = "extra_number"

        fun getNewInstance(containerName: String, number: Int): ForwardFragment {
            return ForwardFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_NAME, containerName)
                    putInt(EXTRA_NUMBER, number)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TextView(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the arguments set by getNewInstance, or the !! throws. For example, container "A"
        // with number 2 shows "A 2".
        setChainText("${arguments!!.getString(EXTRA_NAME)} ${arguments!!.getInt(EXTRA_NUMBER)}")
    }

    override fun setChainText(chainText: String) {
        (view as TextView).text = chainText
    }
}
