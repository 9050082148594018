/*
 * Provides a generic base activity that inflates a view binding and drives Google Play Billing for
 * the single in-app product "ad_free", the User Messaging Platform consent flow, and helpers for
 * navigation, edge models, clock views and server ads. The billing and consent paths all end in
 * onConsentComplete, which posts to the UI thread and fires completionListener, so a subclass
 * learns when it may go on with or without ads. The lateinit billingClient is shared by
 * setupBillingClient, queryProductDetails and the connectivity receiver: whichever runs first
 * builds it, and the others reuse it and only reconnect. Ad state is persisted in AppPref keys
 * such as REMOVE_ADS_KEY, EEA_USER and IS_PURCHASE_PENDING, and mirrored through
 * AdUtils.setAdsAllowed. queryPurchases and checkAdFreePurchase read billingClient directly, so
 * one of the builders must have run before them.
 */
package app.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.viewbinding.ViewBinding
import app.callback.AdCompleteCallback
import app.clock.AnalogClockView
import app.clock.ClockImageView
import app.clock.ClockTextView
import app.clock.ClockView
import app.clock.DigitalClockView
import app.dialog.AdDataStore
import app.dialog.AdUtils
import app.dialog.AppOpenAdManager
import app.dialog.AppState
import app.dialog.Utils
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.common.module.model.AdDataResponse
import com.common.module.storage.AppPref
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.gson.GsonBuilder
import com.jalsavan.notifyedgealwayson.application.BaseApplication
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeModel
import com.jalsavan.notifyedgealwayson.datalayers.retrofit.ApiInterface
import com.jalsavan.notifyedgealwayson.datalayers.retrofit.RetrofitProvider
import com.jalsavan.notifyedgealwayson.datalayers.serverad.OnAdLoaded
import com.module.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * bindingFactory is called once in onCreate, and its result becomes the content view, so binding
 * is usable only after super.onCreate has returned.
 */
abstract class BaseActivity<B : ViewBinding>(
    private val bindingFactory: (LayoutInflater) -> B
) : AppCompatActivity(), PurchasesUpdatedListener, PurchasesResponseListener {

    /**
     * Supplied by each subclass; when it is null, every completion signal from billing or consent
     * is dropped without effect.
     */
    protected abstract val completionListener: AdCompleteCallback?

    // View binding instance
    lateinit var binding: B

    /**
     * Accessing this before setupBillingClient, queryProductDetails or the connectivity receiver
     * has assigned it throws UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    // Initialize billing connection
    fun setupBillingClient() {
        // setListener(this) routes purchase results to onPurchasesUpdated, and
        // enablePendingPurchases allows the PENDING state that handlePurchases records.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only a successful setup queries owned purchases; any other response code ends
                // here with no query and no completion signal.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryPurchases()
                }
            }

            // A dropped connection is ignored; later calls see isReady false, and only
            // queryProductDetails and the connectivity receiver reconnect.
            override fun onBillingServiceDisconnected() {}
        })
    }


    /**
     * Passing this as the listener sends the result to onQueryPurchasesResponse, which hands the
     * list to handlePurchases; only INAPP products are queried.
     */
    open fun queryPurchases() {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
            this
        )
    }

    /**
     * Restores the ad-free state if the product is already owned, otherwise continues with the consent flow.
     */
    private fun checkAdFreePurchase() {
        // When the client is not connected, ownership is not checked and the flow completes at
        // once, leaving ad settings unchanged.
        if (billingClient.isReady) {
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            ) { _, purchases ->
                for (purchase in purchases) {
                    // The first purchased "ad_free" entry removes ads and returns before
                    // requestConsentInfo, so an ad-free user never sees the consent form.
                    if (purchase.products.contains("ad_free") && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        AppPref.getInstance().setValue("REMOVE_ADS_KEY", true)
                        AdUtils.setAdsAllowed(false)
                        Utils.clearPushToken()
                        onConsentComplete()
                        return@queryPurchasesAsync
                    }
                }
                // Reached when no purchased "ad_free" entry exists, including an empty list or one
                // holding only pending purchases.
                requestConsentInfo()
            }
        } else {
            onConsentComplete()
        }
    }


    /**
     * The form appears only when UMP reports that it is required; the callback runs either way,
     * with a null formError when nothing went wrong.
     */
    private fun loadAndShowConsentForm(consentInformation: ConsentInformation) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { formError ->
            onConsentFormDismissed(consentInformation, formError)
        }
    }

    /**
     * Callback for consent form dismissal, handles ad personalization and ad enabling.
     */
    private fun onConsentFormDismissed(
        consentInformation: ConsentInformation,
        formError: FormError?
    ) {
        // Store whether the user is from the EEA
        AppPref.getInstance().setValue("EEA_USER", consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED)
        // canRequestAds decides whether ads run, so a user who declines in the form ends up with
        // ads disabled.
        AdUtils.setAdsAllowed(consentInformation.canRequestAds())
        onConsentComplete()
    }

    /**
     * Triggers the listener to notify consent flow completion.
     */
    open fun onConsentComplete() = runOnUiThread { notifyCompletion() }
    /**
     * Notifies the completion listener if it is set.
     */
    private fun notifyCompletion() = completionListener?.onComplete()

    /**
     * Invoked when consent information update fails.
     */
    private fun onConsentInfoUpdateFailure(formError: FormError?) = onConsentComplete()

    /**
     * Requests consent information and loads the form when required.
     * Only done for installs from the Play Store; otherwise the flow completes right away.
     */
    private fun requestConsentInfo() {
        // The flag defaults to false, so an install that never set it skips consent entirely and
        // keeps its current ad setting.
        if (AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)) {
            val consentInformation = UserMessagingPlatform.getConsentInformation(this)

            // Declares the user is not under the age of consent for every request.
            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()

            // Success only loads and maybe shows the form; failure still calls onConsentComplete,
            // so the caller is never left waiting on a failed update.
            consentInformation.requestConsentInfoUpdate(
                this, params,
                { loadAndShowConsentForm(consentInformation) },
                { formError -> onConsentInfoUpdateFailure(formError) }
            )
        } else {
            onConsentComplete()
        }
    }

    /**
     * Requests the consent form when it is available and handles related errors.
     */
    open fun requestConsentForm() {
        // Unlike loadAndShowConsentForm, this loads and shows the form without checking whether it
        // is required, so it can serve as a user-opened privacy settings entry.
        UserMessagingPlatform.loadConsentForm(
            this, { showLoadedConsentForm(it) },
            { formError -> onConsentFormLoadFailure(formError) }
        )
    }

    /**
     * Shows the loaded consent form.
     */
    private fun showLoadedConsentForm(consentForm: ConsentForm) =
        consentForm.show(this) { formError -> onConsentFormShown(formError) }

    /**
     * Updates ad permissions and triggers the completion listener after the form is shown.
     */
    private fun onConsentFormShown(formError: FormError?) {
        // Consent is read again after the form closes, so a choice the user just changed takes
        // effect at once.
        AdUtils.setAdsAllowed(UserMessagingPlatform.getConsentInformation(this).canRequestAds())
        onConsentComplete()
    }

    /**
     * Handles consent form load failure by calling the completion listener.
     */
    private fun onConsentFormLoadFailure(formError: FormError?) = onConsentComplete()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView and before any subclass code that reads binding.
        binding = bindingFactory(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Handles purchase updates coming from the billing flow.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // OK handles the returned purchases, ITEM_ALREADY_OWNED refreshes ownership, and any other
        // code, including a user cancel, just completes the flow.
        when (billingResult.responseCode) {
            // A null list on OK is ignored, and no completion is signaled in that case.
            BillingClient.BillingResponseCode.OK -> purchases?.let { handlePurchases(it) }
            // Re-querying sends the owned purchase through onQueryPurchasesResponse and
            // handlePurchases, so an owner still ends up ad-free.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> queryPurchases()
            else -> onConsentComplete()
        }
    }

    /**
     * Handles purchase results and acknowledges if necessary.
     */
    private fun handlePurchases(purchases: List<Purchase>) {
        // Every matching purchase is handled separately, so a list with several "ad_free" entries
        // can signal completion more than once.
        purchases.forEach { purchase ->
            // Check if the purchase has the "ad_free" product
            if (purchase.products.contains("ad_free") && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // An unacknowledged purchase removes ads only later, from acknowledgeListener, and
                // only after the acknowledgment succeeds.
                if (!purchase.isAcknowledged) {
                    // Acknowledge the purchase if not already acknowledged
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener)
                } else {
                    // Purchase is completed and acknowledged, remove ads
                    AppPref.getInstance().setValue("EEA_USER", false)
                    AdUtils.setAdsAllowed(false)
                    AppPref.getInstance().setValue("REMOVE_ADS_KEY", true)
                    Utils.clearPushToken() /** Clearing push token from adserver*/
                    onConsentComplete()
                }
            } else if (purchase.products.contains("ad_free") && purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                // Unspecified purchase state
                AppPref.getInstance().setValue("REMOVE_ADS_KEY", false)
                // An unspecified state clears both flags, so a purchase that is neither completed
                // nor pending grants nothing.
                AppPref.getInstance().setValue("IS_PURCHASE_PENDING", false)
            } else if (purchase.products.contains("ad_free") && purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                // Pending purchase
                AppPref.getInstance().setValue("IS_PURCHASE_PENDING", true)
            }
        }
    }

    /**
     * Acknowledges the purchase result and manages permissions.
     */
    private val acknowledgeListener = AcknowledgePurchaseResponseListener { billingResult ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Only a successful acknowledgment removes ads and clears the pending flag; on any
            // other code the prefs stay unchanged and no completion is signaled.
            AppPref.getInstance().setValue("EEA_USER", false)
            AppPref.getInstance().setValue("REMOVE_ADS_KEY", true)
            AdUtils.setAdsAllowed(false)
            Utils.clearPushToken() /** Clearing push token from adserver*/
            AppPref.getInstance().setValue("IS_PURCHASE_PENDING", false)
            onConsentComplete()
        }
    }

    /**
     * Queries and handles product details.
     */
    fun queryProductDetails() {
        // Initialize billingClient if it hasn't been initialized yet
        if (!::billingClient.isInitialized) {
            // Builds the client without connecting it; the readiness check below starts the
            // connection.
            billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases().build()
        }

        // Check if the billingClient is ready
        if (billingClient.isReady) {
            // Build the query parameters
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("ad_free")
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                )
                .build()

            // Query the product details
            billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
                onProductDetailsResponse(billingResult, productDetailsList)
            }
        } else {
            // If the client is not ready, try to connect again
            billingClient.startConnection(object : BillingClientStateListener {
                // Once setup succeeds the client is ready, so the recursive call below takes the
                // query branch instead of connecting again.
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        queryProductDetails()
                    }
                }

                // No retry is scheduled, so a lost connection waits for the next call.
                override fun onBillingServiceDisconnected() {
                    // Implement retry logic if necessary
                }
            })
        }
    }

    /**
     * Handles product details and initiates the purchase flow.
     */
    private fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        // A non-OK result or an empty list launches nothing and reports nothing back to the
        // caller.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Assuming the product's ID is "ad_free"
            for (productDetails in productDetailsList) {
                // The query asks only for "ad_free", and this check keeps any other returned
                // product from being bought.
                if ("ad_free" == productDetails.productId) {
                    // Create the BillingFlowParams object and launch the purchase flow
                    launchPurchaseFlow(productDetails)
                }
            }
        }
    }

    /**
     * Launches the purchase flow for the given product.
     */
    private fun launchPurchaseFlow(productDetails: ProductDetails) {
        // A single-product purchase; its outcome arrives in onPurchasesUpdated through the
        // listener set when the client was built.
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // Launch the purchase flow
        billingClient.launchBillingFlow(this, billingFlowParams)
    }

    /**
     * Retrieves query purchases response listener and processes purchases.
     */
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>
    ) = handlePurchases(purchases)

    /**
     * Navigates to the specified screen with transition animations and optional interstitial ad.
     */
    fun navigateToDifferentScreen(
        nextScreenIntent: Intent,
        view: View? = null,
        sharedElementName: String = "",
        enableDefaultAnimations: Boolean = true,
        closeCurrentActivity: Boolean = false,
        showInterstitialAd: Boolean = false,
        enterAnimRes: Int = R.anim.enter_from_right,
        exitAnimRes: Int = com.jalsavan.notifyedgealwayson.R.anim.exit_to_left
    ) {
        // A failed start, such as an intent no activity can handle, is caught here, so the caller
        // gets no error.
        try {
            // The shared-element path ignores enableDefaultAnimations, the custom animations and
            // showInterstitialAd; only closeCurrentActivity applies.
            if (view != null) {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, sharedElementName)
                startActivity(nextScreenIntent, options.toBundle())
                if (closeCurrentActivity) finish()
            } else {
                startActivity(nextScreenIntent)
                // overridePendingTransition must follow startActivity to affect this transition.
                if (enableDefaultAnimations) overridePendingTransition(enterAnimRes, exitAnimRes)
                // The interstitial is requested after the next screen has started, from this
                // activity's context.
                if (showInterstitialAd) AdUtils.showInterstitial(this)
                if (closeCurrentActivity) finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Receiver for network connectivity changes; reconnects billing when needed.
     */
    private val connectivityReceiver = object : BroadcastReceiver() {
        // Acts only when ads are neither removed nor allowed; for example, REMOVE_ADS_KEY false
        // and isAdsAllowed false leads to a reconnect and an ownership check, while any other
        // combination does nothing.
        override fun onReceive(context: Context, intent: Intent) {
            val removeAds = AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
            if (!removeAds && !AdUtils.isAdsAllowed()) {
                // Reuses a client built elsewhere, so its listener remains this activity.
                if (! ::billingClient.isInitialized) {  // Initialize only if not already initialized
                    billingClient = BillingClient.newBuilder(this@BaseActivity)
                        .setListener(this@BaseActivity)
                        .enablePendingPurchases()
                        .build()
                }
                // An already connected client is left alone, so checkAdFreePurchase runs only
                // after a fresh connection.
                if (! billingClient.isReady)
                    billingClient.startConnection(object : BillingClientStateListener {
                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                // Runs ownership and consent again after the network returns,
                                // which can change the ad setting while the screen is open.
                                checkAdFreePurchase()
                            }
                        }

                        override fun onBillingServiceDisconnected() {}
                    })
            }
        }
    }

    private fun registerConnectivityReceiver() {
        // Listens to general connectivity changes and Wi-Fi on/off changes, so one network switch
        // can trigger onReceive more than once.
        val filter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            addAction(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION)
        }
        // Registered in onStart and unregistered in onStop; these calls must stay paired, because
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        registerReceiver(connectivityReceiver, filter)
    }

    override fun onStart() {
        super.onStart()
        registerConnectivityReceiver()
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(connectivityReceiver)
    }

    /** Permission Handling  */
    // Define the permission array and request code
    val permissions = arrayOf<String>()
    /**
     * The request code that onRequestPermissionsResult receives for requestPermissions.
     */
    val REQUEST_PERMISSIONS = 1210

    /**
     * Requests the necessary permissions from the user.
     * Wrapper around ActivityCompat.requestPermissions().
     */
    fun requestPermissions() = ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS)

    /** Permission Handling End */
    companion object{
        // Kept in the companion, so it is shared by all BaseActivity instances, and the first one
        // to resume consumes it.
        private var pendingRefresh = false

        fun setPendingRefresh(value: Boolean) {
            pendingRefresh = value
        }
    }
    /**
     * Resetting the flag before showing the ad means one setPendingRefresh(true) produces at most
     * one app-open ad.
     */
    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            pendingRefresh = false
            val appOpenAdManager = AppOpenAdManager.getInstance(BaseApplication.getInstance())
            // The last argument is true only when ads are not removed and AdUtils allows them; the
            // call is skipped when no manager is returned.
            appOpenAdManager?.showAd(
                AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false),
                true, !AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false) && AdUtils.isAdsAllowed()
            )
        }
    }

    /**
     * Clears and refills the shared AppState list in a fixed order, so any index into edgeModels
     * depends on this order.
     */
    fun setupEdgeModels() {
        AppState.edgeModels.clear()
        // Only the first three entries set speed and spread; the rest keep EdgeModel's defaults
        // for them.
        AppState.edgeModels.add(EdgeModel(0, 10005, false, true, false, false, false, false, false, isLengthAvailable = false, isReverse = false, speed = 2000, spread = 0.8f))
        AppState.edgeModels.add(EdgeModel(0, 10006, false, true, false, false, false, false, false, isLengthAvailable = false, isReverse = false, speed = 2000, spread = 0.8f))
        AppState.edgeModels.add(EdgeModel(0, 10004, false, true, false, false, false, false, false, isLengthAvailable = false, isReverse = false, speed = 2000, spread = 0.8f))
        AppState.edgeModels.add(EdgeModel(0, 10007, false, false, false, true, false, false, false, isLengthAvailable = false, isReverse = false))
        AppState.edgeModels.add(EdgeModel(0, 10008, false, true, false, true, false, false, false, isLengthAvailable = false, isReverse = false))
        AppState.edgeModels.add(EdgeModel(0, 10010, false, false, false, false, true, false, false, isLengthAvailable = false, isReverse = false))
        AppState.edgeModels.add(EdgeModel(0, 10009, false, false, false, false, false, false, false, isLengthAvailable = false, isReverse = false))
        AppState.edgeModels.add(EdgeModel(0, 10011, false, true, false, false, true, false, false, isLengthAvailable = true, isReverse = false))
        AppState.edgeModels.add(EdgeModel(0, 10012, false, true, false, true, false, false, false, isLengthAvailable = false, isReverse = true))

            AppState.edgeModels.add(EdgeModel(0, 10001, false, false, false, true, false, false, false, isLengthAvailable = false, isReverse = false))
            AppState.edgeModels.add(EdgeModel(0, 10002, false, false, false, true, false, false, false, isLengthAvailable = false, isReverse = false))
            AppState.edgeModels.add(EdgeModel(0, 10003, false, false, false, true, false, false, false, isLengthAvailable = false, isReverse = false))

            AppState.edgeModels.add(EdgeModel(0, 10016, false, false, false, true, false, false, false, isLengthAvailable = false, isReverse = false))
            AppState.edgeModels.add(EdgeModel(0, 10015, false, true, false, true, true, false, false, isLengthAvailable = false, isReverse = false))

    }

    /**
     * Maps clockType to a new view; an unmatched type returns null, so callers must handle a
     * missing view.
     */
    fun createViewByType(context: Context, clockType: Int, widthPercent: Float): View? {
        when (clockType) {
            16001 -> {
                // The five custom views receive widthPercent through their own setters, while the
                // inflated layouts below ignore it.
                val analogClock = AnalogClockView(context)
                analogClock.setWidthDimen(widthPercent) // Set desired width
                return analogClock
            }
            160010 -> {
                val digitalClockView = DigitalClockView(context)
                digitalClockView.setWidthRatio(widthPercent)
                return digitalClockView
            }
            16005 -> {
                val customClockView = ClockView(context)
                customClockView.setWidthPercent(widthPercent)
                return customClockView
            }

            16003 -> {
                val customTextView = ClockTextView(context)
                customTextView.setWidthPercent(widthPercent)
                return customTextView
            }

            16004 -> {
                val customImageView = ClockImageView(context)
                customImageView.setWidthRatio(widthPercent)
                return customImageView
            }

            16002 -> {
                // Inflating with a null parent drops the root's layout_ attributes, so the caller
                // must supply layout params when adding the view.
                return LayoutInflater.from(context).inflate(com.jalsavan.notifyedgealwayson.R.layout.digital_clock_2, null, false)
            }
            16006 -> {
                return LayoutInflater.from(context).inflate(com.jalsavan.notifyedgealwayson.R.layout.digital_clock_6, null, false)
            }
            16007 -> {
                return LayoutInflater.from(context).inflate(com.jalsavan.notifyedgealwayson.R.layout.digital_clock_7, null, false)
            }
            16008 -> {
                return LayoutInflater.from(context).inflate(com.jalsavan.notifyedgealwayson.R.layout.digital_clock_8, null, false)
            }
            16009 -> {
                return LayoutInflater.from(context).inflate(com.jalsavan.notifyedgealwayson.R.layout.digital_clock_9, null, false)
            }
        }

        return null
    }


    /**
     * Reports through onAdLoaded whether fresh server ads were stored; without network capability
     * it returns without calling onAdLoaded at all.
     */
    fun loadServerAds(
        onAdLoaded: OnAdLoaded?
    ) {
        if (Utils.hasNetworkCapability(this)) {
            val apiInterface = RetrofitProvider.createAdService(ApiInterface::class.java)
            // When no service is created, no request is sent and onAdLoaded is never called.
            val adResponseCall = apiInterface?.getServerAdsUsingAppKey("YOUR_APP_KEY")
            adResponseCall?.enqueue(object : Callback<AdDataResponse> {
                override fun onResponse(call: Call<AdDataResponse>, response: Response<AdDataResponse>) {
                    val adResponse = response.body()
                    // Each failure path, including a missing body, null data, an error flag, a
                    // missing category or a thrown exception, reports false.
                    if (adResponse != null) {
                        try {
                            val adList = adResponse.data
                            if (adList != null) {
                                        if (!adResponse.isError) {
                                            // Only the first category is checked; an empty data
                                            // list throws IndexOutOfBoundsException, which the
                                            // catch below turns into false.
                                            val adsOfThisCategory = adList[0].adsOfThisCategory
                                            // Stored before the category check, so it updates even
                                            // when the response is later rejected for having no
                                            // ads.
                                            AppPref.getInstance().setValue(
                                                "isStatusChanged",
                                                adResponse.changeStatus != null
                                            )
                                            if (adsOfThisCategory != null) {
                                                // reset ad
                                                AdDataStore.clearAds(this@BaseActivity)

                                                // save data
                                                val json: String = GsonBuilder().create().toJson(adResponse)
                                                // The whole response is saved as JSON, not just the
                                                // first category, so readers of AdDataStore see
                                                // every category.
                                                AdDataStore.saveAdResponse(this@BaseActivity, json)
                                                onAdLoaded?.adLoad(true)
                                            }
                                            else{
                                                onAdLoaded?.adLoad(false)
                                            }
                                        } else {
                                            onAdLoaded?.adLoad(false)
                                        }
                            }else {
                                onAdLoaded?.adLoad(false)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            onAdLoaded?.adLoad(false)
                        }
                    }
                    else
                    {
                        onAdLoaded?.adLoad(false)
                    }
                }

                override fun onFailure(call: Call<AdDataResponse>, t: Throwable) {
                    // Network or parsing failures report false, the same as a rejected response.
                    onAdLoaded?.adLoad(false)
                }
            })
        }
    }

}
