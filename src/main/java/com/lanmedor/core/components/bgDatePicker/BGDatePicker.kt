/*
 * Renders a bordered, tappable date field in Compose and opens the platform DatePickerDialog to
 * choose its value. BGDatePicker draws the label, the value or placeholder, and the error text.
 * Its click hands the current text, the config and the callback to showDatePicker. showDatePicker
 * parses the text with the configured pattern, seeds and bounds the dialog, and formats the picked
 * day with that same pattern, so the string passed to onValueChange can be parsed again on the
 * next tap.
 */
package com.lanmedor.core.components.bgDatePicker

import android.app.DatePickerDialog
import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanmedor.core.components.bgForm.ErrorModel
import com.lanmedor.core.theme.statusError
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * These are default measures for a date field style; the composable itself reads border width,
 * corners and padding from BGDatePickerStyle.
 */
val DATE_PICKER_BORDER_WIDTH: Dp = 1.dp
val DATE_PICKER_CORNER_RADIUS: Dp = 8.dp
val DATE_PICKER_CONTENT_PADDING_HORIZONTAL: Dp = 12.dp
val DATE_PICKER_CONTENT_PADDING_VERTICAL: Dp = 10.dp

/**
 * A field that shows [value] (or the placeholder) and opens the platform date dialog on tap. The
 * dialog starts at [value], or default_age years ago, and allows dates between max_age and
 * min_age years ago; the picked date is formatted with date_format.
 */
@Composable
fun BGDatePicker(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    label: String? = null,
    placeholder: String? = null,
    errorModel: ErrorModel? = null,
    datePickerConfig: BGDatePickerConfig = BGDatePickerConfig(),
    style: BGDatePickerStyle,
) {
    val context = LocalContext.current
    val shape = RoundedCornerShape(style.cornerRadius)
    Column(modifier) {
        label?.let { Text(it, style = style.placeholderTextStyle.textStyle) }
        // Clipping comes before clickable, so the press indication stays inside the rounded shape.
        Box(
            Modifier.fillMaxWidth().clip(shape)
                .border(style.borderWidth, if (errorModel != null) statusError else style.borderColor, shape)
                .clickable { showDatePicker(context, value, datePickerConfig, onValueChange) }
                .padding(style.contentPadding)
        ) {
            if (value.isEmpty()) Text(placeholder.orEmpty(), style = style.placeholderTextStyle.textStyle)
            else Text(value, style = style.contentTextStyle.textStyle)
        }
        // An ErrorModel whose value is null still turns the border to the error colour but shows
        // no message.
        errorModel?.value?.let { Text(it, color = statusError) }
    }
}

private fun showDatePicker(context: Context, value: String, config: BGDatePickerConfig, onPicked: (String) -> Unit) {
    // Locale.US keeps digits and month names the same on every device language, so text written
    // here parses back later.
    val format = SimpleDateFormat(config.dateFormat, Locale.US)
    fun yearsAgo(years: Int) = Calendar.getInstance().apply { add(Calendar.YEAR, -years) }
    // A blank or unparsable value makes parse throw, and runCatching turns that into null. The
    // dialog then starts default_age years before today; for example, defaultAge 18 opens eighteen
    // years back.
    val start = runCatching { format.parse(value) }.getOrNull()
        ?.let { date -> Calendar.getInstance().apply { time = date } } ?: yearsAgo(config.defaultAge)
    val dialog = DatePickerDialog(
        context,
        { _, year, month, day -> onPicked(format.format(Calendar.getInstance().apply { set(year, month, day) }.time)) },
        start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)
    )
    // maxDate is the latest allowed day, min_age years back, and minDate is the earliest, max_age
    // years back. For example, ages 18 and 100 allow only dates between 100 and 18 years ago.
    dialog.datePicker.maxDate = yearsAgo(config.minAge).timeInMillis
    dialog.datePicker.minDate = yearsAgo(config.maxAge).timeInMillis
    dialog.show()
}
