/*
 * Shows a card payment dialog and reports its buttons back to the caller, which then drives the
 * payment states. onCreate inflates the layout and decides whether the Google Pay option is shown.
 * It also wires each button to ButtonOnClickListener.onClicked with a TYPE_*_BUTTON code and, for
 * Pay, the entered card. The caller then moves the dialog through showProgress, publishProgress
 * with a result code, and hideProgress or setPayClickable. All of these use the binding, so they
 * only work once onCreate has run after the dialog is shown.
 */
package com.daldevel.util

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.stripe.android.model.Card
import com.daldevel.R
import com.daldevel.databinding.DialogStripePopupBinding

/**
 * context must be non-null or the !! throws before the dialog exists; any isGooglePayAvailable
 * value other than GOOGLE_PAY_AVAILABLE hides Google Pay.
 */
class StripeDialog(
    context: Context?,
    private var isGooglePayAvailable: Int,
    private val amountToShow: Double,
    private val buttonOnClickListener: (StripeDialog.ButtonOnClickListener)?
) : Dialog(
    context!!
) {
    private lateinit var binding: DialogStripePopupBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogStripePopupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When Utility.isBarMax() returns true, Google Pay stays hidden whatever the constructor
        // passed.
        if (Utility.isBarMax())
            isGooglePayAvailable = GOOGLE_PAY_UNAVAILABLE
        if (isGooglePayAvailable == GOOGLE_PAY_AVAILABLE) {
            // Google Pay and its separator are shown or hidden together; GONE in the other branch
            // also removes their space from the layout.
            binding.proceedWithGooglePay.root.visibility = View.VISIBLE
            binding.orSeparator.visibility = View.VISIBLE
            binding.proceedWithGooglePay.root.setOnClickListener {
                buttonOnClickListener?.onClicked(
                    TYPE_GOOGLE_PAY_BUTTON,
                    null
                )
            }
        } else {
            binding.proceedWithGooglePay.root.visibility = View.GONE
            binding.orSeparator.visibility = View.GONE

        }



        // amountToShow fills the placeholder in the pay_9_99 string resource, so that resource
        // must hold one format specifier that accepts a Double.
        binding.textViewPay
            .setText(String.format(context.resources.getString(R.string.pay_9_99), amountToShow))

        // The window is widened to full screen width only when the device_type resource is
        // and_phone; attributes!! throws if the dialog has no window.
        if (context.resources.getString(R.string.device_type).equals("and_phone")) {
            val attributes: WindowManager.LayoutParams? = window?.attributes
            attributes!!.width = WindowManager.LayoutParams.MATCH_PARENT
            window?.attributes = attributes
        }


        // This button only notifies the listener with TYPE_DISMISS_BUTTON and leaves closing to
        // it, while the corner cross cancels the dialog itself without calling the listener.
        binding.dialogStripeDismiss.setOnClickListener {
            buttonOnClickListener?.onClicked(
                TYPE_DISMISS_BUTTON,
                null
            )
        }

        binding.cornerCrossDismissButton.setOnClickListener {
            cancel()
        }
        // INVISIBLE keeps the progress area's space in the layout while the card field is shown.
        binding.progressContainer.visibility = View.INVISIBLE
        binding.dialogStripeDone.also {
            it.setOnClickListener {
                // Pay is disabled before the listener is notified, so repeated taps start no
                // second charge until the caller calls setPayClickable(true); the card may be
                // null, as the listener type allows.
                setPayClickable(false)
                buttonOnClickListener?.onClicked(
                    TYPE_PAY_BUTTON,
                    binding.cardInputWidget.card
                )
            }
        }
    }

    fun setPayClickable(value: Boolean) {
        binding.dialogStripeDone.isClickable = value
    }

    fun showProgress() {
        // The keyboard is hidden before the card field goes GONE, while that field can still hold
        // focus.
        hideKeyboard()
        binding.cardInputWidget.visibility = View.GONE
        // Failures while loading the text or image are ignored, which leaves the card field
        // hidden.
        try {
            binding.processingText.text = context.resources.getText(R.string.processing)
            val img: RequestBuilder<Drawable> =
                Glide.with(context).load(R.drawable.paywall_diag_payment_processing)
            img.into(binding.processingImage)
            binding.progressContainer.visibility = View.VISIBLE
        } catch (e: Exception) {
        }

    }

    fun hideProgress() {
        try {
            binding.cardInputWidget.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
        try {
            binding.progressContainer.visibility = View.INVISIBLE
            // The dismiss button is hidden as well; publishProgress shows it again.
            binding.dialogStripeDismiss.visibility = View.INVISIBLE
        } catch (e2: Exception) {
        }
    }

    fun publishProgress(result_code: Int) {
        try {
            // Result codes form their own set apart from the button codes. CHARGE_SUCCESS shows
            // the downloading text, INSERT_SUCCESS shows the success image, and any other value,
            // e.g. CHARGE_FAIL 4 or TOKEN_CREATED_SUCCESS 1, shows the failure image.
            when (result_code) {
                CHARGE_SUCCESS -> {
                    binding.processingText.text =
                        context.resources.getText(R.string.downloading_content)
                }
                INSERT_SUCCESS -> {
                    binding.processingText.text = context.resources.getText(R.string.success)
                    val img3: RequestBuilder<Drawable> =
                        Glide.with(context).load(R.drawable.paywall_diag_payment_success)
                    img3.into(binding.processingImage)
                }
                else -> {
                    binding.processingText.text = context.resources.getText(R.string.failure)
                    val img2: RequestBuilder<Drawable> =
                        Glide.with(context).load(R.drawable.paywall_diag_payment_failure)
                    img2.into(binding.processingImage)
                }
            }
            // The dismiss button comes back after every result, so the user can leave the dialog.
            binding.dialogStripeDismiss.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        hideKeyboard()
    }

    fun setProcessingText(text: String) {
        try {
            binding.processingText.text = text
        } catch (e: Exception) {
        }
    }

    private fun hideKeyboard() {
        try {
            val inputManager = context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // currentFocus!! throws when no view has focus, and the catch below turns that into no
            // action.
            inputManager.hideSoftInputFromWindow(
                currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
            )
        } catch (e: Exception) {
        }
    }


    interface ButtonOnClickListener {

        /**
         * result is one of the TYPE_*_BUTTON codes; card is set only for TYPE_PAY_BUTTON.
         */
        fun onClicked(result: Int, card: Card?)
    }

    companion object {
        const val TAG = "StripeDialog"
        /**
         * Button codes and result codes reuse values (1 and 3 appear in both), so a value only has
         * meaning together with the method it is passed to.
         */
        const val TYPE_PAY_BUTTON = 1
        const val TOKEN_CREATED_SUCCESS = 1
        const val CHARGE_SUCCESS = 3
        const val CHARGE_FAIL = 4
        const val INSERT_SUCCESS = 5
        const val GOOGLE_PAY_AVAILABLE = 7
        const val GOOGLE_PAY_UNAVAILABLE = 8
        const val TYPE_DISMISS_BUTTON = 2
        const val TYPE_GOOGLE_PAY_BUTTON = 3
    }
}
