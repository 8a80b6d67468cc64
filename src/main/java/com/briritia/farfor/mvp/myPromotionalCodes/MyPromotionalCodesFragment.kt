/*
 * Shows the user's promotional codes in a RecyclerView and splits them into valid and invalid
 * groups before handing them to the adapter. The presenter drives the screen through the view
 * methods: insertData fills the list, copyToClipboard and showAboutPromotionalCodesDialog carry
 * out its decisions, and showContent ends a pull-to-refresh started by onRefresh. The adapter
 * reports when its header view is created and when an item is clicked, and the fragment forwards
 * both to the presenter. Links in the about dialog open in a browser through open.
 */
package com.briritia.farfor.mvp.myPromotionalCodes

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.fragments.DialogMessageWithBigTitle
import com.briritia.farfor.mvp.baseViews.FragmentWithTemplate
import com.briritia.farfor.mvp.myPromotionalCodes.adapter.PromotionalCodesAdapter
import com.briritia.farfor.mvp.myPromotionalCodes.model.PromotionalCodeListItem
import com.briritia.farfor.utils.ItemDecorationBuilder
import com.briritia.farfor.utils.SpannableTextUtils
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.IApplicationScreen
import com.briritia.farfor.utils.view.spanable.CustomSpannableStringBuilder
import com.briritia.farfor.utils.view.spanable.SpannableBuilderReady

import me.pelmetia.extension.copyToClipboard
import me.pelmetia.extension.launchBrowser
import me.pelmetia.extension.onClick

import ru.farfor.R

@IApplicationScreen(applicationScreen = ApplicationScreen.USER_MY_PROMOTION_CODES)
class MyPromotionalCodesFragment : FragmentWithTemplate(), PromotionalCodesView {

  companion object {
    /**
     * Inline images in the dialog text are sized to the line height times this factor; for
     * example, a 40 px line gives 54 px images.
     */
    private const val EMODJI_SCALE_FACTOR = 1.35
  }

  @InjectPresenter
  lateinit var presenter: MyPromotionalCodesPresenter

  @ProvidePresenter
  fun providePresenter(): MyPromotionalCodesPresenter = MyPromotionalCodesPresenter()


  override fun provideYourMainView(inflater: LayoutInflater, parent: ViewGroup?): View =
      inflater.inflate(R.layout.fragment_my_promotional_codes_screen, parent, false)


  /**
   * The adapter is created along with the fragment, before any view exists. The click lambda reads
   * presenter only when a click happens, after injection has set it.
   */
  private val adapter = PromotionalCodesAdapter().apply {
    onViewCreated = { onHeaderCreated(it) }
    onClick = { presenter.onPromotionCodeClicked(it) }
  }

  override fun providePlaceHolder(inflater: LayoutInflater, parent: ViewGroup?): View {
    return inflater.inflate(R.layout.fragment_promotion_code_empty_list_placeholder, parent, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    enableSwipeRefresh(true)
    val space = ItemDecorationBuilder.getSpaceItemDecoration(context!!)

    requireView().findViewById<RecyclerView>(R.id.promotionalCodesRecycelerView)
        .apply {
          adapter = this@MyPromotionalCodesFragment.adapter
          layoutManager = LinearLayoutManager(this@MyPromotionalCodesFragment.context)
          // Setting itemAnimator to null turns off change animations when the data is replaced.
          itemAnimator = null
          addItemDecoration(space)
        }

    requireView().findViewById<TextView>(R.id.aboutPromotionCodeBT)
        .apply { onClick { presenter.onSeePromotionCodeProgrammButtonClicked() } }
  }

  /**
   * Builds a builder whose images are scaled from messageTV's line height and whose link taps go
   * to open. It maps keys to drawable images and to named links taken from string resources.
   */
  private fun buildSpannableBuilder(messageTV: TextView): CustomSpannableStringBuilder {
    return SpannableBuilderReady(
        context!!, (messageTV.lineHeight * EMODJI_SCALE_FACTOR).toInt()
    ).apply {
      onLinkClicked = { url -> open(url) }

      images["1"] = SpannableBuilderReady.Image(R.drawable.gift_with_extra_padding)
      images["2"] = SpannableBuilderReady.Image(R.drawable.image_smile)
      images["3"] = SpannableBuilderReady.Image(R.drawable.invalid_name)


      links.put("VK", SpannableBuilderReady.Link(getString(R.string.vkontakte), getString(R.string.vk_link)))
      links.put("INSTA", SpannableBuilderReady.Link(getString(R.string.instagram), getString(R.string.instagram_link)))
    }
  }

  private fun onHeaderCreated(view: View) {
    view.findViewById<TextView>(R.id.infoTextView).apply {
      // Renders the HTML string resource into the header text. The callback passed here leads to
      // the same presenter call as the about button.
      SpannableTextUtils.setTextViewHTML(
          this,
          getString(R.string.you_can_get_information_about_promotional_codes_in_this_article), true
      ) { presenter.onSeePromotionCodeProgrammButtonClicked() }
    }
    view.findViewById<TextView>(R.id.titleTV).apply {
      text = getString(R.string.my_promotional_codes_screen_title)
    }
  }

  override fun insertData(list: List<PromotionalCodeListItem>) {
    // Two passes split the list by isValid and keep the original order in each group. For example,
    // [A valid, B invalid, C valid] gives active [A, C] and disabled [B].
    val active = list.filter { it.isValid }
    val disabled = list.filter { !it.isValid }
    adapter.setData(PromotionalCodesAdapter.Data(active, disabled))
  }

  override fun onRefresh(): Boolean {
    presenter.refresh()
    return true
  }

  override fun showContent() {
    super.showContent()
    // Stops the pull-to-refresh indicator started in onRefresh once the content is shown again.
    onRefreshDone()
  }

  override fun copyToClipboard(string: String) {
    // Any exception thrown while copying is swallowed, and then the presenter is not told about
    // the copy. With no context, nothing is copied, but the presenter is still told.
    try {
      context?.copyToClipboard(string)
      presenter.onPromotionCodeWasCopiedToClipboard()
    } catch (e: Exception) {
    }
  }

  override fun showAboutPromotionalCodesDialog() {
    DialogMessageWithBigTitle(context!!).apply {
      title = getString(R.string.about_promotional_codes)
      // messageTV belongs to the dialog, so the size of the inline images follows the dialog's own
      // line height.
      message = buildSpannableBuilder(messageTV).make(getString(R.string.about_promotion_code_text))
      dialog.show()
    }
  }

  /**
   * Errors from parsing the URL or launching the browser are caught and ignored, and nothing
   * happens when the fragment has no context.
   */
  private fun open(url: String) {
    try {
      context?.let { context ->
        Uri.parse(url).let { context.launchBrowser(it) }
      }
    } catch (e: Exception) {
    }
  }

  override fun onBottomMessageDisappear() {
    super.onBottomMessageDisappear()
    // The presenter is notified only after the base class has done its own handling.
    presenter.onBottomMessageDisappear()
  }


}
