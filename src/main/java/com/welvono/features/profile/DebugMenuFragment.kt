/*
 * Shows a debug list with one row per FeatureToggleType constant, each pairing the constant's name
 * with a checkbox for its enabled state. The fragment inflates the layout and binds the
 * RecyclerView. After injection it installs a vertical LinearLayoutManager and a
 * FeatureToggleAdapter built on the injected FeatureToggle. The adapter maps each position to the
 * enum constant with that ordinal. On each bind it hands the holder and that constant to a
 * FeatureToggleListener.
 */
package com.welvono.features.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.ComponentLocator
import com.welvono.app.DebugMenuBinding
import com.welvono.app.FeatureToggle
import com.welvono.app.FeatureToggleItemBinding
import com.welvono.app.FeatureToggleListener
import com.welvono.app.FragmentComponent
import com.welvono.app.Logger2
import com.welvono.app.R
import com.welvono.app.ViewLookup.findViewByIdRecursive
import com.welvono.modules.feature.toggle.FeatureToggleType
import javax.inject.Inject

class DebugMenuFragment : Fragment() {
    /**
     * This is nullable, so the list setup in onViewCreated is skipped when no binding was made.
     */
    private var binding: DebugMenuBinding? = null

    @Inject
    lateinit var featureToggle: FeatureToggle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger2.forest.tagAll("DebugMenuFragment")
        Logger2.forest.d("onCreateView")
        val infl = inflater.inflate(R.layout.fragment_debug_menu, container, false)
        val listId = R.id.list
        val list = findViewByIdRecursive(listId, infl) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + infl.resources.getResourceName(listId)
            )
        // The cast assumes the debug menu layout has a FrameLayout root.
        val root = infl as FrameLayout
        binding = DebugMenuBinding(root, list)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection has to come before the adapter is built, because the adapter captures
        // featureToggle in its constructor.
        ComponentLocator.locate(this, FragmentComponent::class.java).inject(this)
        binding?.list?.let { list ->
            list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            list.adapter = FeatureToggleAdapter(featureToggle)
        }
    }

    class FeatureToggleAdapter(
        private val featureToggle : FeatureToggle
    ) : RecyclerView.Adapter<FeatureToggleViewHolder>() {

        /**
         * The row count equals the number of enum constants, so positions 0 to size minus 1 match
         * values() one to one. With 3 constants, for example, positions 0, 1 and 2 are bound.
         */
        override fun getItemCount(): Int = FeatureToggleType.values().size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureToggleViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_debug_menu, parent, false)
            var missingId = R.id.checkbox
            val checkbox = findViewByIdRecursive(R.id.checkbox, view) as CheckBox?
            if (checkbox != null) {
                missingId = R.id.title
                val title = findViewByIdRecursive(R.id.title, view) as TextView?
                if (title != null) {
                    val itemBinding = FeatureToggleItemBinding(view as FrameLayout, checkbox, title)
                    return FeatureToggleViewHolder(itemBinding, featureToggle)
                }
            }
            // missingId holds whichever lookup failed: checkbox if the first one did, title if
            // only the second did.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        override fun onBindViewHolder(holder: FeatureToggleViewHolder, position: Int) {
            val featureToggleType = FeatureToggleType.values()[position]
            holder.binding.title.text = featureToggleType.name
            // The old listener is removed before isChecked is restored. Otherwise a recycled
            // holder's listener, still tied to its previous toggle type, would fire for the state
            // change.
            holder.binding.checkbox.setOnCheckedChangeListener(null)
            // The !! throws NullPointerException if configs has no entry for this type, so every
            // enum constant needs a config.
            holder.binding.checkbox.isChecked = holder.featureToggle.configs[featureToggleType]!!.isEnabled
            holder.binding.checkbox.setOnCheckedChangeListener(FeatureToggleListener(holder,featureToggleType))
            // Tapping anywhere on the row toggles the checkbox, and that fires the listener set
            // just above.
            holder.binding.rootView.setOnClickListener {
                holder.binding.checkbox.toggle()
            }
        }
    }

    class FeatureToggleViewHolder(
        val binding: FeatureToggleItemBinding,
        val featureToggle : FeatureToggle
    ) : RecyclerView.ViewHolder(binding.rootView)
}
