/*
 * Shows a fixed, ordered set of settings rows in a RecyclerView, each row addressed by a string
 * key. The constructor map sets the keys and their order. updateItem and updateItems replace a
 * row's model in place and notify its position, so rows are never added or removed.
 * getItemViewType maps the item's subtype to a type constant, and onCreateViewHolder inflates the
 * matching binding into a ViewHolder subclass. onBindViewHolder then dispatches on that holder to
 * a render function, which casts the item and fills its views and callbacks.
 */
package com.alnovex.ospace.app.feature_settings.presentation

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.alnovex.ospace.app.databinding.ListItemSettingsBinding
import com.alnovex.ospace.app.databinding.ListItemSettingsContactMeBinding
import com.alnovex.ospace.app.databinding.ListItemSettingsDescriptiveHeaderBinding
import com.alnovex.ospace.app.databinding.ListItemSettingsHeaderBinding
import com.alnovex.ospace.app.databinding.ListItemSettingsNotificationBinding
import com.alnovex.ospace.app.databinding.ListItemSettingsSwitchBinding
import com.alnovex.ospace.app.feature_settings.domian.models.ContactMeItem
import com.alnovex.ospace.app.feature_settings.domian.models.DefaultItem
import com.alnovex.ospace.app.feature_settings.domian.models.DescriptiveHeader
import com.alnovex.ospace.app.feature_settings.domian.models.HeaderItem
import com.alnovex.ospace.app.feature_settings.domian.models.NotificationItem
import com.alnovex.ospace.app.feature_settings.domian.models.SettingsItem
import com.alnovex.ospace.app.feature_settings.domian.models.SwitchItem

class SettingsListAdapter(
    map: Map<String, SettingsItem> = mapOf()
) : RecyclerView.Adapter<SettingsListAdapter.ViewHolder>() {
    /**
     * A row's position is its key's index in this set's iteration order, which lines up with items
     * because both come from the same map. A key missing from the map gives index -1, and the list
     * access then throws.
     */
    private val keys = map.keys
    /**
     * Copied into a mutable list so rows can be replaced by position; its size never changes after
     * construction.
     */
    private val items: MutableList<SettingsItem> = map.values.toMutableList()

    /**
     * Needs at least one pair, because first() and last() throw on an empty vararg.
     */
    fun updateItems(vararg items: Pair<String, SettingsItem>) {
        items.forEach { (key, item) -> this.items[keys.indexOf(key)] = item }
        // The notified range runs from the first pair's position through the last pair's,
        // inclusive. For keys a,b,c,d, passing b then d gives start 1 and count 3-1+1=3, so b, c
        // and d are rebound. It covers every updated row only when pairs are given in list order.
        val start = keys.indexOf(items.first().first)
        notifyItemRangeChanged(start, keys.indexOf(items.last().first) - start + 1)
    }

    fun updateItem(key: String, value: SettingsItem) {
        items[keys.indexOf(key)] = value
        notifyItemChanged(keys.indexOf(key))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType comes from getItemViewType, and attachToParent is false because RecyclerView
        // adds the view itself; an unmatched type throws.
        when (viewType) {
            ITEM_HEADER -> {
                val binding = ListItemSettingsHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ViewHolder.HeaderViewHolder(binding)
            }

            ITEM_DESCRIPTIVE_HEADER -> {
                val binding = ListItemSettingsDescriptiveHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ViewHolder.DescriptiveHeaderViewHolder(binding)
            }

            ITEM_DEFAULT -> {
                val binding = ListItemSettingsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ViewHolder.DefaultViewHolder(binding)
            }

            ITEM_NOTIFICATION -> {
                val binding = ListItemSettingsNotificationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ViewHolder.NotificationViewHolder(binding)
            }

            ITEM_SWITCH -> {
                val binding = ListItemSettingsSwitchBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ViewHolder.SwitchViewHolder(binding)
            }

            ITEM_CONTACT_ME -> {
                val binding = ListItemSettingsContactMeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ViewHolder.ContactMeViewHolder(binding)
            }

            else -> throw Exception("Unknown type")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder was created for this position's view type, so each render function's cast
        // matches the item.
        val item = items[position]
        when (holder) {
            is ViewHolder.HeaderViewHolder -> renderHeaderItem(item, holder)
            is ViewHolder.DescriptiveHeaderViewHolder -> renderDescriptiveHeaderItem(item, holder)
            is ViewHolder.DefaultViewHolder -> renderDefaultItem(item, holder)
            is ViewHolder.NotificationViewHolder -> renderNotificationItem(item, holder)
            is ViewHolder.SwitchViewHolder -> renderSwitchItem(item, holder)
            is ViewHolder.ContactMeViewHolder -> renderContactMeItem(item, holder)
        }
    }

    private fun renderHeaderItem(currentItem: SettingsItem, holder: ViewHolder.HeaderViewHolder) {
        val item = currentItem as HeaderItem
        holder.binding.tvHeader.setText(item.text)
    }

    private fun renderDescriptiveHeaderItem(
        currentItem: SettingsItem,
        holder: ViewHolder.DescriptiveHeaderViewHolder
    ) {
        val header = currentItem as DescriptiveHeader
        holder.binding.tvText.setText(header.text)
        holder.binding.tvShortText.setText(header.shortInfo)
        holder.binding.tvInfo.setText(header.info)
    }

    private fun renderDefaultItem(currentItem: SettingsItem, holder: ViewHolder.DefaultViewHolder) {
        val item = currentItem as DefaultItem
        holder.binding.listContent1.setText(item.text)
        holder.binding.listContent2.setText(item.info)
        holder.binding.root.setOnClickListener { item.onClick() }
    }

    private fun renderNotificationItem(
        currentItem: SettingsItem,
        holder: ViewHolder.NotificationViewHolder
    ) {
        val item = currentItem as NotificationItem
        holder.binding.listContent1.setText(item.text)
        holder.binding.listContent2.setText(item.info)

        // Both branches set visibility, because a recycled holder may still show the previous
        // row's badge.
        if (item.notificationCount > 0)
            holder.binding.notificationsCountText.apply {
                visibility = View.VISIBLE
                text = item.notificationCount.toString()
            }
        else holder.binding.notificationsCountText.visibility = View.GONE

        holder.binding.root.setOnClickListener { item.onClick() }
    }

    private fun renderSwitchItem(currentItem: SettingsItem, holder: ViewHolder.SwitchViewHolder) {
        val item = currentItem as SwitchItem

        holder.binding.listContent1.setText(item.text)

        // The switch is first set to the opposite of selected and then to selected, both through
        // the NoEvent setters and before this bind attaches its listener.
        holder.binding.sbSwitcher.setCheckedImmediatelyNoEvent(!item.selected)
        holder.binding.sbSwitcher.setCheckedNoEvent(item.selected)

        // The listener is replaced on every bind, so a recycled row reports changes to its current
        // item.
        holder.binding.sbSwitcher.setOnCheckedChangeListener { _, isChecked -> item.onSwitch(isChecked) }
    }

    private fun renderContactMeItem(
        currentItem: SettingsItem,
        holder: ViewHolder.ContactMeViewHolder
    ) {
        val ctx = holder.binding.root.context

        holder.binding.btnWhatsapp.setOnClickListener {
            // runCatching swallows the failure thrown when no installed app handles this VIEW URI,
            // so the tap does nothing instead of crashing.
            kotlin.runCatching {
                ctx.startActivity(
                    Intent("android.intent.action.VIEW", Uri.parse("whatsapp://send?phone=+10000000000"))
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Having no else branch compiles only because every subtype of the sealed SettingsItem is
        // listed. Adding a subtype needs a new constant here, a branch in onCreateViewHolder and a
        // render function.
        return when (item) {
            is HeaderItem -> ITEM_HEADER
            is DescriptiveHeader -> ITEM_DESCRIPTIVE_HEADER
            is DefaultItem -> ITEM_DEFAULT
            is NotificationItem -> ITEM_NOTIFICATION
            is SwitchItem -> ITEM_SWITCH
            is ContactMeItem -> ITEM_CONTACT_ME
        }
    }

    override fun getItemCount(): Int = items.size

    companion object {
        /**
         * Each constant must be distinct, since onCreateViewHolder chooses the layout by value
         * alone.
         */
        private const val ITEM_HEADER = 0
        private const val ITEM_DESCRIPTIVE_HEADER = 1
        private const val ITEM_DEFAULT = 2
        private const val ITEM_NOTIFICATION = 3
        private const val ITEM_SWITCH = 4
        private const val ITEM_CONTACT_ME = 5
    }

    /**
     * Hands binding.root to RecyclerView.ViewHolder, while each subclass keeps its typed binding
     * for the render functions; being sealed lets onBindViewHolder's when cover every holder.
     */
    sealed class ViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        class HeaderViewHolder(val binding: ListItemSettingsHeaderBinding) : ViewHolder(binding)

        class DescriptiveHeaderViewHolder(val binding: ListItemSettingsDescriptiveHeaderBinding) :
            ViewHolder(binding)

        class DefaultViewHolder(val binding: ListItemSettingsBinding) : ViewHolder(binding)

        class NotificationViewHolder(val binding: ListItemSettingsNotificationBinding) :
            ViewHolder(binding)

        class SwitchViewHolder(val binding: ListItemSettingsSwitchBinding) : ViewHolder(binding)

        class ContactMeViewHolder(val binding: ListItemSettingsContactMeBinding) : ViewHolder(
            binding
        )
    }
}
