/*
 * An activity that inflates a sample layout and configures two custom views in it. A TabSwitchView
 * receives two Button entries plus the argument 0, and a ButtonWithProgress has showProgress set
 * to true.
 */
package com.briritia.farfor

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.briritia.farfor.utils.view.ButtonWithProgress
import com.briritia.farfor.utils.view.TabSwitchView

import ru.farfor.R

class UIComponentsExamplesActivity :FragmentActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.sample_activity)
        findViewById<TabSwitchView>(R.id.tabSwitchView).setButtons(listOf(TabSwitchView.Button(0,"Hello"),TabSwitchView.Button(1,"464546")),0)
        findViewById<ButtonWithProgress>(R.id.progress).showProgress = true
    }
}
