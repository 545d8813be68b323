/*
 * Frame layout that shows the selected country's flag and calling code and builds a full phone
 * number from them. One fixed list of countries supplies both the first choice, matched to the
 * default locale's country, and a dialog opened on each tap. In that dialog a search box filters
 * the list by name, and tapping a row replaces the selection and refreshes the label. A registered
 * number field supplies the digits for formattedFullNumber; until one is registered, only the code
 * is used.
 */
package com.lanmedor.core.ui.customview.countrypicker

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.databinding.LayoutCodePickerBinding
import com.lanmedor.core.databinding.LayoutPickerDialogBinding
import com.lanmedor.core.databinding.LayoutRecyclerCountryTileBinding
import java.util.Locale

/**
 * The country calling code beside the phone number field. It starts on the device's country
 * (else the United States); a tap opens a searchable list of countries.
 */
class CountryCodePicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private class Country(val iso: String, val name: String, val code: Int) {
        /**
         * Each ISO letter maps to its Unicode regional indicator symbol, counted from U+1F1E6 for
         * 'A'; e.g. "US" gives U+1F1FA U+1F1F8, which fonts with flag support draw as one flag.
         */
        val flag: String
            get() = iso.map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
    }

    /**
     * The selection falls back to the last entry, here the United States; Canada and the United
     * States share code 1, so the code alone does not tell them apart.
     */
    private val countries = listOf(
        Country("AU", "Australia", 61), Country("BR", "Brazil", 55), Country("CA", "Canada", 1),
        Country("FR", "France", 33), Country("DE", "Germany", 49), Country("IN", "India", 91),
        Country("JP", "Japan", 81), Country("MX", "Mexico", 52), Country("ES", "Spain", 34),
        Country("GB", "United Kingdom", 44), Country("US", "United States", 1)
    )
    private val binding = LayoutCodePickerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Locale.getDefault().country is compared to the ISO codes exactly, so a device country
     * missing from the list selects the last entry.
     */
    private var selected = countries.firstOrNull { it.iso == Locale.getDefault().country } ?: countries.last()
    private var numberField: EditText? = null

    val selectedCountryCode: Int
        get() = selected.code

    /** "+code number", with the digits of the registered number field. */
    val formattedFullNumber: String
        get() = "+${selected.code} " + (numberField?.text?.toString() ?: "").replace(Regex("\\D+"), "")

    init {
        showSelected()
        binding.countryCodeHolder.setOnClickListener { openList() }
    }

    /**
     * The stored field supplies formattedFullNumber's digits with every run of non-digits removed,
     * e.g. "(555) 123-4567" with code 1 gives "+1 5551234567"; with no field the number part is
     * empty.
     */
    fun registerCarrierNumberEditText(field: EditText) {
        numberField = field
    }

    private fun showSelected() {
        binding.textViewSelectedCountry.text = "${selected.flag} +${selected.code}"
    }

    private fun openList() {
        // A new dialog and adapter are built on each tap, so the search always starts from the
        // full list.
        val dialog = Dialog(context)
        val list = LayoutPickerDialogBinding.inflate(LayoutInflater.from(context))
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            var shown = countries
            override fun getItemCount() = shown.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutRecyclerCountryTileBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val country = shown[position]
                val tile = LayoutRecyclerCountryTileBinding.bind(holder.itemView)
                tile.textViewCountryFlag.text = country.flag
                tile.textViewCountryName.text = country.name
                tile.textViewCode.text = "+${country.code}"
                holder.itemView.setOnClickListener {
                    selected = country
                    showSelected()
                    dialog.dismiss()
                }
            }
        }
        list.recyclerCountryDialog.layoutManager = LinearLayoutManager(context)
        list.recyclerCountryDialog.adapter = adapter
        // Matches trimmed text anywhere in the name, ignoring case; an empty or blank query
        // matches every country, and the whole list is then rebound.
        list.editTextSearch.doAfterTextChanged { query ->
            adapter.shown = countries.filter { it.name.contains(query.toString().trim(), ignoreCase = true) }
            adapter.notifyDataSetChanged()
        }
        list.ivBack.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(list.root)
        dialog.show()
    }
}
