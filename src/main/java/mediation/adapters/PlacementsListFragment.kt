/*
 * Shows a searchable list of test-suite placements and opens a details or variants screen for the
 * one tapped. onViewCreated wires the close and back buttons, then setupList sorts the registry's
 * placements by name and attaches a footer row. It also builds a searcher with a handler on a new
 * background HandlerThread and one on the main looper. Filter results come back through
 * onListFiltered, which swaps the adapter's list, and onDestroyView quits the background thread.
 */
package mediation.adapters

import android.app.Fragment
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.HeaderViewListAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.sdk.R

import java.util.Locale

class PlacementsListFragment : Fragment(), ItemsCallback {

    /**
     * Set in setupList; calling onListFiltered before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: PlacementsAdapter

    /**
     * Kept so onDestroyView can quit the thread; it is null before setup and after teardown.
     */
    private var backgroundThread: HandlerThread? = null


    private fun onCloseClicked(inflater: View?) {
        activity.finish()
    }

    /**
     * A placement with exactly one ad unit goes straight to its details. Zero or several units
     * open the variants screen, which gets only the placement name under PLACEMENT_NAME.
     */
    private fun onPlacementClicked(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val clickedPlacement = parent.getItemAtPosition(position) as TestSuitePlacement
        val replacement = if (clickedPlacement.adUnits.size == 1) {
            PlacementDetailsFragment.Factory.create(clickedPlacement, null)
        } else {
            PlacementVariantsFragment().apply {
                arguments = Bundle().apply { putString("PLACEMENT_NAME", clickedPlacement.name) }
            }
        }

        // Adding the replacement to the back stack is what lets onBackClicked's popBackStack
        // return to this list.
        fragmentManager.beginTransaction()
            .replace(R.id.fragment_frame, replacement, "PlacementDetailsFragment")
            .addToBackStack(null)
            .commit()
    }

    private fun onBackClicked(inflater: View?) {
        fragmentManager.popBackStack()
    }

    fun setupList(view: View) {
        val context = view.context
        val inflater = LayoutInflater.from(context)
        val placementsListView: ListView = view.findViewById(R.id.placements_list)
        // Sorted once here, and the searcher and the adapter both start from this same sorted
        // list.
        val placements = NetworkAdapterRegistry.getInstance().placements.sortedWith(NameComparator<TestSuitePlacement>())

        val placementsSearch = view.findViewById<EditText>(R.id.placement_name_search)
        val searcher = PlacementSearcher(
            HandlerThread("backgroundHandlerThread").apply { this.start() }.also { backgroundThread = it }.looper.let { Handler(it) },
            Handler(Looper.getMainLooper()),
            placements
        )

        // Only forwards to the fragment's own onListFiltered, so the watcher gets this listener
        // rather than the fragment.
        class PlacementsFilterListener : ItemsCallback {
            override fun onListFiltered(result: List<TestSuitePlacement>) {
                this@PlacementsListFragment.onListFiltered(result)
            }
        }
        val filterListener = PlacementsFilterListener()
        placementsSearch.addTextChangedListener(SearchTextWatcher(placementsSearch, searcher, filterListener))

        val footer = placementsListView.FixedViewInfo()
        footer.view = (inflater.inflate(
            R.layout.fb_row_section_footer,
            placementsListView,
            false
        ) as TextView).apply { setText(R.string.fb_ts_placement_list_footer) }
        // Because the footer is not selectable, its row is disabled in the list and never reaches
        // onPlacementClicked's cast to TestSuitePlacement.
        footer.isSelectable = false

        adapter = PlacementsAdapter(inflater, placements)
        placementsListView.apply {
            // getItemAtPosition reads through this wrapper, and with no headers, click positions
            // line up directly with placements.
            setAdapter(HeaderViewListAdapter(ArrayList(), ArrayList(setOf(footer)), this@PlacementsListFragment.adapter))
            setOnItemClickListener(this@PlacementsListFragment::onPlacementClicked)
        }

        ServiceLocator.components.getPipeline().also {
            // Reports that the placements screen was shown, once per setupList call.
            val event = it.eventFactory.create(EventId.TEST_SUITE_PLACEMENTS_SCREEN_SHOWN)
            EventDispatcher.dispatch(it.blockingEventSender, event, "event", event, false)
        }
    }

    fun bindClickListeners(view: View) {
        view.findViewById<View>(R.id.TestSuite_CloseImageButton).setOnClickListener(this::onCloseClicked)
        view.findViewById<View>(R.id.back).setOnClickListener(this::onBackClicked)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fb_fragment_placements_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners(view)
        view.findViewById<TextView>(R.id.placements_header_3).setText(R.string.fb_ts_placements_header_3)
        setupList(view)
        stylePlacementsView(view, false)
    }

    override fun onDestroyView() {
        // Quitting drops any search work still queued on the background looper. Clearing the field
        // lets a recreated view start a fresh thread.
        backgroundThread?.quit()
        backgroundThread = null
        super.onDestroyView()
    }

    override fun onListFiltered(result: List<TestSuitePlacement>) {
        // Replaces the whole list, and notifyDataSetChanged then redraws the rows from it.
        adapter.placements = result
        adapter.notifyDataSetChanged()
    }

    class PlacementsAdapter(inflater: LayoutInflater, _placementsList: List<TestSuitePlacement>) :
        InflatedListAdapter<TestSuitePlacement>(inflater) {

        /**
         * Mutable so filter results can replace it. getCount and resolveItem both read this field,
         * so they always agree.
         */
        var placements = _placementsList

        override fun newView(inflater: LayoutInflater, position: Int, parent: ViewGroup): View {
            return inflater.inflate(R.layout.fb_row_fyber_placement, parent, false)
        }

        override fun resolveItem(position: Int): TestSuitePlacement {
            return placements[position]
        }

        override fun bindView(view: View, placement: TestSuitePlacement) {

            val placementName: TextView? = view.findViewById(R.id.text_placement_name)
            val placementId: TextView? = view.findViewById(R.id.text_placement_id)
            val placementType: TextView? = view.findViewById(R.id.text_placement_type)
            val placementImage: ImageView? = view.findViewById(R.id.placement_type_icon)

            placementName?.text = placement.name
            val formatId = "ID: " + placement.id
            placementId?.text = formatId

            // A null ad type falls back to UNKNOWN, which gets the warning icon below.
            val currentAdType = placement.adType ?: Constants.AdType.UNKNOWN
            val resourceDrawable = when {
                currentAdType == Constants.AdType.INTERSTITIAL -> R.drawable.fb_ic_interstitial
                currentAdType == Constants.AdType.REWARDED -> R.drawable.fb_ic_rewarded
                currentAdType == Constants.AdType.BANNER -> R.drawable.fb_ic_banner
                else -> R.drawable.fb_ic_warning
            }
            placementImage?.setImageResource(resourceDrawable)
            // Counts the ad units; more than one adds a variants note to the type label.
            val extra = placement.adUnits.size


            // With 3 units, the label is the a9.h_2.o result for the lowercased type followed by "
            // - 3 variants available". Only that suffix, from format.length to the end, is italic.
            placementType?.text = if (extra > 1) {
                val format = a9.h_2.o(
                    currentAdType
                        .toString()
                        .lowercase(Locale.getDefault())
                )
                SpannableStringBuilder("$format - $extra variants available").apply {
                    setSpan(
                        StyleSpan(Typeface.ITALIC), format.length,
                        this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                a9.h_2.o(
                    currentAdType
                        .toString()
                        .lowercase(Locale.getDefault())
                )
            }


        }

        override fun getCount(): Int {
            return placements.size
        }

        /**
         * Row ids are positions, so an item's id changes whenever the filtered list changes.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }
}
