/*
 * Shows one row per plan with its usage as a progress bar, percentage, used and remaining sizes,
 * and expiry date, for either the space tab or the data tab. Callers pass in the tab, the totals
 * and the plans through update. Update sorts and filters the plans and then splits the tab's total
 * usage across them into a map, before the list is redrawn. Binding reads from that map, so update
 * is the only entry point that fills the rows.
 */
package com.alnovex.ospace.app.feature_settings.presentation.plans_usage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.ospace.app.core.domain.models.Plan
import com.alnovex.ospace.app.core.domain.models.PlanType
import com.alnovex.ospace.app.core.domain.models.UsagePlan
import com.alnovex.ospace.app.core.util.formatted
import com.alnovex.ospace.app.core.util.toHumanReadableSize
import com.alnovex.ospace.app.databinding.ListItemPlanBinding
import kotlin.math.min

class PlansListAdapter() : RecyclerView.Adapter<PlansListAdapter.ViewHolder>() {

    /**
     * Kept sorted by start time, minus the other tab's plans, so that positions match the order in
     * which usage is allocated.
     */
    private val plans = mutableListOf<Plan>()
    /**
     * Keyed by the plan itself, so plans that are equal would share one entry, and the last one
     * written would win.
     */
    private val plansUsage = mutableMapOf<Plan, Long>()
    private lateinit var usagePlan: UsagePlan
    /**
     * Only "space_usage" selects space figures; any other value falls back to data figures.
     */
    private var selectedTab: String = ""

    class ViewHolder(val binding: ListItemPlanBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
        = ListItemPlanBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).let { ViewHolder(it) }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentPlan = plans[position]
        // Safe only because calculateEachPlanUsage writes an entry for every plan in the list
        // during the same update.
        val planUsage = plansUsage[currentPlan]!!

        if(selectedTab == "space_usage") {
            displaySpaceUsagePlan(currentPlan, planUsage, holder)
        } else {
            displayDataUsagePlans(currentPlan, planUsage, holder)
        }

    }

    private fun displaySpaceUsagePlan(currentPlan: Plan, planUsage: Long, holder: ViewHolder) {
        // Float division, so 250 used of 1000 gives 25.0, and a zero maximum yields NaN or
        // Infinity rather than throwing.
        val usage = (planUsage.toFloat() / currentPlan.maxSpaceUsage) * 100

        holder.binding.pbUsage.progress = usage
        holder.binding.tvUsage.text = "%.2f%%".format(usage)

        val name =
            if(currentPlan.type == PlanType.EXTRA_PLAN) "Extra Space Usage Plan"
            else currentPlan.name

        val used = "Used : ${planUsage.toHumanReadableSize()} out of ${currentPlan.maxSpaceUsage.toHumanReadableSize()}"
        // The allocation caps each plan's usage at its maximum, so this stays non-negative
        // whenever the total usage is non-negative.
        val remaining = "Remaining : ${(currentPlan.maxSpaceUsage - planUsage).toHumanReadableSize()}"
        val expiresAt = currentPlan.expiresAt.formatted("dd/MM/yyyy")

        holder.binding.tvPlanName.text = name
        holder.binding.tvUsed.text = used
        holder.binding.tvRemaining.text = remaining
        holder.binding.tvExpiresAt.text = expiresAt
    }

    private fun displayDataUsagePlans(currentPlan: Plan, planUsage: Long, holder: ViewHolder) {
        val usage = (planUsage.toFloat() / currentPlan.maxDataUsage) * 100

        holder.binding.pbUsage.progress = usage
        holder.binding.tvUsage.text = "%.2f%%".format(usage)

        val name =
            if(currentPlan.type == PlanType.EXTRA_PLAN) "Extra Data Usage Plan"
            else currentPlan.name

        val used = "Used : ${planUsage.toHumanReadableSize()} out of ${currentPlan.maxDataUsage.toHumanReadableSize()}"
        val remaining = "Remaining : ${(currentPlan.maxDataUsage - planUsage).toHumanReadableSize()}"
        val expiresAt = currentPlan.expiresAt.formatted("dd/MM/yyyy")

        holder.binding.tvPlanName.text = name
        holder.binding.tvUsed.text = used
        holder.binding.tvRemaining.text = remaining
        holder.binding.tvExpiresAt.text = expiresAt
    }

    override fun getItemCount() = plans.size

    /**
     * Assigns the tab and totals first, because calculateEachPlanUsage reads both fields.
     */
    fun update(tabTag: String, usagePlan: UsagePlan, newList: List<Plan>) {
        selectedTab = tabTag
        this.usagePlan = usagePlan
        // Name prefix of the plans that belong to the other tab and are hidden here
        val condition = if(tabTag == "data_usage") "ES" else "ED"

        plans.clear()
        // Sorted by start time so that earlier plans are filled first.
        plans.addAll(newList.sortedBy { it.startedAt })

        plans.removeAll { it.name.startsWith(condition) }

        calculateEachPlanUsage()

        notifyDataSetChanged()
    }


    // Spreads the total usage over the plans in start order, filling each plan up to its maximum
    private fun calculateEachPlanUsage() {
        plansUsage.clear()

        // Uses the stored tab, so this must run after update has assigned it.
        val condition = selectedTab == "space_usage"

        if(condition) {
            var remainingSpaceUsage = usagePlan.spaceUsage

            for (plan in plans) {
                // For a total of 7 and two plans with a maximum of 5 each, the first plan gets 5,
                // the second gets 2, and any excess beyond all the maximums is not assigned to any
                // plan.
                val planUsage = min(plan.maxSpaceUsage, remainingSpaceUsage)
                remainingSpaceUsage -= planUsage

                plansUsage[plan] = planUsage
            }
        } else {
            var remainingDataUsage = usagePlan.dataUsage

            for(plan in plans) {
                val planUsage = min(plan.maxDataUsage, remainingDataUsage)
                remainingDataUsage -= planUsage

                plansUsage[plan] = planUsage
            }
        }

    }
}
