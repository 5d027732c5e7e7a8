/*
 * A bottom sheet lists products for purchase and runs store purchases and bank-payment
 * verification. onCreate reads the recharge time argument, switches the activity window to pan
 * mode while saving the old mode, and starts the view model's payment setup. onViewCreated expands
 * the sheet, builds a ProductAdapter with its listeners, and observes the view model's result.
 * purchase and startBankPayment each create a LiveData that is observed with ResourceObserver kind
 * 1 or 0. onDestroy restores the saved input mode and clears App.paymentInProgress.
 */
package app.callbacks

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.DialogShowHost
import app.chat.bubble.ProductAdapter
import app.chat.bubble.ProductHost
import app.chat.viewmodel.PaymentVerifier
import app.chat.viewmodel.PaymentViewModel
import app.databinding.RecyclerBinding
import app.insets.InsetsListener
import app.util.LiveDataObserver
import chat.pechpech.App
import chat.pechpech.model.entity.BankPayment
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Product
import chat.pechpech.model.entity.VerifyPaymentResult
import chat.pechpech.view.ChatActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch

class PurchaseSheetFragment : DialogShowHost() {

    val viewModel : PaymentViewModel by viewModels()
    /**
     * This is set in onAttach only when the host context implements Callback. Otherwise the
     * ClassCastException is caught and printed, and the listener stays null.
     */
    var listener : Callback? = null
    lateinit var binding: RecyclerBinding
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    lateinit var adapter : ProductAdapter
    /**
     * This is 0 when the sheet has no arguments or no "rechargeTime" key, and it is passed on to
     * the adapter.
     */
    private var rechargeTime = 0L

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as Callback?
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var savedSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val win = requireActivity().window
        arguments?.let {
            rechargeTime = it.getLong("rechargeTime")
        }
        // The current mode must be saved before the next call changes it, or onDestroy would
        // restore pan instead of the host's own mode.
        savedSoftInputMode = win.attributes.softInputMode
        win.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        viewModel.launchPayment(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RecyclerBinding.inflate(inflater, container, false)
        this@PurchaseSheetFragment.binding = binding
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        val activity = requireActivity()
        activity.window.setSoftInputMode(savedSoftInputMode)
        // A null ownerUser does not qualify, because null == false is false, so then only a
        // ChatActivity host gets the flags.
        if (activity is ChatActivity || viewModel.ownerUser?.pvScreenshot == false) {
            activity.window.setFlags(8192,8192)
        }
        // This is cleared whenever the sheet is destroyed, whether or not a payment finished.
        App.paymentInProgress = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The behaviour is looked up once. If the dialog or its sheet frame is missing, it stays
        // null and nothing is expanded.
        if (bottomSheetBehavior == null) {
            dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
                bottomSheetBehavior = BottomSheetBehavior.from(this)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        val activity = requireActivity()
        // Rows call purchase through the function reference, and the theme and product clicks map
        // to DismissAction kinds 0 and 1.
        this@PurchaseSheetFragment.adapter = ProductAdapter(activity, ::purchase, rechargeTime, ActionRunner(this, activity)).apply {
            themeListener = DismissAction(this@PurchaseSheetFragment,0)
            productListener = DismissAction(this@PurchaseSheetFragment,1)
            bannerListener = ProductObserver(this@PurchaseSheetFragment,0)
        }
        val adapter = adapter
        binding.root.setHasFixedSize(false)
        binding.root.layoutManager = LinearLayoutManager(
            activity,
            RecyclerView.VERTICAL,
            false
        )
        binding.root.adapter = adapter
        adapter.apply {
            storeListener = ActionRunner(activity, this@PurchaseSheetFragment)
            imageListener = ProductObserver(this@PurchaseSheetFragment,1)
        }
        // The rows read their listeners from the host part of the adapter.
        (adapter as ProductHost).bannerListener = adapter.bannerListener
        (adapter as ProductHost).paymentListener = adapter.imageListener
        // The view model's results reach ProductObserver kind 2 through ObserverAdapter, bound to
        // the fragment's lifecycle.
        viewModel.result.observe(this, ObserverAdapter(ProductObserver(this@PurchaseSheetFragment,2), 2))
        requireDialog().window?.decorView?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it, InsetsListener(5, this))
        }
    }

    /** The store row's purchase: its progress and result show as the sheet's list. */
    fun purchase(product: Product) {
        val result = MutableLiveData<Resource<*>>()
        // The observer gets the product, so ResourceObserver kind 1 can relate the result to the
        // row that was bought.
        LiveDataObserver.observe(result, this, ResourceObserver(this@PurchaseSheetFragment, 1, product))
        viewModel.purchase(product, result)
    }

    fun close() {
        dismiss()
    }

    fun startBankPayment(payment: BankPayment) {
        val bundle = MutableLiveData<Resource<VerifyPaymentResult>>(Resource.loading())
        val uri = payment.url.toUri()
        // Query parameters of the bank callback URL, missing values as ""
        val map = uri.queryParameterNames.associateWith {
            uri.getQueryParameter(it) ?: ""
        }
        // A callback URL without an Authority parameter verifies with "" as the authority.
        val authority = map["Authority"] ?: ""

        // PaymentVerifier runs on the application scope with the view model's dispatcher and posts
        // into the LiveData, which starts as loading.
        App.appScope.launch(viewModel.dispatcher, block = PaymentVerifier(map, bundle, payment, authority, null))

        // Progress and result reach ResourceObserver kind 0 with the payment, bound to this
        // fragment's lifecycle.
        LiveDataObserver.observe(bundle, this, ResourceObserver(this@PurchaseSheetFragment, 0, payment))
    }
}
