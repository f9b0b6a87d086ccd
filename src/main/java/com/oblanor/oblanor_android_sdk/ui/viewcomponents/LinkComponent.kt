package com.oblanor.oblanor_android_sdk.ui.viewcomponents

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.view.LayoutInflater
import android.view.ViewGroup
import com.oblanor.oblanor_android_sdk.core.ex.setTextWithLineBreaker
import com.oblanor.oblanor_android_sdk.core.ex.gone
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.core.ex.checkViewComponentVisibility
import com.oblanor.oblanor_android_sdk.databinding.LinkComponentBinding
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

internal class LinkComponent(
    context: Context,
    viewGroup: ViewGroup,
    override val layoutID: String,
    private val viewModel: MainFormDialogViewModel,
    private val isHiddenOnInit: Boolean,
    override val type: String,
) : ViewComponent(context) {
    /**
     * Inflating with attachToParent true adds this component's views to viewGroup as soon as it is
     * constructed.
     */
    val binding = LinkComponentBinding.inflate(LayoutInflater.from(context), viewGroup, true)
    override var isComponentVisible = false
    override var canComponentShowErrors = false
    override var isComponentAttachedToPage = false
    /**
     * Written by setHyperMarkedLinkText and read by initClickOnLinkListener, so setAttributes must
     * keep that order or the listener lands on the wrong view.
     */
    private var isLinkAButton = false

    private var linkType: String? = null
    private var hyperLinkHref: String? = null
    private var hyperLinkProtocol: String? = null
    private var linkTypeFunction: String? = null

    sealed class LinkFunctionEvent {
        object PrevPage : LinkFunctionEvent()
        object CloseForm : LinkFunctionEvent()
        object NextPage : LinkFunctionEvent()
        companion object {
            /**
             * A null or unknown function name looks up to null, which linkClicked treats as a
             * browser link.
             */
            val map = hashMapOf(
                "prev_page" to PrevPage,
                "close_modal" to CloseForm,
                "next_page" to NextPage
            )
        }
    }

    init {
        isComponentVisible = checkComponentVisibility()
    }

    /**
     * A link collects no answer, so only layoutID is reported and it is never flagged as a
     * required-but-empty selection.
     */
    override fun getData(data: (ViewComponentModel) -> Unit) {
        data(
            ViewComponentModel(
                layoutID = layoutID,
                indexesList = null,
                labelsList = null,
                numericOrIndexRating = null,
                textRating = null,
                isSelectionRequiredAndItsEmptyOrNull = false
            )
        )
    }

    fun setAttributes(layoutProperties: LayoutProperties) {
        setLinkVariables(layoutProperties)
        setText(layoutProperties.hyperLinkText)
        setHyperMarkedLinkText(layoutProperties.hyperLinkText, layoutProperties.showAsButton)
        initClickOnLinkListener()
    }

    private fun setLinkVariables(properties: LayoutProperties) {
        linkType = properties.linkType
        hyperLinkHref = properties.hyperLinkHref
        hyperLinkProtocol = properties.hyperLinkProtocol
        linkTypeFunction = properties.linkTypeFunction
    }

    private fun setText(content: String?) {
        content?.let {
            binding.tvText.text = it.substringBefore("/*")
        }
    }

    // The link text is the part enclosed between "/*" and "*/"
    private fun getHyperMarkedLinkText(hyperMarkedLinkText: String?): String {
        return try {
            hyperMarkedLinkText?.substringBefore("*/")
                ?.substringAfter("/*")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        } ?: ""
    }

    private fun setHyperMarkedLinkText(hyperMarkedLinkText: String?, showAsButton: Boolean?) {
        hyperMarkedLinkText?.let {
            if (showAsButton == true) {
                isLinkAButton = true
                binding.tvHyperMarkedText.gone()
                binding.btnLink.visible()
                // The button route hides the text view, while the else branch leaves the button's
                // visibility untouched.
                binding.btnLink.setTextWithLineBreaker(getHyperMarkedLinkText(it))
            } else {
                isLinkAButton = false
                binding.tvHyperMarkedText.setTextWithLineBreaker(getHyperMarkedLinkText(it))
            }
        }
    }

    private fun initClickOnLinkListener() {
        if (isLinkAButton) {
            binding.btnLink.setOnClickListener { linkClicked() }
        } else {
            binding.tvHyperMarkedText.setOnClickListener { linkClicked() }
        }
    }

    private fun linkClicked() {
        when (LinkFunctionEvent.map[linkTypeFunction]) {
            LinkFunctionEvent.CloseForm -> {
                viewModel.closeForm()
            }
            LinkFunctionEvent.NextPage -> {
                viewModel.addPageFromLinkBlock()
            }
            LinkFunctionEvent.PrevPage -> {
                viewModel.executeRestPageLogic()
            }
            else -> {
                openBrowser()
            }
        }
    }

    private fun openBrowser() {
        // A null href is matched as an empty string; when the WEB_URL pattern fails, the click
        // does nothing.
        if (Patterns.WEB_URL.matcher(hyperLinkHref ?: "").matches()) {
            try {
                val uri = Uri.parse(hyperLinkHref)
                val intent =
                    Intent(Intent.ACTION_VIEW, if (uri.scheme == null) Uri.parse(hyperLinkProtocol.orEmpty().ifEmpty { "http://" } + hyperLinkHref) else uri)
                // Failures here, such as no activity able to handle the intent, are caught and
                // only printed.
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The link holds no user input, so there is nothing to reset.
     */
    override fun resetView() {
    }

    override fun checkComponentVisibility(): Boolean {
        checkViewComponentVisibility(viewModel, layoutID, binding.root, isHiddenOnInit) { isVisible ->
            isComponentVisible = isVisible
        }
        // Returns whatever the callback has stored in isComponentVisible by the time the helper
        // returns.
        return isComponentVisible
    }

    fun setTitle(title: String, isMandatory: Boolean?) {

        // A null isMandatory is treated like false, so only true adds the " *" suffix; an empty
        // title hides the title view in both branches.
        when (isMandatory) {
            true -> {
                if (title.isNotEmpty()) {
                    binding.tvTitle.setTextWithLineBreaker(title.plus(" *"))
                } else {
                    binding.tvTitle.gone()
                }
            }
            else -> {
                if (title.isNotEmpty()) {
                    binding.tvTitle.setTextWithLineBreaker(title)
                } else {
                    binding.tvTitle.gone()
                }
            }
        }

    }
}
