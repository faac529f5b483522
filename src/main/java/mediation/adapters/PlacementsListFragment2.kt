/*
 * Shows the ad units of one test-suite placement, named by the "PLACEMENT_NAME" argument and
 * looked up in the network adapter registry. onViewCreated fills the list, falling back to a dummy
 * placement so the lateinit fields are always set, and onResume pops the fragment when the
 * registry has no such placement. Tapping a row replaces the frame with a details fragment on the
 * back stack. A receiver on EventBus id 6 is registered in onCreate and removed in onDestroy.
 */
package mediation.adapters

import android.app.Fragment
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.fyber.fairbid.internal.Constants.AdType
import com.fyber.fairbid.sdk.R
import com.fyber.fairbid.sdk.testsuite.bus.EventBus

class PlacementVariantsFragment : Fragment() {

    private val repository = NetworkAdapterRegistry.getInstance()

    private lateinit var testSuitePlacement: TestSuitePlacement
    private lateinit var testSuiteAdUnits: List<AdUnit>
    private lateinit var adUnitsListAdapter: AdUnitsListAdapter

    /**
     * Returning true marks each received message as handled.
     */
    private val messageCallback = Handler.Callback {
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.registerReceiver(6, messageCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fb_fragment_placements_list, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregisterReceiver(6, messageCallback)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a placement that has disappeared from the registry closes
        // this screen.
        val placement = repository.getPlacement(arguments.getString("PLACEMENT_NAME"))
        if (placement == null) {
            activity.fragmentManager.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a registry match, the dummy placement keeps the setup below working: its UNKNOWN
        // ad type gives each row the warning icon.
        testSuitePlacement = repository.getPlacement(arguments.getString("PLACEMENT_NAME"))
                ?: dummyPlacement
        testSuiteAdUnits = testSuitePlacement.adUnits

        setupButtons(view)

        view.findViewById<TextView>(R.id.placements_header).setText(R.string.fb_ts_variants)
        view.findViewById<TextView>(R.id.placements_header_2).setText(R.string.fb_ts_variants_header_2)
        view.findViewById<TextView>(R.id.placements_header_3).setText(R.string.fb_ts_variants_header_3)
        view.findViewById<View>(R.id.placement_name_search).setVisibility(View.GONE)

        // The adapter must be created here before the next line assigns to it, because reading the
        // lateinit field earlier would throw.
        setupAdUnitsList(view)
        adUnitsListAdapter.adUnits = testSuiteAdUnits
        adUnitsListAdapter.notifyDataSetChanged()
    }

    private fun setupAdUnitsList(view: View) {
        val context = view.context
        val inflater = LayoutInflater.from(context)
        adUnitsListAdapter = AdUnitsListAdapter(inflater, testSuitePlacement.adType)
        val listView = view.findViewById<ListView>(R.id.placements_list)
        listView.adapter = adUnitsListAdapter
        listView.setOnItemClickListener{
            parent: AdapterView<*>, view: View, position: Int, id: Long -> onAdUnitClicked(parent, view, position, id)
        }
    }

    private fun setupButtons(view: View) {
        view.findViewById<View>(R.id.TestSuite_CloseImageButton).setOnClickListener {
            activity.finish()
        }
        view.findViewById<View>(R.id.back).setOnClickListener {
            fragmentManager.popBackStack()
        }
    }

    private fun onAdUnitClicked(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The cast holds because the adapter's items are the AdUnit objects from adUnits.
        val adUnit = parent.getItemAtPosition(position) as AdUnit
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_frame,
                        PlacementDetailsFragment.Factory.create(testSuitePlacement, adUnit))
                .addToBackStack(null)
                .commit()
    }

    /**
     * Every row gets the icon of the single ad type passed in, since ad units carry no type of
     * their own here.
     */
    internal class AdUnitsListAdapter(inflater: LayoutInflater, private val adType: AdType): InflatedListAdapter<Any>(inflater) {

        var adUnits: List<AdUnit> = listOf()

        override fun getCount(): Int {
            return adUnits.size
        }

        /**
         * The row id is its position, so ids change if adUnits is reordered.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun newView(inflater: LayoutInflater, position: Int, parent: ViewGroup): View {
            val view = inflater.inflate(R.layout.fb_row_fyber_placement, parent, false)
            return view
        }

        override fun resolveItem(position: Int): Any {
            return adUnits[position]
        }

        override fun bindView(itemView: View, item: Any) {
            val adUnit = item as AdUnit
            val textPlacementName = itemView.findViewById<TextView>(R.id.text_placement_name)
            textPlacementName.text = adUnit.name
            val textPlacementId = itemView.findViewById<TextView>(R.id.text_placement_id)
            // For example, an ad unit with id 42 shows "ID: 42".
            textPlacementId.text = "ID: ${adUnit.id}"
            val textPlacementType = itemView.findViewById<TextView>(R.id.text_placement_type)
            // The type text is hidden, and the icon below shows the type instead.
            textPlacementType.visibility = View.GONE
            val imagePlacementType = itemView.findViewById<ImageView>(R.id.placement_type_icon)
            // INTERSTITIAL, REWARDED and BANNER each have their own icon, and any other type falls
            // back to the warning icon.
            val placementTypeIconId = when(adType) {
                AdType.INTERSTITIAL -> R.drawable.fb_ic_interstitial
                AdType.REWARDED -> R.drawable.fb_ic_rewarded
                AdType.BANNER -> R.drawable.fb_ic_banner
                else -> R.drawable.fb_ic_warning
            }
            imagePlacementType.setImageResource(placementTypeIconId)
        }
    }

    companion object {
        /**
         * Uses id -1 and a single empty ad unit, also -1, so the list still has one row to show.
         */
        private val dummyPlacement = TestSuitePlacement(
                "Dummy placement",
                -1,
                AdType.UNKNOWN,
                listOf(AdUnit(-1, "Dummy AdUnit", listOf(), listOf(), listOf())),
                false
        )
    }
}
