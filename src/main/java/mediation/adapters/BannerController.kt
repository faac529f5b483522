/*
 * Manages banner ads by placement id, keeping one view per placement and one placement per screen
 * slot. A slot key is the container view's hashCode when the options carry a container, otherwise
 * the position value. loadBanner reads both maps and then creates a view, moves an existing one or
 * rejects the request. destroyBanner and hideBanner free the slot and run their view work on the
 * main thread only after the banner's loadedFuture completes. A listener on the ad event stream
 * records each placement's latest shown display in pendingShowEvents, which destroy, swap and
 * replacement use to tell that display its banner is gone.
 */
package mediation.adapters

import android.app.Activity
import android.view.View
import com.fyber.fairbid.ads.RequestFailure
import com.fyber.fairbid.ads.banner.internal.BannerView
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions
import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.common.lifecycle.EventStream
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.internal.Framework
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.mediation.request.MediationRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * Construction registers the event listener, so displays are tracked from the moment the
 * controller exists.
 */
class BannerController(
        private val lifecycleEvents: AdEvents,
        private val analyticsReporter: MediationEventTracker,
        private val executorService: ScheduledThreadPoolExecutor,
        private val mainThreadExecutor: MainThreadExecutor,
        private val screenUtils: DisplayHelper
) {

    /**
     * Maps a placement id to its banner view; hideBanner keeps the view here with visibility GONE,
     * while destroyBanner removes it.
     */
    private val bannerViews: MutableMap<Int, BannerView> = ConcurrentHashMap()
    /**
     * Maps a slot key to the placement id that occupies it; hideBanner frees the slot while the
     * view stays in bannerViews.
     */
    private val placementsByContainer: MutableMap<Int, Int> = ConcurrentHashMap()
    /**
     * Maps a placement id to the latest display event whose adDisplayedListener completed with
     * true; trackDisplayedEvent writes it while holding this object's monitor.
     */
    private val pendingShowEvents: MutableMap<Int, AdEvents.DisplayEvent> = ConcurrentHashMap()

    init {
        subscribeToLifecycleEvents()
    }

    private fun subscribeToLifecycleEvents() {
        lifecycleEvents.events.addListener(EventStream.EventListener { event ->
            if (event.typeCode() == 1) {
                val displayEvent = (event as AdEvents.DisplayEvent)
                    .takeIf { it.mediationRequest.adType == Constants.AdType.BANNER && !it.fromResult }
                displayEvent?.let {
                    trackDisplayedEvent(it, event)
                }
            }
        }, executorService)
    }

    fun loadBanner(activity: Activity, mediationRequest: MediationRequest) {
        val placementId = mediationRequest.placementId
        val existingBanner = bannerViews[placementId]
        // With no options on the request, a default set is created and written back onto the
        // request.
        val internalOptions = mediationRequest.internalBannerOptions ?: InternalBannerOptions().also {
            mediationRequest.internalBannerOptions = it
        }
        val (hasSamePlacement, samePositionPlacementId) = when {
            // If this placement's banner is waiting to be destroyed or is not visible, no slot
            // conflict is reported.
            existingBanner != null && (existingBanner.waitingDestroy.get() || existingBanner.visibility != View.VISIBLE) ->
                Pair(false, null)
            // With a container, only the container's key is checked, even when another banner
            // holds the same position.
            null != internalOptions.container ->
                if (placementsByContainer.containsKey(internalOptions.container.hashCode())) {
                    Pair(true, placementsByContainer[internalOptions.container.hashCode()]!!)
                } else {
                    Pair(false, null)
                }
            // For example, if placement 7 holds position key p, a request without a container for
            // position p yields (true, 7).
            placementsByContainer.containsKey(internalOptions.position) ->
                Pair(true, placementsByContainer[internalOptions.position]!!)
            else -> Pair(false, null)
        }

        when {
            // With no live banner for this placement, a taken slot rejects the request: the error
            // display result names the occupant (7 in the example above), and no view is created.
            existingBanner == null || existingBanner.waitingDestroy.get() -> {
                if (hasSamePlacement) {
                    lifecycleEvents.events.sendEvent(AdEvents.DisplayEvent(placementId,
                            BannerDisplayResult2(DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR,
                                    "There's already a banner (placement id - $samePositionPlacementId) at this location. "
                                            + "Please destroy it first.", RequestFailure.CANCELED)),
                            Constants.AdType.BANNER))
                } else {
                    Logger.debug("BannerController - Creating a new banner ad")

                    val newBannerView = BannerView(activity, placementId, mediationRequest,
                            this, executorService, mainThreadExecutor, ServiceLocator.INSTANCE.mediationManager)
                    bannerViews[placementId] = newBannerView

                    // The slot key comes from the view's own options, which destroyBanner,
                    // hideBanner and swapViews later read to free the same key.
                    val newBannerOptions = newBannerView.internalBannerOptions
                    if(null != newBannerOptions.container) {
                        placementsByContainer[newBannerOptions.container.hashCode()] = placementId
                    } else {
                        placementsByContainer[newBannerOptions.position] = placementId
                    }

                    // A container wins over the Unity framework check, and every other case uses a
                    // direct popup; swapViews uses the same order.
                    val host = when {
                        null != newBannerOptions.container -> ViewGroupBannerContainer(newBannerOptions.container)
                        "unity3d" == Framework.framework -> UnityPopupContainer(newBannerOptions, screenUtils, this)
                        else -> DirectPopupContainer(newBannerOptions)
                    }
                    newBannerView.show(activity, host)
                }
            }

            // The live banner is moved only when the target slot is free and loadedFuture is done;
            // otherwise the request is just logged and dropped.
            existingBanner.internalBannerOptions.equalsExceptPositionOrContainer(internalOptions) -> {
                // Only the position or container differs: move the existing banner instead of recreating it
                if(hasSamePlacement) {
                    Logger.debug("BannerController - can't swap views now, banner (placement id - $samePositionPlacementId) is currently using it")
                } else if(existingBanner.loadedFuture.isDone) {
                    swapViews(existingBanner, placementId, internalOptions, mediationRequest)
                }
                else {
                    Logger.warn("BannerController - can't swap views now, banner (placement id - $samePositionPlacementId) is not yet loaded")
                }
            }
            else -> {
                // Any other option change destroys and recreates the banner. The destroy runs
                // first so that removing the old slot key cannot delete the new banner's key when
                // both share a slot.
                destroyBanner(placementId)

                Logger.debug("BannerController - Creating a new banner ad")

                val newBannerView =
                    BannerView(activity, placementId, mediationRequest, this, executorService, mainThreadExecutor, ServiceLocator.INSTANCE.mediationManager)
                bannerViews[placementId] = newBannerView

                val newBannerOptions = newBannerView.internalBannerOptions
                if(null != newBannerOptions.container) {
                    placementsByContainer[newBannerOptions.container.hashCode()] = placementId
                } else {
                    placementsByContainer[newBannerOptions.position] = placementId
                }

                val host = when {
                    null != newBannerOptions.container -> ViewGroupBannerContainer(newBannerOptions.container)
                    "unity3d" == Framework.framework -> UnityPopupContainer(newBannerOptions, screenUtils, this)
                    else -> DirectPopupContainer(newBannerOptions)
                }
                newBannerView.show(activity, host)
            }
        }

    }


    /**
     * Shares this object's monitor with the block in trackDisplayedEvent, so cancelling the
     * request and removing the pending show event cannot interleave with its check-then-put. A
     * display that completes afterwards sees isCancelled and is told directly.
     */
    @Synchronized
    fun destroyBanner(placementId: Int) {
        val bannerView = bannerViews.remove(placementId) ?: return
        if (!bannerView.canBeDestroyed()) {
            return
        }

        val request = bannerView.mediationRequest
        // The request's later results reach no listener, and the placement's retries end.
        request.cancel()
        bannerView.mediationManager.autoRequestController.retryStates.remove(placementId)?.let {
            it.stopped = true
            it.scheduledRequest?.cancel(false)
        }
        val shownEvent = pendingShowEvents.remove(placementId)
        // The network and transparency fields are filled only when the request has a network model
        // or auction data; otherwise they stay null.
        val event = analyticsReporter.eventFactory.create(EventId.BANNER_DESTROY)
        event.request = MediationEventTracker.createRequestInfo(request)
        event.network = request.networkModel?.let { MediationEventTracker.createNetworkInfo(it) }
        event.transparency = request.auctionData?.let { MediationEventTracker.createAuctionInfo(it) }
        EventDispatcher.dispatch(analyticsReporter.blockingEventSender, event, "event", event, false)

        // Frees the slot using the same key rule that was used when the banner was added.
        bannerView.internalBannerOptions.let { internalBannerOptions ->
            when (internalBannerOptions.container) {
                null -> placementsByContainer.remove(
                        internalBannerOptions.position
                )
                else -> placementsByContainer.remove(internalBannerOptions.container.hashCode())
            }
        }
        // Destroy on the main thread once the banner has finished loading
        bannerView.loadedFuture.addListener(Runnable { destroyView(bannerView) }, mainThreadExecutor)
        // then tell the shown display that its banner is gone, so its instance is off screen.
        shownEvent?.adDisplay?.displayEventStream?.let { stream ->
            bannerView.loadedFuture.addListener(Runnable { stream.sendEvent(BannerDisplayResult()) }, mainThreadExecutor)
        }
    }


    /**
     * Moves a loaded banner to a new position or container and unhides it if hidden, then
     * announces the move with a BannerEvent.
     */
    private fun swapViews(bannerView: BannerView, placementId: Int, newBannerOptions: InternalBannerOptions, mediationRequest: MediationRequest) {
        Logger.debug("BannerController - swapping views")

        val oldBannerOptions = bannerView.internalBannerOptions

        val popupContainer = when {
            null != newBannerOptions.container -> ViewGroupBannerContainer(newBannerOptions.container)
            "unity3d" == Framework.framework -> UnityPopupContainer(newBannerOptions, screenUtils, this)
            else -> DirectPopupContainer(newBannerOptions)
        }

        // A true result means the container changed, so the old slot key is swapped for the new
        // one. On false the maps stay as they are, but the unhide and the event below still run.
        if (bannerView.replaceContainer(newBannerOptions, popupContainer)) {
            // container changed, fix the map.
            when (oldBannerOptions.container) {
                null -> placementsByContainer.remove(oldBannerOptions.position)
                else -> placementsByContainer.remove(oldBannerOptions.container.hashCode())
            }

            bannerViews[placementId] = bannerView
            bannerView.internalBannerOptions.run {
                when (container) {
                    null -> placementsByContainer[position] = placementId
                    else -> placementsByContainer[container.hashCode()] = placementId
                }
            }

        }

        // A hidden banner, such as one that hideBanner set to GONE, is reported as unhidden and
        // made visible again on the main thread.
        if (bannerView.visibility != View.VISIBLE) {
            val request = bannerView.mediationRequest
            val event = analyticsReporter.eventFactory.create(EventId.BANNER_UNHIDE)
            val adType = request.adType
            val requestEvent = AdRequestHelper.resolveRequest(adType, "mediationRequest.adType", request,
                    analyticsReporter, event, adType)
            requestEvent.request = MediationEventTracker.createRequestInfo(request)
            requestEvent.network = MediationEventTracker.createNetworkInfo(request.networkModel)
            requestEvent.transparency = MediationEventTracker.createAuctionInfo(request.auctionData)
            EventDispatcher.dispatch(analyticsReporter.blockingEventSender, requestEvent, "event", requestEvent, false)

            mainThreadExecutor.submit({ showBannerView(bannerView) }, true)

        }

        // Carries the placement's pending show event, which is null if no display has been
        // recorded.
        lifecycleEvents.events.sendEvent(AdEvents.BannerEvent(mediationRequest.placementId, pendingShowEvents[placementId]))
    }

    private fun trackDisplayedEvent(event: AdEvents.DisplayEvent, showDialogEvent: AdEvents.DisplayEvent) {
        // Only a true result records the event; false or null leave pendingShowEvents unchanged.
        // A display of a destroyed banner, and the display that a new one replaces, are told at
        // once that their banner is gone.
        event.adDisplay?.adDisplayedListener?.addListener(SettableFuture.Listener { result, _ ->
            if (result == true) {
                // Under the same lock as destroyBanner, put returns the placement's previous
                // event, which is the display being replaced; the first display for a placement
                // returns null and notifies nobody.
                val gone = synchronized(this) {
                    if (event.mediationRequest.isCancelled) showDialogEvent
                    else pendingShowEvents.put(event.mediationRequest.placementId, showDialogEvent)
                }
                gone?.adDisplay?.displayEventStream?.sendEvent(BannerDisplayResult())
            }
        }, executorService)
    }

    /**
     * A banner that is already GONE is left alone. Otherwise its slot is freed so another banner
     * can load there, while the view stays in bannerViews; a later loadBanner for this placement
     * skips the slot check and can unhide it through swapViews.
     */
    fun hideBanner(placementId: Int) {
        bannerViews[placementId]
                ?.takeIf { it.visibility != View.GONE }
                ?.also { bannerView ->

                    bannerView.internalBannerOptions.run {
                        when (container) {
                            null -> placementsByContainer.remove(position)
                            else -> placementsByContainer.remove(container.hashCode())
                        }
                    }

                    val request = bannerView.mediationRequest
                    val event = analyticsReporter.eventFactory.create(EventId.BANNER_HIDE)
                    val adType = request.adType
                    val requestEvent = AdRequestHelper.resolveRequest(adType, "mediationRequest.adType", request,
                            analyticsReporter, event, adType)
                    requestEvent.request = MediationEventTracker.createRequestInfo(request)
                    requestEvent.network = MediationEventTracker.createNetworkInfo(request.networkModel)
                    requestEvent.transparency = MediationEventTracker.createAuctionInfo(request.auctionData)
                    EventDispatcher.dispatch(analyticsReporter.blockingEventSender, requestEvent, "event", requestEvent, false)

                    // Hide on the main thread once the banner has finished loading
                    bannerView.loadedFuture.addListener(Runnable {
                        hideBannerView(bannerView)
                    }, mainThreadExecutor)
                }
    }

    companion object {
        private fun showBannerView(banner: BannerView) {
            banner.visibility = View.VISIBLE
        }

        /**
         * Views in a UnityPopupContainer are also detached from it; views in other containers are
         * only set to GONE.
         */
        private fun hideBannerView(bannerView: BannerView) {
            bannerView.visibility = View.GONE
            val popup = bannerView.popupContainer
            if(popup is UnityPopupContainer) {
                popup.detach(bannerView)
            }
        }

        private fun destroyView(bannerView: BannerView) {
            bannerView.destroy()
        }
    }
}
