/*
 * Shows one test-suite placement's ad unit and the live progress of its ad request. onViewCreated
 * builds the page from repository data: header texts, plus a ListView whose MergeAdapter stacks
 * non-traditional, waterfall and programmatic sections, each led by a header row. Handler.Callback
 * fields registered on the EventBus in onCreate drive the three-stage status row (waterfall,
 * auction, load). They also replace the instance lists with copies that carry new load states and
 * push those copies into the section adapters. Subclasses supply startListening, stopListening and
 * reloadData, and Factory picks the banner or full-screen subclass and packs the arguments bundle
 * both read.
 */
package mediation.adapters

import android.app.Fragment
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Adapter
import android.widget.ListView
import android.widget.TextView
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.sdk.R
import com.fyber.fairbid.sdk.testsuite.bus.EventBus
import mediation.adapters.AuctionRequest.AuctionOutcome as AuctionFinishState
import mediation.adapters.AuctionResponseHandler2.PmnLoadStatus
import mediation.adapters.AuctionResponseHandler2.PmnLoadStatus.LoadStatus as PmnFetchStatus
import mediation.adapters.NonTraditionalNetworksRequest.WaterfallStatusEvent as NonTraditionalLineItemState
import mediation.adapters.WaterfallRequest.FetchStatus as WaterfallFetchStatus
import mediation.adapters.WaterfallRequest.Outcome as WaterfallFinishState
import mediation.adapters.WaterfallRequest.FetchEvent as WaterfallLineItemState

abstract class PlacementDetailsFragment : Fragment() {

    /**
     * Queried on every getPlacement call instead of caching the placement, so onResume and
     * refreshData see the repository's current content.
     */
    val placementRepository =
        NetworkAdapterRegistry.getInstance()

    /**
     * Set by loadTestSuiteData, falling back to DUMMY_PLACEMENT when the repository has no entry
     * for the PLACEMENT_NAME argument.
     */
    lateinit var testSuitePlacement: TestSuitePlacement
    /**
     * The ad unit whose idString equals the AD_UNIT_ID argument, or the placement's first ad unit
     * when none matches or the argument is absent.
     */
    lateinit var testSuiteAdUnit: AdUnit

    lateinit var waterfallInstancesListAdapter: InstanceListAdapter
    lateinit var programmaticInstancesAdapter: InstanceListAdapter
    lateinit var nonTraditionalInstancesListAdapter: InstanceListAdapter
    lateinit var instancesListView: ListView

    lateinit var placementRequestStatus: RequestStatusViews
    lateinit var auctionSummary: AuctionSummaryViews
    lateinit var auctionNoFillContainer: View

    /**
     * Working copies of the ad unit's instance lists. Event callbacks replace them with
     * status-updated copies, and loadTestSuiteData resets them to the repository's lists.
     */
    var waterfallInstances: List<TestSuiteNetworkInstance> = ArrayList()
    var programmaticInstances: List<TestSuiteNetworkInstance> = ArrayList()
    var nonTraditionalInstances: List<TestSuiteNetworkInstance> = ArrayList()

    /**
     * Defaults to false; subclasses may override it.
     */
    open val isBannerLayout: Boolean
        get() = false

    companion object {
        /**
         * Carries exactly one ad unit with no instances, so adUnits.first() in loadTestSuiteData
         * succeeds and every section comes out empty when the placement lookup returns null.
         */
        @JvmField
        val DUMMY_PLACEMENT = TestSuitePlacement("Dummy placement", -1, Constants.AdType.UNKNOWN, listOf(AdUnit(-1, "Dummy AdUnit", emptyList(), emptyList(), emptyList())), false)

        // Runs the action on the main thread after a short delay
        @JvmStatic
        fun runOnMainThreadDelayed(action: () -> Unit) {
            // The delay is 500 ms, posted on a Handler created fresh for each call.
            Handler(Looper.getMainLooper()).postDelayed({ action() }, 500L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback fields are initialised during construction, so they already exist when
        // registered here. Each id/callback pair must be passed unchanged to unregisterReceiver in
        // onDestroyView.
        EventBus.registerReceiver(16, waterfallLineItemCallback)
        EventBus.registerReceiver(36, nonTraditionalLineItemCallback)
        EventBus.registerReceiver(17, waterfallFinishCallback)
        EventBus.registerReceiver(18, auctionFinishCallback)
        EventBus.registerReceiver(6, refreshCallback)
        EventBus.registerReceiver(19, pmnLoadCallback)
        EventBus.registerReceiver(20, placementIdCallback)

        // Runs after the shared receivers are registered, so a subclass's own listeners start with
        // the base callbacks already in place.
        startListening()
    }
    abstract fun startListening()

    override fun onDestroyView() {
        super.onDestroyView()

        // Each id/callback pair here matches one registered in onCreate.
        EventBus.unregisterReceiver(16, waterfallLineItemCallback)
        EventBus.unregisterReceiver(36, nonTraditionalLineItemCallback)
        EventBus.unregisterReceiver(17, waterfallFinishCallback)
        EventBus.unregisterReceiver(18, auctionFinishCallback)
        EventBus.unregisterReceiver(6, refreshCallback)
        EventBus.unregisterReceiver(19, pmnLoadCallback)
        EventBus.unregisterReceiver(20, placementIdCallback)

        stopListening()
    }
    abstract fun stopListening()

    override fun onResume() {
        super.onResume()
        // If no data is available for the current placement, leave this page
        if (placementRepository.getPlacement(arguments.getString("PLACEMENT_NAME")) == null) {
            // onViewCreated may already have built the page from DUMMY_PLACEMENT in this case;
            // popping the back stack leaves that page.
            goBack()
        }
    }

    fun goBack() {
        // Does the same as the back button bound in bindClickListeners.
        activity.fragmentManager.popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first, because the header texts, ad unit name and section adapters below all
        // read testSuitePlacement, testSuiteAdUnit and the instance lists it sets.
        loadTestSuiteData()

        bindClickListeners(view)

        view.findViewById<TextView>(R.id.placements_header)
            .text = testSuitePlacement.adType.toString().uppercase()

        view.findViewById<TextView>(R.id.placements_header_2)
            .text = testSuitePlacement.name

        view.findViewById<TextView>(R.id.placements_header_3)
            .text = getString(R.string.fb_ts_network_placement_details_header_placement_id, testSuitePlacement.idString)

        // Factory omits AD_UNIT_ID when no ad unit was given, so in that case the ad unit name row
        // stays hidden.
        if (arguments.getString("AD_UNIT_ID") != null) {
            val adUnitNameTextView = view.findViewById<TextView>(R.id.placements_sub_header_2)
            adUnitNameTextView.text = testSuiteAdUnit.name
            adUnitNameTextView.visibility = View.VISIBLE
        }

        auctionNoFillContainer = view.findViewById(R.id.auction_summary_no_fill_container)
        auctionSummary = AuctionSummaryViews(view)

        placementRequestStatus =
            RequestStatusViews(view)

        // Assigned before any createSectionHeader call, which reads instancesListView.
        instancesListView = view.findViewById(R.id.instances_within_placement_info_list)

        val inflater = LayoutInflater.from(view.context)
        waterfallInstancesListAdapter = InstanceListAdapter(inflater)
        programmaticInstancesAdapter = InstanceListAdapter(inflater)
        nonTraditionalInstancesListAdapter = InstanceListAdapter(inflater)

        // Fills the three adapters so that the size checks below can decide which sections appear.
        updateAdapters()

        val adapters = ArrayList<Adapter>()

        // Sections are added in the order non-traditional, waterfall, programmatic, and empty ones
        // are left out. scrollToInstance's position arithmetic depends on exactly this layout.
        if (nonTraditionalInstancesListAdapter.items.size > 0) {
            adapters.add(createSectionHeader(activity.getString(R.string.fb_ts_non_traditional_instances_header), nonTraditionalInstancesListAdapter))
        }

        if (waterfallInstancesListAdapter.items.size > 0) {
            adapters.add(createSectionHeader(activity.getString(R.string.fb_ts_waterfall_instances_header), waterfallInstancesListAdapter))
        }

        if (programmaticInstancesAdapter.items.size > 0) {
            adapters.add(createSectionHeader(activity.getString(R.string.fb_ts_waterfall_bidding_instances_header), programmaticInstancesAdapter))
        }

        // With no instances at all, a single header row with no adapter stands in for the whole
        // list.
        if (adapters.isEmpty()) {
            adapters.add(createSectionHeader(activity.getString(R.string.fb_ts_waterfall_instances_empty_header), null))
        }

        // Built once here. Later refreshData calls change adapter items but never add or remove
        // sections, so a list that was empty at this point keeps no header even if it fills later.
        instancesListView.adapter = MergeAdapter().apply {
            addAdapters(adapters)
        }

        // Reports that the placement screen was shown. The attached request carries only the
        // mapped ad type id and the placement id, with fromMediation set to false.
        val eventTracker = ServiceLocator.components.getPipeline()
        val placementId = testSuitePlacement.id
        val adType = testSuitePlacement.adType
        val event = eventTracker.eventFactory.create(EventId.TEST_SUITE_PLACEMENT_SCREEN_SHOWN)
        val eventTrigger = RequestInfo(null, null, AdTypeMapper.getAdTypeId(adType), placementId, null, null)
        eventTrigger.fromMediation = false
        event.request = eventTrigger
        EventDispatcher.dispatch(eventTracker.blockingEventSender, event, "event", event, false)
    }

    fun bindClickListeners(view: View) {
        // Back pops one back-stack entry, while the close button finishes the whole activity.
        view.findViewById<View>(R.id.back).setOnClickListener { activity.fragmentManager.popBackStack() }
        view.findViewById<View>(R.id.TestSuite_CloseImageButton).setOnClickListener { activity.finish() }
    }

    /**
     * Wraps one non-selectable header row and an optional section adapter. A null adapter yields a
     * header-only section, which is how the empty placeholder is built.
     */
    fun createSectionHeader(title: String, adapterList: InstanceListAdapter?): HeaderAdapter {
        val sectionHeader = instancesListView.FixedViewInfo()
        sectionHeader.data = title
        sectionHeader.isSelectable = false
        // Inflated against instancesListView for its layout params but not attached, since the
        // HeaderAdapter supplies it as a row.
        sectionHeader.view = LayoutInflater.from(activity).inflate(R.layout.fb_row_section_header, instancesListView, false)
        (sectionHeader.view as TextView).text = title
        return HeaderAdapter(ArrayList(setOf(sectionHeader)), adapterList)
    }

    /**
     * Hides both summary containers and the status row and greys all three stages. It then reloads
     * data, which also drops any statuses the callbacks had written into the instance lists.
     */
    open fun resetRequestStatus() {
        auctionSummary.container.visibility = View.GONE
        auctionNoFillContainer.visibility = View.GONE
        placementRequestStatus.container.visibility = View.GONE
        with(placementRequestStatus) {
            waterfallText.setTextColor(inactiveColor)
            waterfallIcon.visibility = View.GONE
            waterfallIndicator.visibility = View.GONE
            auctionText.setTextColor(inactiveColor)
            auctionIcon.visibility = View.GONE
            auctionIndicator.visibility = View.GONE
            loadText.setTextColor(inactiveColor)
            loadIcon.visibility = View.GONE
            loadIndicator.visibility = View.GONE
        }
        refreshData()
    }

    fun loadTestSuiteData() {
        testSuitePlacement = placementRepository.getPlacement(arguments.getString("PLACEMENT_NAME"))
                ?: DUMMY_PLACEMENT
        // Compares against the argument even when it is null. With no match the first ad unit is
        // used, and a placement with no ad units makes first() throw NoSuchElementException.
        testSuiteAdUnit = testSuitePlacement.adUnits.firstOrNull { it.idString == arguments.getString("AD_UNIT_ID") }
                ?: testSuitePlacement.adUnits.first()
        waterfallInstances = testSuiteAdUnit.waterfallInstances
        programmaticInstances = testSuiteAdUnit.programmaticInstances
        nonTraditionalInstances = testSuiteAdUnit.nonTraditionalInstances
    }

    /**
     * Must run only after onViewCreated has created the three lateinit adapters.
     */
    fun updateAdapters() {
        waterfallInstancesListAdapter.updateItems(waterfallInstances)
        programmaticInstancesAdapter.updateItems(programmaticInstances)
        nonTraditionalInstancesListAdapter.updateItems(nonTraditionalInstances)
    }

    abstract fun reloadData()

    /**
     * Overrides should keep the reload-then-update order so the adapters show the fresh lists.
     */
    open fun refreshData() {
        loadTestSuiteData()
        updateAdapters()
    }

    fun scrollToInstance(networkId: String) {

        // Check if non traditional instances are present
        val hasNonTraditionalInstances = nonTraditionalInstances.isNotEmpty()

        // Check if a non-traditional instance matches the input network id
        val nonTraditionalInstance = if (hasNonTraditionalInstances) {
            // hasNonTraditionalInstances reads the working list. Its size matches the ad unit's
            // list, because status updates map that list element for element.
            testSuiteAdUnit.nonTraditionalInstances.find { it.id == networkId }
        } else
            null

        // Positions count the section headers the merge adapter places ahead of each row, in the
        // order non-traditional, waterfall, programmatic. Example: waterfall index 2 with two
        // non-traditional instances present gives 2 + 1 + 1 + 2 = 6. A network id matching none of the
        // three lists yields -1.
        val position = if (nonTraditionalInstance != null) {
            // One extra view for the non traditional header
            val indexOf = testSuiteAdUnit.nonTraditionalInstances.indexOf(nonTraditionalInstance)
            indexOf + 1
        } else {
            // Check if a waterfall instance matches the input network id
            val instance = testSuiteAdUnit.waterfallInstances.firstOrNull {
                it.id == networkId
            }

            if (instance != null) {
                val indexOf = testSuiteAdUnit.waterfallInstances.indexOf(instance)
                // One extra view for waterfall instance header + non traditional header and instance count
                indexOf + 1 + if (hasNonTraditionalInstances)
                    1 + testSuiteAdUnit.nonTraditionalInstances.size
                else
                    0
            } else {
                // Check if a programmatic instance matches the input network id
                val instance = testSuiteAdUnit.programmaticInstances.firstOrNull {
                    it.id == networkId
                }
                if (instance != null) {
                    // Example: programmatic index 0 with three waterfall instances and no
                    // non-traditional ones gives 0 + 1 + (1 + 3) + 0 = 5.
                    val indexOf = testSuiteAdUnit.programmaticInstances.indexOf(instance)

                    // Programmatic header + waterfall header and instance count if present + non traditional header and instance count
                    indexOf + 1 + (if (testSuiteAdUnit.waterfallInstances.isNotEmpty()) 1 + testSuiteAdUnit.waterfallInstances.size else 0) + if (hasNonTraditionalInstances)
                        1 + testSuiteAdUnit.nonTraditionalInstances.size
                    else
                        0
                } else {
                    -1
                }

            }
        }

        // Callers update the adapter items before calling this, so the scroll targets rows that
        // already show the new state.
        instancesListView.smoothScrollToPosition(position)
    }

    /**
     * Handles load-stage progress for programmatic instances. Unlike the auction and waterfall
     * finish callbacks, it compares no placement id. It relies on onViewCreated having set
     * placementRequestStatus.
     */
    val pmnLoadCallback = Handler.Callback {
        val pmnLoadStatus =
            it.obj as PmnLoadStatus
        val networkName = pmnLoadStatus.networkName
        val networkInstanceId = pmnLoadStatus.networkInstanceId
        val pmnFetchStatus = pmnLoadStatus.status

        // This when expression must cover every PmnFetchStatus constant, so a constant added there
        // has to be mapped here before the code builds.
        val loadState = when (pmnFetchStatus) {
            PmnFetchStatus.LOADING -> LoadState.LOADING
            PmnFetchStatus.LOAD_SUCCESS -> LoadState.LOAD_SUCCESS
            PmnFetchStatus.LOAD_FAILURE -> LoadState.LOAD_FAILURE
            PmnFetchStatus.LOAD_TIMEOUT -> LoadState.LOAD_TIMEOUT
            PmnFetchStatus.UNKNOWN_ERROR -> LoadState.UNKNOWN_ERROR
        }

        with(placementRequestStatus) {
            when (pmnFetchStatus) {
                // Only LOADING activates the load stage's indicator and text colour. The final
                // states just swap the icon, leaving the rest of the row as LOADING set it.
                PmnFetchStatus.LOADING -> {
                    loadIndicator.visibility = View.VISIBLE
                    loadText.setTextColor(activeColor)
                    loadIcon.visibility = View.VISIBLE
                    loadIcon.setImageDrawable(loadIcon.resources.getDrawable(R.drawable.fb_instance_requesting))
                }
                PmnFetchStatus.LOAD_SUCCESS -> {
                    loadIcon.visibility = View.VISIBLE
                    loadIcon.setImageDrawable(loadIcon.resources.getDrawable(R.drawable.fb_instance_fill))
                }
                PmnFetchStatus.UNKNOWN_ERROR,
                PmnFetchStatus.LOAD_TIMEOUT,
                PmnFetchStatus.LOAD_FAILURE -> {
                    loadIcon.visibility = View.VISIBLE
                    loadIcon.setImageDrawable(loadIcon.resources.getDrawable(R.drawable.fb_instance_failure))
                }
            }
        }

        // The list is replaced with a copy and pushed to the adapter before scrolling, so the
        // scroll lands on the updated row.
        programmaticInstances = updateInstanceStatuses(programmaticInstances, networkName, networkInstanceId, loadState)
        programmaticInstancesAdapter.updateItems(programmaticInstances)

        scrollToInstance(networkInstanceId)

        true
    }

    val auctionFinishCallback = Handler.Callback {
        // arg1 carries the placement id and obj the outcome; events for other placements are
        // ignored.
        val placementId = it.arg1
        val finishStatus = it.obj as AuctionFinishState
        if (testSuitePlacement.id == placementId) {
            with(placementRequestStatus.auctionIcon) {
                visibility = View.VISIBLE
                when (finishStatus) {
                    AuctionFinishState.FILL -> {
                        setImageDrawable(resources.getDrawable(R.drawable.fb_instance_fill))
                    }
                    AuctionFinishState.NO_FILL -> {
                        setImageDrawable(resources.getDrawable(R.drawable.fb_instance_no_fill))
                    }
                    AuctionFinishState.TIMEOUT,
                    AuctionFinishState.ERROR -> {
                        setImageDrawable(resources.getDrawable(R.drawable.fb_instance_failure))
                    }
                    else -> {
                        // other states leave the icon unchanged
                    }
                }
            }
        }
        true
    }

    /**
     * Marks the start of a request for this placement: obj holds the id as a boxed Int, all three
     * stages are greyed and hidden, and then only the waterfall stage is shown as requesting.
     * Unlike resetRequestStatus, it leaves the summary containers and instance lists untouched.
     */
    val placementIdCallback = Handler.Callback {
        val placementId = it.obj as Int
        if (testSuitePlacement.id == placementId) {
            with(placementRequestStatus) {
                waterfallText.setTextColor(inactiveColor)
                waterfallIcon.visibility = View.GONE
                waterfallIndicator.visibility = View.GONE
                auctionText.setTextColor(inactiveColor)
                auctionIcon.visibility = View.GONE
                auctionIndicator.visibility = View.GONE
                loadText.setTextColor(inactiveColor)
                loadIcon.visibility = View.GONE
                loadIndicator.visibility = View.GONE

                waterfallIndicator.visibility = View.VISIBLE
                waterfallText.setTextColor(activeColor)
                waterfallIcon.visibility = View.VISIBLE
                waterfallIcon.setImageDrawable(waterfallIcon.resources.getDrawable(R.drawable.fb_instance_requesting))
            }
        }
        true
    }

    /**
     * Shows the waterfall outcome icon and then moves the row on to the auction stage as
     * requesting. The load stage is then driven by pmnLoadCallback.
     */
    val waterfallFinishCallback = Handler.Callback {
        val placementId = it.arg1
        val finishStatus = it.obj as WaterfallFinishState
        if (testSuitePlacement.id == placementId) {
            with(placementRequestStatus) {
                // Covers all three outcomes. TIMEOUT here gets the timeout drawable, whereas
                // auctionFinishCallback shows the failure drawable for its TIMEOUT.
                val waterfallFinishIconDrawable: Int = when (finishStatus) {
                    WaterfallFinishState.FILL -> R.drawable.fb_instance_fill
                    WaterfallFinishState.NO_FILL -> R.drawable.fb_instance_no_fill
                    WaterfallFinishState.TIMEOUT -> R.drawable.fb_instance_timeout
                }

                waterfallIcon.visibility = View.VISIBLE
                waterfallIcon.setImageDrawable(waterfallIcon.resources.getDrawable(waterfallFinishIconDrawable))
                auctionIndicator.visibility = View.VISIBLE
                auctionText.setTextColor(activeColor)
                auctionIcon.visibility = View.VISIBLE
                auctionIcon.setImageDrawable(auctionIcon.resources.getDrawable(R.drawable.fb_instance_requesting))
            }
        }
        true
    }

    /**
     * Unlike the waterfall line-item callback, this one passes the event's price on as rawAd and
     * does not scroll the list.
     */
    val nonTraditionalLineItemCallback = Handler.Callback {
        val event = it.obj as NonTraditionalLineItemState
        val networkName = event.networkName
        val networkInstanceId = event.networkInstanceId
        val rawAd = event.price

        val loadState = when (event.fetchStatus) {
            WaterfallFetchStatus.REQUESTING -> LoadState.REQUESTING
            WaterfallFetchStatus.FILL -> LoadState.FILL
            WaterfallFetchStatus.NO_FILL -> LoadState.NO_FILL
            WaterfallFetchStatus.TIMEOUT -> LoadState.TIMEOUT
            WaterfallFetchStatus.SKIPPED -> LoadState.SKIPPED
            WaterfallFetchStatus.CAPPED -> LoadState.CAPPED
            WaterfallFetchStatus.ADAPTER_ERROR -> LoadState.ADAPTER_ERROR
            WaterfallFetchStatus.UNSUPPORTED_AD_TYPE -> LoadState.UNSUPPORTED_AD_TYPE
        }

        nonTraditionalInstances = updateInstanceStatuses(nonTraditionalInstances, networkName, networkInstanceId, loadState, rawAd)
        nonTraditionalInstancesListAdapter.updateItems(nonTraditionalInstances)
        true
    }

    /**
     * Updates a waterfall instance's state without checking a placement id. The list is replaced,
     * pushed to its adapter and then scrolled to.
     */
    val waterfallLineItemCallback = Handler.Callback {
        val waterfallLineItemState = it.obj as WaterfallLineItemState
        val networkName = waterfallLineItemState.networkName
        val networkInstanceId = waterfallLineItemState.networkInstanceId

        val loadState = when (waterfallLineItemState.fetchStatusDuringWaterfall) {
            WaterfallFetchStatus.REQUESTING -> LoadState.REQUESTING
            WaterfallFetchStatus.FILL -> LoadState.FILL
            WaterfallFetchStatus.NO_FILL -> LoadState.NO_FILL
            WaterfallFetchStatus.TIMEOUT -> LoadState.TIMEOUT
            WaterfallFetchStatus.SKIPPED -> LoadState.SKIPPED
            WaterfallFetchStatus.CAPPED -> LoadState.CAPPED
            WaterfallFetchStatus.ADAPTER_ERROR -> LoadState.ADAPTER_ERROR
            WaterfallFetchStatus.UNSUPPORTED_AD_TYPE -> LoadState.UNSUPPORTED_AD_TYPE
        }

        waterfallInstances = updateInstanceStatuses(waterfallInstances, networkName, networkInstanceId, loadState)
        waterfallInstancesListAdapter.updateItems(waterfallInstances)

        // SKIPPED events still update the row but do not move the list.
        if (waterfallLineItemState.fetchStatusDuringWaterfall != WaterfallFetchStatus.SKIPPED) {
            scrollToInstance(networkInstanceId)
        }

        true
    }

    /**
     * Delegates to the subclass's reloadData; the Message content is not read.
     */
    val refreshCallback = Handler.Callback {
        reloadData()
        true
    }

    /**
     * Builds a new ArrayList by mapping every instance through copy$default. An instance is the
     * target only when both its id and networkName match, and a non-null rawAd selects the branch
     * that also passes the price. The input list is not modified, so callers must assign the
     * result back.
     */
    fun updateInstanceStatuses(instances: List<TestSuiteNetworkInstance>, network: String, networkInstanceId: String, status: LoadState, rawAd: Double? = null): ArrayList<TestSuiteNetworkInstance> {

        return instances.map { adapterInstance ->
            if (adapterInstance.id == networkInstanceId && adapterInstance.networkName == network) {
                if (rawAd != null) {
                    TestSuiteNetworkInstance.`copy$default`(adapterInstance, rawAd, status, 0xFF and 8.inv() and 64.inv())
                } else {
                    TestSuiteNetworkInstance.`copy$default`(adapterInstance, 0.0, status, 0xFF and 64.inv())
                }
            } else {
                TestSuiteNetworkInstance.`copy$default`(adapterInstance, 0.0, status, 0xFF)
            }
        }.let { ArrayList(it) }
    }

    /**
     * Picks BannerPlacementDetailsFragment for BANNER placements and FullScreenPlacementFragment
     * otherwise. Only the banner bundle carries IS_MREC.
     */
    object Factory {
        @JvmStatic
        fun create(placement: TestSuitePlacement, adUnit: AdUnit?): PlacementDetailsFragment {
            return if (placement.adType == Constants.AdType.BANNER) {
                val placementName = placement.name
                val adUnitId = adUnit?.idString
                val isMrec = placement.isMrec
                val fragment = BannerPlacementDetailsFragment()
                val bundle = Bundle()
                bundle.putString("PLACEMENT_NAME", placementName)
                // Left out when adUnit is null, so loadTestSuiteData falls back to the placement's
                // first ad unit.
                if (adUnitId != null) {
                    bundle.putString("AD_UNIT_ID", adUnitId)
                }
                bundle.putBoolean("IS_MREC", isMrec)
                fragment.arguments = bundle
                fragment
            } else {
                val placementName = placement.name
                val adUnitId = adUnit?.idString
                val fragment = FullScreenPlacementFragment()
                val bundle = Bundle()
                bundle.putString("PLACEMENT_NAME", placementName)
                if (adUnitId != null) {
                    bundle.putString("AD_UNIT_ID", adUnitId)
                }
                fragment.arguments = bundle
                fragment
            }
        }
    }
}
