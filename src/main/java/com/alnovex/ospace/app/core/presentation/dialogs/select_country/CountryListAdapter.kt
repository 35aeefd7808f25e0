/*
 * Shows Country items in a RecyclerView, each row with its display name and a flag image fetched
 * over the network, and reports a tapped row through the selectedItemListener callback. Every bind
 * reads from countriesList. update replaces that list's whole content and then redraws all rows.
 */
package com.alnovex.ospace.app.core.presentation.dialogs.select_country

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.core.domain.models.Country
import com.alnovex.ospace.app.databinding.ListItemCountryBinding

class CountryListAdapter(
    private val countriesList: MutableList<Country> = mutableListOf(),
    private val selectedItemListener: (selected: Country) -> Unit
) : RecyclerView.Adapter<CountryListAdapter.CountryViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CountryListAdapter.CountryViewHolder {
        return CountryListAdapter.CountryViewHolder(
            ListItemCountryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    class CountryViewHolder(val binding: ListItemCountryBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: CountryListAdapter.CountryViewHolder, position: Int) {

        val country = countriesList[position]
        /**
         * The click listener is set again on each bind, so a recycled row reports the country it
         * now shows rather than an earlier one.
         */
        holder.binding.root.setOnClickListener {
            selectedItemListener(country)
        }
        holder.binding.tvCountryDisplayName.text = country.displayableText

        // Flags are served as SVG, so the loader needs the SVG decoder
        val imageLoader = ImageLoader.Builder(holder.binding.root.context).components {
            add(SvgDecoder.Factory())
        }.build()

        holder.binding.countryFlag.let {

            val request = ImageRequest.Builder(it.context).crossfade(true)
                .placeholder(R.drawable.ic_earth)
                .error(R.drawable.ic_earth)
                .data(
                    "https://flag.pk/flags/1x1/${
                        country.shortName.lowercase()
                    }.svg"
                )
                .target(it)
                .build()
            imageLoader.enqueue(request)
        }

    }

    override fun getItemCount(): Int {
        return countriesList.size
    }

    fun update(newList: List<Country>) {
        countriesList.clear()
        countriesList.addAll(newList)
        notifyDataSetChanged()
    }


}
